/*
 * Maps SCStaffServiceModel to SCSTAFFSERVICEMODEL, a table with only the _id column. AbstractDao
 * uses bindValues when inserting or updating, readKey and readEntity when turning a cursor row
 * into an entity, and updateKeyAfterInsert after an insert.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCSTAFFSERVICEMODEL". */
public class SCStaffServiceModelDao extends AbstractDao<SCStaffServiceModel, Long> {

    public static final String TABLENAME = "SCSTAFFSERVICEMODEL";

    /** Properties of entity SCStaffServiceModel. */
    public static class Properties {
        /**
         * Column position 0; the only property and the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SCStaffServiceModelDao(DaoConfig config) {
        super(config);
    }

    public SCStaffServiceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, an alias of the SQLite row id, so a NULL bound on insert
        // makes SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"SCSTAFFSERVICEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op instead of an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCSTAFFSERVICEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCStaffServiceModel entity) {
        // Resets the reused statement so an id from a previous bind is not left in slot 1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCStaffServiceModel readEntity(Cursor cursor, int offset) {
        // Reads cursor column offset; for example, offset is 0 when this table alone was queried.
        return new SCStaffServiceModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SCStaffServiceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SCStaffServiceModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCStaffServiceModel entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
