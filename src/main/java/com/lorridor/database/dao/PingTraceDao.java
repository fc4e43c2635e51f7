/*
 * Stores ping and trace records in one SQLite table through XsjDatabaseHelper and reads them all
 * back in one call. Each record holds a data text, a type and a timestamp. insertPingTraceInfo
 * appends a single record, queryAllPingTraceInfos rebuilds every stored record as a PingTraceInfo,
 * and clear empties the table. All callers share one lazily created instance.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.bean.PingTraceInfo;
import com.lorridor.database.XsjDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class PingTraceDao {
    private static PingTraceDao instance;

    /**
     * Creates the instance on first use and hands the same object to every later caller.
     */
    public static PingTraceDao getInstance() {
        if (instance == null) {
            instance = new PingTraceDao();
        }
        return instance;
    }

    public static final String TABLE_PING_TRACE = "ping_trace_table";
    public static final String ID = "_id";
    public static final String DATA = "data";
    public static final String TIME_STAMP = "time_stamp";
    public static final String TYPE = "type";
    /**
     * Schema built from the constants. The type is stored as text and the timestamp as an integer.
     */
    public static final String SQL_CREATE_TABLE_PING_TRACE = "create table if not exists " + TABLE_PING_TRACE + "(" + ID + " INTEGER primary key AUTOINCREMENT, " + DATA + " TEXT," + TIME_STAMP + " INTEGER, " + TYPE + " TEXT )";
    public static final String SQL_DELETE_TABLE_PING_TRACE = "drop table if exists " + TABLE_PING_TRACE;

    /**
     * Each call adds one row. Nothing is deduplicated or overwritten.
     */
    public void insertPingTraceInfo(PingTraceInfo info) {
        ContentValues cv = new ContentValues();
        cv.put(DATA, info.getData());
        cv.put(TYPE, info.getType());
        cv.put(TIME_STAMP, info.getTimestamp());
        XsjDatabaseHelper.insert(TABLE_PING_TRACE, null, cv);
    }

    /**
     * Returns every stored record, or an empty list when the table has no rows.
     */
    public List<PingTraceInfo> queryAllPingTraceInfos() {
        List<PingTraceInfo> result = new ArrayList<PingTraceInfo>();
        Cursor c = null;
        // No ordering argument is given, so rows come back in whatever order SQLite returns them.
        c = XsjDatabaseHelper.query(TABLE_PING_TRACE, new String[]{DATA, TIME_STAMP, TYPE}, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst(); // 把指向光标的位置，放回起始位置；
            while (!c.isAfterLast()) {
                PingTraceInfo info = new PingTraceInfo();
                info.setData(c.getString(c.getColumnIndex(DATA)));
                info.setType(c.getString(c.getColumnIndex(TYPE)));
                info.setTimestamp(c.getInt(c.getColumnIndex(TIME_STAMP)));
                result.add(info);
                c.moveToNext();
            }
            c.close();
        }
        return result;
    }

    /**
     * Removes every stored record through the helper.
     */
    public void clear() {
        XsjDatabaseHelper.clearTable(TABLE_PING_TRACE);
    }
}
