/*
 * Serves as the base for the app's screens. It applies the stored night-mode preference, builds an
 * optional toolbar from standard view ids, and stacks three full-screen overlays above the
 * content: a touch-blocking shadow, a progress indicator and a timed post image. onCreate runs the
 * setup in a fixed order: resources, receivers, layout, toolbar, the subclass init hook, overlays,
 * swipe-back and URI parsing. Two broadcast receivers connect screens: one closes activities on
 * app exit or on return to the main screen, the other tracks Wi-Fi changes in the application-wide
 * network type. Subclasses customise behaviour by overriding small hooks such as getLayoutResId,
 * hasToolbar, getBackButton, getScrollToFinish and isSupportRequestAgain.
 */
package com.lorridor.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.swipebacklayout.SwipeBackLayout;
import com.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.activity.MainActivity;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.listener.OnRequestAgainListener;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.MyProgressBar;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Query parameters parsed from the launching intent's data URI; onCreate sets it to an empty
     * map when there is no URI, so after onCreate it is non-null.
     */
    protected Map<String, String> mUriParams;
    public static final String INTENT_ACTION_EXIT_APP = "INTENT_ACTION_EXIT_APP";
    public static final String EXIT_TAG = "EXIT_APP";
    public static final String INTENT_ACTION_BACK_TO_MAIN_ACTIVITY = "INTENT_ACTION_BACK_TO_MAIN_ACTIVITY";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no pending
     * press, so the next press shows the hint again.
     */
    private long backClickTime = 0;
    private TextView titleView;
    private TextView rightView;
    private TextView leftTextView;
    private RelativeLayout rlPost;
    protected boolean mIsDestroy = false;
    public Toolbar toolbar;
    private ImageButton skip;
    private ImageView leftImage;
    private ImageView rightImage;
    private MyProgressBar mProgressBar;
    private View mShadowView;
    protected LayoutInflater mInflater;
    private ImageView postImage;
    private ImageView titleImage;
    /**
     * Lifecycle state updated by each lifecycle callback; it stays null until the first onStart.
     */
    protected ACTIVITY_STATUS mStatus;
    /**
     * Listeners run and then discarded by requestAgainAll.
     */
    private ArrayList<OnRequestAgainListener> mListenerList = new ArrayList<OnRequestAgainListener>();
    /**
     * Request codes of HTTP calls started for this screen; onDestroy cancels each one through
     * HttpConnection.
     */
    protected final ArrayList<Integer> mRequestCodeList = new ArrayList<Integer>();
    /**
     * Set while requestAgainAll walks the listener list, so a call made from inside a listener
     * does nothing.
     */
    private boolean requesting = false;

    /**
     * Returns null when the activity was started without an intent or without data, and onCreate
     * then skips URI parsing.
     */
    protected Uri getUri() {
        return getIntent() != null ? getIntent().getData() : null;
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night mode is set both globally and on this activity's delegate before
        // setContentView, so the layout is inflated with the matching day or night resources.
        if (SharedPreferencesUtils.getBoolean(CommonConstants.NIGHT_MODE, false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // This must be the same condition onDestroy checks when it unregisters, so a subclass's
        // isSupportRequestAgain must return the same value for the whole lifetime of the activity.
        if (isSupportRequestAgain()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnectionReceiver, filter);
        }
        // A subclass that returns 0 from getLayoutResId sets no layout here; it can set its own in
        // init, which still runs before the overlays are added.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        mInflater = getLayoutInflater();
        // initToolBar looks up views from the layout, so it needs the content view set just above
        // and throws if no Toolbar has the toolbar id.
        if (hasToolbar()) {
            initToolBar();
        }
        // The overlays are added after init so they are attached after the subclass content and
        // drawn above it; each later overlay lies above the earlier ones.
        init(savedInstanceState);
        initShadowView();
        initProgressBar();
        initPostImage();

        // Swipe-back setup is wrapped because the swipe layout may not be available; a failure is
        // only logged and the activity still opens.
        try {
            if (getScrollToFinish()) {
                setSwipeBackEnable(true);
                SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
                mSwipeBackLayout.setScrimColor(0);
                // A scrim color of 0 leaves the sliding screen without a dimmed background behind
                // it.
                mSwipeBackLayout.setEdgeTrackingEnabled(1);
            } else {
                setSwipeBackEnable(false);
            }
        } catch (Exception e) {
            Logger.p(e);
        }

        if (getUri() != null) {
            mUriParams = ToolUtils.parseUri(getUri());
        } else {
            mUriParams = new HashMap<String, String>();
        }
        // Every BaseActivity listens for the exit and back-to-main broadcasts for its whole
        // lifetime, which is how one broadcast can close many stacked screens.
        IntentFilter filter = new IntentFilter(INTENT_ACTION_EXIT_APP);
        filter.addAction(INTENT_ACTION_BACK_TO_MAIN_ACTIVITY);
        registerReceiver(mExitReceiver, filter);
    }

    /**
     * Merges the caller's pairs with the URI query parameters, and the caller's pairs win for the
     * same name. Example: pairs (page=2) with URI params {page=1, id=5} give page=2 and id=5.
     * Pairs with a null value are changed in place to an empty string. Pairs with an empty name
     * are still returned but do not hide any URI key.
     */
    public NameValuePair[] getUriParams(BasicNameValuePair... pairs) {
        List<String> usedParams = new ArrayList<String>();
        List<BasicNameValuePair> resultArray = new ArrayList<BasicNameValuePair>();
        if (pairs != null && pairs.length > 0) {
            for (BasicNameValuePair pair : pairs) {
                if (!TextUtils.isEmpty(pair.getName())) {
                    if (pair.getValue() == null) {
                        pair.setValue("");
                    }
                    usedParams.add(pair.getName());
                }
            }
            resultArray.addAll(Arrays.asList(pairs));
        }
        if (mUriParams != null && mUriParams.size() > 0) {
            for (String s : mUriParams.keySet()) {
                if (!usedParams.contains(s)) {
                    resultArray.add(new BasicNameValuePair(s, mUriParams.get(s) == null ? ""
                            : mUriParams.get(s)));
                }
            }
        }
        // Returns null instead of an empty array when neither source gave a parameter, so callers
        // must check for null.
        BasicNameValuePair[] result = new BasicNameValuePair[resultArray.size()];
        return resultArray.size() == 0 ? null : resultArray.toArray(result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStatus = ACTIVITY_STATUS.START;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStatus = ACTIVITY_STATUS.PAUSE;
        // Paired with MobclickAgent.onResume in onResume so the analytics library can time how
        // long each screen is shown.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The night-mode configuration is reapplied before super.onResume so a preference change
        // made on another screen takes effect when this one comes back.
        refreshResources(this);
        super.onResume();
        MobclickAgent.onResume(this);
        mStatus = ACTIVITY_STATUS.RESUME;
    }

    protected void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The message, in Chinese, says a Toolbar with the id toolbar is required; the crash shows
        // up at once for a layout that breaks this rule.
        if (toolbar == null) {
            throw new RuntimeException("设置toolbar时需要id为toolbar的Toolbar");
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in action bar title is turned off because the title is shown in the custom
            // toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titleView = (TextView) findViewById(R.id.toolbar_title);
        rightView = (TextView) findViewById(R.id.toolbar_right_text);
        leftTextView = (TextView) findViewById(R.id.toolbar_left_text);
        rightImage = (ImageView) findViewById(R.id.toolbar_right_icon);
        leftImage = (ImageView) findViewById(R.id.toolbar_left_icon);
        titleImage = (ImageView) findViewById(R.id.toolbar_title_icon);
        // The right text starts hidden; setRightText shows it again.
        rightView.setVisibility(View.GONE);
        // For WHITE and DARK the left icon gets a back arrow image. For TEXT the left text view is
        // shown instead. For every style other than NONE, setLeftImageOnclick also gives the left
        // icon the back handler and makes it visible.
        if (getBackButton() != BackButtonStyle.NONE && leftImage != null) {
            if (getBackButton() == BackButtonStyle.WHITE) {
                setLeftBackground(R.drawable.back);
            } else if (getBackButton() == BackButtonStyle.DARK) {
                setLeftBackground(R.drawable.back_dark);
            } else if (getBackButton() == BackButtonStyle.TEXT) {
                setLeftText();
            }
            setLeftImageOnclick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 获取status bar的高度
     */
    public int getStatusBarHeight() {
        // Falls back to 0 when the platform dimension status_bar_height cannot be found, since
        // getIdentifier returns 0 for an unknown name.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void setLeftText() {
        // getLeftText always returns an empty string here, so the text shown is the cancel string
        // resource.
        if (TextUtils.isEmpty(getLeftText())) {
            leftTextView.setText(R.string.cancel);
        } else {
            leftTextView.setText(getLeftText());
        }
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * An empty or null text changes nothing, and the view keeps its earlier text, visibility and
     * listener.
     */
    public void setLeftText(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            leftTextView.setText(text);
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setOnClickListener(listener);
        }
    }

    private String getLeftText() {
        return "";
    }

    private void initShadowView() {
        // The shadow is transparent and clickable, so while it is visible it catches every touch
        // and blocks the content below it without changing how the screen looks.
        mShadowView = new View(this);
        mShadowView.setBackgroundColor(Color.TRANSPARENT);
        mShadowView.setVisibility(View.GONE);
        mShadowView.setClickable(true);
        addContentView(mShadowView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideShadowView() {
        mShadowView.setVisibility(View.GONE);
    }

    public void showShadowView() {
        mShadowView.setVisibility(View.VISIBLE);
    }

    private void initProgressBar() {
        // The layout is inflated without a parent and then added as a full-screen layer;
        // MyProgressBar controls how it looks.
        View view = mInflater.inflate(R.layout.progress_layout, null);
        mProgressBar = (MyProgressBar) view.findViewById(R.id.progress_bar);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initPostImage() {
        View view = mInflater.inflate(R.layout.post_image_layout, null);
        rlPost = (RelativeLayout) view.findViewById(R.id.rl_post);
        // The empty click listener makes the post image layer consume taps so they do not reach
        // the screens below while it is showing.
        rlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        postImage = (ImageView) view.findViewById(R.id.sdv_post_img);
        skip = (ImageButton) view.findViewById(R.id.btn_skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePostImage();
            }
        });
        rlPost.setVisibility(View.GONE);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each show or hide pair below changes the shadow together with the spinner, so touch blocking
     * starts and ends with the progress display; showProgressWithoutShadow shows the spinner but
     * leaves the screen touchable.
     */
    public void hideProgress() {
        hideShadowView();
        if (mProgressBar != null) {
            mProgressBar.hideProgress();
        }
    }

    public void showProgress() {
        showShadowView();
        if (mProgressBar != null) {
            mProgressBar.showProgress();
        }
    }

    public void showProgressWithoutShadow() {
        hideShadowView();
        if (mProgressBar != null) {
            mProgressBar.showProgress();
        }
    }

    /**
     * Does the same as showProgress; the pink variants call the same MyProgressBar methods.
     */
    public void showProgressPink() {
        showShadowView();
        if (mProgressBar != null) {
            mProgressBar.showProgress();
        }
    }

    public void hideProgressPink() {
        hideShadowView();
        if (mProgressBar != null) {
            mProgressBar.hideProgress();
        }
    }

    public void hidePostImage() {
        if (rlPost != null) {
            rlPost.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the image at the URL for one zoom animation and then hides it. The scale goes from 1.0
     * to 1.1 on both axes around the image centre over 3000 ms, and the animation end listener
     * calls hidePostImage. The skip button can hide it earlier.
     */
    public void showPostImage(String url) {
        if (rlPost == null || skip == null || postImage == null) {
            return;
        }
        rlPost.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hidePostImage();
            }
        });
        // If parsing or loading the URL throws, the layer is hidden right away so it does not stay
        // over the screen with nothing in it.
        try {
            postImage.setImageURI(Uri.parse(url));
            postImage.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
            hidePostImage();
        }

    }

    public void addIdToRequestList(Integer requestId) {
        mRequestCodeList.add(requestId);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared after unregistering, so the receiver is never unregistered twice.
        unregisterReceiver(mExitReceiver);
        mExitReceiver = null;
        // Cancels each HTTP request recorded through addIdToRequestList, so no response comes back
        // to a destroyed screen.
        for (Integer id : mRequestCodeList) {
            HttpConnection.getInstance().cancelReqByReqCode(id);
        }
        // Must match the registration condition in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (isSupportRequestAgain()) {
            unregisterReceiver(mConnectionReceiver);
        }
        // mIsDestroy stays true from this point, so async callbacks can check it before they touch
        // views.
        mIsDestroy = true;
        mStatus = ACTIVITY_STATUS.DESTROY;
        super.onDestroy();
    }

    /**
     * Hook for subclass setup; it runs after the layout and toolbar exist but before the overlays,
     * swipe-back and URI parameters are ready.
     */
    protected void init(Bundle savedInstanceState) {

    }

    public ACTIVITY_STATUS getCurrentStatus() {
        return mStatus;
    }

    /**
     * Needs the toolbar_left_icon view found by initToolBar, so it can only be used on screens
     * that have a toolbar.
     */
    protected void setLeftBackground(int resId) {
        leftImage.setImageResource(resId);
    }

    protected View inflateView(int resId) {
        return mInflater.inflate(resId, null);
    }

    /**
     * Override to return false on screens whose layout has no Toolbar; the title and toolbar
     * setters then do nothing.
     */
    public boolean hasToolbar() {
        return true;
    }

    /**
     * NONE is the default, which both hides the toolbar back control and turns on
     * double-press-to-exit in onKeyDown.
     */
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.NONE;
    }

    protected int getLayoutResId() {
        return 0;
    }

    public void setTextTitle(String title) {
        if (hasToolbar() && titleView != null) {
            titleView.setText(title);
            // titleImage is used without a null check, so a toolbar that has toolbar_title must
            // also have toolbar_title_icon.
            titleImage.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTextTitleColor(int color) {
        if (hasToolbar() && titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTextTitle(getString(resId));
    }

    public void setToolbarBackground(int resColor) {
        if (hasToolbar()) {
            toolbar.setBackgroundColor(getResources().getColor(resColor));
        }
    }

    /**
     * Looks up the title view again in the toolbar each time, and returns null when hasToolbar is
     * false.
     */
    public TextView getTitleView() {
        return hasToolbar() ? (TextView) toolbar.findViewById(R.id.toolbar_title) : null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDrawableTitle(Drawable drawable) {
        if (hasToolbar()) {
            // The title icon is looked up again in the toolbar before use, so a toolbar replaced
            // after initToolBar is still handled.
            titleImage = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
            titleImage.setImageDrawable(drawable);
            titleView.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the Drawable overload, this one shows the icon but does not change the text title's
     * visibility.
     */
    public void setDrawableTitle(int resId) {
        if (hasToolbar()) {
            titleImage = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
            titleImage.setImageResource(resId);
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setToolbarBackground(Drawable drawable) {
        if (hasToolbar() && toolbar != null) {
            toolbar.setBackground(drawable);
        }
    }

    /**
     * Fades the toolbar background from scroll alpha 0 to 255 and tints the left, navigation and
     * right icons, darkening them as alpha rises. The icon gray is 255 − alpha/2 in day mode and
     * 179 − alpha/2 at night. Example: alpha 100 gives gray 205 by day and 129 at night. Values
     * outside 0 to 255 are ignored.
     */
    protected void setToolbarAlphaWithoutButton(int alpha) {
        if (hasToolbar()) {
            if (alpha >= 0 && alpha <= 255) {
                Drawable leftIcon = leftImage.getDrawable();
                Drawable back = toolbar.getNavigationIcon();
                Drawable rightIcon = rightImage.getDrawable();
                int color;
                if (SharedPreferencesUtils.getBoolean(CommonConstants.NIGHT_MODE, false)) {
                    color = 179 - alpha / 2;
                } else {
                    color = 255 - alpha / 2;
                }
                int newColor = Color.rgb(color, color, color);
                if (leftIcon != null) {
                    leftIcon.setColorFilter(new PorterDuffColorFilter(newColor,
                            PorterDuff.Mode.SRC_IN));
                }
                if (back != null) {
                    back.setColorFilter(new PorterDuffColorFilter(newColor,
                            PorterDuff.Mode.SRC_IN));
                }
                if (rightIcon != null) {
                    rightIcon.setColorFilter(new PorterDuffColorFilter(newColor,
                            PorterDuff.Mode.SRC_IN));
                }

                // The first 8 steps fade out the transparent background: alpha 0 gives 255 and
                // alpha 7 gives 0. From 8 to 255 the solid background fades in as (alpha − 7) /
                // 248 × 255, so 131 gives 127 and 255 gives 255.
                if (alpha <= 7) {
                    toolbar.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.tool_bar_bg_tran));
                    setViewAlpha(toolbar, (int) ((1.0f - (float) alpha / 7) * 255));
                } else {
                    toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.tool_bar_bg));
                    setViewAlpha(toolbar, (int) (((float) alpha - 7) / 248 * 255));
                }
            }
        }
    }

    public void setRightTextViewOnclick(View.OnClickListener onClickListener) {
        rightView.setOnClickListener(onClickListener);
    }

    public void setRightBackground(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setNavigationIconClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Uses the same two-stage background fade as setToolbarAlphaWithoutButton but does not tint
     * any icons.
     */
    protected void setToolbarAlphaWithAnim(int alpha) {
        if (hasToolbar()) {
            if (alpha >= 0 && alpha <= 255) {
                if (alpha <= 7) {
                    toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.tool_bar_bg_tran));

                    setViewAlpha(toolbar, (int) ((1.0f - (float) alpha / 7) * 255));
                } else {
                    toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.tool_bar_bg));
                    setViewAlpha(toolbar, (int) (((float) alpha - 7) / 248 * 255));
                }

            }
        }
    }

    /**
     * At 0 the toolbar is hidden and its views' backgrounds are set back to fully opaque, so a
     * later show does not start transparent. From 1 to 255 the toolbar, title and right text
     * backgrounds take that alpha and the toolbar becomes visible. Any other value changes
     * nothing.
     */
    protected void setToolbarAlpha(int alpha) {
        if (hasToolbar() && toolbar != null) {
            if (alpha == 0) {
                toolbar.setVisibility(View.GONE);
                setViewAlpha(toolbar, 255);
                setViewAlpha(titleView, 255);
                setViewAlpha(rightView, 255);
            } else if (alpha > 0 && alpha <= 255) {
                setViewAlpha(toolbar, alpha);
                setViewAlpha(titleView, alpha);
                setViewAlpha(rightView, alpha);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike setToolbarAlpha, alpha 0 only clears the toolbar background and leaves the toolbar
     * visible, so the back button can still be tapped.
     */
    protected void setToolbarAlphaHoldBackButton(int alpha) {
        if (hasToolbar() && toolbar != null) {
            if (alpha == 0) {
                setViewAlpha(toolbar, 0);
            } else if (alpha > 0 && alpha <= 255) {
                setViewAlpha(toolbar, alpha);
                setViewAlpha(titleView, alpha);
                setViewAlpha(rightView, alpha);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setBlackToolbarNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_black_bg);
        }
    }

    public void setLeftImageOnclick(View.OnClickListener onClickListener) {
        if (leftImage != null) {
            leftImage.setOnClickListener(onClickListener);
            leftImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The optional drawable goes to the right of the text at its intrinsic size. A drawableId of 0
     * leaves any earlier drawable in place.
     */
    public void setRightText(String text, int drawableId) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
        if (drawableId != 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setRightText(int textResId, int drawableId) {
        rightView.setText(textResId);
        rightView.setVisibility(View.VISIBLE);
        if (drawableId != 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setRightTextColor(int colorId) {
        rightView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * The size is taken in raw pixels, not scaled sp units.
     */
    public void setRightTextSize(int textSize) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setRightImageOnclick(View.OnClickListener onClickListener) {
        if (rightImage != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * Changes only the view's background drawable alpha, so text and child views keep full
     * opacity; a view with no background is left as it is.
     */
    private void setViewAlpha(View view, int alpha) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            bg.setAlpha(alpha);
        }
    }

    public enum ACTIVITY_STATUS {
        START, RESUME, PAUSE, STOP, DESTROY;
    }

    /**
     * Empty or null messages are ignored. If inflating the custom centred layout fails, the toast
     * falls back to the standard view made by makeText.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            try {
                View v = LayoutInflater.from(this).inflate(R.layout.base_toast_layout, null);
                TextView textView = (TextView) v.findViewById(R.id.tv_toast_message);
                textView.setText(msg);
                toast.setView(v);
            } catch (Exception e) {
                Logger.p(e);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStatus = ACTIVITY_STATUS.STOP;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here by returning true, so the default back handling in
        // the superclass never runs for it.
        boolean mReturn = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getBackButton() != BackButtonStyle.NONE) {
                onBackPressed();
            } else {
                // Two back presses within 3000 ms exit the app. The first press, or a press more
                // than 3 s after the last hint, shows the exit hint and starts the window. The
                // second press resets the timer and broadcasts the exit intent.
                if (backClickTime == 0 || System.currentTimeMillis() - backClickTime > 3 * 1000) {
                    showToast(getString(R.string.exit_tip));
                    backClickTime = System.currentTimeMillis();
                } else {
                    backClickTime = 0;
                    Intent intent = new Intent(INTENT_ACTION_EXIT_APP);
                    // The broadcast is limited to this package, so only this app's receivers get
                    // the exit intent.
                    intent.setPackage(getPackageName());
                    intent.putExtra(BundleConstants.BUNDLE_TAG, EXIT_TAG);
                    sendBroadcast(intent);
                }
            }
        } else {
            mReturn = super.onKeyDown(keyCode, event);
        }
        return mReturn;
    }

    /**
     * 退出程序或返回主页时关闭当前activity
     */
    private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An exit broadcast whose tag matches this screen's getTag closes only matching
            // screens. The EXIT_TAG tag clears the app's init response and closes every screen.
            // Back-to-main closes every screen whose tag is not MainActivity's simple class name.
            if (intent != null) {
                String action = intent.getAction();
                if (INTENT_ACTION_EXIT_APP.equals(action)) {
                    String tag = intent.getStringExtra(BundleConstants.BUNDLE_TAG);
                    if (!TextUtils.isEmpty(tag) && tag.equals(getTag())) {
                        finish();
                    } else if (EXIT_TAG.equals(tag)) {
                        XsjApp.getInstance().setInitResp(null);
                        finish();
                    }
                } else if (INTENT_ACTION_BACK_TO_MAIN_ACTIVITY.equals(action)) {
                    if (!getTag().equals(MainActivity.class.getSimpleName())) {
                        finish();
                    }
                }
            }
        }
    };


    @Override
    public void onBackPressed() {
        try {
            // Swipe-back screens finish with the slide-out animation. If that throws, the normal
            // back behaviour is used so the screen still closes.
            if (getScrollToFinish()) {
                scrollToFinishActivity();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
            Logger.p(e);
        }
    }

    /**
     * 是否支持左滑返回
     */
    protected boolean getScrollToFinish() {
        return true;
    }

    public boolean isSupportRequestAgain() {
        return true;
    }

    /**
     * Compares the Wi-Fi state recorded for the whole app with the current connection type, and
     * toasts only while this screen is resumed, so background screens stay quiet. The last
     * setNetworkType call always stores the current type and overrides the value set in either
     * branch.
     */
    private BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            try {
                if (connectivityManager != null) {
                    if (XsjApp.getInstance().getNetworkType() == ConnectivityManager.TYPE_WIFI) {
                        if (NetworkUtils.getNetworkConnectType(getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                            if (mStatus == ACTIVITY_STATUS.RESUME) {
                                showToast(getString(R.string.wifi_disconnect));
                            }
                            XsjApp.getInstance().setNetworkType(0);
                        }
                    } else {
                        if (NetworkUtils.getNetworkConnectType(getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {
                            if (mStatus == ACTIVITY_STATUS.RESUME) {
                                showToast(getString(R.string.wifi_connect));
                            }
                            XsjApp.getInstance().setNetworkType(ConnectivityManager.TYPE_WIFI);
                        }
                    }
                    XsjApp.getInstance().setNetworkType(
                            NetworkUtils.getNetworkConnectType(getApplicationContext()));
                }
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    };
    private boolean isShowFirstProgress;

    /**
     * Runs each waiting listener once and then empties the list, so a listener must be added again
     * to be retried. It does nothing while a run is already in progress or when request-again is
     * not supported.
     */
    public void requestAgainAll() {
        if (!requesting && isSupportRequestAgain()) {
            requesting = true;
            for (OnRequestAgainListener listener : mListenerList) {
                listener.onRequestAgain();
            }
            mListenerList.clear();
            requesting = false;
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are logged and not
     * passed on, so callers can call this during teardown without checking.
     */
    protected void onUnregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    /**
     * 主要用于区分是否是退出程序的tag
     */
    protected String getTag() {
        // Defaults to the simple class name, which is what the exit receiver compares against the
        // broadcast tag and MainActivity's name; overriding it changes which broadcasts close this
        // screen.
        return getClass().getSimpleName();
    }

    public enum BackButtonStyle {
        WHITE, DARK, NONE, TEXT;
    }

    public boolean isShowFirstProgress() {
        return isShowFirstProgress;
    }

    public void setIsShowFirstProgress(boolean isShowFirstProgress) {
        this.isShowFirstProgress = isShowFirstProgress;
    }

    /**
     * 切换夜间模式
     */
    protected void updateConfig(Activity activity, int uiNightMode) {
        // Works on a copy of the current configuration. It clears only the night bits of uiMode
        // and sets the requested ones, leaving the other UI mode flags as they are.
        Configuration newConfig = new Configuration(activity.getResources().getConfiguration());
        newConfig.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        newConfig.uiMode |= uiNightMode;
        activity.getResources().updateConfiguration(newConfig, null);
    }

    public void refreshResources(Activity activity) {
        boolean isNight = SharedPreferencesUtils.getBoolean(CommonConstants.NIGHT_MODE, false);
        if (isNight) {
            updateConfig(activity, Configuration.UI_MODE_NIGHT_YES);
        } else {
            updateConfig(activity, Configuration.UI_MODE_NIGHT_NO);
        }
    }

    /**
     * Hides every toolbar element. It needs all five views found by initToolBar, so it only works
     * on screens that have a toolbar.
     */
    public void resetToolbar() {
        rightImage.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftImage.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);
    }

    public void setJsCallBack(CallBackFunction jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    /**
     * Holds the JS bridge callback passed to setJsCallBack; it stays null until that method is
     * called.
     */
    protected CallBackFunction jsCallBack;
}
