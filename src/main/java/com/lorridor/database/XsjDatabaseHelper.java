/*
 * Provides the app's SQLite storage on Android: one helper and one writable database are kept in
 * static fields and opened lazily by getDatabase. The ten tables are created in onCreate, migrated
 * step by step in onUpgrade, and dropped and rebuilt empty in onDowngrade. Writes (executeSQL,
 * update, insert, delete) are wrapped in Runnables handed to SQLSingleThreadExecutor, so they
 * return nothing to the caller. Reads and the transaction calls run on the caller's thread. Every
 * wrapper catches exceptions instead of throwing, so a failure shows up as a null cursor or a
 * missing effect. releaseXsjDataBase closes both objects, and the next getDatabase call opens them
 * again.
 */
package com.lorridor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.lorridor.XsjApp;
import com.lorridor.utils.Logger;

import java.util.Locale;

/**
 * 本应用的数据库Helper
 *
 */
public class XsjDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "LorriDor.db";//数据库名字
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and lowering
     * it makes it call onDowngrade. Each bump needs a branch in onUpgrade plus matching schemas in
     * onCreate and clearDB.
     */
    private static final int DB_VERSION = 11; //数据库version

    /**
     * Both prefixes end in a space so a table name can be appended directly, as clearDB does with
     * SQL_DELETE_TABLE.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists ";
    public static final String SQL_DELETE_TABLE = "drop table if exists ";

    /**
     * Shared by every static method here; it is null until the first successful open and again
     * after releaseXsjDataBase.
     */
    private static SQLiteDatabase database;
    private static XsjDatabaseHelper dbHelper;

    /**
     * Uses the application context and the default cursor factory, so one instance can outlive any
     * activity.
     */
    public XsjDatabaseHelper() {
        super(XsjApp.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses "if not exists", so calling onCreate again, as the error paths
        // below do, only adds missing tables and keeps existing rows and columns.
        db.execSQL("create table if not exists search_history_table(_id INTEGER primary key AUTOINCREMENT, search_content TEXT,search_time INTEGER)");
        db.execSQL("create table if not exists common_kv_table(_id INTEGER primary key AUTOINCREMENT, key TEXT,value TEXT)");
        db.execSQL("create table if not exists user_info_table(_id INTEGER primary key AUTOINCREMENT, user_name TEXT,user_id TEXT,user_cookie_key TEXT,user_avatar TEXT,user_describe TEXT,user_media_role INTEGER,user_cookie_value TEXT,user_phone TEXT,user_sign TEXT,user_qrlink TEXT,user_article_count TEXT,user_follower_count TEXT,user_like_count TEXT)");
        db.execSQL("create table if not exists fav_table(_id INTEGER primary key AUTOINCREMENT, fav_link TEXT,fav_price TEXT,fav_item_id TEXT,fav_item_cid TEXT,fav_time INTEGER,fav_num INTEGER,fav_image_src TEXT,fav_title TEXT)");
        db.execSQL("create table if not exists style_fav_table(_id INTEGER primary key AUTOINCREMENT, style_id TEXT)");
        db.execSQL("create table if not exists ping_trace_table(_id INTEGER primary key AUTOINCREMENT, data TEXT,time_stamp INTEGER, type TEXT )");
        db.execSQL("create table if not exists home_has_read_table(_id INTEGER primary key AUTOINCREMENT, home_item_id TEXT)");
        db.execSQL("create table if not exists topic_fav_table(_id INTEGER primary key AUTOINCREMENT, topic_id TEXT)");
        db.execSQL("create table if not exists history_item_table(_id INTEGER primary key AUTOINCREMENT, item_id TEXT,item_create_time INTEGER)");
        db.execSQL("create table if not exists history_feed_table(_id INTEGER primary key AUTOINCREMENT, feed_id TEXT,feed_create_time INTEGER )");
    }

    /**
     * SQLiteOpenHelper runs this inside its own transaction. Because exceptions are caught here,
     * statements that succeeded before a failure are still committed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (newVersion >= oldVersion) {
                // Existing rows get the upgrade moment as their create time; the default is
                // computed separately for each statement, so the two tables can differ by a few
                // milliseconds.
                if (oldVersion == 8) {
                    db.execSQL("ALTER TABLE history_item_table ADD COLUMN item_create_time INTEGER " + "DEFAULT " + System.currentTimeMillis());
                    db.execSQL("ALTER TABLE history_feed_table ADD COLUMN feed_create_time INTEGER " + "DEFAULT " + System.currentTimeMillis());
                }
                // The branches are not exclusive. For example, an install at version 8 runs the
                // version 8 block and then this one, while one at version 9 runs only this one.
                if(oldVersion < 10){
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_describe TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_media_role TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_qrlink TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_article_count TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_follower_count TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_like_count TEXT ");
                }
                // Dropping the table discards all of its rows; the recreated schema matches the
                // one in onCreate.
                if(oldVersion == 10){
                  db.execSQL(SQL_DELETE_TABLE + "history_item_table");
                  db.execSQL("create table if not exists history_item_table(_id INTEGER primary key AUTOINCREMENT, item_id TEXT,item_create_time INTEGER)");
                }
            } else {
                onCreate(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed migration, only tables that do not exist yet are created; tables that
            // were already altered keep their partial state.
            onCreate(db);
        }
    }

    public interface DatabaseInsertResult {
        void insertResult(long rawId);
    }

    public interface DatabaseDeleteResult {
        void deleteResult(int rawId);
    }

    /**
     * Runs only while no helper exists. On failure the exception is only logged and the helper is
     * dropped, so database stays null, getDatabase returns null and its next call tries again.
     */
    public static void initXsjSQLiteDatabase() {
        if (dbHelper == null) {
            try {
                dbHelper = new XsjDatabaseHelper();
                database = dbHelper.getWritableDatabase();
                //关于CJK语言的数据库使用Locale是这个
                database.setLocale(Locale.CHINESE);
            } catch (Exception e) {
                Logger.p(e);
                // If getWritableDatabase succeeded but setLocale threw, database is non-null, so
                // the helper is kept and the open connection is used as is.
                if (database == null) dbHelper = null;
            }
        }
    }

    /**
     * The database is closed before the helper; both are nulled so initXsjSQLiteDatabase's null
     * check lets a later call reopen them.
     */
    public static void releaseXsjDataBase() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Can return null when opening fails; the wrappers below call it inside their try blocks, so
     * the resulting NullPointerException is caught there.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            initXsjSQLiteDatabase();
        }
        return database;
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on a lower version.
     * Instead the user data is wiped.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Locale locale = Locale.getDefault();
        // Only the country is compared: Locale.CHINA has country "CN", so for example zh_TW gets
        // the English message.
        if (Locale.CHINA.getCountry().equals(locale.getCountry())) {
            Toast.makeText(XsjApp.getContext(), "你进行了降级操作,为确保您的正常使用,请升级新版本.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(XsjApp.getContext(), "You degraded operation, to ensure that you properly, please upgrade to the new version.", Toast.LENGTH_LONG).show();
        }
        clearDB(db);
    }

    /**
     * Each table is dropped and then created with the same schema as in onCreate, so the two lists
     * must be kept in step. A null db does nothing.
     */
    private static void clearDB(SQLiteDatabase db){
        if (db != null) {
            db.execSQL(SQL_DELETE_TABLE + "search_history_table");
            db.execSQL("create table if not exists search_history_table(_id INTEGER primary key AUTOINCREMENT, search_content TEXT,search_time INTEGER)");
            db.execSQL(SQL_DELETE_TABLE + "common_kv_table");
            db.execSQL("create table if not exists common_kv_table(_id INTEGER primary key AUTOINCREMENT, key TEXT,value TEXT)");
            db.execSQL(SQL_DELETE_TABLE + "user_info_table");
            db.execSQL("create table if not exists user_info_table(_id INTEGER primary key AUTOINCREMENT, user_name TEXT,user_id TEXT,user_cookie_key TEXT,user_avatar TEXT,user_describe TEXT,user_media_role INTEGER,user_cookie_value TEXT,user_phone TEXT,user_sign TEXT,user_qrlink TEXT,user_article_count TEXT,user_follower_count TEXT,user_like_count TEXT)");
            db.execSQL(SQL_DELETE_TABLE + "fav_table");
            db.execSQL("create table if not exists fav_table(_id INTEGER primary key AUTOINCREMENT, fav_link TEXT,fav_price TEXT,fav_item_id TEXT,fav_item_cid TEXT,fav_time INTEGER,fav_num INTEGER,fav_image_src TEXT,fav_title TEXT)");
            db.execSQL(SQL_DELETE_TABLE + "style_fav_table");
            db.execSQL("create table if not exists style_fav_table(_id INTEGER primary key AUTOINCREMENT, style_id TEXT)");
            db.execSQL(SQL_DELETE_TABLE + "ping_trace_table");
            db.execSQL("create table if not exists ping_trace_table(_id INTEGER primary key AUTOINCREMENT, data TEXT,time_stamp INTEGER, type TEXT )");
            db.execSQL(SQL_DELETE_TABLE + "home_has_read_table");
            db.execSQL("create table if not exists home_has_read_table(_id INTEGER primary key AUTOINCREMENT, home_item_id TEXT)");

            db.execSQL(SQL_DELETE_TABLE + "topic_fav_table");
            db.execSQL("create table if not exists topic_fav_table(_id INTEGER primary key AUTOINCREMENT, topic_id TEXT)");

            db.execSQL(SQL_DELETE_TABLE + "history_item_table");
            db.execSQL("create table if not exists history_item_table(_id INTEGER primary key AUTOINCREMENT, item_id TEXT,item_create_time INTEGER)");

            db.execSQL(SQL_DELETE_TABLE + "history_feed_table");
            db.execSQL("create table if not exists history_feed_table(_id INTEGER primary key AUTOINCREMENT, feed_id TEXT,feed_create_time INTEGER )");
        }
    }

    /**
     * bindArgs null chooses the single-argument execSQL, because the two-argument form expects an
     * array of values.
     */
    public static void executeSQL(final String sql, final Object[] bindArgs) {
        SQLSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bindArgs != null)
                        getDatabase().execSQL(sql, bindArgs);
                    else
                        getDatabase().execSQL(sql);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * The update runs inside the executor task, so the call returns without the affected row
     * count.
     */
    public static void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        SQLSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().update(table, values, whereClause, whereArgs);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * SQLiteDatabase.insert gives the new row ID, or -1 when the insert fails, and that value goes
     * to resultCB from the executor's task. A null resultCB throws after the row is written, and
     * that exception is caught.
     */
    public static void insert(final String table, final String nullColumnHack, final ContentValues values, final DatabaseInsertResult resultCB) {
        SQLSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long result = getDatabase().insert(table, nullColumnHack, values);
                    resultCB.insertResult(result);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    public static void insert(final String table, final String nullColumnHack, final ContentValues values) {
        SQLSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().insert(table, nullColumnHack, values);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * The delete runs inside the executor task, so the call returns without the number of removed
     * rows.
     */
    public static void delete(final String table, final String whereClause, final String[] whereArgs) {
        SQLSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().delete(table, whereClause, whereArgs);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Selection arguments are always passed as null, so any values must be written into selection
     * itself. The caller owns the returned cursor and must close it.
     */
    public static Cursor query(String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(table, columns, selection, null, groupBy, having, orderBy);
        } catch (Exception e) {
            Logger.p(e);
            try {
                // If opening failed, dbHelper or database is null, and the resulting exception is
                // caught by the inner handler.
                dbHelper.onCreate(database);
            } catch (Exception ex) {
                Logger.p(ex);
            }
        }
        return cursor;
    }

    public static Cursor query(String table, String[] columns, String selection, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(table, columns, selection, null, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            // Same as the other query overload: a failure creates any missing table, keeping the
            // rows of the others, and returns null, but the first exception is not logged.
            try {
                dbHelper.onCreate(database);
            } catch (Exception ex) {
                Logger.p(ex);
            }
        }
        return cursor;
    }

    /**
     * Call beginTransaction, then setTransactionSuccessful, then endTransaction, all on the same
     * thread. Without setTransactionSuccessful, endTransaction rolls the work back.
     */
    public static void beginTransaction() {
        try {
            getDatabase().beginTransaction();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    public static void endTransaction() {
        try {
            getDatabase().endTransaction();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * For example, tableName fav_table builds "delete from 'fav_table';select * from
     * sqlite_sequence;update sqlite_sequence set seq=0 where name=fav_table". That text goes
     * through executeSQL with no bind args.
     */
    public static void clearTable(String tableName) {
        executeSQL("delete from '" + tableName + "';select * from sqlite_sequence;" + "update sqlite_sequence set seq=0 where name=" + tableName, null);
    }

    public static void setTransactionSuccessful() {
        try {
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * selectionArgs fill the ? placeholders in sql in order; on failure the result is null rather
     * than an exception.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            Logger.p(e);
        }
        return cursor;
    }


    /**
     * Same as the two-argument form with no placeholders; the caller must close a non-null cursor.
     */
    public static Cursor rawQuery(String query) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            Logger.p(e);
        }
        return cursor;
    }
}
