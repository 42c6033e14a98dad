/*
 * Maps SCMedicalSchemeModel to a three-column SQLite table for greenDAO's AbstractDao: _id as the
 * key, plus MEDICAL_SCHEME_CONTENT and MEDICAL_SCHEME_NAME as TEXT. Ordinal n in Properties is
 * column n in createTable, parameter n + 1 in bindValues and cursor column offset + n when
 * reading. The entity's medicalSchemeDetail list has no column, so nothing here writes or reads
 * it.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMEDICALSCHEMEMODEL". */
public class SCMedicalSchemeModelDao extends AbstractDao<SCMedicalSchemeModel, Long> {

    public static final String TABLENAME = "SCMEDICALSCHEMEMODEL";

    /** Properties of entity SCMedicalSchemeModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MedicalSchemeContent = new Property(1, String.class, "medicalSchemeContent", false, "MEDICAL_SCHEME_CONTENT");
        public final static Property MedicalSchemeName = new Property(2, String.class, "medicalSchemeName", false, "MEDICAL_SCHEME_NAME");
    }

    public SCMedicalSchemeModelDao(DaoConfig config) {
        super(config);
    }

    public SCMedicalSchemeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCMEDICALSCHEMEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MEDICAL_SCHEME_CONTENT\" TEXT ," +
                "\"MEDICAL_SCHEME_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMEDICALSCHEMEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalSchemeModel entity) {
        // Bindings are cleared so that a null content or name is written as NULL, not as a value
        // left over from an earlier entity on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String medicalSchemeContent = entity.getMedicalSchemeContent();
        if (medicalSchemeContent != null) {
            stmt.bindString(2, medicalSchemeContent);
        }
        String medicalSchemeName = entity.getMedicalSchemeName();
        // medicalSchemeName has ordinal 2 and therefore binds at parameter 3, after content at 2.
        if (medicalSchemeName != null) {
            stmt.bindString(3, medicalSchemeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCMedicalSchemeModel readEntity(Cursor cursor, int offset) {
        // Passes the three columns positionally into the three-argument constructor, which does
        // not take the detail list, so the new instance's list starts out null. With offset 0, the
        // values come from columns 0, 1 and 2.
        return new SCMedicalSchemeModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Refills an existing instance but sets only the three stored fields, so any detail list
     * already attached to it is kept.
     */
    @Override
    public void readEntity(Cursor cursor, SCMedicalSchemeModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicalSchemeContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicalSchemeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SCMedicalSchemeModel entity, long rowId) {
        // Writes the inserted rowid into the entity so that a later update or delete by key finds
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCMedicalSchemeModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
