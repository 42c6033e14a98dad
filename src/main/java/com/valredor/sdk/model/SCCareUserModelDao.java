/*
 * Maps SCCareUserModel entities to the SCCAREUSERMODEL SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable handle the schema. bindValues writes the id and six text fields into a
 * statement, and readKey and the readEntity pair read them back from a cursor. Every method
 * depends on the column order set by the Property ordinals, id first and then BOND_STATUS through
 * USER_ID. After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCCAREUSERMODEL". */
public class SCCareUserModelDao extends AbstractDao<SCCareUserModel, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally rather than using the
     * constant.
     */
    public static final String TABLENAME = "SCCAREUSERMODEL";

    /** Properties of entity SCCareUserModel. */
    public static class Properties {
        /**
         * The ordinal is the column's position, its cursor offset and its bind index minus one;
         * Phone, for instance, is ordinal 5, read at offset + 5 and bound at index 6. Id is the
         * only primary-key property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BondStatus = new Property(1, String.class, "bondStatus", false, "BOND_STATUS");
        public final static Property BondUserId = new Property(2, String.class, "bondUserId", false, "BOND_USER_ID");
        public final static Property MainUserId = new Property(3, String.class, "mainUserId", false, "MAIN_USER_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
    }

    /**
     * Builds the DAO from its config only; the second constructor also hands a session to
     * AbstractDao.
     */
    public SCCareUserModelDao(DaoConfig config) {
        super(config);
    }

    public SCCareUserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True makes the SQL CREATE TABLE IF NOT EXISTS, so a repeat call does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when an
        // insert supplies NULL; the six TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCCAREUSERMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"BOND_STATUS\" TEXT ," +
                "\"BOND_USER_ID\" TEXT ," +
                "\"MAIN_USER_ID\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"USER_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is not there.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCCAREUSERMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCCareUserModel entity) {
        // Cleared first so that any parameter skipped below is NULL rather than left over from an
        // earlier binding.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound and becomes NULL, letting SQLite assign the row id. The same
        // null-skipping applies to each text field, at bind index ordinal + 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String bondStatus = entity.getBondStatus();
        if (bondStatus != null) {
            stmt.bindString(2, bondStatus);
        }
        String bondUserId = entity.getBondUserId();
        if (bondUserId != null) {
            stmt.bindString(3, bondUserId);
        }
        String mainUserId = entity.getMainUserId();
        if (mainUserId != null) {
            stmt.bindString(4, mainUserId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. A NULL there returns null instead of
        // getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCCareUserModel readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns from offset and passes them positionally to the
        // seven-argument constructor, so with offset 2 the name comes from column 6. NULL columns
        // become null fields.
        return new SCCareUserModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, SCCareUserModel entity, int offset) {
        // Overwrites every field of an existing entity from the same offsets used above, including
        // writing null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBondStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBondUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMainUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(SCCareUserModel entity, long rowId) {
        // The entity takes the row id of its new row, so later updates and getKey refer to that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCCareUserModel entity) {
        // Gives null for a null entity and for one whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, marking entities of this type as updatable to AbstractDao.
        return true;
    }

}
