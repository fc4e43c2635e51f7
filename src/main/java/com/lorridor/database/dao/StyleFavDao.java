/*
 * Keeps favourited style ids in a one-column SQLite table through XsjDatabaseHelper, reached via a
 * lazily created shared instance. insertFavItem checks getFavorByItemId first and updates a
 * matching row instead of inserting, so an id added that way is stored once. The readers return
 * every id oldest first as a list or set, or a newest-first page. deleteFavItemId removes an id.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StyleFavDao {
    public final static String STYLE_TABLE_ID = "_id";
    public final static String STYLE_ID = "style_id";
    public final static String TABLE_STYLE_FAVOR = "style_fav_table";

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static StyleFavDao getInstance() {
        if (instance == null) {
            instance = new StyleFavDao();
        }
        return instance;
    }

    private static StyleFavDao instance = null;
    public final static String SQL_CREATE_TABLE_STYLE_FAVOR = "create table if not exists " + TABLE_STYLE_FAVOR + "(" + STYLE_TABLE_ID + " INTEGER primary key AUTOINCREMENT, " + STYLE_ID+ " TEXT)";
    public final static String SQL_DELETE_TABLE_STYLE_FAVOR = "drop table if exists " + TABLE_STYLE_FAVOR;

    /**
     * Removes every row with this style id. The id is bound as a parameter.
     */
    public void deleteFavItemId(String itemId) {
        XsjDatabaseHelper.delete(TABLE_STYLE_FAVOR, STYLE_ID + "=?", new String[]{itemId});
    }

    /**
     * Returns all style ids in insertion order, by ascending `_id`.
     */
    public List<String> getAllItemIds() {
        List<String> itemList = new ArrayList<String>();
        Cursor c = null;
        String order = STYLE_TABLE_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_STYLE_FAVOR, new String[]{STYLE_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(STYLE_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }

    /**
     * Runs the same query as getAllItemIds but collects into a HashSet for membership tests. The
     * order is dropped.
     */
    public Set<String> getAllHashSetItemIds() {
        Set<String> itemList = new HashSet<String>();
        Cursor c = null;
        String order = STYLE_TABLE_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_STYLE_FAVOR, new String[]{STYLE_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(STYLE_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }



    /**
     * Returns favourites newest first. For example, count 20 with offset 0 builds "limit 20 offset
     * 0", which gives the 20 rows with the highest `_id`.
     */
    public List<String> getFavItemIds(int count, int offset) {
        List<String> itemList = new ArrayList<String>();
        String sql = "select * from " + TABLE_STYLE_FAVOR + " order by " + STYLE_TABLE_ID + " desc limit " + count + " offset " + offset;
        Cursor c = XsjDatabaseHelper.rawQuery(sql);
        if (c != null && c.getCount() > 0) {
            // The cursor starts before the first row, so each moveToNext visits the next row.
            while (c.moveToNext()) {
                itemList.add(c.getString(c.getColumnIndex(STYLE_ID)));
            }
            c.close();
        }

        Logger.debug("sql:" + sql + "--->itemList.size=" + itemList.toString());
        return itemList;
    }


    public void clear() {
        XsjDatabaseHelper.clearTable(TABLE_STYLE_FAVOR);
    }

    /**
     * Returns true when at least one row matches. String.valueOf maps a null id to the text "null"
     * before sqlEscapeString quotes it. The method is synchronized on the shared instance.
     */
    public synchronized boolean getFavorByItemId(String styleId) {
        Cursor c = null;
        c = XsjDatabaseHelper.query(TABLE_STYLE_FAVOR, new String[]{STYLE_ID}, STYLE_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(styleId)), null, null, null, null);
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
     * When the id already exists, the update writes that same value back, so the row is unchanged.
     * Only an id not yet stored adds a row.
     */
    public void insertFavItem(String itemId) {
        ContentValues cv = new ContentValues();
        cv.put(STYLE_ID, itemId);
        if (getFavorByItemId(itemId)) {
            XsjDatabaseHelper.update(TABLE_STYLE_FAVOR, cv, STYLE_ID + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(itemId)), null);

        } else {
            XsjDatabaseHelper.insert(TABLE_STYLE_FAVOR, null, cv);
        }

    }




}
