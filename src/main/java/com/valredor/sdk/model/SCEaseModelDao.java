/*
 * Maps SCEaseModel to the 15-column SQLite table SCEASEMODEL through greenDAO's AbstractDao, with
 * a Long id in _id and fourteen String fields as TEXT. createTable and dropTable run raw DDL, and
 * bindValues writes an entity into a prepared statement. The two readEntity overloads read a
 * cursor row into a new or existing entity, and updateKeyAfterInsert writes the assigned rowid
 * back. One column order, 0 for _id through 14 for USER_TYPE, is shared by the Properties
 * ordinals, the DDL, the bind positions (ordinal + 1) and the cursor offsets.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCEASEMODEL". */
public class SCEaseModelDao extends AbstractDao<SCEaseModel, Long> {

    public static final String TABLENAME = "SCEASEMODEL";

    /** Properties of entity SCEaseModel. */
    public static class Properties {
        /**
         * The first Property argument is the column's zero-based position; only Id has the
         * primary-key flag set, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Birth = new Property(3, String.class, "birth", false, "BIRTH");
        public final static Property EaseUser = new Property(4, String.class, "easeUser", false, "EASE_USER");
        public final static Property EcgDiseaseType = new Property(5, String.class, "ecgDiseaseType", false, "ECG_DISEASE_TYPE");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property GlucoseDiseaseType = new Property(7, String.class, "glucoseDiseaseType", false, "GLUCOSE_DISEASE_TYPE");
        /**
         * IsCSE is a String property stored as TEXT, like every other non-key field.
         */
        public final static Property IsCSE = new Property(8, String.class, "isCSE", false, "IS_CSE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(10, String.class, "nickName", false, "NICK_NAME");
        public final static Property PressureDiseaseType = new Property(11, String.class, "pressureDiseaseType", false, "PRESSURE_DISEASE_TYPE");
        public final static Property ServiceComName = new Property(12, String.class, "serviceComName", false, "SERVICE_COM_NAME");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
        /**
         * UserType at ordinal 14 is the last column; a new field would take ordinal 15, bind
         * position 16 and cursor offset + 15.
         */
        public final static Property UserType = new Property(14, String.class, "userType", false, "USER_TYPE");
    }

    public SCEaseModelDao(DaoConfig config) {
        super(config);
    }

    public SCEaseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "SCEASEMODEL" (...), which is
        // harmless when the table already exists. With false, SQLite raises an error on an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Non-key columns carry no NOT NULL or UNIQUE constraint, so null fields and duplicate
        // values are accepted. _id as INTEGER PRIMARY KEY aliases the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SCEASEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACCOUNT\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"BIRTH\" TEXT ," +
                "\"EASE_USER\" TEXT ," +
                "\"ECG_DISEASE_TYPE\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"GLUCOSE_DISEASE_TYPE\" TEXT ," +
                "\"IS_CSE\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"PRESSURE_DISEASE_TYPE\" TEXT ," +
                "\"SERVICE_COM_NAME\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"USER_TYPE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCEASEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCEaseModel entity) {
        // Resets every parameter to NULL first, so a null field, which the checks below skip, is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL and SQLite assigns a new rowid. A given id is stored
        // as is and must not collide with an existing row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are ordinal plus one because SQLite parameters are 1-based: Account,
        // ordinal 1, binds at 2.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(4, birth);
        }
        String easeUser = entity.getEaseUser();
        if (easeUser != null) {
            stmt.bindString(5, easeUser);
        }
        String ecgDiseaseType = entity.getEcgDiseaseType();
        if (ecgDiseaseType != null) {
            stmt.bindString(6, ecgDiseaseType);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        String glucoseDiseaseType = entity.getGlucoseDiseaseType();
        if (glucoseDiseaseType != null) {
            stmt.bindString(8, glucoseDiseaseType);
        }
        // IsCSE, ordinal 8, binds at 9; the same plus-one rule runs through to UserType at 15.
        String isCSE = entity.getIsCSE();
        if (isCSE != null) {
            stmt.bindString(9, isCSE);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(11, nickName);
        }
        String pressureDiseaseType = entity.getPressureDiseaseType();
        if (pressureDiseaseType != null) {
            stmt.bindString(12, pressureDiseaseType);
        }
        String serviceComName = entity.getServiceComName();
        if (serviceComName != null) {
            stmt.bindString(13, serviceComName);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(15, userType);
        }
    }

    /**
     * Returns only the key at offset + 0, giving null for a NULL column instead of getLong's 0.
     * The offset lets these columns start anywhere in a wider cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCEaseModel readEntity(Cursor cursor, int offset) {
        // The fifteen values go into SCEaseModel's positional constructor in cursor order, offset
        // + 0 to offset + 14, so that order must match the constructor's parameters one to one.
        return new SCEaseModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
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
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Overwrites every field of an existing entity, setting null where the column is NULL, so no
     * value from before the read survives.
     */
    @Override
    public void readEntity(Cursor cursor, SCEaseModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirth(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEaseUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEcgDiseaseType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGlucoseDiseaseType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsCSE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPressureDiseaseType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setServiceComName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Receives the rowid of the new row. Since _id aliases the rowid, storing it makes the
     * entity's id match its key for later updates and deletes.
     */
    @Override
    protected Long updateKeyAfterInsert(SCEaseModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key rather than throwing; an entity not yet inserted also gives
     * null.
     */
    @Override
    public Long getKey(SCEaseModel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Constant true, reported to the AbstractDao base class for every SCEaseModel.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
