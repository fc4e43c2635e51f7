/*
 * Maps LikeInfo objects to rows of the SQLite table LIKE_INFO through greenDAO. Static methods
 * create and drop the table, and bindValues fills reused insert statements. readKey and readEntity
 * read from a cursor starting at a column offset, and the generated row id is written back after
 * an insert. The column order id, feedId is shared by Properties, the CREATE statement, bind
 * indexes 1 and 2, and cursor offsets 0 and 1.
 */
package com.lorridor.database.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIKE_INFO".
 */
public class LikeInfoDao extends AbstractDao<LikeInfo, Long> {

    public static final String TABLENAME = "LIKE_INFO";

    /**
     * Properties of entity LikeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 equals cursor offset 0; Id is the key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
    }


    public LikeInfoDao(DaoConfig config) {
        super(config);
    }

    public LikeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID has no UNIQUE constraint, so the table itself accepts the same feed id twice.
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEED_ID\" TEXT);"); // 1: feedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeInfo entity) {
        // Clearing matters because a null feedId skips its bind and would otherwise keep the
        // previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite generates it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeInfo entity) {
        // Platform-statement twin of the method above; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key from column offset+0, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LikeInfo readEntity(Cursor cursor, int offset) {
        // isNull guards both nullable columns, so a NULL FEED_ID gives a LikeInfo whose feedId is
        // null.
        LikeInfo entity = new LikeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // feedId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LikeInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(LikeInfo entity, long rowId) {
        // Writing rowId back lets later update or delete calls address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LikeInfo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LikeInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
