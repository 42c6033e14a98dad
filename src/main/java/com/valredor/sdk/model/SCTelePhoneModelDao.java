/*
 * Maps SCTelePhoneModel to the SCTELEPHONEMODEL table, whose only column is _id. Writes bind the
 * id, and reads turn cursor column offset back into it. An insert with a null id lets SQLite
 * assign a row id, which updateKeyAfterInsert copies into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCTELEPHONEMODEL". */
public class SCTelePhoneModelDao extends AbstractDao<SCTelePhoneModel, Long> {

    /**
     * Must equal the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "SCTELEPHONEMODEL";

    /** Properties of entity SCTelePhoneModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SCTelePhoneModelDao(DaoConfig config) {
        super(config);
    }

    public SCTelePhoneModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, creating an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"SCTELEPHONEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCTELEPHONEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCTelePhoneModel entity) {
        // Clearing the reused statement makes a null id go in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset holds _id; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCTelePhoneModel readEntity(Cursor cursor, int offset) {
        // Only the id is read; offset 0 means _id is the cursor's first column.
        return new SCTelePhoneModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SCTelePhoneModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SCTelePhoneModel entity, long rowId) {
        // Gives the entity the key SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCTelePhoneModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update stored rows of this entity.
        return true;
    }

}
