/*
 * Stores SCMessageModel objects in the three-column SCMESSAGEMODEL table through greenDAO's
 * AbstractDao, which calls bindValues to write a row and readEntity to rebuild one. Only id,
 * subType and url have columns; the model's type, content and createTime are neither bound nor
 * read.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMESSAGEMODEL". */
public class SCMessageModelDao extends AbstractDao<SCMessageModel, Long> {

    public static final String TABLENAME = "SCMESSAGEMODEL";

    /** Properties of entity SCMessageModel. */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor positions used by readEntity; bindValues uses each
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubType = new Property(1, String.class, "subType", false, "SUB_TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public SCMessageModelDao(DaoConfig config) {
        super(config);
    }

    public SCMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        db.execSQL("CREATE TABLE " + constraint + "\"SCMESSAGEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SUB_TYPE\" TEXT ," +
                "\"URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMESSAGEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMessageModel entity) {
        // Resets all three parameters to NULL, so a field skipped below does not inherit a value
        // bound for a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound lets SQLite pick the rowid for the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(2, subType);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCMessageModel readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the columns at offset, offset+1 and offset+2; its other
        // fields stay null.
        return new SCMessageModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SCMessageModel entity, int offset) {
        // Overwrites only the three persisted fields of an existing instance; type, content and
        // createTime keep whatever they held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SCMessageModel entity, long rowId) {
        // Writes the SQLite rowid back, so the object now carries the key its row was stored
        // under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCMessageModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
