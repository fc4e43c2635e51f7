/*
 * Maps Event objects to rows of the SQLite table EVENT through greenDAO. The static methods create
 * and drop the table. bindValues copies an entity's fields into a reused insert or update
 * statement, and readKey and readEntity rebuild entities from a cursor row. The column order id,
 * event, time, value is shared by Properties, the CREATE statement, the 1-based bind indexes and
 * the 0-based cursor offsets, so changing a column means changing all four. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity.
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
 * DAO for table "EVENT".
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and equals its cursor offset; true marks the
         * primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Event = new Property(1, String.class, "event", false, "EVENT");
        /**
         * Time is a primitive long, so its column is NOT NULL and it is bound and read without a
         * null check.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }


    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT\" TEXT," + // 1: event
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"VALUE\" TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // The statement is reused, and a null field skips its bind. Without clearing, an entity
        // with event "a" followed by one with a null event would write "a" again.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, that is NULL, so SQLite assigns a new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
        stmt.bindLong(3, entity.getTime());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Same binding for the platform SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
        stmt.bindLong(3, entity.getTime());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 when they
        // come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because Cursor leaves the result of
        // getLong and getString on a NULL column to the implementation.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Refills an existing instance in place, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Storing rowId lets later update or delete calls find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Event entity) {
        // True once the entity has an id, from an insert or a load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates for Event entities.
        return true;
    }

}
