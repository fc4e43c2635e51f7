/*
 * Builds signed HTTP requests for the app's API and sends them asynchronously through one shared
 * OkHttp client. Each outcome goes back to a callback on the main thread. A request URL is looked
 * up by request code, then addUrlParams adds device and app parameters plus an "_at" signature. On
 * the network thread, the JSON reply is parsed into a MessageHead, its status code selects
 * success, failure or error, and a Message bundle is filled. HttpHandler unpacks that bundle on
 * the main looper and calls the NetworkCallback; the singleton, its cookie store, the sign value
 * and the save-data flag are shared by every request.
 */
package com.lorridor.network.connection;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.MessageHead;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.bean.Status;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.callback.NetworkCallbackWithCode;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.Md5Util;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpConnection {
    /**
     * Shared Gson used both to parse replies and to re-map an already parsed body into the
     * caller's response class.
     */
    private Gson gson = GsonUtils.getInstance().getGson();
    private OkHttpClient httpClient;
    private static HttpConnection instance;
    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which OkHttp
     * thread finished the call.
     */
    private Handler mHandler = new HttpHandler(XsjApp.getContext().getMainLooper());
    /**
     * Optional value sent as the "sign" parameter; when null or empty it is left out of both the
     * URL and the signature.
     */
    private String sign;
    public static final String TAG = "XsjNet";
    /**
     * Loaded once from preferences in the constructor; later changes arrive only through
     * setSaveData.
     */
    private boolean saveData;
    /**
     * Lazily creates the single instance; synchronized so two threads cannot each build their own
     * client, cookie store and handler.
     */
    public static synchronized HttpConnection getInstance(){
        if(instance==null){
            instance = new HttpConnection();
        }
        return instance;
    }

    private HttpConnection(){
        httpClient = new OkHttpClient();
        // A connect or read timeout surfaces as an IOException in onFailure and is reported as
        // HTTP_ERROR.
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        CookieManager cookieManager = new CookieManager();
        // Cookies are kept in memory by this client, so a session cookie set by one reply is sent
        // on later requests for the life of the process.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        httpClient.setCookieHandler(cookieManager);
        saveData = SharedPreferencesUtils.getBoolean("save_data", false);
    }

    public OkHttpClient getHttpClient(){
        return httpClient;
    }
    
    /**
     * GET shortcut with no form body, so only the system and URL parameters are sent and signed.
     */
    public synchronized <T> void sendReq(int reqCode, Class<T> respClass, final NetworkCallback callback,NameValuePair... nameValuePair){
        sendPostReq(reqCode, HttpType.GET, respClass, callback, null, nameValuePair);
    }
    /**
     * Resolves the URL for reqCode, signs it and enqueues the call, returning at once; the result
     * arrives later through callback on the main thread. The synchronized lock covers only
     * building and enqueueing, not the network work. The request is tagged with reqCode so
     * cancelReqByReqCode can stop it.
     */
    public synchronized <T> void sendPostReq(int reqCode, HttpType reqType,Class<T> respClass, final NetworkCallback callback,List<NameValuePair> postReqBody,NameValuePair... urlNameValues){
    	String url = NetworkApi.getUrlByReqCode(reqCode);
        url = addUrlParams(url, postReqBody, urlNameValues);
        // The message is obtained up front so every path below, including the outer catch, fills
        // the same bundle and posts the message once.
        final Message msg = Message.obtain(mHandler);
        final Bundle b = new Bundle();
        msg.obj = callback;
        b.putString("bundle_url",url);
        // The start time feeds the request-duration statistic recorded in HttpHandler.
        b.putLong("bundle_start_time", System.currentTimeMillis());
        msg.setData(b);
    	try {
			Request.Builder builder = new Request.Builder();
            // A form body is attached only for POST with at least one field; otherwise the builder
            // keeps its GET default, so a POST with an empty field list goes out as a GET.
            if(HttpType.POST==reqType&&postReqBody!=null&&postReqBody.size()>0) {
                FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                for (NameValuePair nv : postReqBody) {
                    formEncodingBuilder.add(nv.getName(), nv.getValue());
                }
                RequestBody requestBody = formEncodingBuilder.build();
                builder.post(requestBody);
            }
            Logger.i(TAG, "url:" + url);
            // The tag must equal what cancelReqByReqCode passes; the int is boxed to an Integer,
            // which compares by value.
            builder.tag(reqCode).url(url);
            Request request = builder.header("User-Agent","xiaoshijie4Android").build();
			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					Logger.p(e);
                    Logger.e("onFailure", e.toString());
					// The exception text goes only to logs and failure statistics; the user sees
					// the fixed slow-network string chosen in HttpHandler.
					msg.what = HttpHandler.HTTP_ERROR;
                    b.putString("bundle_resp_message", "onFailure: "+e.toString());
					msg.sendToTarget();
				}

				@Override
				public void onResponse(Response response) throws IOException {
                    Logger.i(TAG, response.message());
					// A non-2xx HTTP status is handled like a transport failure, and the body is
					// not read.
					if (!response.isSuccessful()) {
                        Logger.e("onResponse","not successful");
						msg.what = HttpHandler.HTTP_ERROR;
                        b.putString("bundle_resp_message", "response.isSuccessful() == false");
						msg.sendToTarget();
                    }
                    else {
						try{
                            // A body can be read only once, so it is kept as a string and reused
                            // by both parsing attempts.
                            String respBody = response.body().string();
                            Logger.d(TAG, respBody);
                            MessageHead head;
                            try{
                                // Gson fails when the reply does not fit MessageHead's shape;
                                // org.json then reads the status and result by hand.
                                head = gson.fromJson(respBody, MessageHead.class);
                            }catch(JsonSyntaxException exception){
                                // With no "status" key the head keeps a null status and ends in
                                // HTTP_ERROR below; a missing "result" or malformed JSON throws
                                // JSONException, which the outer catch also turns into HTTP_ERROR.
                                head = new MessageHead();
                                JSONObject json = new JSONObject(respBody);
                                if(json.has("status")){
                                    Status status = new Status();
                                    JSONObject jsonStatus = json.getJSONObject("status");
                                    status.setCode(jsonStatus.getInt("code"));
                                    status.setMsg(jsonStatus.getString("msg"));
                                    head.setStatus(status);

                                    JSONObject jsonBody = json.getJSONObject("result");
                                    head.setBody(gson.fromJson(jsonBody.toString(), Object.class));
                                }
                            }
                            if(head.getStatus()!=null){
                                // The status code decides the outcome: 1001 delivers the body,
                                // 1002 ends the login, 1007 delivers the whole head, and any other
                                // code is a server-reported failure.
                                if(head.getStatus().getCode()==1001){
                                    // The body was parsed as a generic object, so it is written
                                    // back to JSON and read again as respClass; for example a map
                                    // holding "id":5 becomes a respClass instance with id 5. The
                                    // result must be Serializable to go into the bundle.
                                    Object respBean = gson.fromJson(gson.toJson(head.getBody()), respClass);
                                    msg.what =HttpHandler.REQ_SUCCESS;
                                    b.putSerializable("bundle_resp_body", (Serializable) respBean);
                                }		
                                else if(head.getStatus().getCode()==1002){
                                    // The cached and stored user are cleared before the broadcast,
                                    // so receivers of "user_login_action" already see a logged-out
                                    // state.
                                    XsjApp.getInstance().userInfo = null;
                                    UserDao.getInstance().clearUserInfo();
                                    XsjApp.getContext().sendBroadcast(new Intent("user_login_action"));
                                    msg.what =  HttpHandler.REQ_FAILED;
                                    b.putString("bundle_resp_message", head.getStatus().getMsg());
                                }
                                else if(head.getStatus().getCode()==1007){
                                    // Here the callback receives the MessageHead itself, its body
                                    // already converted to respClass, so the status message is
                                    // available too.
                                    head.setBody(gson.fromJson(gson.toJson(head.getBody()), respClass));
                                    msg.what =HttpHandler.REQ_SUCCESS;
                                    b.putSerializable("bundle_resp_head", head);
                                }
                                else{
                                    // Only this branch stores a status code; on every other path
                                    // the handler reads 0 for "bundle_resp_code".
                                    msg.what = HttpHandler.REQ_FAILED;
                                    b.putString("bundle_resp_message", head.getStatus().getMsg());
                                    b.putInt("bundle_resp_code", head.getStatus().getCode());
								}
                            }else{
                                Logger.e("onResponse","status is null");
                                msg.what = HttpHandler.HTTP_ERROR;
                                msg.arg1 = response.code();
                                b.putString("bundle_resp_message", "onResponse json status is null");
                            }
						}catch(Exception e){
                            // Catches parse, conversion and cast failures; anything already put
                            // into the bundle stays, but what becomes HTTP_ERROR.
                            Logger.p(e);
                            Logger.e("onResponse",e.toString());
                            b.putString("bundle_resp_message",e.getMessage());
							msg.what = HttpHandler.HTTP_ERROR;
						}
						// One post here covers every outcome of the parsed branch.
						msg.sendToTarget();
					}
				}			
			});
        } catch (Throwable e) {
            // Reached when building the request fails, for example on a malformed URL; the message
            // is posted straight from the calling thread and still handled on the main thread.
            Logger.p(e);
            Logger.e("tag",e.toString());
            b.putString("bundle_resp_message",e.getMessage());
            msg.what = HttpHandler.HTTP_ERROR;
            msg.sendToTarget();
        }
    }
    // Appends system and url params to the url, then a signature "_at" over them and the post params
    public String addUrlParams(String url,List<NameValuePair> postReqBody,NameValuePair[] urlNameValues){
        // Seconds since the epoch; the same string goes into "_t" and into the signature, so the
        // two always agree.
        String time = ""+System.currentTimeMillis()/1000;
        Context c = XsjApp.getContext();
        List<NameValuePair> params = getSystemParams(c, time);
        StringBuilder reqUrl = new StringBuilder(url);
        if(!url.contains("?"))
            reqUrl.append("?");
        else if(!url.endsWith("&")){
            reqUrl.append("&");
        }
        // Caller parameters follow the system ones, so a repeated name appears twice in the URL
        // rather than replacing the earlier value.
        if(urlNameValues!=null&&urlNameValues.length>0)
            params.addAll(Arrays.asList(urlNameValues));
        for(NameValuePair nv:params){
            if(nv==null||nv.getName()==null)
                continue;
            reqUrl.append(nv.getName())
                    .append("=");
            // A null or empty value still writes the name, giving "name=&"; the one-argument
            // URLEncoder.encode uses the platform default charset.
            if(!TextUtils.isEmpty(nv.getValue()))
                reqUrl.append(URLEncoder.encode(nv.getValue()));
            reqUrl.append("&");
        }
        // Form fields are added only after the query string is built, so they take part in the
        // signature without appearing in the URL.
        if(postReqBody!=null)
            params.addAll(postReqBody);
        // The signature input is a fixed prefix, the timestamp, and the lowercase MD5 of all
        // values in sorted order. For example, with time "100" and sorted values "a","b", "ab" is
        // hashed first, then prefix plus "100" plus that hash is hashed and appended as "_at".
        String baseAt= "APP_SECRET_PLACEHOLDER"+time+getBaseAt(params);
        // "_at" is added only when the MD5 helper returns text; either way the returned URL ends
        // with "&".
        if(!TextUtils.isEmpty(Md5Util.getStringMD5(baseAt))){
            String at=Md5Util.getStringMD5(baseAt).toLowerCase();
            reqUrl.append("_at=").append(at);
            reqUrl.append("&");
        }
        return reqUrl.toString();
    }
    /**
     * Collects the device and app parameters sent with every request, in a fixed order; time must
     * be the same string later used for the signature.
     */
    public List<NameValuePair> getSystemParams(Context c,String time){
    	String deviceId = DeviceInfoUtil.getDeviceId(c);
        String appName = "brand";
        String sWidth = ""+ScreenUtils.instance(c).getScreenWidth();
        List<NameValuePair> systemParams = new ArrayList<>();
        systemParams.add(new BasicNameValuePair("_did", deviceId));
        systemParams.add(new BasicNameValuePair("_app", appName));
        systemParams.add(new BasicNameValuePair("_atype", "android"));
        systemParams.add(new BasicNameValuePair("_network",""+ DeviceInfoUtil.getNetworkType(c)));
        systemParams.add(new BasicNameValuePair("_networkType",""+NetworkUtils.getNetworkType(c)));
        systemParams.add(new BasicNameValuePair("_t",time));
        systemParams.add(new BasicNameValuePair("_swidth", sWidth));
        systemParams.add(new BasicNameValuePair("_imei", DeviceInfoUtil.getImei(c)));
        // The manufacturer is encoded here and encoded again when addUrlParams writes it, while
        // the signature uses this once-encoded value.
        systemParams.add(new BasicNameValuePair("_manufacture", URLEncoder.encode(Build.MANUFACTURER)));
        systemParams.add(new BasicNameValuePair("_model", Build.MODEL));
        systemParams.add(new BasicNameValuePair("_osver", Build.VERSION.RELEASE));
        systemParams.add(new BasicNameValuePair("_tn", getSaveDataMode()));
        systemParams.add(new BasicNameValuePair("_st", getDayNightMode()));
        // "sign" is sent only after setSign has stored a non-empty value.
        if(!TextUtils.isEmpty(sign))
            systemParams.add(new BasicNameValuePair("sign", sign));
        systemParams.add(new BasicNameValuePair("versionName", "1.7.4.0"));
        systemParams.add(new BasicNameValuePair("_channel", DeviceInfoUtil.getChannelId(c)));
        systemParams.add(new BasicNameValuePair("_av", "174"));
        return systemParams;
    }

    /**
     * Returns "1" when the night_mode preference is on, otherwise "0".
     */
    private String getDayNightMode() {
        return SharedPreferencesUtils.getBoolean("night_mode", false)?"1":"0";
    }

    /**
     * Returns "1" only when save-data is on and the app's network type is not Wi-Fi; save-data on
     * mobile data gives "1", on Wi-Fi "0".
     */
    private String getSaveDataMode() {
        String result = "0";
        if(saveData&&XsjApp.getInstance().getNetworkType()!= ConnectivityManager.TYPE_WIFI) {
            result = "1";
        }
        return result;
    }

    /**
     * Sorts the pairs by NameValuePair's own ordering before hashing, so the result does not
     * depend on the order parameters were added. Names are not hashed and null values are skipped,
     * so a null value and an absent parameter give the same hash.
     */
    private String getBaseAt(List<NameValuePair> params){
        NameValuePair[] pairs = new NameValuePair[params.size()];
        params.toArray(pairs);
        Arrays.sort(pairs);
        StringBuilder sb=new StringBuilder();
        for(NameValuePair nv:pairs){
            if(nv.getValue()!=null)
                sb.append(nv.getValue());
        }
        String values = sb.toString();
        Logger.debug(TAG, "baseAt:" + values.toLowerCase());
        // The lowercase hex string matters because the outer signature concatenates it as text.
        return Md5Util.getStringMD5(values).toLowerCase();
    }


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Uploads one file as a multipart form part, together with the given form fields.
     */
    public <T> void postFile(final String name,final String filePath,final Class<T> respClass, String url,final NetworkCallback callback,List<NameValuePair> postReqBody){
        // Signs the URL over the form fields, then sends those fields plus the file as a multipart
        // POST; the result reaches the callback through HttpHandler as in sendPostReq.
        Logger.debug("filePath:"+filePath);
        File file = new File(filePath);
        // urlNameValues is null, so only system parameters go into the query string while the form
        // fields are still signed.
        String signedUrl = addUrlParams(url, postReqBody, null);
        Logger.debug("url:"+signedUrl);

        MultipartBuilder multipartBuilder = new MultipartBuilder();
        if(postReqBody!=null)
            for(NameValuePair nv:postReqBody){
                multipartBuilder.addFormDataPart(nv.getName(),nv.getValue());
            }
        RequestBody requestBody = multipartBuilder.type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + name + "\";filename=\"" + file.getName() + "\";Content-Type:image/jpeg"),
                        RequestBody.create(MEDIA_TYPE_PNG, file)).build();
        // This request carries no tag, so cancelReqByReqCode cannot cancel it.
        Request request = new Request.Builder().header("User-Agent", "xiaoshijie4Android").url(signedUrl).post(requestBody).build();
        final Message msg = Message.obtain(mHandler);
        msg.obj = callback;
        final Bundle b = new Bundle();
        b.putString("bundle_url", signedUrl);
        b.putLong("bundle_start_time", System.currentTimeMillis());
        msg.setData(b);
        // Reply handling follows sendPostReq with fewer outcomes: 1001 delivers the body, 1002
        // clears the user without the broadcast, and every other code is a failure with no status
        // code stored.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Logger.p(e);
                // No message is stored here, so the handler logs and records a null message.
                msg.what = HttpHandler.HTTP_ERROR;
                msg.sendToTarget();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    msg.what = HttpHandler.HTTP_ERROR;
                    msg.sendToTarget();
                } else {
                    try {
                        // This new bundle is attached by setData below and replaces the one
                        // holding the URL and start time, so the handler then reads a start time
                        // of 0 and skips the duration statistic.
                        Bundle b = new Bundle();
                        String respBody = response.body().string();
                        Logger.d(TAG, respBody);
                        MessageHead head;
                        try {
                            head = gson.fromJson(respBody, MessageHead.class);
                        } catch (JsonSyntaxException exception) {
                            head = new MessageHead();
                            JSONObject json = new JSONObject(respBody);
                            if (json.has("status")) {
                                Status status = new Status();
                                JSONObject jsonStatus = json.getJSONObject("status");
                                status.setCode(jsonStatus.getInt("code"));
                                status.setMsg(jsonStatus.getString("msg"));
                                head.setStatus(status);

                                JSONObject jsonBody = json.getJSONObject("result");
                                head.setBody(gson.fromJson(jsonBody.toString(), Object.class));
                            }
                        }
                        if (head.getStatus() != null) {
                            if (head.getStatus().getCode() == 1001) {
                                Object respBean = gson.fromJson(gson.toJson(head.getBody()), respClass);
                                msg.what = HttpHandler.REQ_SUCCESS;
                                b.putSerializable("bundle_resp_body", (Serializable) respBean);
                            } else if (head.getStatus().getCode() == 1002) {
                                XsjApp.getInstance().userInfo = null;
                                UserDao.getInstance().clearUserInfo();
                                msg.what = HttpHandler.REQ_FAILED;
                                b.putString("bundle_resp_message", head.getStatus().getMsg());
                            } else {
                                msg.what = HttpHandler.REQ_FAILED;
                                b.putString("bundle_resp_message", head.getStatus().getMsg());
                            }
                            msg.setData(b);
                        } else {
                            // With a null status nothing is added and the original bundle stays
                            // attached.
                            msg.what = HttpHandler.HTTP_ERROR;
                        }
                    } catch (Exception e) {
                        Logger.p(e);
                        msg.what = HttpHandler.HTTP_ERROR;
                    }
                    msg.sendToTarget();
                }
            }
        });
    }
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Runs on the main looper and turns each posted Message into one callback call; msg.obj is the
     * caller's NetworkCallback and msg.what is one of the three codes below.
     */
    private static class HttpHandler extends Handler{
        public static final int REQ_SUCCESS = 2,REQ_FAILED = 1,HTTP_ERROR = 3;
        HttpHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkCallback callback = (NetworkCallback) msg.obj;
            long endTime = System.currentTimeMillis();
            long startTime = msg.getData().getLong("bundle_start_time");
            String message = msg.getData().getString("bundle_resp_message");
            // Missing keys read as defaults: code 0 and start time 0 when the sender stored none.
            int code = msg.getData().getInt("bundle_resp_code");
            switch(msg.what){
                case REQ_SUCCESS:
                    // A stored head means the 1007 path, otherwise the converted body is
                    // delivered; a NetworkCallbackWithCode also receives the code, which is 0 on
                    // success.
                    if(msg.getData().getSerializable("bundle_resp_head")!=null){
                        if(callback instanceof NetworkCallbackWithCode){
                            ((NetworkCallbackWithCode) callback).onResponse(true, code, msg.getData().getSerializable("bundle_resp_head"));
                        }else
                            callback.onResponse(true, msg.getData().getSerializable("bundle_resp_head"));
                    }else{
                        if (callback instanceof NetworkCallbackWithCode) {
                            ((NetworkCallbackWithCode) callback).onResponse(true, code, msg.getData().getSerializable("bundle_resp_body"));
                        } else
                            callback.onResponse(true, msg.getData().getSerializable("bundle_resp_body"));
                    }
                    // Only a real timestamp is timed; a missing start time reads 0 and is skipped.
                    if (startTime > 100000) {
                        StatisticsUtils.addNetworkReqTime(XsjApp.getContext(), endTime - startTime);
                    }
                    break;
                // The server's message goes to the callback and, with the URL, into the failure
                // statistics.
                case REQ_FAILED:
                    if(callback instanceof NetworkCallbackWithCode){
                        ((NetworkCallbackWithCode) callback).onResponse(false, code, msg.getData().getString("bundle_resp_message"));
                    }else
                        callback.onResponse(false, msg.getData().getString("bundle_resp_message"));
                    Logger.e("errorMessage", "" + message);
                    StatisticsUtils.addNetworkReqFailed(XsjApp.getContext(), message, msg.getData().getString("bundle_url"));
                    break;
                // The user-facing text is the fixed slow-network string from resources; the
                // detailed message is only logged and recorded.
                case HTTP_ERROR:
                    if (callback instanceof NetworkCallbackWithCode) {
                        ((NetworkCallbackWithCode) callback).onResponse(false, code, XsjApp.getContext().getResources().getString(R.string.slow_network));
                    } else
                        callback.onResponse(false, XsjApp.getContext().getResources().getString(R.string.slow_network));
                    Logger.e("errorMessage", ""+message);
                    StatisticsUtils.addNetworkReqFailed(XsjApp.getContext(), message, msg.getData().getString("bundle_url"));
            }
        }
    }

    /**
     * Cancels queued or running calls whose tag equals reqCode, which only requests sent through
     * sendPostReq and sendReq carry; exceptions from the client are logged and swallowed.
     */
    public void cancelReqByReqCode(int reqCode){
        try {
            httpClient.cancel(reqCode);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * Changes only the in-memory flag read by getSaveDataMode; the preference is not written here.
     */
    public void setSaveData(boolean saveData) {
        this.saveData = saveData;
    }
}
