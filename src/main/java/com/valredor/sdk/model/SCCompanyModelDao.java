/*
 * Maps SCCompanyModel entities to the SCCOMPANYMODEL table for greenDAO's AbstractDao. createTable
 * and dropTable handle the schema. bindValues writes the id and three text fields, and readKey and
 * the readEntity pair read them back. All of them share the column order set by the Property
 * ordinals, id first and then COM_CNAME, COM_CODE and COM_CODE_URL. updateKeyAfterInsert copies
 * the assigned row id into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCCOMPANYMODEL". */
public class SCCompanyModelDao extends AbstractDao<SCCompanyModel, Long> {

    public static final String TABLENAME = "SCCOMPANYMODEL";

    /** Properties of entity SCCompanyModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field comCName maps to column COM_CNAME, which is the name to use in raw SQL against
         * this table.
         */
        public final static Property ComCName = new Property(1, String.class, "comCName", false, "COM_CNAME");
        public final static Property ComCode = new Property(2, String.class, "comCode", false, "COM_CODE");
        public final static Property ComCodeUrl = new Property(3, String.class, "comCodeUrl", false, "COM_CODE_URL");
    }

    public SCCompanyModelDao(DaoConfig config) {
        super(config);
    }

    public SCCompanyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert supplies NULL; the three
        // TEXT columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCCOMPANYMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"COM_CNAME\" TEXT ," +
                "\"COM_CODE\" TEXT ," +
                "\"COM_CODE_URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCCOMPANYMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCCompanyModel entity) {
        // Clears old bindings so that any field skipped below is inserted as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Each value is bound only when non-null, at index ordinal + 1; for example comCodeUrl,
        // ordinal 3, goes to parameter 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String comCName = entity.getComCName();
        if (comCName != null) {
            stmt.bindString(2, comCName);
        }
        String comCode = entity.getComCode();
        if (comCode != null) {
            stmt.bindString(3, comCode);
        }
        String comCodeUrl = entity.getComCodeUrl();
        if (comCodeUrl != null) {
            stmt.bindString(4, comCodeUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCCompanyModel readEntity(Cursor cursor, int offset) {
        // Builds the entity from four consecutive columns starting at offset, turning each NULL
        // into null; with offset 1 the comCode value comes from column 3.
        return new SCCompanyModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SCCompanyModel entity, int offset) {
        // Overwrites all four fields of an existing entity from the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComCName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComCodeUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(SCCompanyModel entity, long rowId) {
        // Records the new row's id in the entity after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCCompanyModel entity) {
        // Null entity or unset id both give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, so entities of this type count as updatable.
        return true;
    }

}
