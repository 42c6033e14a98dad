/*
 * Stores SCMedicalSchemeDetailModel in a ten-column SQLite table for greenDAO's AbstractDao. The
 * Properties ordinals fix every position: ordinal n is the nth column in createTable, statement
 * parameter n + 1 in bindValues, and cursor column offset + n in both readEntity overloads.
 * AbstractDao calls bindValues to write, readKey and readEntity to read, and updateKeyAfterInsert
 * after an insert. Adding or moving a field means changing all of these together, plus the
 * entity's ten-argument constructor.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMEDICALSCHEMEDETAILMODEL". */
public class SCMedicalSchemeDetailModelDao extends AbstractDao<SCMedicalSchemeDetailModel, Long> {

    public static final String TABLENAME = "SCMEDICALSCHEMEDETAILMODEL";

    /** Properties of entity SCMedicalSchemeDetailModel. */
    public static class Properties {
        /**
         * Only Id is marked as the primary key. The other nine properties are plain TEXT columns
         * whose upper-case, underscored names match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DrugDose = new Property(1, String.class, "drugDose", false, "DRUG_DOSE");
        public final static Property DrugDoseTimes = new Property(2, String.class, "drugDoseTimes", false, "DRUG_DOSE_TIMES");
        public final static Property DrugDoseUnit = new Property(3, String.class, "drugDoseUnit", false, "DRUG_DOSE_UNIT");
        public final static Property DrugName = new Property(4, String.class, "drugName", false, "DRUG_NAME");
        public final static Property FirstClass = new Property(5, String.class, "firstClass", false, "FIRST_CLASS");
        public final static Property FourthClassId = new Property(6, String.class, "fourthClassId", false, "FOURTH_CLASS_ID");
        public final static Property ProductName = new Property(7, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property SecondClass = new Property(8, String.class, "secondClass", false, "SECOND_CLASS");
        public final static Property ThirdClass = new Property(9, String.class, "thirdClass", false, "THIRD_CLASS");
    }

    public SCMedicalSchemeDetailModelDao(DaoConfig config) {
        super(config);
    }

    public SCMedicalSchemeDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order in the SQL below must follow the Properties ordinals, since the read
        // methods access columns by position, not by name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCMEDICALSCHEMEDETAILMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DRUG_DOSE\" TEXT ," +
                "\"DRUG_DOSE_TIMES\" TEXT ," +
                "\"DRUG_DOSE_UNIT\" TEXT ," +
                "\"DRUG_NAME\" TEXT ," +
                "\"FIRST_CLASS\" TEXT ," +
                "\"FOURTH_CLASS_ID\" TEXT ," +
                "\"PRODUCT_NAME\" TEXT ," +
                "\"SECOND_CLASS\" TEXT ," +
                "\"THIRD_CLASS\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMEDICALSCHEMEDETAILMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalSchemeDetailModel entity) {
        // Clearing is done once up front so that each field skipped for being null is bound as
        // NULL. Without it, a reused statement would write the previous entity's value into that
        // column.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each string field follows the same pattern: bind at ordinal + 1 when non-null, otherwise
        // leave it NULL. For example, drugDose has ordinal 1 and goes to parameter 2.
        String drugDose = entity.getDrugDose();
        if (drugDose != null) {
            stmt.bindString(2, drugDose);
        }
        String drugDoseTimes = entity.getDrugDoseTimes();
        if (drugDoseTimes != null) {
            stmt.bindString(3, drugDoseTimes);
        }
        String drugDoseUnit = entity.getDrugDoseUnit();
        if (drugDoseUnit != null) {
            stmt.bindString(4, drugDoseUnit);
        }
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(5, drugName);
        }
        String firstClass = entity.getFirstClass();
        if (firstClass != null) {
            stmt.bindString(6, firstClass);
        }
        String fourthClassId = entity.getFourthClassId();
        if (fourthClassId != null) {
            stmt.bindString(7, fourthClassId);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(8, productName);
        }
        String secondClass = entity.getSecondClass();
        if (secondClass != null) {
            stmt.bindString(9, secondClass);
        }
        String thirdClass = entity.getThirdClass();
        if (thirdClass != null) {
            stmt.bindString(10, thirdClass);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block in the cursor, and a NULL
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new instance from ten consecutive columns starting at offset. With offset 4, for
     * example, the id comes from column 4 and thirdClass from column 13. Every NULL text column
     * becomes null, never an empty string.
     */
    @Override
    public SCMedicalSchemeDetailModel readEntity(Cursor cursor, int offset) {
        return new SCMedicalSchemeDetailModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Overwrites every field of an existing instance from the same ten positions, so any field
     * that is NULL in the row becomes null rather than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, SCMedicalSchemeDetailModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDrugDose(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDrugDoseTimes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugDoseUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstClass(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFourthClassId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSecondClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThirdClass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Copies the rowid returned by the insert into the entity and returns it as the key. Because
     * _id is INTEGER PRIMARY KEY, the rowid and _id are the same value.
     */
    @Override
    protected Long updateKeyAfterInsert(SCMedicalSchemeDetailModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Asking for the key of a null entity returns null instead of throwing.
     */
    @Override
    public Long getKey(SCMedicalSchemeDetailModel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returning true marks these entities as updatable in place, which fits the refilling
     * readEntity overload and the setters on every field.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
