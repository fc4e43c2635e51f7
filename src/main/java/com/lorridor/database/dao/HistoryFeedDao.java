/*
 * Keeps a history of viewed feed ids, each with the time it was last recorded, in one SQLite
 * table. The table is reached through XsjDatabaseHelper and a lazily created shared instance.
 * insertItem checks getItemById first, then either refreshes the timestamp of the existing row or
 * adds a new one, so a feed id added this way has a single row. getItemIds pages ids by that
 * timestamp, newest first, and getFeedCreateTime copies the stored time back onto a FeedItem. The
 * other readers return every id in `_id` order, as a list or a set.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorridor.bean.FeedItem;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryFeedDao {
    public static final String TABLE_HISTORY_FEED = "history_feed_table";
    public static final String TABLE_ID = "_id";
    public static final String FEED_ID = "feed_id";
    public static final String FEED_CREATE_TIME = "feed_create_time";
    /**
     * The feed_create_time column holds System.currentTimeMillis values and is the sort key for
     * getItemIds.
     */
    public static final String SQL_CREATE_TABLE_HISTORY_FEED = "create table if not exists " + TABLE_HISTORY_FEED + "(" + TABLE_ID + " INTEGER primary key AUTOINCREMENT, " + FEED_ID + " TEXT," + FEED_CREATE_TIME + " INTEGER )";
    public static final String SQL_DELETE_TABLE_HISTORY_FEED = "drop table if exists " + TABLE_HISTORY_FEED;
    private static HistoryFeedDao instance = null;

    public static HistoryFeedDao getInstance() {
        if (instance == null) {
            instance = new HistoryFeedDao();
        }
        return instance;
    }

    /**
     * Deletes every row for this feed id, passed as a bound argument.
     */
    public void deleteItemId(String itemId) {
        XsjDatabaseHelper.delete(TABLE_HISTORY_FEED, FEED_ID + "=?", new String[]{itemId});
    }

    /**
     * Returns all ids, oldest row first by `_id`. A feed viewed again keeps its original position
     * here, because insertItem updates the existing row instead of inserting a new one.
     */
    public List<String> getAllItemIds() {
        List<String> itemList = new ArrayList<String>();
        Cursor c = null;
        String order = TABLE_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_HISTORY_FEED, new String[]{FEED_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(FEED_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }

    /**
     * Runs the same query as getAllItemIds but builds a HashSet, for fast "already seen" checks.
     * Row order is not kept.
     */
    public Set<String> getAllHashSetItemIds() {
        Set<String> itemList = new HashSet<String>();
        Cursor c = null;
        String order = TABLE_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_HISTORY_FEED, new String[]{FEED_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(FEED_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }


    /**
     * Orders by feed_create_time rather than `_id`, so a feed viewed again moves to the front. For
     * example, count 10 with offset 10 yields the 11th to 20th most recent views.
     */
    public List<String> getItemIds(int count, int offset) {
        Cursor c = null;
        String sql = "";
        List<String> itemList = new ArrayList<String>();
        sql = "select * from " + TABLE_HISTORY_FEED + " order by " + FEED_CREATE_TIME + " desc limit " + count + " offset " + offset;
        c = XsjDatabaseHelper.rawQuery(sql);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                itemList.add(c.getString(c.getColumnIndex(FEED_ID)));
            }
            c.close();
        }
        Logger.debug("sql:" + sql + "--->itemList.size=" + itemList.toString());
        return itemList;
    }


    public void clear() {
        XsjDatabaseHelper.clearTable(TABLE_HISTORY_FEED);
    }

    /**
     * Returns true when at least one row has this id. A null id becomes the quoted text "null"
     * through String.valueOf. The method is synchronized on the shared instance.
     */
    public synchronized boolean getItemById(String id) {
        Cursor c = null;
        c = XsjDatabaseHelper.query(TABLE_HISTORY_FEED, new String[]{FEED_ID}, FEED_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null, null, null, null);
        boolean result = false;
        try {
            if (c != null && c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.p(e);
        } finally {
            if (c != null) c.close();
        }
        return result;

    }


    /**
     * The timestamp is put into the values before the existence check, so both branches write it.
     * Viewing a feed again therefore bumps its time.
     */
    public void insertItem(String itemId) {
        ContentValues cv = new ContentValues();
        cv.put(FEED_ID, itemId);
        cv.put(FEED_CREATE_TIME, System.currentTimeMillis());
        if (getItemById(itemId)) {
            XsjDatabaseHelper.update(TABLE_HISTORY_FEED, cv, FEED_ID + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(itemId)), null);

        } else {
            XsjDatabaseHelper.insert(TABLE_HISTORY_FEED, null, cv);
        }

    }


    /**
     * Copies the stored time of the first matching row onto the item. If no row matches, the item
     * is left as it was. Exceptions are logged, and the cursor is closed in the finally block.
     */
    public void getFeedCreateTime(FeedItem item) {
        Cursor c = null;
        c = XsjDatabaseHelper.query(TABLE_HISTORY_FEED, new String[]{FEED_CREATE_TIME}, FEED_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(item.getId())), null, null, null, null);
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                item.setHistoryTime(c.getLong(c.getColumnIndex(FEED_CREATE_TIME)));
            }
        } catch (Exception e) {
            Logger.p(e);
        } finally {
            if (c != null) c.close();
        }
    }

}
