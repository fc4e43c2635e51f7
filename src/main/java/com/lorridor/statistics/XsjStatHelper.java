/*
 * Records statistics events in the greenDAO Event table and sends them in batches to the report
 * endpoint. Each onEvent overload builds an Event with the name, the current time in whole seconds
 * and a value from getValue, then passes it to saveEvent, whose type chooses between storing it,
 * storing it until the table exceeds 30 rows, or sending everything at once. Uploads run on a
 * single-thread executor; the volatile uploading flag, set when a batch is queued and cleared in
 * the reply or on an exception, keeps type 0 from resending the same stored rows meanwhile. A
 * successful reply deletes the sent stored rows, a failed one stores the triggering event.
 */
package com.lorridor.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.lorridor.XsjApp;
import com.lorridor.database.greenDao.Event;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.config.Config;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.FileUtils;
import com.lorridor.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XsjStatHelper {

    /**
     * One thread means SendRunnable jobs run one after another in submission order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * True from queuing a batch until its reply, while the stored rows are already in that batch.
     */
    private static volatile boolean uploading;


    /**
     * With a null map the stored value is just this value.
     */
    public static void onEvent(Context context, String eventName, String value) {
        onEvent(context, eventName, value, null);
    }

    /**
     * Passing "" makes getValue build the stored value from the map values alone.
     */
    public static void onEvent(Context context, String eventName, LinkedHashMap<String, String> map) {
        onEvent(context, eventName, "", map);
    }

    /**
     * @param type 上传类型，0：超过30条后上传；1：即时上传；2、3：仅保存
     */
    public static void onEvent(Context context, String eventName, LinkedHashMap<String, String> map, int type) {
        onEvent(context, eventName, "", map, type);
    }

    /**
     * Empty value and null map give an empty stored value.
     */
    public static void onEvent(Context context, String eventName) {
        onEvent(context, eventName, "", null);
    }

    /**
     * @param eventName 事件名称
     * @param value     事件简单值
     * @param map       事件LinkedHashMap
     */
    public static void onEvent(Context context, String eventName, String value, LinkedHashMap<String, String> map) {
        Event event = new Event();
        event.setEvent(eventName);
        event.setTime(System.currentTimeMillis() / 1000);
        event.setValue(getValue(value, map));
        Logger.debug("onEvent:" + event.toString());
        // -1 makes saveEvent use Config.getUploadType().
        saveEvent(context, event, -1);
    }

    public static void onEvent(Context context, String eventName, String value, LinkedHashMap<String, String> map, int type) {
        Event event = new Event();
        event.setEvent(eventName);
        event.setTime(System.currentTimeMillis() / 1000);
        event.setValue(getValue(value, map));
        Logger.debug("onEvent:" + event.toString());
        saveEvent(context, event, type);
    }

    /**
     * Keys are dropped and values are joined with "||": value "a" and map {k1:"x", k2:"y"} give
     * "a||x||y", "" with the same map gives "x||y", and "a" with an empty non-null map gives
     * "a||". A null map value is appended as "null".
     */
    private static String getValue(String value, LinkedHashMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(value)) {
            builder.append(value);
            if (map != null)
                builder.append("||");
        }
        if (map != null) {
            try {
                int i = 0;
                for (String key : map.keySet()) {
                    ++i;
                    builder.append(map.get(key));
                    // i counts entries so no separator follows the last value.
                    if (i < map.size())
                        builder.append("||");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * @param event   事件Bean
     * @param type    上传类型，小于0时取配置；0：超过30条后上传；1：即时上传；2、3：仅保存
     */
    public static void saveEvent(Context context, Event event, int type) {
        if (type < 0)
            type = Config.getUploadType();
        if (type == 1) {
            // Type 1 reads every stored row, adds the new event only in memory, and queues them
            // all whatever the uploading flag says.
            List<Event> events = XsjApp.getDaoSession().getEventDao().queryBuilder().list();
            if (events != null && events.size() > 0) {
                events.add(event);
            } else {
                events = new ArrayList<>();
                events.add(event);
            }
            try {
                uploadToServer(context, event, events);
            } catch (Exception e) {
                Logger.p(e);
            }

        } else if (type == 0) {
            try {
                List<Event> events = XsjApp.getDaoSession().getEventDao().queryBuilder().list();
                if (events != null && events.size() > 0) {
                    events.add(event);
                    // The threshold includes the new event: with 30 stored rows the 31st triggers
                    // an upload instead of an insert. While a batch is on its way the event is
                    // stored instead, so the same rows are not sent twice.
                    if (events.size() > 30 && !uploading) {
                        try {
                            uploadToServer(context, event, events);
                        } catch (Exception e) {
                            Logger.p(e);
                        }
                    } else {
                        XsjApp.getDaoSession().getEventDao().insert(event);
                    }
                } else {
                    // An empty table just takes the insert, so the first event never triggers an
                    // upload.
                    XsjApp.getDaoSession().getEventDao().insert(event);
                }
            } catch (Exception e) {
                Logger.p(e);
            }

        } else if (type == 3 || type == 2) {
            try {
                // Any type other than 0, 1, 2 or 3 matches no branch, and the event is neither
                // stored nor sent.
                XsjApp.getDaoSession().getEventDao().insert(event);
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Sends every stored row with no triggering event; it does nothing on an empty table and does
     * not check the uploading flag.
     */
    public static void uploadAllToServer(Context context) {
        try {
            List<Event> events = XsjApp.getDaoSession().getEventDao().queryBuilder().list();
            if (events != null && events.size() > 0) {
                uploadToServer(context, null, events);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * synchronized makes setting the flag and queuing the job one step under the class lock.
     */
    private static synchronized void uploadToServer(Context context, Event event, List<Event> events) {
        uploading = true;
        SendRunnable runnable = new SendRunnable(context, event, events);
        executor.execute(runnable);
    }

    private static class SendRunnable implements Runnable {
        private Context context;
        private List<Event> events;
        private Event event;

        SendRunnable(Context context, Event event, List<Event> events) {
            this.context = context;
            this.events = events;
            this.event = event;
        }

        @Override
        public void run() {
            try {
                // deleteOnExit only removes these files if the VM exits normally; each multi-row
                // batch overwrites them.
                File zip = new File(FileUtil.getRootPath(context), "report.zip");
                zip.deleteOnExit();
                File log = new File(FileUtil.getRootPath(context), "log.txt");
                log.deleteOnExit();
                // A single row is sent inline as the "log" form field; larger batches go as a
                // zipped file part named "report".
                if (events.size() == 1) {
                    HttpConnection.getInstance().sendPostReq(NetworkApi.UPLOAD_REPORT, HttpType.POST, BaseResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean success, Object resp) {
                            uploading = false;
                            if (success) {
                                Logger.debug("upload success");
                                // On success the stored rows of this batch are removed; rows
                                // inserted after it was read stay for the next one.
                                events.remove(event);
                                // deleteInTx removes the remaining rows in one transaction.
                                XsjApp.getDaoSession().getEventDao().deleteInTx(events);
                            } else {
                                if (event != null) {
                                    // On failure the stored rows stay and the triggering event,
                                    // which was never inserted, is stored with them.
                                    XsjApp.getDaoSession().getEventDao().insert(event);
                                }
                                Logger.error("upload failure");
                            }
                        }
                    }, null, new BasicNameValuePair("log", events.toString()));
                } else {
                    // The text must be written before zipping, since zipFolder reads log.txt.
                    FileUtils.write(log.getAbsolutePath(), events.toString());
                    FileUtils.zipFolder(log.getAbsolutePath(), zip.getAbsolutePath());
                    HttpConnection.getInstance().postFile("report", zip.getAbsolutePath(), BaseResp.class, NetworkApi.getUrlByReqCode(NetworkApi.UPLOAD_REPORT), new NetworkCallback() {
                        @Override
                        public void onResponse(boolean success, Object resp) {
                            uploading = false;
                            if (success) {
                                Logger.debug("upload success");
                                // Same success handling as the single-row path: the unstored
                                // triggering event is left out of the delete.
                                events.remove(event);
                                XsjApp.getDaoSession().getEventDao().deleteInTx(events);
                            } else {
                                if (event != null) {
                                    XsjApp.getDaoSession().getEventDao().insert(event);
                                }
                                Logger.error("upload failure");
                            }
                        }
                    }, null);
                }
            } catch (Exception e) {
                Logger.p(e);
                // An exception here clears the flag but stores nothing, so the triggering event of
                // a type 0 or 1 call is not kept.
                uploading = false;
            }
        }
    }
}
