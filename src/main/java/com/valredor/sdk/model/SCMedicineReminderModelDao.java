/*
 * Maps SCMedicineReminderModel objects to rows of the SCMEDICINEREMINDERMODEL SQLite table for
 * greenDAO's AbstractDao, which calls these overrides whenever it inserts, updates or loads. Each
 * entry in Properties fixes a field's ordinal. That ordinal is at once the column's position in
 * createTable, its offset in readEntity and, plus one, its parameter index in bindValues, so the
 * four must change together. createTable has to run on the database before the DAO is used. On
 * insert, bindValues fills the statement and updateKeyAfterInsert copies the new row id back into
 * the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMEDICINEREMINDERMODEL". */
public class SCMedicineReminderModelDao extends AbstractDao<SCMedicineReminderModel, Long> {

    /**
     * The same name is hard-coded in the SQL of createTable and dropTable, so renaming the table
     * means editing all three places.
     */
    public static final String TABLENAME = "SCMEDICINEREMINDERMODEL";

    /** Properties of entity SCMedicineReminderModel. */
    public static class Properties {
        /**
         * True marks Id as the primary key, stored in the _id column. The ordinals 0 to 9 here
         * must follow the column order of the CREATE TABLE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property RemindDate = new Property(2, String.class, "remindDate", false, "REMIND_DATE");
        public final static Property RemindFlag = new Property(3, String.class, "remindFlag", false, "REMIND_FLAG");
        public final static Property RemindId = new Property(4, String.class, "remindId", false, "REMIND_ID");
        public final static Property RemindStatus = new Property(5, String.class, "remindStatus", false, "REMIND_STATUS");
        public final static Property RemindTime = new Property(6, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property DrugId = new Property(8, String.class, "drugId", false, "DRUG_ID");
        public final static Property ProductName = new Property(9, String.class, "productName", false, "PRODUCT_NAME");
    }

    public SCMedicineReminderModelDao(DaoConfig config) {
        super(config);
    }

    public SCMedicineReminderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, a second call fails because the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid; all nine other
        // columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SCMEDICINEREMINDERMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PERSON_ID\" TEXT ," +
                "\"REMIND_DATE\" TEXT ," +
                "\"REMIND_FLAG\" TEXT ," +
                "\"REMIND_ID\" TEXT ," +
                "\"REMIND_STATUS\" TEXT ," +
                "\"REMIND_TIME\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"DRUG_ID\" TEXT ," +
                "\"PRODUCT_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMEDICINEREMINDERMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicineReminderModel entity) {
        // Clearing first makes every parameter skipped below for a null field bind as NULL,
        // instead of keeping a value from an earlier use of the statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
        String remindDate = entity.getRemindDate();
        if (remindDate != null) {
            stmt.bindString(3, remindDate);
        }
        String remindFlag = entity.getRemindFlag();
        if (remindFlag != null) {
            stmt.bindString(4, remindFlag);
        }
        String remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindString(5, remindId);
        }
        String remindStatus = entity.getRemindStatus();
        if (remindStatus != null) {
            stmt.bindString(6, remindStatus);
        }
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(7, remindTime);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(9, drugId);
        }
        String productName = entity.getProductName();
        // Bind indices are 1-based, one above the property ordinal: productName has ordinal 9 and
        // binds at 10.
        if (productName != null) {
            stmt.bindString(10, productName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCMedicineReminderModel readEntity(Cursor cursor, int offset) {
        // Reads the ten columns from offset onward in ordinal order into the full constructor,
        // turning SQL NULL into Java null. With offset 3, for example, remindTime (ordinal 6)
        // comes from cursor column 9.
        return new SCMedicineReminderModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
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

    @Override
    public void readEntity(Cursor cursor, SCMedicineReminderModel entity, int offset) {
        // Fills an existing instance in the same column order, overwriting every field, with null
        // wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemindDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindFlag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemindId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemindStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemindTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDrugId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProductName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(SCMedicineReminderModel entity, long rowId) {
        // rowId is what SQLite reported for the insert; storing it makes a later update or delete
        // of this object address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCMedicineReminderModel entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
