package com.lorridor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorridor.MainTab;
import com.lorridor.XsjApp;
import com.lorridor.activity.MainActivity;
import com.lorridor.bean.Image;
import com.lorridor.constants.CommonConstants;
import com.lorridor.statistics.StatisticsUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UIHelper {
    public static final String UI_SCHEME = "xsj://";
    private static final String TAG = "UIHelper";
    public static final String PUSH = "push";
    public static final String MINE = "me";
    public static final String MESSAGE = "message";
    public static final String INDEX = "index";
    public static final String CATE = "cate";
    public static final int THEME_REPLY_REQUEST_CODE = 0x2001;
    /**
     * Millisecond timestamp of the last accepted jump; 0 means none is pending. It is written by
     * jumpByUri and both public startActivity overloads, and cleared by MyHandler.
     */
    private static long lastJumpTime = 0;
    /**
     * URI last started through a startActivity overload, used for the same-URI repeat check; an
     * empty string means none.
     */
    private static String lastUri = "";
    /**
     * Built during class initialisation from XsjApp.getContext(), so the app context must exist
     * before UIHelper is first used. Messages are handled on the main thread.
     */
    private static Handler handler = new MyHandler(XsjApp.getContext().getMainLooper());

    /**
     * 私信会话
     *
     * @param context      context
     * @param cid          cid
     * @param receiverId   receiverId
     * @param receiverName receiverName
     */
    public static void jumpToChatDialog(Activity context, String cid, String receiverId, String receiverName) {
        // A logged-out user is sent to login for a result with LOGIN_REQ_CODE, and this method
        // does not reopen the chat afterwards.
        if (!XsjApp.getInstance().isLogin()) {
            jumpToLogin(context);
        } else {
            // cid is appended only when non-empty. The whole URI then goes through the throttled
            // jumpByUri.
            String url = UI_SCHEME + "chat_detail?receiverId=" + receiverId + "&receiverName=" + receiverName;
            if (!TextUtils.isEmpty(cid)) {
                url += "&cid=" + cid;
            }
            jumpByUri(context, url);
        }
    }


    /**
     * 专题回复
     *
     * @param activity Activity
     * @param id       themeId
     */
    public static void jumpToThemeReply(Activity activity, String id) {
        // Starts its own intent so the result returns with THEME_REPLY_REQUEST_CODE (0x2001 =
        // 8193). It bypasses the throttle and repeat checks used by the other jumps.
        final String uriStr = UI_SCHEME + "theme_reply?" + "themeId=" + id;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, THEME_REPLY_REQUEST_CODE);
    }

    /**
     * 下载页面
     * @param context
     */
    public static void jumpToDownloadPage(Activity context) {
        String uri = "xsj://web?url=http%3a%2f%2fwww.shopmall.example%2fdownload";
        jumpByUri(context, uri);
    }

    /**
     * 写问答
     * @param context
     */
    public static void jumpToWriterQAPage(Activity context) {
        String uri = "xsj://web?url=http%3a%2f%2fm.shopmall.example%2fh5%2findex%2fwriteqa&isShareHidden=1";
        jumpByUri(context, uri);
    }

    /**
     * 投稿问答
     * @param context
     */
    public static void jumpToContributeQAPage(Activity context) {
        String uri = "xsj://web?url=http%3a%2f%2fm.shopmall.example%2fh5%2findex%2fcontributeqa&isShareHidden=1";
        jumpByUri(context, uri);
    }

    /**
     * 常见问答
     * @param context
     */
    public static void jumpToQA(Context context) {
        String qaUrl = "http://m.shopmall.example/h5/index/qa";
        String uri = "xsj://simple_web?url=" + URLEncoder.encode(qaUrl);
        startActivity(context, uri);
    }

    /**
     * 用户协议
     *
     * @param activity Activity
     */
    public static void jumpToAgreement(Activity activity) {
        String uri = "xsj://simple_web?url=" + URLEncoder.encode("http://www.shopmall.example/h5/index/agreement");
        startActivity(activity, uri);
    }

    /**
     * 消息
     *
     * @param context context
     */
    public static void jumpToMessage(Context context) {
        String uri = UI_SCHEME + "message_index";
        startActivity(context, uri);
    }

    /**
     * 统一入口 加入H5跳转优先策略
     *
     * @param context
     * @param uri
     * @param h5
     */
    public static void jumpByUri(Activity context, String uri, String h5) {
        // The H5-first rule applies only when the URI contains "bcitem" and an h5 fallback is
        // given. The native URI is used if the Ali SDK is initialised; otherwise the h5 page opens
        // in the web view. All other cases fall back to plain jumpByUri.
        if (!TextUtils.isEmpty(uri)
                && uri.contains("bcitem")
                && !TextUtils.isEmpty(h5)) {
            if (XsjApp.getInstance().isAliSdkInit()) {
                jumpByUri(context, uri);
            } else {
                jumpToWebView(context, h5, "");
            }
        } else {
            jumpByUri(context, uri);
        }
    }

    /**
     * 统一入口
     *
     * @param context
     * @param uri
     */
    public static void jumpByUri(Activity context, String uri) {
        try {
            Logger.d(TAG, "uri:" + uri);
            // Any call within 500 ms of the last recorded jump is dropped with a log. Example: a
            // jump at t=1000 and another at t=1400 gives 400, not above 500, so the second is
            // dropped; a call at t=1600 passes. MyHandler's reset to 0 also lets the next call
            // through.
            if ((System.currentTimeMillis() - lastJumpTime) > 500) {
                parseUri(context, uri);
                // Set after parseUri returns, so tab switches, which start no activity, are
                // throttled as well.
                lastJumpTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                Logger.e(TAG, "click too quick.");
            }
        } catch (Throwable throwable) {
            Logger.p(throwable);
        }
    }

    private static void parseUri(Activity context, String uri) {
        try {
            if (context instanceof MainActivity) {
                MainActivity activity = (MainActivity) context;
                Uri mUri = Uri.parse(uri);
                String host = mUri.getHost();
                if (TextUtils.isEmpty(host)) {
                    startActivity(context, uri);
                } else {
                    switch (host) {
                        case INDEX:
                            activity.setCurrentTab(MainTab.INDEX.getIdx(), mUri);
                            break;
                        case CATE:
                            activity.setCurrentTab(MainTab.CATEGORY.getIdx(), mUri);
                            break;
                        default:
                            startActivity(context, uri);
                            break;
                    }
                }
            } else {
                startActivity(context, uri);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 跳转到首页
     *
     * @param activity Activity
     */
    public static void jumpToIndex(Activity activity) {
        try {
            // Starts MainActivity with no flags or extras, outside the throttle.
            activity.startActivity(new Intent(activity, MainActivity.class));
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 跳转到首页
     *
     * @param context Activity
     * @param idx     当前要跳转到的位置
     */
    public static void jumpToIndexWithBundle(Activity context, Bundle idx) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity in the task forward and finishes the
            // activities above it. The given extras are copied on, and a fade transition replaces
            // the default animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (idx != null) {
                intent.putExtras(idx);
            }
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 登陆页面
     *
     * @param activity Activity
     */
    public static void jumpToLoginIndex(Activity activity) {
        // Unlike jumpToLogin below, this goes through the throttled startActivity and asks for no
        // result.
        String uri = UI_SCHEME + "login";
        startActivity(activity, uri);
    }

    public static void jumpToLogin(Activity activity) {
        String uri = UI_SCHEME + "login";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            intent.setPackage(activity.getPackageName());
            // Started for a result with LOGIN_REQ_CODE, so the calling activity learns the login
            // outcome. It bypasses the repeat check.
            activity.startActivityForResult(intent, CommonConstants.LOGIN_REQ_CODE);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 注册页面
     *
     * @param activity Activity
     */
    public static void jumpToRegisterIndex(Activity activity) {
        String uri = UI_SCHEME + "register";
        startActivity(activity, uri);
    }


    /**
     * 打开activity
     *
     * @param context Activity
     * @param uri     uri
     */
    private static void startActivity(final Activity context, final String uri) {
        // Callers in this class that pass an Activity resolve to this private overload, as it is
        // more specific than the public Context one. URIs starting with "http" (https too) open in
        // the web view. URIs containing both "feed" and "tag" go to startActivityByFeedTag;
        // everything else goes to the bundle overload with no bundle.
        try {
            if (uri.startsWith("http")) {
                jumpToWebView(context, uri, "");
            } else if (uri.contains("feed") && uri.contains("tag")) {
                startActivityByFeedTag(context, uri);
            } else {
                startActivity(context, uri, null);
            }
        } catch (Throwable e) {
            Logger.p(e);
        }
    }


    /**
     * 按feed标签跳转
     *
     * @param context Activity
     * @param uri     uri
     */
    public static void startActivityByFeedTag(Context context, String uri) {
        try {
            // Here context is typed Context, so this call resolves to the public Context overload
            // rather than the private Activity one.
            startActivity(context, uri);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 打开activity
     *
     * @param context Context
     * @param uri     uri
     */
    public static void startActivity(final Context context, String uri) {
        try {
            if (uri.startsWith("http")) {
                jumpToWebView(context, uri, "");
            } else if (!TextUtils.isEmpty(lastUri) && lastUri.equals(uri) && (System.currentTimeMillis() - lastJumpTime) < 500) {
                return;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Only URIs containing "xsj:" are pinned to this package; any other scheme is
                // resolved by the system.
                if (uri.contains("xsj:")) {
                    intent.setPackage(context.getPackageName());
                }
                // NEW_TASK lets a non-Activity Context start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                lastUri = uri;
                lastJumpTime = System.currentTimeMillis();
                // Records this start for the repeat check and schedules MyHandler to clear the
                // record 500 ms later.
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }


    /**
     * 打开activity并携带bundle
     *
     * @param context Context
     * @param uri     uri
     * @param bundle  bundle
     */
    public static void startActivity(Context context, String uri, Bundle bundle) {
        try {
            if (uri.startsWith("http")) {
                jumpToWebView(context, uri, "");
            } else if (!TextUtils.isEmpty(lastUri) && lastUri.equals(uri) && (System.currentTimeMillis() - lastJumpTime) < 500) {
                return;
            } else {
                // Same rules as the two-argument overload, plus the optional extras. Changes to
                // the repeat check must be made in both.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                if (uri.contains("xsj:")) {
                    intent.setPackage(context.getPackageName());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                lastUri = uri;
                lastJumpTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 找回密码页面
     *
     * @param activity Activity
     */
    public static void jumpToFindPwdIndex(Activity activity) {
        String uri = UI_SCHEME + "find_pwd_index";
        startActivity(activity, uri);
    }

    /**
     * 搜索首页
     *
     * @param activity Activity
     * @param from     from
     */
    public static void jumpToSearchIndex(Activity activity, String from) {
        String uri = UI_SCHEME + "search_index?from=" + from;
        startActivity(activity, uri);
    }

    /**
     * 搜索结果
     *
     * @param activity    Activity
     * @param searchKey   searchKey
     * @param topCategory topCategory
     */
    public static void jumpToSearchResult(Activity activity, String searchKey, String topCategory) {
        // searchKey is percent-encoded so characters such as "&" or spaces cannot split the query:
        // "a&b" becomes "a%26b". The click event is recorded before the start, so it is counted
        // even if the start is dropped as a repeat.
        String uri = UI_SCHEME + "search?q=" + Uri.encode(searchKey) + "&topCategory=" + topCategory;
        Logger.i("searchResultUri", uri);
        StatisticsUtils.addSearchOnClickEvent(activity, searchKey, topCategory);
        startActivity(activity, uri);
    }

    /**
     * 综合搜索结果
     *
     * @param activity    Activity
     * @param searchKey   searchKey
     * @param topCategory topCategory
     */
    public static void jumpToSearchAllResult(Activity activity, String searchKey, String topCategory, String from) {
        // Same as jumpToSearchResult, with the extra from parameter and the search_all host.
        String uri = UI_SCHEME + "search_all?q=" + Uri.encode(searchKey) + "&topCategory=" + topCategory + "&from=" + from;
        Logger.i("searchResultUri", uri);
        StatisticsUtils.addSearchOnClickEvent(activity, searchKey, topCategory);
        startActivity(activity, uri);
    }

    /**
     * 用户设置
     *
     * @param activity FragmentActivity
     */
    public static void jumpSetting(FragmentActivity activity) {
        String uri = UI_SCHEME + "setting_index";
        startActivity(activity, uri);
    }

    /**
     * 跳转到webview
     *
     * @param activity Activity
     * @param uri      uri
     * @param source   来源
     */
    public static void jumpToWebView(Context activity, String uri, String source) {
        // -1 stands for an unset isShareHidden, and that value is still written into the URI.
        jumpToWebView(activity, uri, source, -1);
    }

    public static void jumpToWebView(Context activity, String uri, String source, int isShareHidden) {
        String sourceParam = "";
        if (!TextUtils.isEmpty(source)) {
            sourceParam = "&source=" + source;
        }
        String url = UI_SCHEME + "web?url=" + URLEncoder.encode(uri) + sourceParam + "&isShareHidden=" + isShareHidden;
        startActivity(activity, url);
    }

    /**
     * 修改昵称
     *
     * @param activity Activity
     */
    public static void jumpToChangeNickName(Activity activity) {
        String uri = UI_SCHEME + "change_nick_name";
        startActivity(activity, uri);
    }

    /**
     * 修改密码
     *
     * @param activity Activity
     */
    public static void jumpToChangePwd(Activity activity) {
        String uri = UI_SCHEME + "change_pwd";
        startActivity(activity, uri);
    }

    /**
     * 浏览历史
     *
     * @param activity Activity
     */
    public static void jumpToHistory(Activity activity) {
        String uri = UI_SCHEME + "history";
        startActivity(activity, uri);
    }

    /**
     * 意见反馈
     *
     * @param activity Activity
     */
    public static void jumpToSuggestion(Activity activity) {
        String uri = UI_SCHEME + "suggestion_index";
        startActivity(activity, uri);
    }

    /**
     * 显示单张图片 (预览专用)
     */
    public static void jumpToGalleryWithUrl(Context activity, String imgUrl) {
        String url = UI_SCHEME + "gallery";
        Bundle bundle = new Bundle();
        // One non-GIF image at position 0, passed as a one-element list under the gallery bundle
        // keys.
        bundle.putInt("bundle_gallery_poi", 0);
        Image image = new Image();
        image.setoSrc(imgUrl);
        image.setIsGif(false);
        ArrayList<Image> imgList = new ArrayList<>();
        imgList.add(image);
        bundle.putSerializable("bundle_gallery_images", imgList);
        startActivity(activity, url, bundle);
    }

    /**
     * 显示多张图片，可滑动预览
     *
     * @param activity
     * @param imgUrlList 要展示的url列表
     * @param curPos     当前index，值从0开始
     */
    public static void jumpToGalleryWithUrlList(Context activity, List<String> imgUrlList, int curPos) {
        String url = UI_SCHEME + "gallery";
        Bundle bundle = new Bundle();
        // This 0 is overwritten by curPos below. curPos is passed on without a range check.
        bundle.putInt("bundle_gallery_poi", 0);
        ArrayList<Image> images = new ArrayList<>();
        for (String imgUrl : imgUrlList) {
            Image image = new Image();
            image.setoSrc(imgUrl);
            image.setIsGif(false);
            images.add(image);
        }
        bundle.putInt("bundle_gallery_poi", curPos);
        bundle.putSerializable("bundle_gallery_images", images);
        startActivity(activity, url, bundle);
    }

    /**
     * 图片预览
     *
     * @param activity Activity
     * @param allList  图片列表
     * @param position 初始位置 从0开始
     */
    public static void jumpToGalleryWithImages(Context activity, List<Image> allList, int position) {
        ArrayList<Image> images = new ArrayList<>();
        // Null entries are dropped, but position is passed unchanged and applies to the filtered
        // list. Example: [a, null, b] with position 2 yields a two-item list.
        for (Image image : allList) {
            if (image != null) {
                images.add(image);
            }
        }
        String url = UI_SCHEME + "gallery";
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_gallery_poi", position);
        bundle.putSerializable("bundle_gallery_images", images);
        startActivity(activity, url, bundle);
    }

    /**
     * Runs on the main looper. Message 0 clears lastJumpTime and lastUri so the next jump is
     * accepted; any other message value is ignored.
     */
    public static class MyHandler extends Handler {
        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lastJumpTime = 0;
                    lastUri = "";
                    break;
            }
        }

    }
}
