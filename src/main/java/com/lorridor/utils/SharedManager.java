/*
 * Builds share requests for QQ, Qzone, WeChat and Weibo and passes them to the SDK clients held by
 * the app singleton XsjApp. Each share method joins a channel-specific shareto query parameter to
 * the caller's jump URL. When the caller gives no image, each method falls back to the bundled
 * ic_share_def image. For QQ and Qzone that image comes from a PNG copy on external storage,
 * written by getIconPath; WeChat and Weibo get a 150x150 scaled bitmap instead. WeChat and Weibo
 * store their result listener on XsjApp before the request is sent.
 */
package com.lorridor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.activity.WeiboShareActivity;
import com.lorridor.listener.OnWechatListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类说明 : 分享帮助类
 */
public class SharedManager {

    /**
     * 分享到QQ好友
     *
     * @param activity activity
     * @param title    title
     * @param summary  content
     * @param jumpUrl  jumpUrl
     * @param imageUrl imageUrl
     * @param listener 回调
     */
    public static void shareToQQ(Activity activity, String title, String summary, String jumpUrl, String imageUrl, IUiListener listener) {
        // The tag is joined with "&" rather than "?", so jumpUrl is expected to already carry a
        // query string: "page?id=7" becomes "page?id=7&shareto=qq". A null jumpUrl yields
        // "null&shareto=qq".
        String url = jumpUrl + "&shareto=qq";
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // A remote imageUrl wins. Otherwise the cached icon path goes under a different key,
        // imageLocalUrl. If getIconPath fails and returns "", no image key is set at all.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        } else {
            String icPath = getIconPath(activity);
            if (!TextUtils.isEmpty(icPath)) {
                params.putString("imageLocalUrl", icPath);
            }
        }
        // The Tencent client comes from the app singleton, and the outcome is reported only
        // through the listener passed in.
        XsjApp.getInstance().getTencent().shareToQQ(activity, params, listener);
    }

    /**
     * 分享到QQ空间
     *
     * @param activity activity
     * @param title    title
     * @param summary  content
     * @param jumpUrl  jumpUrl
     * @param imageUrl imageUrl
     * @param listener 回调
     */
    public static void shareToQZone(Activity activity, String title, String summary, String jumpUrl, String imageUrl, IUiListener listener) {
        String url = jumpUrl + "&&shareto=qzone";
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // Unlike the QQ share, Qzone receives the image as a one-element string list under
        // imageUrl, both for a remote URL and for the local icon path. With neither, the key is
        // left out.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            String icPath = getIconPath(activity);
            if (!TextUtils.isEmpty(icPath)) {
                imageUrls.add(icPath);
                params.putStringArrayList("imageUrl", imageUrls);
            }
        }
        XsjApp.getInstance().getTencent().shareToQzone(activity, params, listener);
    }

    /**
     * 分享到微信
     *
     * @param context          context
     * @param scene            0-好友, 1-朋友圈
     * @param title            title
     * @param description      description
     * @param jumpUrl          jumpUrl
     * @param imageUrl         imageUrl
     * @param bmp              bmp
     * @param onWechatListener onWechatListener
     */
    public static void shareToWx(Activity context, int scene, String title, String description, String jumpUrl, String imageUrl, Bitmap bmp, OnWechatListener onWechatListener) {
        // Only scene 0 selects the friend tag and the session scene; any other value, not just 1,
        // is treated as the timeline.
        String url = (scene == 0) ? (jumpUrl + "&shareto=weixin") : jumpUrl + "&shareto=wxzone";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A caller bitmap is used as given. The fallback is decoded from the bundled resource,
        // scaled, and only the scaled copy is attached.
        if (bmp != null) {
            msg.setThumbImage(bmp);
        } else {
            Logger.debug("shareToWx share image is null");
            Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.raw.ic_share_def);
            // The scaled copy is made with filtering, and the full-size decode is recycled right
            // away because nothing references it afterwards.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(temp, 150, 150, true);
            temp.recycle();
            msg.setThumbImage(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The listener is stored on the app singleton before sendReq, so it is already in place
        // when the request goes out.
        XsjApp.getInstance().setWechatListener(onWechatListener);
        XsjApp.getInstance().getWeixinApi().sendReq(req);
    }

    /**
     * 分享到微博
     *
     * @param context  activity
     * @param title    title
     * @param summary  summary
     * @param jumpUrl  jumpUrl
     * @param bmp      bmp
     * @param listener listener
     */
    public static void shareToWeibo(final Activity context, String title, String summary, String jumpUrl, Bitmap bmp, final WeiboAuthListener listener) {
        String url = jumpUrl + "&shareto=weibo";
        // Without a Weibo share API on XsjApp the method returns silently, and the caller's
        // listener never fires.
        if (XsjApp.getInstance().getWeiboShareAPI() != null) {
            // 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // Text is added only when title is non-empty; with an empty title the summary and URL
            // are dropped too. Example: "T", "S" and url give "T S url " followed by the
            // share_from_lorridor string.
            if (!TextUtils.isEmpty(title)) {
                TextObject textObject = new TextObject();
                textObject.text = title + " " + summary + " " + url + " " + context.getResources().getString(R.string.share_from_lorridor);
                weiboMessage.textObject = textObject;
            }
            // An image object is always attached, falling back to the same 150x150 scaled resource
            // used for WeChat.
            ImageObject imageObject = new ImageObject();
            if (bmp != null) {
                imageObject.setImageObject(bmp);
            } else {
                Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.raw.ic_share_def);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(temp, 150, 150, true);
                imageObject.setImageObject(thumbBmp);
                temp.recycle();
            }
            weiboMessage.imageObject = imageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // The stored token is read back from WeiBoHelper. When there is none, an empty string
            // is passed to sendRequest in its place.
            final Oauth2AccessToken token = WeiBoHelper.readAccessToken(context);
            final String tokenString;
            if (token != null) {
                tokenString = token.getToken();
            } else {
                tokenString = "";
            }
            // Wraps the caller's listener, which may be null. On completion it first parses the
            // returned bundle into a token and writes it through WeiBoHelper, so the next share
            // reads it via readAccessToken; the other callbacks are only forwarded.
            final WeiboAuthListener authListener = new WeiboAuthListener() {
                @Override
                public void onWeiboException(WeiboException arg0) {
                    if (listener != null) {
                        listener.onWeiboException(arg0);
                    }
                }

                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    WeiBoHelper.writeAccessToken(context, newToken);
                    if (listener != null) {
                        listener.onComplete(bundle);
                    }
                }

                @Override
                public void onCancel() {
                    Logger.e("weibo", "cancel");
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            };
            Intent shareWeiboActivity = new Intent(context, WeiboShareActivity.class);
            // Order: the wrapper is registered on XsjApp, then WeiboShareActivity is started, then
            // sendRequest is issued with the same wrapper.
            XsjApp.getInstance().setWeiboAuthListener(authListener);
            context.startActivity(shareWeiboActivity);
            XsjApp.getInstance().getWeiboShareAPI().sendRequest(context, request, authInfo, tokenString, authListener);
        }
    }

    /**
     * 获取分享用的app图标
     *
     * @param activity activity
     * @return 所在路径
     */
    private static String getIconPath(Activity activity) {
        // The icon is cached at the xsj folder under external storage as icxsj.png. An existing
        // file is returned as is, whatever it holds, so the resource is written only once.
        String dPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xsj";
        File file = new File(dPath);
        // If the folder cannot be created, the file creation or stream below throws, and the catch
        // blocks return an empty string.
        if (!file.exists()) {
            file.mkdir();
        }
        File file1 = new File(dPath + "/icxsj.png");
        if (file1.exists()) {
            return dPath + "/icxsj.png";
        } else {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.raw.ic_share_def);
                file1.createNewFile();
                FileOutputStream fos = new FileOutputStream(file1);
                try {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    fos.close();
                }
                bitmap.recycle();
                return dPath + "/icxsj.png";
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e("", e.toString());
                file1.delete();
                return "";
            } catch (Exception e) {
                Logger.e("", e.toString());
                file1.delete();
                return "";
            }
        }

    }
}
