/*
 * Maps SCServiceModel to the SCSERVICEMODEL table, whose columns are _id, PLACEHOLDER and
 * REMIND_TIMES. The string fields inherited from SCPurchseServiceModel have no column here, so
 * they are neither written nor read and come back null after loading. greenDAO's AbstractDao
 * drives the methods below in the same way as for the other entity DAOs.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCSERVICEMODEL". */
public class SCServiceModelDao extends AbstractDao<SCServiceModel, Long> {

    public static final String TABLENAME = "SCSERVICEMODEL";

    /** Properties of entity SCServiceModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These are primitive types, so the matching columns are declared NOT NULL.
         */
        public final static Property Placeholder = new Property(1, boolean.class, "placeholder", false, "PLACEHOLDER");
        public final static Property RemindTimes = new Property(2, int.class, "remindTimes", false, "REMIND_TIMES");
    }

    public SCServiceModelDao(DaoConfig config) {
        super(config);
    }

    public SCServiceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so PLACEHOLDER holds 0 or 1 as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"SCSERVICEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PLACEHOLDER\" INTEGER NOT NULL ," +
                "\"REMIND_TIMES\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCSERVICEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCServiceModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unlike the id, both primitives are always bound: true becomes 1 and false becomes 0.
        stmt.bindLong(2, entity.isPlaceholder() ? 1L : 0L);
        stmt.bindLong(3, entity.getRemindTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCServiceModel readEntity(Cursor cursor, int offset) {
        // Any nonzero PLACEHOLDER reads as true, so a stored 1 gives true and 0 gives false;
        // REMIND_TIMES is read as is.
        return new SCServiceModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getShort(offset + 1) != 0,
                cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SCServiceModel entity, int offset) {
        // Fills an existing instance; its inherited string fields are left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaceholder(cursor.getShort(offset + 1) != 0);
        entity.setRemindTimes(cursor.getInt(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SCServiceModel entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCServiceModel entity) {
        // A null entity yields null instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
