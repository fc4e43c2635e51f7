/*
 * Search start screen with two keyword lists that use the same adapter class. The hot keywords are
 * fetched from the server when the activity is created. The local search history is re-read from
 * SearchDao on every resume. Every search, whether from the keyboard action or a tap on either
 * list, goes through search. search rejects empty input, records the keyword, and opens the result
 * screen with the "from" URI param passed on.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.SearchKeyWordsAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.SearchSuggestKeyWordsResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

/**
 * Search entry (xsj://search_index?from=1 from the home search box): the hot keywords and the
 * recent searches; a keyword tap or the keyboard's search opens xsj://search_all.
 */
public class SearchIndexActivity extends BaseActivity {
    private EditText etSearchKey;
    private SearchKeyWordsAdapter hotAdapter;
    private SearchKeyWordsAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback uses hotAdapter without a null check, so init must have created it before
        // the response comes back.
        HttpConnection.getInstance().sendReq(NetworkApi.SEARCH_HOT_KEY, SearchSuggestKeyWordsResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // Replaces the whole hot list with the server's keywords rather than appending
                    // to it.
                    hotAdapter.setKeyWords(((SearchSuggestKeyWordsResp) msgOrBean).getKeyWords());
                    hotAdapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearchKey.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hotAdapter = new SearchKeyWordsAdapter(this);
        recordAdapter = new SearchKeyWordsAdapter(this);
        initList(R.id.lv_hot, hotAdapter);
        initList(R.id.lv_record, recordAdapter);
    }

    /**
     * Both lists share this click handling: the tapped keyword is searched as if it had been
     * typed.
     */
    private void initList(int id, final SearchKeyWordsAdapter adapter) {
        ListView listView = (ListView) findViewById(id);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns Object, and the cast treats every row as a String keyword.
                search((String) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a search made on the result screen shows up here.
        recordAdapter.setKeyWords(SearchDao.getInstance().getSearchRecord());
        recordAdapter.notifyDataSetChanged();
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            showToast(getString(R.string.input_search_key_tip));
            return;
        }
        // Recorded before leaving, so the record list shows it in onResume when the user comes
        // back.
        SearchDao.getInstance().insertSearchRecord(key);
        UIHelper.jumpToSearchAllResult(this, key, "", mUriParams.get("from"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_index;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}
