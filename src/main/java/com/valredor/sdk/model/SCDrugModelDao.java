/*
 * Maps SCDrugModel to the SQLite table SCDRUGMODEL through greenDAO's AbstractDao, keyed by a Long
 * id stored in _id, with 31 further String fields kept as TEXT columns. The static createTable and
 * dropTable issue raw DDL. bindValues writes an entity into a prepared statement, and the two
 * readEntity overloads turn a cursor row into a new or existing entity. updateKeyAfterInsert and
 * getKey keep the entity's id in step with the row. Every column has one fixed position, used as
 * its Properties ordinal, its place in CREATE TABLE, its bind index minus one and its cursor
 * offset, so adding or moving a field means editing all of them in the same order.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCDRUGMODEL". */
public class SCDrugModelDao extends AbstractDao<SCDrugModel, Long> {

    /**
     * Must equal the quoted table name used in createTable, dropTable and the DDL, since each
     * spells it out separately.
     */
    public static final String TABLENAME = "SCDRUGMODEL";

    /** Properties of entity SCDrugModel. */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, entity field name, primary-key flag and
         * column name. Only Id is flagged as the key. The ordinal is the column's zero-based
         * position, so Id at 0 is read at cursor offset + 0 and bound at parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DrugId is an ordinary TEXT column, not the table key; nothing in this class enforces
         * uniqueness on it, so two rows may share the same value.
         */
        public final static Property DrugId = new Property(1, String.class, "drugId", false, "DRUG_ID");
        public final static Property ComCode = new Property(2, String.class, "comCode", false, "COM_CODE");
        public final static Property ProductName = new Property(3, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property DrugCName = new Property(4, String.class, "drugCName", false, "DRUG_CNAME");
        public final static Property DrugEName = new Property(5, String.class, "drugEName", false, "DRUG_ENAME");
        public final static Property DrugClassId = new Property(6, String.class, "drugClassId", false, "DRUG_CLASS_ID");
        public final static Property DrugTypeId = new Property(7, String.class, "drugTypeId", false, "DRUG_TYPE_ID");
        /**
         * FirstClass through FifthClass occupy ordinals 8 to 12, bound at parameters 9 to 13.
         */
        public final static Property FirstClass = new Property(8, String.class, "firstClass", false, "FIRST_CLASS");
        public final static Property SecondClass = new Property(9, String.class, "secondClass", false, "SECOND_CLASS");
        public final static Property ThirdClass = new Property(10, String.class, "thirdClass", false, "THIRD_CLASS");
        public final static Property FourthClass = new Property(11, String.class, "fourthClass", false, "FOURTH_CLASS");
        public final static Property FifthClass = new Property(12, String.class, "fifthClass", false, "FIFTH_CLASS");
        public final static Property DrugBrief = new Property(13, String.class, "drugBrief", false, "DRUG_BRIEF");
        public final static Property DrugForm = new Property(14, String.class, "drugForm", false, "DRUG_FORM");
        public final static Property DrugDoseUnit = new Property(15, String.class, "drugDoseUnit", false, "DRUG_DOSE_UNIT");
        public final static Property DrugImgurl = new Property(16, String.class, "drugImgurl", false, "DRUG_IMGURL");
        public final static Property DrugInstruction = new Property(17, String.class, "drugInstruction", false, "DRUG_INSTRUCTION");
        public final static Property DrugBand = new Property(18, String.class, "drugBand", false, "DRUG_BAND");
        public final static Property DrugSpec = new Property(19, String.class, "drugSpec", false, "DRUG_SPEC");
        public final static Property DrugUsage = new Property(20, String.class, "drugUsage", false, "DRUG_USAGE");
        public final static Property DrugCompany = new Property(21, String.class, "drugCompany", false, "DRUG_COMPANY");
        public final static Property DrugLicense = new Property(22, String.class, "drugLicense", false, "DRUG_LICENSE");
        /**
         * CreateTime and StampTime are stored and read as plain Strings; this DAO does no date
         * parsing or formatting, so their format is whatever the entity holds.
         */
        public final static Property CreateTime = new Property(23, String.class, "createTime", false, "CREATE_TIME");
        public final static Property StampTime = new Property(24, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property Status = new Property(25, String.class, "status", false, "STATUS");
        public final static Property ChainCode = new Property(26, String.class, "chainCode", false, "CHAIN_CODE");
        /**
         * The five ClassId columns sit at ordinals 27 to 31, after STATUS and CHAIN_CODE, not next
         * to their FirstClass to FifthClass counterparts at 8 to 12. Index arithmetic must
         * therefore follow the ordinals, not the name pairs.
         */
        public final static Property FirstClassId = new Property(27, String.class, "firstClassId", false, "FIRST_CLASS_ID");
        public final static Property SecondClassId = new Property(28, String.class, "secondClassId", false, "SECOND_CLASS_ID");
        public final static Property ThirdClassId = new Property(29, String.class, "thirdClassId", false, "THIRD_CLASS_ID");
        public final static Property FourthClassId = new Property(30, String.class, "fourthClassId", false, "FOURTH_CLASS_ID");
        public final static Property FifthClassId = new Property(31, String.class, "fifthClassId", false, "FIFTH_CLASS_ID");
    }

    public SCDrugModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session through to AbstractDao along with the config; neither constructor adds
     * its own state.
     */
    public SCDrugModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SCDRUGMODEL"
        // (...), which does nothing when the table is present. With false, running it against an
        // existing table makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, all 31 columns are TEXT with no NOT NULL, UNIQUE or default, so any
        // String or null is accepted. Because _id is INTEGER PRIMARY KEY, it aliases SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SCDRUGMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DRUG_ID\" TEXT ," +
                "\"COM_CODE\" TEXT ," +
                "\"PRODUCT_NAME\" TEXT ," +
                "\"DRUG_CNAME\" TEXT ," +
                "\"DRUG_ENAME\" TEXT ," +
                "\"DRUG_CLASS_ID\" TEXT ," +
                "\"DRUG_TYPE_ID\" TEXT ," +
                "\"FIRST_CLASS\" TEXT ," +
                "\"SECOND_CLASS\" TEXT ," +
                "\"THIRD_CLASS\" TEXT ," +
                "\"FOURTH_CLASS\" TEXT ," +
                "\"FIFTH_CLASS\" TEXT ," +
                "\"DRUG_BRIEF\" TEXT ," +
                "\"DRUG_FORM\" TEXT ," +
                "\"DRUG_DOSE_UNIT\" TEXT ," +
                "\"DRUG_IMGURL\" TEXT ," +
                "\"DRUG_INSTRUCTION\" TEXT ," +
                "\"DRUG_BAND\" TEXT ," +
                "\"DRUG_SPEC\" TEXT ," +
                "\"DRUG_USAGE\" TEXT ," +
                "\"DRUG_COMPANY\" TEXT ," +
                "\"DRUG_LICENSE\" TEXT ," +
                "\"CREATE_TIME\" TEXT ," +
                "\"STAMP_TIME\" TEXT ," +
                "\"STATUS\" TEXT ," +
                "\"CHAIN_CODE\" TEXT ," +
                "\"FIRST_CLASS_ID\" TEXT ," +
                "\"SECOND_CLASS_ID\" TEXT ," +
                "\"THIRD_CLASS_ID\" TEXT ," +
                "\"FOURTH_CLASS_ID\" TEXT ," +
                "\"FIFTH_CLASS_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error; with
        // true the call quietly does nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCDRUGMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCDrugModel entity) {
        // The statement may be reused across entities. Clearing resets every parameter to NULL, so
        // a null field below, which is simply not bound, ends up as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so SQLite picks a new rowid on insert. A non-null id
        // is stored as given, and a duplicate of an existing row breaks the primary-key
        // uniqueness.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters start at 1, so each field binds at its ordinal plus one; DrugId,
        // ordinal 1, goes to parameter 2.
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(2, drugId);
        }
        String comCode = entity.getComCode();
        if (comCode != null) {
            stmt.bindString(3, comCode);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(4, productName);
        }
        String drugCName = entity.getDrugCName();
        if (drugCName != null) {
            stmt.bindString(5, drugCName);
        }
        String drugEName = entity.getDrugEName();
        if (drugEName != null) {
            stmt.bindString(6, drugEName);
        }
        // DrugClassId and DrugTypeId bind at 7 and 8, matching ordinals 6 and 7.
        String drugClassId = entity.getDrugClassId();
        if (drugClassId != null) {
            stmt.bindString(7, drugClassId);
        }
        String drugTypeId = entity.getDrugTypeId();
        if (drugTypeId != null) {
            stmt.bindString(8, drugTypeId);
        }
        // The FirstClass to FifthClass block fills parameters 9 to 13, in the same order as in the
        // Properties list.
        String firstClass = entity.getFirstClass();
        if (firstClass != null) {
            stmt.bindString(9, firstClass);
        }
        String secondClass = entity.getSecondClass();
        if (secondClass != null) {
            stmt.bindString(10, secondClass);
        }
        String thirdClass = entity.getThirdClass();
        if (thirdClass != null) {
            stmt.bindString(11, thirdClass);
        }
        String fourthClass = entity.getFourthClass();
        if (fourthClass != null) {
            stmt.bindString(12, fourthClass);
        }
        String fifthClass = entity.getFifthClass();
        if (fifthClass != null) {
            stmt.bindString(13, fifthClass);
        }
        String drugBrief = entity.getDrugBrief();
        if (drugBrief != null) {
            stmt.bindString(14, drugBrief);
        }
        String drugForm = entity.getDrugForm();
        if (drugForm != null) {
            stmt.bindString(15, drugForm);
        }
        String drugDoseUnit = entity.getDrugDoseUnit();
        if (drugDoseUnit != null) {
            stmt.bindString(16, drugDoseUnit);
        }
        String drugImgurl = entity.getDrugImgurl();
        if (drugImgurl != null) {
            stmt.bindString(17, drugImgurl);
        }
        String drugInstruction = entity.getDrugInstruction();
        if (drugInstruction != null) {
            stmt.bindString(18, drugInstruction);
        }
        String drugBand = entity.getDrugBand();
        if (drugBand != null) {
            stmt.bindString(19, drugBand);
        }
        String drugSpec = entity.getDrugSpec();
        if (drugSpec != null) {
            stmt.bindString(20, drugSpec);
        }
        String drugUsage = entity.getDrugUsage();
        if (drugUsage != null) {
            stmt.bindString(21, drugUsage);
        }
        String drugCompany = entity.getDrugCompany();
        if (drugCompany != null) {
            stmt.bindString(22, drugCompany);
        }
        String drugLicense = entity.getDrugLicense();
        if (drugLicense != null) {
            stmt.bindString(23, drugLicense);
        }
        // CreateTime and StampTime bind at 24 and 25 as plain strings with no conversion.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(24, createTime);
        }
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(25, stampTime);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(26, status);
        }
        String chainCode = entity.getChainCode();
        if (chainCode != null) {
            stmt.bindString(27, chainCode);
        }
        // The ClassId block fills parameters 28 to 32, well after the matching class-name block.
        String firstClassId = entity.getFirstClassId();
        if (firstClassId != null) {
            stmt.bindString(28, firstClassId);
        }
        String secondClassId = entity.getSecondClassId();
        if (secondClassId != null) {
            stmt.bindString(29, secondClassId);
        }
        String thirdClassId = entity.getThirdClassId();
        if (thirdClassId != null) {
            stmt.bindString(30, thirdClassId);
        }
        String fourthClassId = entity.getFourthClassId();
        if (fourthClassId != null) {
            stmt.bindString(31, fourthClassId);
        }
        String fifthClassId = entity.getFifthClassId();
        if (fifthClassId != null) {
            // Parameter 32 is the last one, equal to the 32 columns in the table; a new field
            // would continue at 33.
            stmt.bindString(32, fifthClassId);
        }
    }

    /**
     * Reads only the key column at offset + 0, so callers can fetch ids without building an
     * entity. The offset lets the base class read this table's columns when they do not start at
     * index 0 of the cursor. A NULL key returns null, not 0, because getLong would yield 0 for
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCDrugModel readEntity(Cursor cursor, int offset) {
        // Builds the entity through SCDrugModel's 32-argument constructor, whose arguments are
        // positional. Argument n must be the field at ordinal n; for example, offset + 31 is
        // passed last and must land in fifthClassId. Each isNull check turns an SQL NULL into a
        // Java null.
        return new SCDrugModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    /**
     * Fills an existing entity instead of creating one. Every setter is called even when the
     * column is NULL, so stale values on the object are overwritten with null rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, SCDrugModel entity, int offset) {
        // Only the key uses getLong; every other column is read with getString, in line with the
        // TEXT declarations.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDrugId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugCName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrugEName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugClassId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDrugTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondClass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThirdClass(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFourthClass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFifthClass(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDrugBrief(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDrugForm(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDrugDoseUnit(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDrugImgurl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDrugInstruction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDrugBand(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDrugSpec(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDrugUsage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDrugCompany(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDrugLicense(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStampTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStatus(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChainCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFirstClassId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSecondClassId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setThirdClassId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFourthClassId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFifthClassId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    /**
     * Called after an insert with the rowid SQLite assigned. Because _id aliases the rowid, the
     * rowid equals the stored key, and writing it back lets later update or delete calls find the
     * same row. For example, an entity inserted with a null id into an empty table comes back with
     * id 1.
     */
    @Override
    protected Long updateKeyAfterInsert(SCDrugModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than a NullPointerException; an entity that has not
     * been inserted yet also yields null through its unset id.
     */
    @Override
    public Long getKey(SCDrugModel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Constant true, reported to the AbstractDao base class for every SCDrugModel.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
