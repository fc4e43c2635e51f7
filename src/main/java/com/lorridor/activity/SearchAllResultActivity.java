/*
 * Shows coupon search results for a query on a one-page ViewPager and suggests keywords while the
 * user types. The query arrives as the "q" URI parameter, is put into the search box, and onCreate
 * loads page 0 through setFragmentData. setFragmentData requests ITEM_ACTIVITY_SEARCH and gives
 * the CouponItemResp to SearchResultAdapter, which copies it into the page's SearchCouponFragment.
 * Typing asks for suggestions through showNetKeyWords, and picking a suggestion or pressing the
 * keyboard search key runs doSearch, which stores the key and reloads. The fields key, from,
 * suggestKey, doSearch and isLoading carry state between these UI and network callbacks.
 */
package com.lorridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.SearchKeyWordsAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.FeedWall;
import com.lorridor.bean.SortBar;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.fragment.SearchCouponFragment;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.SearchSuggestKeyWordsResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.ViewPagerIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultActivity extends BaseActivity
        implements ViewPagerIndicator.OnItemClickListener,
            ViewPagerIndicator.PageChangeListener{

    private ViewPager viewPager;
    private SearchResultAdapter adapter;
    private ViewPagerIndicator viewPagerIndicator;
    private List<SortBar> sortBars;
    private EditText etSearchKey;
    private SearchKeyWordsAdapter searchKeyWordsAdapter;
    private ListView lvSuggestionWords;
    private ImageView ivClearText;
    /**
     * Sent as "q" with the results request, and compared in onTextChanged to decide whether to ask
     * for suggestions.
     */
    private String key;
    private String title;
    private String from;
    /**
     * Tab last chosen through the indicator, starting at 0; doSearch and pull-to-refresh reload
     * this position.
     */
    private int currentId;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * When true, setFragmentData requests even if page 0 already holds coupons; doSearch and
     * pull-to-refresh set it and this class never clears it.
     */
    private boolean doSearch;
    /**
     * True from the results request until its callback, so setFragmentData calls made meanwhile
     * return without sending a second request.
     */
    private boolean isLoading;
    /**
     * Text whose suggestions are awaited; null means any suggestion reply that arrives is dropped.
     */
    private String suggestKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = mUriParams.get("title");
        key = mUriParams.get("q");
        from = mUriParams.get("from");
        // etSearchKey, viewPager and viewPagerIndicator are assigned in init, so they must be set
        // before this line runs. The setText call fires the text watcher with text equal to key,
        // so no suggestion request is sent.
        if(!TextUtils.isEmpty(key)) {
            etSearchKey.setText(key);
            etSearchKey.setSelection(key.length());
        }
        sortBars = new ArrayList<>();
        // The adapter is built in init with a count of 1, so there are no tabs to show.
        viewPagerIndicator.setVisibility(View.GONE);
        // Page 0 is the only page, so it is loaded whatever "from" holds, including null.
        viewPager.setCurrentItem(0);
        setFragmentData(0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void hideEmptyView(){
        // Null check lets this run even if init has not assigned the list yet.
        if(lvSuggestionWords != null){
            lvSuggestionWords.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        lvSuggestionWords = (ListView) findViewById(R.id.list_view);
        lvSuggestionWords.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.search_view_pager);
        // Fixed page count of 1; setFragmentData loads only position 0.
        adapter = new SearchResultAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(adapter);
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        searchKeyWordsAdapter = new SearchKeyWordsAdapter(getApplicationContext());
        lvSuggestionWords.setAdapter(searchKeyWordsAdapter);
        ivClearText = (ImageView) findViewById(R.id.iv_search_clean);
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text makes onTextChanged clear suggestKey and hide the list and this
                // button.
                etSearchKey.setText("");
                hideEmptyView();
            }
        });
        ivClearText.setVisibility(View.GONE);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the broadcast; this handler does not finish the activity itself.
                Intent closeIntent = new Intent(INTENT_ACTION_BACK_TO_MAIN_ACTIVITY);
                sendBroadcast(closeIntent);
            }
        });
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(TextUtils.isEmpty(s) || s.length() == 0) {
                    // Nulling suggestKey makes a suggestion reply still in flight be ignored.
                    suggestKey = null;
                    ivClearText.setVisibility(View.GONE);
                    lvSuggestionWords.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    // onTextChanged runs before afterTextChanged for the same edit, so key still
                    // holds the previous non-empty text. Typing "a" then "ab" sees key "a" and
                    // requests suggestions for "ab". A setText(key) from a chosen suggestion
                    // matches and requests nothing.
                    if(!s.toString().equals(key)) {
                        showNetKeyWords(s);
                    } else {
                        lvSuggestionWords.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves key at its last non-empty value, so deleting "ab" keeps key
                // "ab".
                if(!TextUtils.isEmpty(etSearchKey.getText().toString())){
                    key = etSearchKey.getText().toString();
                }
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isCanceled = false;
                // Returning true consumes the search action; any other action gets the default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    doSearch();
                    isCanceled = true;
                }
                return isCanceled;
            }
        });
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.vp_indicator);
        viewPagerIndicator.setOnPageChangeListener(this);
        viewPagerIndicator.setOnItemClickListener(this);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doSearch = true;
                setFragmentData(currentId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canDoRefresh = true;
                // If page 0's fragment does not exist yet, the pull is allowed.
                if(adapter != null) {
                    // tag under which FragmentPagerAdapter stores the first page's fragment
                    SearchCouponFragment currentFragment = (SearchCouponFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                            R.id.search_view_pager + ":" + 0);
                    if(currentFragment != null && !currentFragment.isTop()) {
                        canDoRefresh = false;
                    }
                }
                return canDoRefresh;
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
    }

    private void showNetKeyWords(CharSequence s) {
        // The suggestion "type" is taken from "from", which setFragmentData sets to "1" after page
        // 0 loads.
        // A reply counts only while its text is still the latest asked for and not yet searched.
        final String q = suggestKey = s.toString();
        BasicNameValuePair[] req = {new BasicNameValuePair("type",from), new BasicNameValuePair("q",q)};
        HttpConnection.getInstance().sendReq(NetworkApi.SEARCH_SUGGEST_KEY_WORDS, SearchSuggestKeyWordsResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // Example: the user types "ab" then "abc". The reply for "ab" arrives while
                // suggestKey is "abc" and is dropped.
                if(result && q.equals(suggestKey)){
                    SearchSuggestKeyWordsResp resp = (SearchSuggestKeyWordsResp) msgOrBean;
                    if(resp.getKeyWords() != null && resp.getKeyWords().size() > 0){
                        searchKeyWordsAdapter.setKeyWords(resp.getKeyWords());
                        searchKeyWordsAdapter.notifyDataSetChanged();
                        // The listener is set again on every reply and reads the word from the
                        // adapter at click time.
                        lvSuggestionWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // key is set before setText, so the watcher sees equal text and
                                // does not ask for suggestions again.
                                SearchAllResultActivity.this.key = (String) searchKeyWordsAdapter.getItem(position);
                                etSearchKey.setText(key);
                                etSearchKey.setSelection(key.length());
                                doSearch();
                            }
                        });
                        lvSuggestionWords.setVisibility(View.VISIBLE);
                    } else {
                        lvSuggestionWords.setVisibility(View.GONE);
                    }
                }
            }
        },req);
    }

    private void doSearch() {
        doSearch = true;
        // Drops pending suggestion replies so the list does not come back after the search starts.
        suggestKey = null;
        lvSuggestionWords.setVisibility(View.GONE);
        // Taken from the box rather than from key, because key keeps its old value when the box is
        // emptied.
        key = etSearchKey.getText().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
        // An empty query shows a tip and neither stores a record nor reloads.
        if(!TextUtils.isEmpty(key)) {
            SearchDao.getInstance().insertSearchRecord(key);
            setFragmentData(currentId);
        } else{
            showToast(getString(R.string.input_search_key_tip));
        }

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // currentId changes even when nothing is loaded for this position.
        currentId = position;
        if(sortBars != null){
            SortBar sortBar = sortBars.get(position);
            if(sortBar != null){
                setFragmentData(position);
            }
        }
    }

    public void setFragmentData(int position){
        // Calls made while a results request is in flight are dropped, not queued.
        if(isLoading){
            return;
        }
        BasicNameValuePair[] basicNameValuePairs = {new BasicNameValuePair("q",key)};
        // Only position 0 has a loader; any other position does nothing. The "q" parameter is
        // built first but used only here.
        if(position == 0) {
            from = "1";
            SearchCouponFragment currentFragment = (SearchCouponFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                    R.id.search_view_pager + ":" + 0);
            // Requests when a search or refresh asked for one, when the page has no fragment yet,
            // or when it holds zero coupons. Otherwise the shown results are kept.
            if(doSearch || currentFragment == null || currentFragment.getCouponCount() == 0){
                showProgress();
                isLoading = true;
                HttpConnection.getInstance().sendReq(NetworkApi.ITEM_ACTIVITY_SEARCH, CouponItemResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            CouponItemResp resp = (CouponItemResp) msgOrBean;
                            // If the activity is finishing the response is not applied, but the
                            // cleanup below still runs.
                            if (!isFinishing()) {
                                adapter.setCouponResp(resp);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure msgOrBean carries a message and is shown as a toast.
                            showToast(msgOrBean.toString());
                        }
                        // Runs on both branches, so the loading flag, the progress view and the
                        // pull-to-refresh header are always reset.
                        isLoading = false;
                        hideProgress();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, getUriParams(basicNameValuePairs));
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page follows the same path as tapping its tab.
        setFragmentData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the suggestion list and still lets the default back handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK && lvSuggestionWords != null){
            lvSuggestionWords.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the latest CouponItemResp and copies it into the page fragment each time the pager
     * adds that page.
     */
    public class  SearchResultAdapter extends FragmentPagerAdapter{

        private int count;
        private CouponItemResp couponItemResp;
        private FeedWall feedWall;

        public SearchResultAdapter(FragmentManager fm,int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged remove and add every page again, which
            // sends a new response through instantiateItem.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already tagged for this position when there is
            // one, so getItem runs only the first time. Copying the response here keeps that
            // reused fragment current.
            SearchCouponFragment fragment = (SearchCouponFragment) super.instantiateItem(container, position);
            if(couponItemResp != null) {
                fragment.setCoupon(couponItemResp.getCouponItems());
                fragment.setEnd(couponItemResp.isEnd());
                fragment.setWp(couponItemResp.getWp());
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment created after a response has arrived starts with its coupons.
            SearchCouponFragment fragment = new SearchCouponFragment();
            if(couponItemResp != null) {
                fragment.setCoupon(couponItemResp.getCouponItems());
                fragment.setWp(couponItemResp.getWp());
                fragment.setEnd(couponItemResp.isEnd());
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }

        public void setFeedWall(FeedWall feedWall) {
            this.feedWall = feedWall;
        }

        public void setCouponResp(CouponItemResp couponItemResp) {
            this.couponItemResp = couponItemResp;
        }
    }
}
