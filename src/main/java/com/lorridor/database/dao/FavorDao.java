/*
 * Stores favourited items in one SQLite table through the static helpers of XsjDatabaseHelper,
 * reached via a lazily created shared instance. There are two separate write paths.
 * insertFavorItem saves the display fields of a WallItem, and getFavorItems reads them back page
 * by page. insertFavItem saves only an item id and a category id, which the id readers and
 * getFavorByItemId read back. insertFavItem first calls getFavorByItemId, so an item id that
 * already exists is updated in place rather than added twice.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.lorridor.bean.WallItem;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavorDao {
    public final static String FAV_ID = "_id";
    public final static String FAV_LINK = "fav_link";
    public final static String FAV_PRICE = "fav_price";
    public final static String FAV_ITEM_ID = "fav_item_id";
    public final static String FAV_ITEM_CID = "fav_item_cid";
    public final static String FAV_TIME = "fav_time";
    public final static String FAV_NUM = "fav_num";
    public final static String FAV_IMAGE_SRC = "fav_image_src";
    public final static String FAV_HEIGHT = "fav_height";
    public final static String FAV_WIDTH = "fav_width";
    public final static String FAV_TITLE = "fav_title";
    public final static String FAV_SOURCE = "fav_source";
    public final static String TABLE_FAVOR = "fav_table";

    /**
     * Creates the instance on the first call and returns that same object afterwards. The class
     * keeps no per-instance state, so every caller shares it.
     */
    public static FavorDao getInstance() {
        if (instance == null) {
            instance = new FavorDao();
        }
        return instance;
    }

    private static FavorDao instance = null;
    /**
     * Schema built from the column constants. The `_id` autoincrement key grows with each insert,
     * which gives the newest-first order used by the paged readers.
     */
    public final static String SQL_CREATE_TABLE_FAVOR = "create table if not exists " + TABLE_FAVOR + "(" + FAV_ID + " INTEGER primary key AUTOINCREMENT, " + FAV_LINK + " TEXT," + FAV_PRICE + " TEXT," + FAV_ITEM_ID + " TEXT," + FAV_ITEM_CID + " TEXT," + FAV_TIME + " INTEGER," + FAV_NUM + " INTEGER," + FAV_IMAGE_SRC + " TEXT," + FAV_TITLE + " TEXT)";
    public final static String SQL_DELETE_TABLE_FAVOR = "drop table if exists " + TABLE_FAVOR;

    /**
     * Returns one page of favourites, newest first by `_id`. The limit string uses SQLite's
     * "offset,count" form, so count 20 with offset 40 gives "40,20": skip 40 rows and return up to
     * 20. Only the five display columns are read into each WallItem. With no rows, the result is
     * an empty list.
     */
    public List<WallItem> getFavorItems(int count, int offset) {
        List<WallItem> itemList = new ArrayList<WallItem>();
        Cursor c = null;
        String order = FAV_ID + " desc";
        String limit = offset + "," + count;
        c = XsjDatabaseHelper.query(TABLE_FAVOR, new String[]{FAV_NUM, FAV_IMAGE_SRC, FAV_LINK, FAV_PRICE, FAV_TITLE}, null, null, null, order, limit);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                WallItem item = new WallItem();
                item.setFavNum(c.getInt(c.getColumnIndex(FAV_NUM)));
                item.setImageSrc(c.getString(c.getColumnIndex(FAV_IMAGE_SRC)));
                item.setLink(c.getString(c.getColumnIndex(FAV_LINK)));
                item.setPrice(c.getString(c.getColumnIndex(FAV_PRICE)));
                item.setTitle(c.getString(c.getColumnIndex(FAV_TITLE)));
                itemList.add(item);
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }

    /**
     * Adds a new row on every call, without checking for an existing one, and stamps it with the
     * current time in milliseconds. Neither the item id nor the category id is written here, so
     * lookups by item id do not match these rows.
     */
    public void insertFavorItem(WallItem item) {
        ContentValues cv = new ContentValues();
        cv.put(FAV_IMAGE_SRC, item.getImageSrc());
        cv.put(FAV_LINK, item.getLink());
        cv.put(FAV_NUM, item.getFavNum());
        cv.put(FAV_PRICE, item.getPrice());
        cv.put(FAV_TIME, System.currentTimeMillis());
        cv.put(FAV_TITLE, item.getTitle());
        XsjDatabaseHelper.insert(TABLE_FAVOR, null, cv);
    }

    /**
     * Removes every row whose item id equals the argument. The id is passed as a bound argument,
     * not concatenated into the SQL.
     */
    public void deleteFavItemId(String itemId) {
        XsjDatabaseHelper.delete(TABLE_FAVOR, FAV_ITEM_ID + "=?", new String[]{itemId});
    }

    /**
     * Returns every stored item id, oldest row first. Duplicates are kept, and rows written by
     * insertFavorItem contribute null, because that method never sets the item id column.
     */
    public List<String> getAllItemIds() {
        List<String> itemList = new ArrayList<String>();
        Cursor c = null;
        String order = FAV_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_FAVOR, new String[]{FAV_ITEM_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(FAV_ITEM_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }

    /**
     * Pages item ids newest first, optionally filtered by category. An empty cid or "0" means all
     * categories. Any other value is quoted with sqlEscapeString before it goes into the SQL.
     * count and offset are ints, so "limit 10 offset 30" returns rows 31 to 40 of the descending
     * order.
     */
    public List<String> getFavItemIds(String cid, int count, int offset) {
        Cursor c = null;
        String sql = "";
        if (TextUtils.isEmpty(cid) || "0".equals(cid)) {
            sql = "select * from " + TABLE_FAVOR + " order by " + FAV_ID + " desc limit " + count + " offset " + offset;
        } else {
            sql = "select * from " + TABLE_FAVOR + " where " + FAV_ITEM_CID + " = " + DatabaseUtils.sqlEscapeString(cid) + "  order by " + FAV_ID + " desc limit " + count + " offset " + offset;
        }
        c = XsjDatabaseHelper.rawQuery(sql);
        List<String> itemList = new ArrayList<String>();
        if (c != null && c.getCount() > 0) {
            // A fresh cursor sits before the first row, so moveToNext on its own visits every row.
            while (c.moveToNext()) {
                itemList.add(c.getString(c.getColumnIndex(FAV_ITEM_ID)));
            }
            c.close();
        }
        // Logs the ids themselves, not a count.
        Logger.debug("sql:" + sql + "--->itemList.size=" + itemList.toString());
        return itemList;
    }

    public void clear() {
        XsjDatabaseHelper.clearTable(TABLE_FAVOR);
    }

    /**
     * Reports whether at least one row holds this item id. String.valueOf turns a null id into the
     * text "null", which is then quoted and matched as that literal. The method is synchronized on
     * the shared instance, so existence checks run one at a time.
     */
    public synchronized boolean getFavorByItemId(String id) {
        Cursor c = null;
        c = XsjDatabaseHelper.query(TABLE_FAVOR, new String[]{FAV_ITEM_ID}, FAV_ITEM_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null, null, null);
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
     * Acts as an upsert keyed by item id. If the id already has a row, its category id is
     * replaced; otherwise a new row holding both ids is inserted.
     */
    public void insertFavItem(String itemId, String cId) {
        ContentValues cv = new ContentValues();
        cv.put(FAV_ITEM_ID, itemId);
        cv.put(FAV_ITEM_CID, cId);
        if (getFavorByItemId(itemId)) {
            XsjDatabaseHelper.update(TABLE_FAVOR, cv, FAV_ITEM_ID + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(itemId)), null);

        } else {
            XsjDatabaseHelper.insert(TABLE_FAVOR, null, cv);
        }
    }


    /**
     * Runs the same query as getAllItemIds but collects the ids into a HashSet. Duplicates
     * collapse into one entry and membership tests are fast, but the ascending order is lost.
     */
    public Set<String> getAllHashSetItemIds() {
        Set<String> itemList = new HashSet<String>();
        Cursor c = null;
        String order = FAV_ID + " asc";
        c = XsjDatabaseHelper.query(TABLE_FAVOR, new String[]{FAV_ITEM_ID}, null, null, null, order, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) { // 方法将判断查询的结果是否到了最后一行的下一行的位置
                itemList.add(c.getString(c.getColumnIndex(FAV_ITEM_ID)));
                c.moveToNext();
            }
            c.close();
        }

        return itemList;
    }


}
