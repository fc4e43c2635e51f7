package com.lorridor.activity;

import static com.lorridor.activity.SearchAllResultActivityTest.open;
import static com.lorridor.activity.SearchAllResultActivityTest.texts;
import static com.lorridor.activity.SearchAllResultActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.HistoryItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void showsViewedCouponsNewestFirstUnderTheViewedDay() throws Exception {
        Stub.start();
        XsjDatabaseHelper.releaseXsjDataBase();
        HistoryItemDao.getInstance().insertItem("c2001");
        Thread.sleep(5);
        HistoryItemDao.getInstance().insertItem("gone");
        Thread.sleep(5);
        HistoryItemDao.getInstance().insertItem("c1003");
        Stub.await(() -> HistoryItemDao.getInstance().getItemIds(20, 0).size() == 3);
        HistoryActivity history = open(view("xsj://history"), HistoryActivity.class);
        View rv = history.findViewById(R.id.recycler_view);
        Stub.await(() -> texts(rv).contains("纯棉毛巾"));
        String day = ZhiDeMaiActivityTest.day(System.currentTimeMillis() / 1000);
        String shown = texts(history.toolbar) + texts(rv);
        assertTrue(shown, shown.startsWith("浏览记录|" + day + "|冻干咖啡 24 杯|包邮|30|剩余680张|49|79|纯棉毛巾 3 条装|"));
    }

    @Test
    public void noHistoryShowsTheEmptyText() {
        XsjDatabaseHelper.releaseXsjDataBase();
        HistoryActivity history = open(view("xsj://history"), HistoryActivity.class);
        assertEquals("还没有浏览记录|", texts(history.findViewById(R.id.tv_empty)));
    }
}
