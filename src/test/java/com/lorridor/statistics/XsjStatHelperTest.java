/*
 * Robolectric tests for event statistics as StatisticsUtils records them, the EventDao table that
 * stores them, and the reports the stub server receives. Config.setUploadType decides what happens
 * to a new event: the tests show that 2 stores it, 1 sends it at once, and 0 sends the stored
 * batch together with the new event when the 31st event arrives. setUp empties the event table,
 * but the server's list of reports carries over, so each test counts from the size it finds first.
 */
package com.lorridor.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.activity.SplashActivity;
import com.lorridor.bean.DetailItemInfo;
import com.lorridor.database.greenDao.EventDao;
import com.lorridor.statistics.config.Config;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XsjStatHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventDao dao;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        // Deleting all events makes the dao counts below start from zero.
        dao = XsjApp.getDaoSession().getEventDao();
        dao.deleteAll();
    }

    /**
     * Checks that the server holds exactly count reports and parses the newest one as a JSON array
     * of events.
     */
    private JSONArray lastReport(int count) throws Exception {
        List<String> got = Stub.server().state.events();
        assertEquals(count, got.size());
        return new JSONArray(got.get(count - 1));
    }

    @Test
    public void storedEventsGoZippedAfterInitAndAnImmediateOneAsALogQuery() throws Exception {
        int before = Stub.server().state.events().size();
        Config.setUploadType(2);
        StatisticsUtils.clickSetting(app, "u1");
        StatisticsUtils.clickClearCache(app, "u1");
        assertEquals(2, dao.count());
        // Starting the splash activity triggers the upload of the stored events; the table empties
        // once they are sent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Stub.await(() -> dao.count() == 0);
        JSONArray zipped = lastReport(before + 1);
        // Both stored events go in a single report, in the order they were recorded.
        assertEquals(2, zipped.length());
        assertEquals("click_setting", zipped.getJSONObject(0).getString("event"));
        assertEquals("u1", zipped.getJSONObject(1).getString("value"));

        Config.setUploadType(1);
        StatisticsUtils.clickClearCache(app, "u2");
        // With type 1 the event is sent at once as its own report and is never left in the table.
        Stub.await(() -> Stub.server().state.events().size() == before + 2);
        assertEquals("u2", lastReport(before + 2).getJSONObject(0).getString("value"));
        assertEquals(0, dao.count());
    }

    @Test
    public void aFailedOrPendingUploadKeepsTheEventsItDidNotSend() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Stub.pointAt(closed.getLocalPort());
        }
        Config.setUploadType(1);
        StatisticsUtils.clickClearCache(app, "a");
        // When the send fails, the event stays in the table.
        Stub.await(() -> dao.count() == 1);
        StatisticsUtils.clickClearCache(app, "b");
        Stub.await(() -> dao.count() == 2);
        Stub.start();

        // The 31st event sends a batch; one more while it is on its way is stored, not sent again.
        dao.deleteAll();
        int before = Stub.server().state.events().size();
        Config.setUploadType(2);
        for (int i = 0; i < 30; i++) {
            StatisticsUtils.clickSetting(app, "s" + i);
        }
        Config.setUploadType(0);
        StatisticsUtils.clickClearCache(app, "a");
        StatisticsUtils.clickClearCache(app, "b");
        // Waits until the batch has been taken out of the table; only the event that came in
        // during the send should remain.
        Stub.await(() -> dao.count() < 30);
        assertEquals(1, dao.count());
        assertEquals("b", dao.loadAll().get(0).getValue());
        JSONArray sent = lastReport(before + 1);
        assertEquals(31, sent.length());
        // The batch holds the 30 stored events followed by the event that triggered it.
        assertEquals("a", sent.getJSONObject(30).getString("value"));
    }

    @Test
    public void aBuyClickIsCountedPerStoreAndSkippedWithoutOne() {
        Config.setUploadType(2);
        DetailItemInfo item = new DetailItemInfo();
        // An item with no source records nothing.
        StatisticsUtils.addDetailBuyEvent(app, item);
        item.setSource("tmall");
        StatisticsUtils.addDetailBuyEvent(app, item);
        assertEquals(1, dao.count());
        // The store name goes into the event name.
        assertEquals("detail_item_tmall_buy_click", dao.loadAll().get(0).getEvent());
    }
}
