/*
 * Records search words with the time they were entered, and returns the most recent few for
 * display. It uses one SQLite table through XsjDatabaseHelper and a lazily created shared
 * instance.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.database.XsjDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {
    public final static String TABLE_SEARCH_HISTORY = "search_history_table";
    public final static String ID = "_id";
    public final static String SEARCH_CONTENT = "search_content";
    public final static String SEARCH_TIME = "search_time";

    /**
     * Creates the instance on first use and then returns the same object to every caller.
     */
    public static SearchDao getInstance() {
        if (instance == null) {
            instance = new SearchDao();
        }
        return instance;
    }

    private static SearchDao instance = null;
    public final static String SQL_CREATE_TABLE_SEARCH_HISTORY = "create table if not exists " + TABLE_SEARCH_HISTORY + "(" + ID + " INTEGER primary key AUTOINCREMENT, " + SEARCH_CONTENT + " TEXT," + SEARCH_TIME + " INTEGER)";
    public final static String SQL_DELETE_TABLE_SEARCH_HISTORY = "drop table if exists " + TABLE_SEARCH_HISTORY;

    /**
     * Every search adds a new row, so repeating a word stores it again with a new time.
     */
    public void insertSearchRecord(String word) {
        ContentValues cv = new ContentValues();
        cv.put(SEARCH_CONTENT, word);
        cv.put(SEARCH_TIME, System.currentTimeMillis());
        XsjDatabaseHelper.insert(TABLE_SEARCH_HISTORY, null, cv);
    }

    /**
     * Returns up to five words, newest first by `_id`. The limit is carried inside the ordering
     * text "_id desc LIMIT 0,5". A word searched several times can appear more than once.
     */
    public List<String> getSearchRecord() {
        List<String> result = new ArrayList<String>();
        Cursor c = null;
        c = XsjDatabaseHelper.query(TABLE_SEARCH_HISTORY, new String[]{SEARCH_CONTENT, SEARCH_TIME}, null, null, null, ID + " desc LIMIT 0,5");

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                String record = c.getString(c.getColumnIndex(SEARCH_CONTENT));
                result.add(record);
                c.moveToNext();
            }
            c.close();
        }

        return result;
    }

    /**
     * Deletes all search history through the helper.
     */
    public void clear() {
        XsjDatabaseHelper.clearTable(TABLE_SEARCH_HISTORY);
    }

}
