/*
 * Maps SCMedicalEffectModel to a three-column SQLite table for greenDAO's AbstractDao. The
 * Properties ordinals fix every position: ordinal n is cursor column offset + n and statement
 * parameter n + 1, and createTable lists columns in that same order. Changing one column means
 * changing Properties, createTable, bindValues and both readEntity overloads together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMEDICALEFFECTMODEL". */
public class SCMedicalEffectModelDao extends AbstractDao<SCMedicalEffectModel, Long> {

    public static final String TABLENAME = "SCMEDICALEFFECTMODEL";

    /** Properties of entity SCMedicalEffectModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Non-key properties pass false for the primary-key flag, and their column names are the
         * upper-case forms used in createTable.
         */
        public final static Property MedicalEffectClass = new Property(1, String.class, "medicalEffectClass", false, "MEDICAL_EFFECT_CLASS");
        public final static Property MedicalEffectData = new Property(2, String.class, "medicalEffectData", false, "MEDICAL_EFFECT_DATA");
    }

    public SCMedicalEffectModelDao(DaoConfig config) {
        super(config);
    }

    public SCMedicalEffectModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCMEDICALEFFECTMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MEDICAL_EFFECT_CLASS\" TEXT ," +
                "\"MEDICAL_EFFECT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMEDICALEFFECTMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalEffectModel entity) {
        // All bindings are cleared before any bind, so each null field below stays NULL rather
        // than repeating a value from the entity bound just before it.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter 2 pairs with ordinal 1. A null class string is left unbound and stored as
        // NULL, which readEntity turns back into null.
        String medicalEffectClass = entity.getMedicalEffectClass();
        if (medicalEffectClass != null) {
            stmt.bindString(2, medicalEffectClass);
        }
        String medicalEffectData = entity.getMedicalEffectData();
        if (medicalEffectData != null) {
            stmt.bindString(3, medicalEffectData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCMedicalEffectModel readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns starting at offset. With offset 0, the id, class and
        // data come from columns 0, 1 and 2, and each NULL column yields null rather than an empty
        // value.
        return new SCMedicalEffectModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SCMedicalEffectModel entity, int offset) {
        // Refills an existing instance in place using the same column positions as the
        // constructing overload, and overwrites all three fields, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicalEffectClass(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicalEffectData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SCMedicalEffectModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCMedicalEffectModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
