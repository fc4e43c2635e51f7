package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.bean.CouponItem;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the history table of viewed item ids with their last-visit time; callers reach it through
 * the shared instance.
 */
public class HistoryItemDao {
    public static final String TABLE_HISTORY_ITEM = "history_item_table";
    public static final String TABLE_ID = "_id";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_CREATE_TIME = "item_create_time";
    private static HistoryItemDao instance = null;

    /**
     * Creates the shared instance on first call and returns the same one after that.
     */
    public static HistoryItemDao getInstance() {
        if (instance == null) {
            instance = new HistoryItemDao();
        }
        return instance;
    }

    /**
     * Pages by visit time, newest first. Offset 20 and count 10 gives rows 21 to 30.
     */
    public List<String> getItemIds(int count, int offset) {
        List<String> itemList = new ArrayList<String>();
        // Limit and offset are bound as text and converted by SQLite. A negative count means no
        // limit.
        String sql = "select * from " + TABLE_HISTORY_ITEM + " order by " + ITEM_CREATE_TIME + " desc limit ? offset ?";
        Cursor c = XsjDatabaseHelper.rawQuery(sql, new String[]{String.valueOf(count), String.valueOf(offset)});
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // Every column is selected, but only item_id is read.
                itemList.add(c.getString(c.getColumnIndex(ITEM_ID)));
            }
        }
        if (c != null) {
            c.close();
        }
        // Prints the ids themselves, so the log line grows with count.
        Logger.debug("sql:" + sql + "--->itemList.size=" + itemList.toString());
        return itemList;
    }

    /**
     * True when a row exists for this id.
     */
    public synchronized boolean getItemById(String id) {
        // A null id is bound as the text "null".
        Cursor c = XsjDatabaseHelper.rawQuery("select " + ITEM_ID + " from " + TABLE_HISTORY_ITEM + " where " + ITEM_ID + " = ?", new String[]{String.valueOf(id)});
        boolean result = false;
        if (c != null) {
            result = c.getCount() > 0;
            c.close();
        }
        return result;
    }

    /**
     * Upsert: revisiting an item updates the time on its existing row instead of adding a second
     * row.
     */
    public void insertItem(String itemId) {
        ContentValues cv = new ContentValues();
        cv.put(ITEM_ID, itemId);
        // Milliseconds since epoch; getItemIds orders by this column.
        cv.put(ITEM_CREATE_TIME, System.currentTimeMillis());
        // The lock on getItemById covers only this check. The update or insert after it runs once
        // the lock is released.
        if (getItemById(itemId)) {
            XsjDatabaseHelper.update(TABLE_HISTORY_ITEM, cv, ITEM_ID + "=?", new String[]{String.valueOf(itemId)});
        } else {
            XsjDatabaseHelper.insert(TABLE_HISTORY_ITEM, null, cv);
        }
    }

    /**
     * Copies the stored visit time into the item as publishTime in seconds. The item is left
     * unchanged when no row matches.
     */
    public void getItemCreateTime(CouponItem item) {
        // item.getId() runs before the try, so a null item throws here instead of being logged.
        Cursor c = XsjDatabaseHelper.rawQuery("select " + ITEM_CREATE_TIME + " from " + TABLE_HISTORY_ITEM + " where " + ITEM_ID + " = ?", new String[]{String.valueOf(item.getId())});
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Integer division drops the milliseconds, so 1500000000999 gives 1500000000.
                item.setPublishTime(c.getLong(c.getColumnIndex(ITEM_CREATE_TIME)) / 1000);
            }
        } catch (Exception e) {
            Logger.p(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
