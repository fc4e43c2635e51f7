/*
 * Walks the search flow from the index screen to the results screen, opening each activity from an
 * xsj link that is first resolved through the manifest, so the link routing is checked as well.
 * texts gathers the visible text under a view, which lets the tests match result rows. The tests
 * cover hot keywords, suggestions, search history, the empty-key tip, the empty-result text and
 * how a query is encoded. Each test calls XsjDatabaseHelper.releaseXsjDataBase after Stub.start,
 * and the history assertions count only the searches made in that test.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.SearchDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAllResultActivityTest {

    /** The shown texts under a view, '|'-joined. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Walks depth first and skips hidden views; isShown is false for every descendant of a
        // hidden view, so a hidden group adds nothing. Buttons and EditTexts are TextViews, so
        // their text is included too.
        if (v.isShown() && v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v.isShown() && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Builds the activity the intent resolves to through the manifest. */
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // The throwaway activity only supplies a PackageManager; the assertion fails if the intent
        // resolves to any other activity.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        assertEquals(expected.getName(), a.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void hotKeywordShowsResultsThenASuggestionSearchesAgainAndCancelCloses() throws Exception {
        Stub.start();
        XsjDatabaseHelper.releaseXsjDataBase();
        SearchIndexActivity index = open(view("xsj://search_index?from=1"), SearchIndexActivity.class);
        ListView hot = index.findViewById(R.id.lv_hot);
        // The hot list is filled after the activity opens, so the test waits for it before tapping
        // the first keyword.
        Stub.await(() -> hot.getCount() > 0);
        assertEquals("毛巾", hot.getAdapter().getItem(0));
        shadowOf(hot).performItemClick(0);
        // Opening the index's started intent as the result activity also checks that the index
        // sends a link that resolves to it.
        SearchAllResultActivity result = open(shadowOf(index).getNextStartedActivity(), SearchAllResultActivity.class);
        Stub.await(() -> texts(result.getWindow().getDecorView()).contains("纯棉毛巾 3 条装"));

        EditText et = result.findViewById(R.id.et_search_key);
        // A single typed character brings up suggestions. Picking one runs a new search and hides
        // the suggestion list.
        et.setText("咖");
        ListView suggestions = result.findViewById(R.id.list_view);
        Stub.await(() -> suggestions.isShown());
        assertEquals("咖啡", suggestions.getAdapter().getItem(0));
        shadowOf(suggestions).performItemClick(0);
        Stub.await(() -> texts(result.getWindow().getDecorView()).contains("冻干咖啡 24 杯"));
        assertFalse(suggestions.isShown());
        // History lists the newest search first: the picked suggestion comes before the hot
        // keyword.
        Stub.await(() -> "[咖啡, 毛巾]".equals(SearchDao.getInstance().getSearchRecord().toString()));

        // Cancel finishes the result activity and also the index activity it was opened from.
        result.findViewById(R.id.tv_cancel).performClick();
        Stub.idleFor(10);
        assertTrue(result.isFinishing() && index.isFinishing());
    }

    @Test
    public void emptyKeyShowsTheTipAndNoResultsShowTheEmptyText() throws Exception {
        Stub.start();
        XsjDatabaseHelper.releaseXsjDataBase();
        SearchIndexActivity index = open(view("xsj://search_index?from=1"), SearchIndexActivity.class);
        ((EditText) index.findViewById(R.id.et_search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        // A query with no hits shows tv_empty with the empty-result text.
        SearchAllResultActivity result = open(view("xsj://search_all?q=zzz&from=1"), SearchAllResultActivity.class);
        TextView empty = result.findViewById(R.id.tv_empty);
        Stub.await(() -> empty.isShown());
        assertEquals("没有找到相关优惠券", empty.getText().toString());
        EditText et = result.findViewById(R.id.et_search_key);
        // The result screen rejects an empty key with the same tip. The history is still empty, so
        // the zzz link search was not stored either.
        et.setText("");
        ShadowToast.reset();
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertTrue(SearchDao.getInstance().getSearchRecord().isEmpty());

        // A link without "from" still searches its query.
        SearchAllResultActivity linked = open(view("xsj://search_all?q=毛巾"), SearchAllResultActivity.class);
        Stub.await(() -> texts(linked.getWindow().getDecorView()).contains("纯棉毛巾 3 条装"));

        EditText key = index.findViewById(R.id.et_search_key);
        // The &, space and % characters come back as a single q value, so the key is URI-encoded
        // when the link is built, and from=1 is carried over from the index link.
        key.setText("A&B 100%");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Uri next = shadowOf(index).getNextStartedActivity().getData();
        assertEquals("A&B 100%", next.getQueryParameter("q"));
        assertEquals("1", next.getQueryParameter("from"));
    }
}
