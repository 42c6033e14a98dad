/*
 * Maps SCDeviceModel to the two-column SQLite table SCDEVICEMODEL through greenDAO's AbstractDao,
 * keyed by the Long id. The static createTable and dropTable run raw DDL, bindValues copies an
 * entity into a prepared statement, and the readEntity overloads copy a cursor row back. After an
 * insert, updateKeyAfterInsert writes the new row id into the entity. One column order is shared
 * by the Properties ordinals, the CREATE TABLE list, the bind positions (ordinal + 1) and the
 * cursor offsets, so all four must change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCDEVICEMODEL". */
public class SCDeviceModelDao extends AbstractDao<SCDeviceModel, Long> {

    public static final String TABLENAME = "SCDEVICEMODEL";

    /** Properties of entity SCDeviceModel. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column; ordinal 1 is TYPE_NAME, read at
         * cursor offset + 1 and bound at parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "TYPE_NAME");
    }

    public SCDeviceModelDao(DaoConfig config) {
        super(config);
    }

    public SCDeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCDEVICEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCDEVICEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCDeviceModel entity) {
        // Clearing first means a null field stays SQL NULL rather than keeping the previous
        // entity's value on a reused statement. A null id is left unbound, so SQLite assigns the
        // INTEGER PRIMARY KEY itself.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCDeviceModel readEntity(Cursor cursor, int offset) {
        return new SCDeviceModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SCDeviceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SCDeviceModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCDeviceModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
