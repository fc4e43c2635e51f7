/*
 * Hosts the app's bottom tab bar and does the start-up work tied to the init response passed in
 * the launch Intent: it adds the config's white domains to the domain cache, caches a launch
 * poster image, and may offer an upgrade dialog. A deep-link Uri whose host is "index" or "cate"
 * instead picks the starting tab and is parked per tab index for later reading through getTabUri.
 * One receiver, registered in onCreate and unregistered in onDestroy, handles theme changes, login
 * (uploading favourites and likes kept on the device), tab switch requests and download
 * completion. Upgrades flow from checkUpgrade through downloadApk, which stores the
 * DownloadManager id in preferences, to queryDownloadStatus, which checks the apk signature before
 * starting the installer. A handler holding only a weak reference to the activity posts the
 * delayed upgrade prompt and can show or hide the bubble on the mine tab.
 */
package com.lorridor.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.igexin.sdk.PushManager;
import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.ConfigInfo;
import com.lorridor.bean.Notice;
import com.lorridor.bean.Upgrade;
import com.lorridor.cache.FavCache;
import com.lorridor.cache.WhiteDomainsCache;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.FavorDao;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.database.greenDao.helper.LikeDaoHelper;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.FavListResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.NewDataResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.MyFragmentTabHost;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.Logger;
import com.lorridor.utils.Md5Util;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    private DownloadManager downloadManager;

    /**
     * Message codes for MainAcHandler: UPDATE_MESSAGE_COUNT carries a NewDataResp in msg.obj,
     * CLEAR_MESSAGE_COUNT carries nothing; onDestroy removes both.
     */
    private static final int UPDATE_MESSAGE_COUNT = 1;
    private static final int CLEAR_MESSAGE_COUNT = 2;

    private MyFragmentTabHost mTabHost;
    public FrameLayout mTabContent;
    /**
     * Set as a side effect of convertUrl: true when the launch image for the url is already cached
     * on external storage. onCreate reads it right after calling convertUrl, so the two must stay
     * in that order.
     */
    private boolean isExist = false;
    /**
     * Bubble badge view of every tab, keyed by the tab's localized title, which is also its tab
     * id; the tab-change listener looks views up here to hide them.
     */
    private HashMap<String, View> bubbleViews = new HashMap<>();
    /**
     * Deep-link Uri waiting for a tab, keyed by MainTab index; an entry stays until removeTabUri
     * is called, and setCurrentTab replaces one only when given a non-null Uri.
     */
    private SparseArray<Uri> tabUri = new SparseArray<>();
    private Timer timer;
    private View bubbleOnIndex;
    private View bubbleOnMine;

    /**
     * Makes a tap on the index tab from another tab also broadcast the index-click action; the
     * LOAD_INDEX_DATA broadcast clears it.
     */
    private boolean hasNewData = false;
    private boolean isLoading;
    /**
     * Wall-clock milliseconds of the last onPause; it stays 0 until the first pause, which keeps
     * onResume from measuring an absence on the first start.
     */
    private long time;
    private MainReceiver mainReceiver;

    private static final String FILE_PATH = "file://";
    private ConfigInfo config;
    /**
     * Title of the selected tab, set by the tab-change listener and compared by the index and
     * category click listeners to detect a tap on the tab already shown.
     */
    private String currentTabId;
    private boolean isTimerStart;
    private MainAcHandler mainAcHandler;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by downloadApk to enqueue the apk and by queryDownloadStatus to query, open or
        // remove it.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //add for listening change theme and other event.
        mainReceiver = new MainReceiver();

        // One receiver handles every action added here; the switch in MainReceiver needs a
        // matching case for any new action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CommonConstants.ACTION_CHANGE_THEME);
        intentFilter.addAction(CommonConstants.USER_LOGIN_ACTION);
        intentFilter.addAction(CommonConstants.SWITCH_INDEX_TAG);
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(CommonConstants.INTO_MY_MESSAGE_ACTIVITY);
        intentFilter.addAction(CommonConstants.LOAD_INDEX_DATA);
        registerReceiver(mainReceiver, intentFilter);

        // Created before initTab and before checkUpgrade, because checkUpgrade posts the upgrade
        // prompt on this handler and would hit a null field otherwise.
        mainAcHandler = new MainAcHandler(MainActivity.this);
        // The tabs must exist before the deep-link branch below can select one by tag.
        initTab();
        if (getUri() != null) {
            //如果是第一次进入走uri分支
            Uri uri = getUri();

            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // Only the hosts "index" and "cate" are handled; any other host leaves the default
                // tab selected and stores no Uri. For "cate" the Uri is stored under
                // MainTab.CATEGORY's index, where getTabUri finds it.
                switch (host) {
                    case "index":
                        mTabHost.setCurrentTabByTag(getString(MainTab.INDEX.getResName()));
                        tabUri.put(MainTab.INDEX.getIdx(), uri);
                        break;
                    case "cate":
                        mTabHost.setCurrentTabByTag(getString(MainTab.CATEGORY.getResName()));
                        tabUri.put(MainTab.CATEGORY.getIdx(), uri);
                        break;
                }
            }
        } else if (getIntent() != null && getIntent().getSerializableExtra(BundleConstants.BUNDLE_INIT_DATA) != null) {//保存config信息
            InitResp resp = (InitResp) getIntent().getSerializableExtra(BundleConstants.BUNDLE_INIT_DATA);
            // This config replaces the one initTab took from the application, but only after the
            // tabs and their bubbles are already built.
            config = resp.getConfigInfo();
            if (config != null && config.getWhiteDomains() != null && config.getWhiteDomains().size() > 0) {
                WhiteDomainsCache.addDomainList(config.getWhiteDomains());
            }

            // With a launch image present, the poster shown now is the file saved on an earlier
            // start; the new image is only cached for next time. Without one, the saved path is
            // removed so no old poster appears later.
            if (!TextUtils.isEmpty(resp.getLaunchImage())) {
                String localPostUrl = SharedPreferencesUtils.getString(CommonConstants.POST_IMAGE_URL, null);

                if (!TextUtils.isEmpty(localPostUrl)) {
                    File file = new File(localPostUrl);
                    if(file.exists()) {
                        showPostImage(FILE_PATH + localPostUrl);
                    } else {
                        hidePostImage();
                    }
                } else {
                    hidePostImage();
                }

                // convertUrl returns the local cached path when that file already exists,
                // otherwise the remote url unchanged, and sets isExist to match.
                String launchImageUrl = convertUrl(resp.getLaunchImage());
                // Not cached yet: the image is fetched in the background and saveBitmap writes the
                // preference. Already cached: the preference is filled only when it was empty,
                // which restores the entry for a file that lost it.
                if (!isExist) {
                    if (!TextUtils.isEmpty(launchImageUrl)) {
                        loadImageAsync(launchImageUrl);
                    }
                } else {
                    if (TextUtils.isEmpty(localPostUrl)) {
                        SharedPreferencesUtils.putString(CommonConstants.POST_IMAGE_URL, launchImageUrl);
                    }
                }
            } else {
                SharedPreferencesUtils.remove(CommonConstants.POST_IMAGE_URL);
            }

            //check upgrade notice result
            checkUpgrade(resp);
        }

        //collect clientId for push
        this.collectPushInfo();
    }

    /**
     * collect push info
     */
    private void collectPushInfo() {
        // The push client id is read once here; when the push SDK has none yet, nothing is
        // uploaded on this start.
        if (!TextUtils.isEmpty(PushManager.getInstance().getClientid(this))) {
            BaseReq req = new BaseReq();
            req.addContent("clientId", PushManager.getInstance().getClientid(this));
            HttpConnection.getInstance().sendPostReq(
                    NetworkApi.COLLECT_PUSH,
                    HttpType.POST, BaseResp.class,
                    new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (!result) {
                                Logger.error("collect push info error:" + msgOrBean);
                            } else {
                                // Success and failure are only logged; no stored state depends on
                                // the result.
                                Logger.debug("send push clientId success:" + PushManager.getInstance().getClientid(MainActivity.this.getApplicationContext()));
                            }
                        }
                    },
                    req.getContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Configuration cf = this.getResources().getConfiguration();
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Example: a 31 minute pause gives 1,860,000 ms, above the 1,800,000 ms (30 minute) limit,
        // so the first tab is selected and listeners are told the index tab was tapped. On the
        // first resume time is still 0 and the check is skipped.
        if (time > 0) {
            long duration = System.currentTimeMillis() - time;
            if (duration > 1800000L) {
                mTabHost.setCurrentTab(0);
                Intent intent = new Intent(CommonConstants.ON_TAB_INDEX_CLICK_ACTION);
                sendBroadcast(intent);
            }
        }
        // Initializes the push SDK on each resume while it still reports no client id.
        if(TextUtils.isEmpty(PushManager.getInstance().getClientid(this))) {
            PushManager.getInstance().initialize(this);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed before teardown, so queued bubble updates and the
        // delayed upgrade prompt do not touch the activity after destroy. The receiver registered
        // in onCreate is unregistered here.
        if (timer != null) timer.cancel();
        if (mainAcHandler != null) {
            try {
                mainAcHandler.removeCallbacksAndMessages(null);
                mainAcHandler.removeMessages(UPDATE_MESSAGE_COUNT);
                mainAcHandler.removeMessages(CLEAR_MESSAGE_COUNT);
            } catch (Exception e) {
                Logger.i(getClass().getSimpleName(), e.toString());
            }
        }
        super.onDestroy();

        unregisterReceiver(mainReceiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean getScrollToFinish() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read in onResume to decide whether the user was away long enough to return to the first
        // tab.
        time = System.currentTimeMillis();
    }

    private void initTab() {
        mTabContent = (FrameLayout) findViewById(R.id.real_tab_content);
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are placed in real_tab_content, the same frame held in mTabContent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        // Runs on every tab change. Bubbles on the mine and index tabs are left alone here, since
        // broadcasts and handler messages drive them; any other tab loses its bubble when opened.
        // The tab id is then stored as a true preference, which initBubbleView reads so the bubble
        // stays hidden on later launches.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Logger.i(TAG, "onTabChanged");
                currentTabId = tabId;
                if (!getResources().getString(R.string.mine).equals(tabId) && !getResources().getString(R.string.index).equals(tabId)) {
                    View view = bubbleViews.get(tabId);
                    view.setVisibility(View.GONE);
                }
                // The key is the localized tab title, so a different title string is a different
                // key with no visited flag yet.
                SharedPreferencesUtils.putBoolean(tabId, true);
            }
        });

        // onCreate calls initTab before it reads the launch Intent, so config is null on this
        // first pass and comes from the application's stored init response when there is one;
        // otherwise initBubbleView hides every bubble.
        if (config == null && XsjApp.getInstance().getInitResp() != null) {
            config = XsjApp.getInstance().getInitResp().getConfigInfo();
        }

        // Tabs are added in MainTab declaration order. The listeners below take widget children 0
        // and 1 as the index and category tabs, which holds only while MainTab lists them first.
        for (MainTab mainTab : MainTab.values()) {
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));

            View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null, false);
            ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
            icon.setImageResource(mainTab.getResIcon());
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);

            final ImageView ivBubble = (ImageView) indicator.findViewById(R.id.iv_bubble);
            // The same title key is used for bubble lookup in onTabChanged and for the visited
            // flag in preferences.
            bubbleViews.put(getString(mainTab.getResName()), ivBubble);

            if (config == null && XsjApp.getInstance().getInitResp() != null) {
                config = XsjApp.getInstance().getInitResp().getConfigInfo();
            }

            if (mainTab == MainTab.INDEX) {
                bubbleOnIndex = ivBubble;
            }
            initBubbleView(mainTab, ivBubble);

            title.setText(getString(mainTab.getResName()));

            tab.setIndicator(indicator);
            tab.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            // Each tab's fragment comes from mainTab.getClz() and gets no arguments bundle.
            mTabHost.addTab(tab, mainTab.getClz(), null);
        }

        View index = mTabHost.getTabWidget().getChildAt(0);//首页
        // A click listener on the indicator replaces the tab widget's own selection handling, so
        // this listener must switch to tab 0 itself. A tap while the index tab is already shown,
        // or while hasNewData is set, first broadcasts the index-click action.
        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "index");
                if (!TextUtils.isEmpty(currentTabId)
                        && getResources().getString(R.string.index).equals(currentTabId)) {
                    Intent intent = new Intent(CommonConstants.ON_TAB_INDEX_CLICK_ACTION);
                    sendBroadcast(intent);
                } else {
                    if (hasNewData) {
                        Intent intent = new Intent(CommonConstants.ON_TAB_INDEX_CLICK_ACTION);
                        sendBroadcast(intent);
                    }
                }

                mTabHost.setCurrentTab(0);
            }
        });

        View categoryTab = mTabHost.getTabWidget().getChildAt(1);
        // Same pattern for the category tab at position 1, but only a tap on an already selected
        // category tab broadcasts, using the chosen-click action.
        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "chosen");
                if (!TextUtils.isEmpty(currentTabId)
                        && getResources().getString(R.string.category).equals(currentTabId)) {
                    Intent intent = new Intent(CommonConstants.ON_TAB_CHOSEN_CLICK_ACTION);
                    sendBroadcast(intent);
                }
                mTabHost.setCurrentTab(1);
            }
        });
    }

    private void initBubbleView(MainTab mainTab, View ivBubble) {
        // A bubble shows only when config carries bubble settings, the tab has never been opened
        // (its preference flag is false), and the setting for that tab index is true. Example:
        // index 1 unvisited with getTab2 true shows the bubble; after one visit the same tab hides
        // it.
        if (config == null || config.getBubbleConfigs() == null) {
            ivBubble.setVisibility(View.GONE);
            return;
        }

        String tabId = getString(mainTab.getResName());
        if (!SharedPreferencesUtils.getBoolean(tabId, false)) {
            // Indices 0 to 3 map to tab1 through tab4; any other index leaves the view's
            // visibility as inflated.
            switch (mainTab.getIdx()) {
                case 0:
                    if (Boolean.valueOf(config.getBubbleConfigs().getTab1())) {
                        ivBubble.setVisibility(View.VISIBLE);
                    } else {
                        ivBubble.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (Boolean.valueOf(config.getBubbleConfigs().getTab2())) {
                        ivBubble.setVisibility(View.VISIBLE);
                    } else {
                        ivBubble.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (Boolean.valueOf(config.getBubbleConfigs().getTab3())) {
                        ivBubble.setVisibility(View.VISIBLE);
                    } else {
                        ivBubble.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (Boolean.valueOf(config.getBubbleConfigs().getTab4())) {
                        ivBubble.setVisibility(View.VISIBLE);
                    } else {
                        ivBubble.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            ivBubble.setVisibility(View.GONE);
        }
    }

    /**
     * The Uri is stored before the switch, so getTabUri already returns it once the tab is shown;
     * a null Uri keeps any earlier entry for that index.
     */
    public void setCurrentTab(int id, Uri uri) {
        if (uri != null) {
            tabUri.put(id, uri);
        }
        mTabHost.setCurrentTab(id);
    }

    public Uri getTabUri(int index) {
        return tabUri.get(index);
    }

    /**
     * After removal getTabUri returns null for this index until a new Uri is stored.
     */
    public void removeTabUri(int idx) {
        tabUri.remove(idx);
    }

    private String convertUrl(String url) {
        // The cache file name is the MD5 of the url plus ".data", placed inside a "lorridor"
        // folder on external storage. saveBitmap builds the same path, so the two methods must
        // agree on this layout.
        String imgPath = Environment.getExternalStorageDirectory() + File.separator + "lorridor";
        String subUrl = Md5Util.getStringMD5(url);
        String filename = subUrl + ".data";
        String realUrl;
        File file = new File(imgPath);
        // A missing folder and a missing file both give back the remote url with isExist false;
        // only an existing file yields the local path.
        if (file.exists()) {
            File image = new File(imgPath + File.separator + filename);
            if (image.exists()) {
                isExist = true;
                realUrl = imgPath + File.separator + filename;
            } else {
                isExist = false;
                realUrl = url;
            }
        } else {
            isExist = false;
            realUrl = url;
        }

        return realUrl;
    }

    /**
     * 加载开机启动图并在本地缓存起来
     *
     * @param url
     */
    private void loadImageAsync(final String url) {
        // FULL_FETCH as the lowest level lets the pipeline go to the network when no cache holds
        // the image; with progressive rendering off, only the final decoded bitmap reaches the
        // subscriber.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        try {
            // CallerThreadExecutor makes the callback run on whatever thread delivers the result.
            // The bitmap is only valid inside onNewResultImpl, so saveBitmap must finish before it
            // returns. Both outcomes close the data source to release its image reference.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null) {
                        saveBitmap(bitmap, url);
                    } else {
                        Logger.e("loadImageAsync", "bitmap is null");
                    }

                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    dataSource.close();
                }
            }, CallerThreadExecutor.getInstance());
        } catch (Exception e1) {
            // A failure while subscribing is only logged; no cached file or preference is written
            // in that case.
            Logger.i("download_img", e1.toString());
        }

    }

    /**
     * 保存图片
     * @param bitmap
     * @param url
     */
    private void saveBitmap(final Bitmap bitmap, String url) {
        // Must build the same folder and file name as convertUrl, or the next start will not find
        // the cached file and will fetch the image again.
        String imgPath = Environment.getExternalStorageDirectory() + File.separator + "lorridor";
        String filename = Md5Util.getStringMD5(url) + ".data";
        File file = new File(imgPath);
        if (!file.exists()) {
            if (file.mkdir()) {
                File f = new File(imgPath + File.separator + filename);
                // An existing file with the same url hash is never overwritten.
                if (!f.exists()) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(f);
                        // Written as a JPEG at quality 100, the highest setting, even though the
                        // name ends in .data.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException | IllegalStateException e) {
                        Logger.e("save_bitmap", e.toString());
                    }

                }
            }
        } else {
            File f = new File(imgPath + File.separator + filename);
            if (!f.exists()) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException | IllegalStateException e) {
                    Logger.e("save_bitmap", e.toString());
                }
            }
        }

        // The path is stored after either branch, so onCreate on the next start reads it and shows
        // the poster when the file exists.
        SharedPreferencesUtils.putString(CommonConstants.POST_IMAGE_URL, imgPath + File.separator + filename);
    }

    /**
     * 同步已收藏的商品信息
     */
    private void syncFavItems() {
        // The local ids are copied into an array only for formatting: Arrays.toString gives one
        // string such as "[a1, b2, c3]", sent as the itemIds field. A null or empty list sends
        // nothing.
        List<String> allItemIds = FavorDao.getInstance().getAllItemIds();
        if (allItemIds == null || allItemIds.size() == 0) return;
        String[] itemIds = new String[allItemIds.size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = allItemIds.get(i);
        }

        BaseReq baseReq = new BaseReq();
        baseReq.addContent("itemIds", Arrays.toString(itemIds));
        mRequestCodeList.add(NetworkApi.SYNC_FAVORITE_LOCAL_ITEMS);
        HttpConnection.getInstance().sendPostReq(
                NetworkApi.SYNC_FAVORITE_LOCAL_ITEMS,
                HttpType.POST, FavListResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            FavCache.clearSingleFavCache();
                        } else {
                            Logger.error(msgOrBean.toString());
                        }
                    }
                },
                baseReq.getContent());
    }

    /**
     * 同步已点赞的信息
     */
    private void syncLikeItems() {
        // Same formatting as syncFavItems, sent as feedIds; on success the local like records are
        // cleared, so the next login does not send them again.
        List<String> allItemIds = LikeDaoHelper.getAllLikeInfos();
        if (allItemIds == null || allItemIds.size() == 0) return;
        String[] itemIds = new String[allItemIds.size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = allItemIds.get(i);
        }
        BaseReq baseReq = new BaseReq();
        baseReq.addContent("feedIds", Arrays.toString(itemIds));
        HttpConnection.getInstance().sendPostReq(
                NetworkApi.LIKE_SYNC,
                HttpType.POST,
                BaseResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            LikeDaoHelper.clear();
                        } else {
                            Logger.error(msgOrBean.toString());
                        }
                    }
                },
                baseReq.getContent());
    }

    private void syncFeedFavItems() {
        // Topic favourites follow the same pattern, also as feedIds but to FEED_FAV_SYNC, and the
        // local table is cleared on success.
        List<String> allFeedIds = TopicFavDao.getInstance().getAllItemIds();
        if (allFeedIds == null || allFeedIds.size() == 0) return;
        String[] itemIds = new String[allFeedIds.size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = allFeedIds.get(i);
        }

        BaseReq baseReq = new BaseReq();
        baseReq.addContent("feedIds", Arrays.toString(itemIds));
        mRequestCodeList.add(NetworkApi.FEED_FAV_SYNC);
        HttpConnection.getInstance().sendPostReq(
                NetworkApi.FEED_FAV_SYNC,
                HttpType.POST,
                BaseResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            TopicFavDao.getInstance().clear();
                        } else {
                            Logger.error(msgOrBean.toString());
                        }
                    }
                },
                baseReq.getContent());
    }

    /**
     * check that app version has upgrade and upgrade info
     *
     * @param resp
     */
    private void checkUpgrade(InitResp resp) {
        // Needs a notice in the init response; without one nothing is scheduled.
        if (resp == null || resp.getNotice() == null) return;

        Notice notice = resp.getNotice();

        // The installed version code is divided by 10 with integer division before comparing.
        // Example: version code 1234 becomes 123, so only a latest version of 124 or more passes,
        // and then only if the notice's upgrade is marked to show.
        if (notice.getLatestVersion() > DeviceInfoUtil.getAppVersionCode(this) / 10) {
            if (notice.getUpgrade() != null && notice.getUpgrade().isShow()) {
                final Upgrade upgrade = notice.getUpgrade();

                // Posted on mainAcHandler so onDestroy can remove it; the delay is multiplied by
                // 1000, so a delay of 3 waits 3000 ms.
                mainAcHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is three quarters of the display width wide and three
                        // quarters of that high, with integer steps: a width of 1080 gives 810 by
                        // 606. cancelable(false) is passed, and each button dismisses it.
                        new TipDialog.Builder(MainActivity.this, R.style.reportdialog,
                                MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                                MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                                .cancelable(false)
                                .tip(upgrade.getMessage())
                                .tipColor(MainActivity.this.getResources().getColor(R.color.text_color_1))
                                .leftText(upgrade.getLeftBtnText())
                                .leftTextColor(MainActivity.this.getResources().getColor(R.color.text_color_3))
                                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .rightText(upgrade.getRightBtnText())
                                .rightTextColor(MainActivity.this.getResources().getColor(R.color.colorPrimary))
                                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        try {
                                            // isDownload chooses between a DownloadManager
                                            // download of the apk url and opening a download page;
                                            // any exception is only printed and the dialog still
                                            // closes.
                                            if (upgrade.isDownload()) {
                                                downloadApk(upgrade.getUrl());
                                            } else {
                                                UIHelper.jumpToDownloadPage(MainActivity.this);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }, upgrade.getDelay() * 1000);
            }
        }
    }

    /**
     * 下载新版本的apk文件
     */
    private void downloadApk(String url) {
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // Allows both mobile and Wi-Fi but not roaming, and keeps the notification shown while
        // running and after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(getString(R.string.app_name));
        request.setDescription(FileUtil.getRootPath(getApplicationContext()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Public folders must be a standard directory since Android 10, so the app folder sits in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "com.lorridor/lorridor.apk");
        // The id is kept in preferences rather than a field, so queryDownloadStatus still finds it
        // in a new activity instance.
        long downloadId = downloadManager.enqueue(request);
        SharedPreferencesUtils.putLong(CommonConstants.UPGRADE_DOWNLOAD_ID, downloadId);
    }

    /**
     * 查询新版本apk文件状态，下载成功，进行install,
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // The id inside the completion broadcast is not read; the stored one is queried, with 0
        // when none was stored.
        long downloadId = SharedPreferencesUtils.getLong(CommonConstants.UPGRADE_DOWNLOAD_ID, 0);
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);

        // Only success and failure act; pending, running or paused downloads and an empty cursor
        // leave the stored id in place.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.d("down", "下载完成");
                    // COLUMN_LOCAL_URI holds a file Uri string; its path is what the package
                    // manager parses for the signature check.
                    String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String apkPath = localUri == null ? null : Uri.parse(localUri).getPath();
                    // An apk for another package or with different signatures is deleted and its
                    // id forgotten, so it never reaches the installer.
                    if (!isSignedLikeThisApp(apkPath)) {
                        Logger.d("down", "signature mismatch");
                        downloadManager.remove(downloadId);
                        SharedPreferencesUtils.remove(CommonConstants.UPGRADE_DOWNLOAD_ID);
                    } else if (downloadManager.getMimeTypeForDownloadedFile(downloadId)
                            .equalsIgnoreCase("application/vnd.android.package-archive")) {
                        try {
                            // Started only for the apk MIME type, with NEW_TASK set; the exit-app
                            // broadcast is sent right after the installer starts.
                            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                            intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentInstall.setDataAndType(
                                    downloadManager.getUriForDownloadedFile(downloadId),
                                    "application/vnd.android.package-archive");
                            startActivity(intentInstall);
                            sendBroadcast(new Intent(INTENT_ACTION_EXIT_APP));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    // DownloadManager.remove also deletes any partial file; the id preference is
                    // then dropped so later queries no longer point at this download.
                    Logger.d("down", "STATUS_FAILED");
                    //删除下载失败的文件
                    downloadManager.remove(SharedPreferencesUtils.getLong(CommonConstants.UPGRADE_DOWNLOAD_ID, 0));
                    SharedPreferencesUtils.remove(CommonConstants.UPGRADE_DOWNLOAD_ID);
                    break;
            }
        }
        // Closed on every path, including when the cursor has no row.
        c.close();
    }

    /**
     * True only when the archive parses, declares this app's package name, and its signature array
     * equals the installed app's element by element. An empty path, a parse failure or any
     * exception gives false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) return false;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Logger.e("down", e.toString());
            return false;
        }
    }

    class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // The receiver is an inner class, so every case below acts directly on this activity
            // instance.
            switch (action) {
                case CommonConstants.ACTION_CHANGE_THEME:
                    // recreate rebuilds the activity with the new theme; onDestroy unregisters
                    // this receiver and the new instance registers its own in onCreate.
                    recreate();
                    break;
                case CommonConstants.USER_LOGIN_ACTION:
                    // Favourites and likes kept on this device while logged out go to the new account.
                    if (XsjApp.getInstance().isLogin()) {
                        syncFavItems();
                        syncFeedFavItems();
                        syncLikeItems();
                    }
                    break;
                case CommonConstants.SWITCH_INDEX_TAG:
                    mTabHost.setCurrentTab(0);
                    break;
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // This broadcast arrives for downloads made through the system
                    // DownloadManager; queryDownloadStatus then looks only at the stored upgrade
                    // id.
                    queryDownloadStatus();
                    break;
                case CommonConstants.INTO_MY_MESSAGE_ACTIVITY:
                    if (bubbleOnMine != null) bubbleOnMine.setVisibility(View.GONE);
                    break;
                case CommonConstants.LOAD_INDEX_DATA:
                    // hasNewData is cleared only when the index bubble view exists; initTab sets
                    // that view for the INDEX tab.
                    if (bubbleOnIndex != null) {
                        bubbleOnIndex.setVisibility(View.GONE);
                        hasNewData = false;
                    }
                    break;
            }
        }
    }

    /**
     * Static with a weak reference, so queued messages and the delayed upgrade Runnable do not
     * keep a destroyed activity alive; messages that arrive after the activity is collected are
     * ignored.
     */
    static class MainAcHandler extends Handler {
        WeakReference<MainActivity> mainActivityWeakReference;

        MainAcHandler(MainActivity activity) {
            this.mainActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs posted Runnables such as the upgrade prompt; their
            // message code is 0, so the switch below ignores them.
            super.dispatchMessage(msg);
            MainActivity activity = mainActivityWeakReference.get();
            switch (msg.what) {
                case UPDATE_MESSAGE_COUNT:
                    if (activity != null) {
                        NewDataResp resp = (NewDataResp) msg.obj;
                        // The mine bubble appears only for a positive fans count, but the full
                        // response is rebroadcast under NEW_MESSAGE_ACTION either way.
                        if (resp.getFansCount() > 0) {
                            activity.bubbleOnMine.setVisibility(View.VISIBLE);
                        }
                        Intent intent = new Intent(CommonConstants.NEW_MESSAGE_ACTION);
                        intent.putExtra(BundleConstants.BUNDLE_RESP_MESSAGE, resp);
                        activity.sendBroadcast(intent);
                    }
                    break;
                case CLEAR_MESSAGE_COUNT:
                    if (activity != null) {
                        activity.bubbleOnMine.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
