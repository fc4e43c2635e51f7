/*
 * Builds the home screen's tabbed pager. It loads a list of tags from the server once per view and
 * turns each tag into a tab in the ImageTextIndicator and a HomeCouponFragment page in the nested
 * adapter. It then reselects the tab whose title was last stored in preferences. The tag list
 * lives in tagBars, which the adapter reads for its count and pages; it is also saved to the
 * instance state, so a recreated fragment rebuilds the tabs from the bundle instead of asking the
 * server again. A broadcast receiver, alive from onCreate to onDestroy, lets other screens jump
 * back to the first page and refresh it, or switch to a tag by title.
 */
package com.lorridor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.TagBar;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.ScrollIndicator.ImageTextIndicator;
import com.lorridor.ui.ScrollIndicator.base.OnPageChangedListener;
import com.lorridor.ui.ScrollIndicator.base.TabSelectedListener;
import com.lorridor.ui.utils.FlingBehavior;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself in initViews as the indicator's tab and page listener; onPageSelected keeps
 * currentPosition, which getCurrentFragment uses to find the page on screen.
 */
public class HomeIndexFragment extends BaseFragment implements OnPageChangedListener, TabSelectedListener {

    private ImageTextIndicator indicator;
    private ViewPager viewPager;
    private View rootView;

    private ItemActivityPagerAdapter adapter;
    /**
     * Starts empty, so the adapter count is 0 and no tags are saved until a load succeeds;
     * setTagBars replaces it with the list it is given.
     */
    private List<TagBar> tagBars = new ArrayList<>();
    private IndexReceiver receiver;

    private AppBarLayout appBarLayout;
    private boolean isMoveDown;

    private View reloadView;


    /**
     * Updated only through onPageSelected; it is the position part of the fragment tag that
     * getCurrentFragment looks up.
     */
    private int currentPosition = 0;

