/*
 * Stores string values under string keys in one table through XsjDatabaseHelper. insertKeyValue
 * looks for the key and then updates or inserts. getValueByKey reads the row with the highest _id
 * for that key, so after several writes a read sees the last one.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

/**
 * Keeps plain string values by key; callers reach it through the shared instance.
 */
public class CommonKVDao {
    public static final String TABLE_COMMON_KV = "common_kv_table";
    public static final String TABLE_ID = "_id";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    private static CommonKVDao instance = null;

    public static CommonKVDao getInstance() {
        if (instance == null) {
            instance = new CommonKVDao();
        }
        return instance;
    }

    /**
     * Returns the newest value stored for the key, or null when there is none.
     */
    public String getValueByKey(String key) {
        String value = null;
        // Sorting by _id descending with limit 1 picks the newest row if a key has more than one.
        // String.valueOf turns a null key into the text "null".
        Cursor c = XsjDatabaseHelper.rawQuery("select " + VALUE + " from " + TABLE_COMMON_KV + " where " + KEY + " = ? order by " + TABLE_ID + " desc limit 1", new String[]{String.valueOf(key)});
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                value = c.getString(c.getColumnIndex(VALUE));
            }
        } catch (Exception e) {
            // Any read failure, such as a missing column, is logged, and the method returns null
            // just as for an absent key.
            Logger.p(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * Upsert: an existing key gets its value replaced, otherwise a new row is added.
     */
    public void insertKeyValue(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(KEY, key);
        cv.put(VALUE, value);
        // The check and the write are separate calls; update rewrites every row that holds this
        // key.
        if (hasKey(key)) {
            XsjDatabaseHelper.update(TABLE_COMMON_KV, cv, KEY + "=?", new String[]{String.valueOf(key)});
        } else {
            XsjDatabaseHelper.insert(TABLE_COMMON_KV, null, cv);
        }
    }

    public void deleteValueByKey(String key) {
        XsjDatabaseHelper.delete(TABLE_COMMON_KV, KEY + "=?", new String[]{String.valueOf(key)});
    }

    private synchronized boolean hasKey(String key) {
        Cursor c = XsjDatabaseHelper.rawQuery("select " + KEY + " from " + TABLE_COMMON_KV + " where " + KEY + " = ?", new String[]{String.valueOf(key)});
        boolean result = false;
        if (c != null) {
            // A null cursor counts as no key, which sends insertKeyValue to its insert branch.
            result = c.getCount() > 0;
            c.close();
        }
        return result;
    }
}
