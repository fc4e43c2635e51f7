/*
 * A bottom sheet of six sharing buttons that hands the stored title, description, link and image
 * URL to SharedManager or to the clipboard, and reports the outcome through ShareCallBack. The
 * four setters must be called before a button is tapped, since each click reads the fields at that
 * moment. A click stores the channel in a shared field, starts the share, logs a statistics event
 * and closes the sheet. The result then comes back through one of the SDK listener methods this
 * class implements, each forwarding success or failure with that stored channel; copying the link
 * reports success at once, and cancelling the sheet reports failure.
 */
package com.lorridor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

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
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.CommonConstants;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;

public class ShareDialog implements View.OnClickListener, DialogInterface.OnCancelListener, IUiListener,OnWechatListener,WeiboAuthListener {

    private Dialog dialog;
    private Activity activity;

    private String shareTitle;//分享标题
    private String shareImgUrl;//分享图片
    private String shareLink;//分享网址
    private String shareDes;//分享描述

    /**
     * Source tag passed to every statistics call.
     */
    private String from;//统计来源
    /**
     * Set only by the Weibo and WeChat clicks and read only by callback(boolean) for its
     * statistics record; the QQ and copy clicks leave the earlier value in place.
     */
    private String shareTo;//分享渠道
    /**
     * The application context, taken in the constructor; used only for the result statistics in
     * callback(boolean).
     */
    private Context context;//应用上下文
    public void setCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Optional; every result path checks it for null before calling.
     */
    private ShareCallBack callBack;//分享结果回调
    public interface ShareCallBack{
        public void callBack(boolean isOk,int channel);
    }
    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public ShareDialog(Activity activity,String from) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.from = from;
        // The content view is inflated without a parent and every button routes to onClick; the
        // cancel listener makes a cancelled sheet report failure.
        dialog = new Dialog(activity, R.style.ShareDialog);
        final View rootView = View.inflate(activity, R.layout.dialog_share, null);
        rootView.findViewById(R.id.ll_share_qq_friends).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_qq_zone).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_wechat_friends).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_wechat_zone).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_copy_link).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_sina).setOnClickListener(this);
        dialog.setContentView(rootView);
        dialog.setOnCancelListener(this);
    }

    /**
     * The window is pinned to the bottom and stretched to the full display width in pixels after
     * show(); with no dialog nothing happens.
     */
    public void dialogShow() {
        if (dialog != null) {
            dialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = display.getWidth(); //设置宽度
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Callbacks pass back whichever channel was set last.
            case R.id.ll_share_sina:
                // The channel is stored before the share starts, so a result delivered during
                // shareToWeibo already reports it.
                channel = CommonConstants.SHARE_CHANNEL_WEIBO;
                shareToWeibo();
                shareTo = "share_to_weibo";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weibo", shareLink);
                dialogDismiss();
                break;
            case R.id.ll_share_copy_link:
                // Copy-link has no SDK round trip, so success is reported straight away below.
                channel = CommonConstants.SHARE_CHANNEL_CLIPBOARD;
                ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The suffix is appended as given: a link ending in ?id=5 is logged and copied as
                // ?id=5&shareto=clipboard.
                StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(),  shareLink+ "&shareto=clipboard");
                cbm.setText(shareLink+ "&shareto=clipboard");
                if (callBack!=null){
                    callBack.callBack(true,channel);
                }
                ((BaseActivity)activity).showToast("已复制到粘贴板");
                dialogDismiss();
                break;
            case R.id.ll_share_qq_friends:
                channel = CommonConstants.SHARE_CHANNEL_QQ_FRIENDS;
                // This object is passed as the IUiListener, so the QQ result arrives at
                // onComplete(Object), onError or onCancel().
                SharedManager.shareToQQ(activity, shareTitle, shareDes, shareLink, shareImgUrl,this);
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_qq_user", shareLink);
                dialogDismiss();
                break;
            case R.id.ll_share_qq_zone:
                channel = CommonConstants.SHARE_CHANNEL_QQ_ZONE;
                SharedManager.shareToQZone(activity, shareTitle, shareDes, shareLink, shareImgUrl,this);
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_qq_zone", shareLink);
                dialogDismiss();
                break;
            case R.id.ll_share_wechat_friends:
                channel = CommonConstants.SHARE_CHANNEL_WEIXIN_FRIENDS;
                // The flag passed here and for the other WeChat button is handed to
                // SharedManager.shareToWx unchanged.
                shareToWxWithImg(0);
                shareTo = "share_to_weixin_user";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_user", shareLink);
                dialogDismiss();
                break;
            case R.id.ll_share_wechat_zone:
                channel = CommonConstants.SHARE_CHANNEL_WEIXIN_ZONE;
                shareToWxWithImg(1);
                shareTo = "share_to_weixin_zone";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_zone", shareLink);
                dialogDismiss();
                break;
        }
    }

    /**
     * With an image URL the picture is fetched through Fresco, decoded to about 150 by 150, and
     * the share goes out from the subscriber once the fetch ends: with the bitmap on success, with
     * null on failure, so a failed download still shares the text and link. Without a URL it
     * shares at once with no bitmap. The catch blocks only log, so a throwable from SharedManager
     * produces no ShareCallBack call here.
     */
    public void shareToWxWithImg(final int wxFlag) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Final so both subscriber methods can close it.
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());

            // CallerThreadExecutor runs these methods on whatever thread the pipeline delivers the
            // result on, which need not be the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, bitmap,ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        // The bitmap handed to onNewResultImpl is only valid while that method
                        // runs, so the share call must use it before this close releases the
                        // source.
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null,ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null,this);
            } catch (Throwable e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Same fetch-then-share pattern as shareToWxWithImg, without a flag and without passing the
     * image URL on; a failed fetch still shares with a null bitmap.
     */
    public void shareToWeibo() {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, bitmap, ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, ShareDialog.this);
            } catch (Throwable e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Fires when the sheet is cancelled rather than dismissed through a click, and reports failure
     * with whatever channel was stored last.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.debug("ShareCall onCancel");
        if (callBack!=null){
            callBack.callBack(false,channel);
        }
    }

    /**
     * 0 until the first button is tapped; written by each click before its share starts and read
     * by every result method.
     */
    private int channel;
    @Override
    public void onComplete(Object o) {
        Logger.debug("ShareCall onComplete channel:"+channel);
        if (callBack!=null){
            callBack.callBack(true,channel);
        }
    }

    @Override
    public void onError(UiError uiError) {
        Logger.debug("ShareCall onError channel:"+channel);
        if (callBack!=null){
            callBack.callBack(false,channel);
        }
    }


    @Override
    public void onComplete(Bundle bundle) {
        Logger.debug("ShareCall Weibo onComplete channel:"+channel);
        if (callBack!=null){
            callBack.callBack(true,channel);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.debug("ShareCall onWeiboException channel:"+channel);
        if (callBack!=null){
            callBack.callBack(false,channel);
        }
    }

    @Override
    public void onCancel() {
        Logger.debug("ShareCall onCancel channel:"+channel);
        if (callBack!=null){
            callBack.callBack(false,channel);
        }
    }

    @Override
    public void callback(boolean flag) {
        Logger.debug("ShareCall callback channel:"+channel);
        if (callBack!=null){
            callBack.callBack(flag,channel);
        }
        StatisticsUtils.addWeiXinShareResult(context, flag, from, shareTo, shareLink);
    }
}