    private boolean isReloadFragment;
    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle holding "tagBars" means the fragment is being recreated after a tag load, so the
        // network load in initData is skipped and the tags come back from the bundle in
        // onViewStateRestored instead; without them initData loads the tags again.
        if (savedInstanceState != null) {
            isReloadFragment = savedInstanceState.getSerializable("tagBars") != null;
            this.savedInstanceState = savedInstanceState;
        }
        receiver = new IndexReceiver();
        IntentFilter filter = new IntentFilter("on_tab_index_click_action");
        filter.addAction("switch_index_tag");
        // The receiver is registered on the activity, which holds it until onDestroy unregisters
        // it.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The earlier bundle is copied first, so keys it held survive into the new state. The
        // current tags are written last and override any older "tagBars" entry. Any exception here
        // is logged rather than thrown.
        try {
            if (savedInstanceState != null) {
                outState.putAll(savedInstanceState);
            }
            super.onSaveInstanceState(outState);
            if (tagBars.size() > 0) {
                outState.putSerializable("tagBars", (Serializable) tagBars);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so on recreation the tabs are built here from the saved
        // list, while initData has already skipped the network call.
        if (savedInstanceState != null && savedInstanceState.getSerializable("tagBars") != null) {
            setTagBars((List<TagBar>) savedInstanceState.getSerializable("tagBars"));
            viewPager.setAdapter(adapter);
        }
        // Cleared so a later tap on the retry view really sends the request.
        isReloadFragment = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and loaded only once per fragment instance. A later call returns
        // the same view after detaching it from its old parent, since a view with a parent cannot
        // be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_index, container, false);
            initViews(rootView);
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View v) {
        appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar);
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Assumes the app bar's layout behavior is a FlingBehavior; its gesture callback stores
        // the last direction in isMoveDown.
        FlingBehavior flingBehavior = (FlingBehavior) appBarParams.getBehavior();
        flingBehavior.setOnCheckGesture(new FlingBehavior.OnCheckGestureListener() {
            @Override
            public void isMoveDown(boolean result) {
                isMoveDown = result;
            }
        });

        v.findViewById(R.id.toolbar_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToSearchIndex(getActivity(), "1");
            }
        });
        v.findViewById(R.id.et_search_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToSearchIndex(getActivity(), "1");
            }
        });

        reloadView = v.findViewById(R.id.rl_load_error);
        // Tapping the error view hides it and repeats initData, which shows it again if the new
        // attempt fails.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadView.setVisibility(View.GONE);
                initData();
            }
        });

        indicator = (ImageTextIndicator) v.findViewById(R.id.indicator);
        // The indicator is sized to the full screen width, and again in setTagBars when the tabs
        // change.
        indicator.setLayoutWidth(ScreenUtils.instance(getActivity()).getScreenWidth());
        indicator.setIndicatorSelectedListener(this);
        indicator.setOnPageChangedListener(this);
        viewPager = (ViewPager) v.findViewById(R.id.home_view_pager);
        indicator.setViewPager(viewPager);
    }

    private void initData() {
        // Skipped while a recreated fragment is waiting for onViewStateRestored to rebuild the
        // tabs from the bundle.
        if (!isReloadFragment) {
            showProgress();
            HttpConnection.getInstance().sendReq(554, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    // On failure msgOrBean carries the error text for the toast; on success it is
                    // the parsed CouponItemResp.
                    if (!result) {
                        showToast(msgOrBean.toString());
                        reloadView.setVisibility(View.VISIBLE);
                    } else {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        // A success with a null or empty tag list is treated like a failure and
                        // shows the retry view.
                        if (resp.getTags() != null
                                && resp.getTags().size() > 0) {
                            setTagBars(resp.getTags());
                            reloadView.setVisibility(View.GONE);
                        } else {
                            reloadView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The progress indicator is hidden on every path of the callback.
                    hideProgress();
                }
            });
        }
    }

    private void setTagBars(List<TagBar> tagbars) {
        final List<String> titles = new ArrayList<>();
        for (TagBar tagBar : tagbars) {
            titles.add(tagBar.getName());
        }
        tagBars = tagbars;
        // Up to five tabs are all shown at once; with more, 5.5 is passed, so for 8 tags five and
        // a half tabs fit the screen width.
        if (titles.size() <= 5) {
            indicator.setVisibleCount(titles.size());
        } else {
            indicator.setVisibleCount(5.5f);
        }
        indicator.setTabTitles(titles);
        indicator.setLayoutWidth(ScreenUtils.instance(getActivity()).getScreenWidth());
        // A new adapter is made for each tag list, so its pages are built from the new tagBars.
        adapter = new ItemActivityPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // Replaces the listener set in initViews, adding a statistics event with the tapped tab's
        // title; a failure in the statistics call is only printed.
        indicator.setIndicatorSelectedListener(new TabSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position);
                try {
                    StatisticsUtils.addChosenTabClick(getContext(), titles.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The stored title is matched against each tag's getTitle(). There is no break, so if
        // several tags match, the last one becomes the current page; with no match the pager stays
        // on its first page.
        try {
            String lastTag = SharedPreferencesUtils.getString("chosen_fragment_last_tag", "");
            if (!TextUtils.isEmpty(lastTag)) {
                for (int i = 0; i < tagBars.size(); i++) {
                    if (lastTag.equals(tagBars.get(i).getTitle())) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("setCurrentItem", e.toString());
        }

        // Called last, so the pager sees the final tag list after the current item has been
        // chosen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /*
       点击tab.首页Tab  滚到顶部并刷新数据
        */
    class IndexReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if ("on_tab_index_click_action".equals(action)) {
                        Logger.i("Index-Receiver", "reClick index");
                        // The first page is selected before the current page fragment is looked
                        // up, using currentPosition.
                        viewPager.setCurrentItem(0);
                        try {
                            // Only a HomeCouponFragment page is scrolled to the top and refreshed;
                            // any exception here is logged.
                            Fragment fragment = adapter.getCurrentFragment();
                            if (fragment != null) {
                                if (fragment instanceof HomeCouponFragment) {
                                    ((BaseListFragment) fragment).scrollToTopAndRefresh();
                                }
                            } else {
                                Logger.i("Index-Receiver", "fragment is null");
                            }
                        } catch (Exception e) {
                            Logger.e("Index-Receiver", e.toString());
                        }
                    } else if ("switch_index_tag".equals(action)) {
                        // The first tag whose non-empty title equals the "tag" extra becomes the
                        // current page; with no match or an empty extra the page does not change.
                        String tag = intent.getStringExtra("tag");
                        if (!TextUtils.isEmpty(tag)) {
                            for (int i = 0; i < tagBars.size(); i++) {
                                TagBar tagBar = tagBars.get(i);
                                if (!TextUtils.isEmpty(tagBar.getTitle())) {
                                    if (tag.equals(tagBar.getTitle())) {
                                        viewPager.setCurrentItem(i);
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Each page is one HomeCouponFragment, built from the matching entry in tagBars. The manager
     * is kept so fragments already added can be found by tag.
     */
    class ItemActivityPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return tagBars.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position has been
            // added yet, so each tag id gets a new instance once per manager.
            return HomeCouponFragment.getInstance(tagBars.get(position).getId());
        }

        Fragment getCurrentFragment() {
            // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" plus the
            // pager id and the item id, which by default is the position. This returns null if the
            // page at currentPosition has not been created.
            return fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + currentPosition);
        }
    }
}
