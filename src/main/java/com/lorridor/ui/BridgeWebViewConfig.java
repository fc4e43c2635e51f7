/*
 * Registers named JavaScript bridge handlers on a BridgeWebView so page scripts can reach native
 * features: an image gallery, sharing, toasts, reply clicks, login, a confirm dialog, a video
 * source check and a persisted key-value store. Each register method is static and independent,
 * and a handler only exists on the web view it was registered on. Most handlers parse the string
 * payload with Gson or org.json, act on it, and answer through the CallBackFunction. Share
 * handlers answer later, from dialog or SDK callbacks, with a string built by getCallBackData.
 * Weibo and WeChat shares first try to fetch a small decoded bitmap through Fresco and share
 * without one when the URL is empty or the fetch fails.
 */
package com.lorridor.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.FeedItem;
import com.lorridor.bean.Image;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.listener.OnWebViewJsClickListener;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.bean.XsjShowImageResp;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.widget.ShareDialog;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;
import com.lorridor.utils.UIHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置js 通讯
 */

public class BridgeWebViewConfig {


    /**
     * Adds "XSJShowImage": the payload is read as an XsjShowImageResp, and its index and image
     * list are handed to the gallery screen. The page gets "OK" only when the list has at least
     * one image. An empty list, bad JSON or any other exception replies "failure". The index is
     * passed on as given and is not range-checked here.
     */
    public static void registerJsHandlerGallery(final Activity activity, final BridgeWebView webView) {

        webView.registerHandler("XSJShowImage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Logger.debug("XSJShowImage json:" + data);
                    XsjShowImageResp resp = GsonUtils.getInstance().getGson().fromJson(data, XsjShowImageResp.class);
                    int position = resp.getIndex();
                    List<Image> imageList = resp.getImages();
                    // A null image list throws here, and the catch below turns that into the
                    // "failure" reply.
                    if (imageList.size() > 0) {
                        UIHelper.jumpToGalleryWithImages(activity, imageList, position);
                        function.onCallBack("OK");
                    } else {
                        function.onCallBack("failure");
                        Logger.debug("ImageList size = 0;");
                    }

                } catch (Exception e) {
                    function.onCallBack("failure");
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Adds "XSJShare": the payload is read as a FeedItem, and its channel picks how the share is
     * done. Every branch answers once the outcome is known, through getCallBackData, so the reply
     * may come long after this handler returns. A channel that matches none of the cases falls out
     * of the switch without a reply.
     */
    public static void registerHandlerXSJShare(final Activity activity, final BridgeWebView webView) {


        webView.registerHandler("XSJShare", new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {

                try {
                    Logger.debug("XSJShare:" + data);
                    Gson gson = GsonUtils.getInstance().getGson();
                    FeedItem baseInfo = gson.fromJson(data, FeedItem.class);
                    String shareDesc = baseInfo.getShareDesc();
                    String shareImage = baseInfo.getShareImage();
                    String shareTitle = baseInfo.getShareTitle();
                    String shareLink = baseInfo.getLink();
                    final int channel = baseInfo.getChannel();
                    // The channel is final so the anonymous listeners below can capture it and
                    // report it back with the result.
                    switch (channel) {
                        case CommonConstants.SHARE_CHANNEL_USER_SELECT:
                            final ShareDialog shareDialog = new ShareDialog(activity, "share_from_web_view");
                            // Concatenating an empty string always yields a non-null String, so a
                            // missing field reaches the dialog as the text "null" rather than as
                            // null.
                            shareDialog.setShareImgUrl(shareImage + "");
                            shareDialog.setShareLink(shareLink + "");
                            shareDialog.setShareTitle(shareTitle + "");
                            shareDialog.setShareDes(shareDesc + "");
                            shareDialog.setCallBack(new ShareDialog.ShareCallBack() {
                                @Override
                                public void callBack(boolean result, int channel) {
                                    // The dialog reports the channel the user actually chose, so
                                    // the reply carries that value, not the request's channel.
                                    function.onCallBack(getCallBackData(result, channel));
                                }
                            });
                            shareDialog.dialogShow();
                            break;
                        case CommonConstants.SHARE_CHANNEL_QQ_FRIENDS:
                            // QQ listener mapping: onComplete replies ok 1, while onError and
                            // onCancel both reply ok 0 with the same channel.
                            SharedManager.shareToQQ(activity, shareTitle, shareDesc, shareLink, shareImage, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    function.onCallBack(getCallBackData(true, channel));
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    function.onCallBack(getCallBackData(false, channel));
                                }

                                @Override
                                public void onCancel() {
                                    function.onCallBack(getCallBackData(false, channel));
                                }
                            });
                            break;
                        case CommonConstants.SHARE_CHANNEL_QQ_ZONE:
                            SharedManager.shareToQZone(activity, shareTitle, shareDesc, shareLink, shareImage, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    function.onCallBack(getCallBackData(true, channel));
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    function.onCallBack(getCallBackData(false, channel));
                                }

                                @Override
                                public void onCancel() {
                                    function.onCallBack(getCallBackData(false, channel));
                                }
                            });
                            break;
                        case CommonConstants.SHARE_CHANNEL_WEIXIN_FRIENDS:
                            // The wxFlag passed here is 0, and the moments case below passes 1.
                            // shareToWxWithImg hands this flag on unchanged to
                            // SharedManager.shareToWx.
                            shareToWxWithImg(activity, 0, shareImage, shareTitle, shareDesc, shareLink, new OnWechatListener() {
                                @Override
                                public void callback(boolean result) {
                                    function.onCallBack(getCallBackData(result, CommonConstants.SHARE_CHANNEL_WEIXIN_FRIENDS));
                                }
                            });

                            break;
                        case CommonConstants.SHARE_CHANNEL_WEIXIN_ZONE:
                            shareToWxWithImg(activity, 1, shareImage, shareTitle, shareDesc, shareLink, new OnWechatListener() {
                                @Override
                                public void callback(boolean result) {
                                    function.onCallBack(getCallBackData(result, CommonConstants.SHARE_CHANNEL_WEIXIN_FRIENDS));
                                }
                            });
                            break;
                        case CommonConstants.SHARE_CHANNEL_CLIPBOARD:
                            // The clipboard path is fully synchronous: it records a copy-link
                            // statistics event, copies the link, shows a toast and replies success
                            // at once.
                            ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(),shareLink);
                            cbm.setText(shareLink);
                            Toast.makeText(activity, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                            function.onCallBack(getCallBackData(true, channel));
                            break;
                        case CommonConstants.SHARE_CHANNEL_WEIBO:
                            // Weibo listener mapping: onComplete replies ok 1, and an exception or
                            // a cancel replies ok 0.
                            shareToWeibo(activity, shareImage, shareTitle, shareDesc, shareLink, new WeiboAuthListener() {
                                @Override
                                public void onComplete(Bundle bundle) {
                                    function.onCallBack(getCallBackData(true, channel));
                                }

                                @Override
                                public void onWeiboException(WeiboException e) {
                                    function.onCallBack(getCallBackData(false, channel));
                                }

                                @Override
                                public void onCancel() {
                                    function.onCallBack(getCallBackData(false, channel));
                                }
                            });
                            break;
                    }

                } catch (Exception e) {
                    // Any parse or runtime failure replies ok 0 with channel 0, because the real
                    // channel may not have been read yet.
                    function.onCallBack(getCallBackData(false, 0));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares to Weibo with an optional thumbnail. With a non-empty URL, Fresco fetches the image:
     * FULL_FETCH allows going to the network, auto-rotate is on, and the decode is resized toward
     * 150x150. The share then runs with the bitmap on success or with null on failure. With an
     * empty or null URL it shares immediately without a bitmap. Throwables from the share call are
     * logged and not rethrown.
     */
    public static void shareToWeibo(final Activity activity, String shareImgUrl, final String shareTitle, final String shareDes,
                                    final String shareLink, final WeiboAuthListener weiboListener) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            // CallerThreadExecutor runs the subscriber callbacks on whichever thread delivers the
            // result, not on the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, bitmap, weiboListener);
                    } catch (Throwable t) {
                        Logger.p(t);
                    } finally {
                        // Closing the data source releases the image reference. It runs in finally
                        // so the reference is freed even if the share throws.
                        dataSource.close();
                    }

                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        // A failed fetch still shares, just without a thumbnail, so the listener
                        // can still be reached.
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, weiboListener);
                    } catch (Throwable t) {
                        Logger.p(t);
                    } finally {
                        dataSource.close();
                    }

                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, weiboListener);
            } catch (Throwable t) {
                Logger.p(t);
            }
        }
    }

    /**
     * Works like shareToWeibo but targets WeChat: wxFlag picks the destination and is passed
     * through untouched. The image URL is also forwarded to SharedManager.shareToWx along with the
     * bitmap, or with null when the fetch fails or the URL is empty.
     */
    public static void shareToWxWithImg(final Activity activity, final int wxFlag, final String shareImgUrl, final String shareTitle, final String shareDes,
                                        final String shareLink, final OnWechatListener listener) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            // The same subscriber pattern as the Weibo path: the callbacks run on the delivering
            // thread, and the data source is closed in finally on both outcomes.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, bitmap, listener);
                    } catch (Throwable t) {
                        Logger.p(t);
                    } finally {
                        dataSource.close();
                    }

                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null, listener);
                    } catch (Throwable t) {
                        Logger.p(t);
                    } finally {
                        dataSource.close();
                    }

                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null, listener);
            } catch (Throwable t) {
                Logger.p(t);
            }
        }
    }

    /**
     * Builds the share reply as an object-literal style string with unquoted keys and values, not
     * strict JSON. For example, a successful share on channel 5 with no logged-in user and device
     * id d1 gives {ok:1,userId:0,deviceId:d1,channel:5}. userId falls back to "0" when getUserInfo
     * returns null, and the device id is appended raw.
     */
    private static String getCallBackData(boolean result, int channel){
        return new StringBuilder().append("{ok:").append(result ? 1 : 0).append(",")
                .append("userId:").append(XsjApp.getInstance().getUserInfo() == null ? "0" : XsjApp.getInstance().getUserInfo().getUserId()).append(",")
                .append("deviceId:").append(DeviceInfoUtil.getDeviceId(XsjApp.getContext())).append(",")
                .append("channel:").append(channel)
                .append("}").toString();
    }



    /**
     * Adds "XSJToast": the raw payload string is shown as a toast on the BaseActivity. The page
     * never gets a reply, and exceptions are only logged.
     */
    public static void registerHandlerXSJToast(final BaseActivity activity,final BridgeWebView webView){
        webView.registerHandler("XSJToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    activity.showToast(data);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }

        });
    }

    /**
     * Adds "XSJReply": the raw payload is forwarded unchanged to the listener's onJsClick. There
     * is no reply to the page, and exceptions are only logged.
     */
    public static void registerHandlerXSJReply(final OnWebViewJsClickListener listener,final BridgeWebView webView){

        webView.registerHandler("XSJReply", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Logger.debug("XSJReply:" + data);
                    listener.onJsClick(data);
                } catch (Exception e) {
                    Logger.p(e);
                }

            }

        });
    }

    /**
     * Adds "XSJLogin": the callback is stored on the activity before the login screen opens. This
     * handler never calls it itself, so any answer to the page has to come later through the
     * stored function. Exceptions are printed, and no reply is sent.
     */
    public static void registerHandlerXSJLogin(final BaseActivity activity,final BridgeWebView webView){
        webView.registerHandler("XSJLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Logger.debug("XSJLogin:" + data);
                    // The callback is stored first so that it is already held by the activity when
                    // the login flow starts.
                    activity.setJsCallBack(function);
                    UIHelper.jumpToLogin(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adds "XSJAlert": the payload must be a JSON object. Its optional "title" becomes the dialog
     * text, and the make_sure string is used when the title is absent. Cancel replies "0" and
     * confirm replies "1", and each then dismisses the dialog. Invalid JSON only prints the
     * JSONException, so no dialog is shown and no reply is sent. Because the dialog is cancelable,
     * dismissing it without pressing a button also sends no reply.
     */
    public static void registerHandlerXSJAlert(final Activity activity, final BridgeWebView webView){
        webView.registerHandler("XSJAlert", new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    Logger.i("handler", "XSJAlert");
                    JSONObject jsonObject = new JSONObject(data);
                    String title;
                    if(jsonObject.has("title")){
                        title = jsonObject.getString("title");
                    }else{
                        title = activity.getString(R.string.make_sure);
                    }

                    // Size uses integer division: width is three quarters of the display width,
                    // and height is three quarters of that. For a 1080 px display, 1080/4*3 = 810
                    // wide and 810/4*3 = 606 high.
                    new TipDialog.Builder(activity, R.style.reportdialog,
                            activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                            (activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3) / 4 * 3)
                            .cancelable(true)
                            .tip(title)
                            .tipColor(activity.getResources().getColor(R.color.text_color_1))
                            .leftText(activity.getString(R.string.cancel))
                            .leftTextColor(activity.getResources().getColor(R.color.text_color_3))
                            .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                @Override
                                public void callback(TipDialog dialog) {
                                    // Reply first, then dismiss, so the page gets the answer even
                                    // if the dismissal triggers other handling.
                                    function.onCallBack("0");
                                    dialog.dismiss();
                                }
                            })
                            .rightText(activity.getString(R.string.confirm))
                            .rightTextColor(activity.getResources().getColor(R.color.colorPrimary))
                            .onClickRightCallback(new TipDialog.OnClickRightCallback() {

                                @Override
                                public void callback(TipDialog dialog) {
                                    function.onCallBack("1");
                                    dialog.dismiss();
                                }
                            }).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Adds "XSJVideo": it only checks the "src" field and reports back, and nothing else is done
     * with the path here. A non-empty src replies msg OK, and an empty one replies "src is null".
     * A missing src key or invalid JSON throws and replies "failure".
     */
    public static void registerHandlerXSJVideo(final Activity activity, final BridgeWebView webView){
        webView.registerHandler("XSJVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String videoPath = jsonObject.getString("src");
                    if (!TextUtils.isEmpty(videoPath)) {
                        function.onCallBack("{\"msg\":\"OK\"}");
                    } else {
                        function.onCallBack("{\"msg\":\"src is null\"}");
                    }

                } catch (Exception e) {
                    function.onCallBack("{\"msg\":\"failure\"}");
                    Logger.p(e);
                }

            }

        });
    }

    /**
     * Adds "XSJKV", a read-or-write store backed by CommonKVDao. A missing or empty "key" is an
     * error. With no "value", or an empty one, it is a read: the stored value comes back, or msg
     * Failure with value null when nothing is stored. With a value, it is a write that always
     * replies OK. Only JSONException is caught here, so DAO exceptions are not turned into a
     * reply.
     */
    public static void registerHandlerXSJKeyValue(final Activity activity, final BridgeWebView webView){
        webView.registerHandler("XSJKV", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    Logger.debug("XSJKV:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    String key = null;
                    String value = null;
                    if (jsonObject.has("key")) {
                        key = jsonObject.getString("key");
                    }
                    if (jsonObject.has("value")) {
                        value = jsonObject.getString("value");
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so an explicit empty key
                    // counts the same as an absent one.
                    if (!TextUtils.isEmpty(key)) {
                        String nativeValue = CommonKVDao.getInstance().getValueByKey(key);
                        // An empty value means a read, so a page cannot store an empty string
                        // through this handler.
                        if (TextUtils.isEmpty(value)) {
                            if (TextUtils.isEmpty(nativeValue)) {
                                function.onCallBack("{\"msg\":\"Failure\",\"value\":null}");
                            } else {
                                // JSONObject.quote escapes and wraps the stored text, so the reply
                                // stays valid JSON, for example {"msg":"OK","value":"a\"b"} for
                                // the text a"b.
                                function.onCallBack("{\"msg\":\"OK\",\"value\":" + JSONObject.quote(nativeValue) + "}");
                            }
                        } else {
                            if (TextUtils.isEmpty(nativeValue)) {
                                // When nothing is stored yet, the OK reply is sent before the
                                // insert runs.
                                function.onCallBack("{\"msg\":\"OK\"}");
                                CommonKVDao.getInstance().insertKeyValue(key, value);
                            } else {
                                // The write is skipped when the stored value already equals the
                                // new one, yet the page still receives OK.
                                if (!nativeValue.equals(value)) {
                                    CommonKVDao.getInstance().insertKeyValue(key, value);
                                }
                                function.onCallBack("{\"msg\":\"OK\"}");
                            }
                        }
                    } else {
                        function.onCallBack("{\"msg\":\"error:key is null\"}");
                    }
                } catch (JSONException e) {
                    function.onCallBack("{\"msg\":\"error jsonException\"}");
                    Logger.p(e);
                }

            }

        });
    }

}
