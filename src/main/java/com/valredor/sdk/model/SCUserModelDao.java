/*
 * Maps SCUserModel to the SCUSERMODEL SQLite table through greenDAO's AbstractDao, keyed by the
 * Long id in the _id column. Writes go from entity getters into bindValues, which fills a prepared
 * statement by 1-based index. Reads go from a cursor into a readEntity overload by 0-based column
 * index plus an offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes
 * and the SCUserModel constructor parameters all follow one sequence, so a column added or moved
 * must change in all four places.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCUSERMODEL". */
public class SCUserModelDao extends AbstractDao<SCUserModel, Long> {

    public static final String TABLENAME = "SCUSERMODEL";

    /** Properties of entity SCUserModel. */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. Cursor reads use offset plus this
         * number, and statement binds use this number plus one; for example, Phone at 28 is read
         * from column offset+28 and bound at index 29. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Age = new Property(2, String.class, "age", false, "AGE");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property BedTime = new Property(4, String.class, "bedTime", false, "BED_TIME");
        public final static Property Birth = new Property(5, String.class, "birth", false, "BIRTH");
        public final static Property BreakfastTime = new Property(6, String.class, "breakfastTime", false, "BREAKFAST_TIME");
        public final static Property CardNumber = new Property(7, String.class, "cardNumber", false, "CARD_NUMBER");
        public final static Property CatalogingDate = new Property(8, String.class, "catalogingDate", false, "CATALOGING_DATE");
        public final static Property ChainComCode = new Property(9, String.class, "chainComCode", false, "CHAIN_COM_CODE");
        public final static Property ContactPerson = new Property(10, String.class, "contactPerson", false, "CONTACT_PERSON");
        public final static Property ContactPersonPhone = new Property(11, String.class, "contactPersonPhone", false, "CONTACT_PERSON_PHONE");
        public final static Property DataIntegrity = new Property(12, String.class, "dataIntegrity", false, "DATA_INTEGRITY");
        public final static Property Diagnose = new Property(13, String.class, "diagnose", false, "DIAGNOSE");
        public final static Property Drink = new Property(14, String.class, "drink", false, "DRINK");
        /**
         * Stored like every other String property: a TEXT column written with bindString and read
         * with getString.
         */
        public final static Property EasePwd = new Property(15, String.class, "easePwd", false, "EASE_PWD");
        public final static Property EaseUser = new Property(16, String.class, "easeUser", false, "EASE_USER");
        public final static Property FirstLogin = new Property(17, String.class, "firstLogin", false, "FIRST_LOGIN");
        public final static Property FirstVisitDate = new Property(18, String.class, "firstVisitDate", false, "FIRST_VISIT_DATE");
        public final static Property Gender = new Property(19, String.class, "gender", false, "GENDER");
        public final static Property GlucoseDiseaseType = new Property(20, String.class, "glucoseDiseaseType", false, "GLUCOSE_DISEASE_TYPE");
        public final static Property Height = new Property(21, String.class, "height", false, "HEIGHT");
        public final static Property InsulinType = new Property(22, String.class, "insulinType", false, "INSULIN_TYPE");
        public final static Property IsChronicDisease = new Property(23, String.class, "isChronicDisease", false, "IS_CHRONIC_DISEASE");
        /**
         * Typed as a primitive boolean, so its column is declared NOT NULL. It is the one field
         * that is bound and read without a null check.
         */
        public final static Property IsLogin = new Property(24, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property LunchTime = new Property(25, String.class, "lunchTime", false, "LUNCH_TIME");
        public final static Property Name = new Property(26, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(27, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(28, String.class, "phone", false, "PHONE");
        public final static Property ServiceComCode = new Property(29, String.class, "serviceComCode", false, "SERVICE_COM_CODE");
        public final static Property ServicePersonId = new Property(30, String.class, "servicePersonId", false, "SERVICE_PERSON_ID");
        public final static Property ServicePersonName = new Property(31, String.class, "servicePersonName", false, "SERVICE_PERSON_NAME");
        public final static Property SupperTime = new Property(32, String.class, "supperTime", false, "SUPPER_TIME");
        public final static Property Telephone = new Property(33, String.class, "telephone", false, "TELEPHONE");
        /**
         * Ordinal 34, just before the last column; this is not the table key, which is Id at
         * ordinal 0.
         */
        public final static Property UserId = new Property(34, String.class, "userId", false, "USER_ID");
        public final static Property WakeupTime = new Property(35, String.class, "wakeupTime", false, "WAKEUP_TIME");
    }

    /**
     * The single-argument form gives the base class no DaoSession; the second form passes one
     * along with the config.
     */
    public SCUserModelDao(DaoConfig config) {
        super(config);
    }

    public SCUserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true means an existing table is left alone instead of making the statement fail,
        // so repeated calls are harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so an insert with a NULL _id gets the next
        // row id. IS_LOGIN is the one NOT NULL column, and the remaining thirty-four are nullable
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SCUSERMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ADDRESS\" TEXT ," +
                "\"AGE\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"BED_TIME\" TEXT ," +
                "\"BIRTH\" TEXT ," +
                "\"BREAKFAST_TIME\" TEXT ," +
                "\"CARD_NUMBER\" TEXT ," +
                "\"CATALOGING_DATE\" TEXT ," +
                "\"CHAIN_COM_CODE\" TEXT ," +
                "\"CONTACT_PERSON\" TEXT ," +
                "\"CONTACT_PERSON_PHONE\" TEXT ," +
                "\"DATA_INTEGRITY\" TEXT ," +
                "\"DIAGNOSE\" TEXT ," +
                "\"DRINK\" TEXT ," +
                "\"EASE_PWD\" TEXT ," +
                "\"EASE_USER\" TEXT ," +
                "\"FIRST_LOGIN\" TEXT ," +
                "\"FIRST_VISIT_DATE\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"GLUCOSE_DISEASE_TYPE\" TEXT ," +
                "\"HEIGHT\" TEXT ," +
                "\"INSULIN_TYPE\" TEXT ," +
                "\"IS_CHRONIC_DISEASE\" TEXT ," +
                "\"IS_LOGIN\" INTEGER NOT NULL ," +
                "\"LUNCH_TIME\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"SERVICE_COM_CODE\" TEXT ," +
                "\"SERVICE_PERSON_ID\" TEXT ," +
                "\"SERVICE_PERSON_NAME\" TEXT ," +
                "\"SUPPER_TIME\" TEXT ," +
                "\"TELEPHONE\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"WAKEUP_TIME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws through execSQL; either way every
        // stored user row is removed together with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCUSERMODEL\"");
    }

    /**
     * The base class calls this before executing an insert or update. Each non-null getter value
     * is bound at its Property ordinal plus one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserModel entity) {
        // Clears values left from the previous entity on the same cached statement. Null fields
        // below are skipped rather than bound, so without this reset they would keep the prior
        // entity's values instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL into _id and SQLite assigns the key,
        // which updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Address, ordinal 1, binds at index 2; every String below follows the same
        // ordinal-plus-one rule.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String bedTime = entity.getBedTime();
        if (bedTime != null) {
            stmt.bindString(5, bedTime);
        }
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(6, birth);
        }
        String breakfastTime = entity.getBreakfastTime();
        if (breakfastTime != null) {
            stmt.bindString(7, breakfastTime);
        }
        // CardNumber is ordinal 7, so it binds at index 8, the eighth placeholder after _id
        // through BREAKFAST_TIME.
        String cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindString(8, cardNumber);
        }
        String catalogingDate = entity.getCatalogingDate();
        if (catalogingDate != null) {
            stmt.bindString(9, catalogingDate);
        }
        String chainComCode = entity.getChainComCode();
        if (chainComCode != null) {
            stmt.bindString(10, chainComCode);
        }
        String contactPerson = entity.getContactPerson();
        if (contactPerson != null) {
            stmt.bindString(11, contactPerson);
        }
        String contactPersonPhone = entity.getContactPersonPhone();
        if (contactPersonPhone != null) {
            stmt.bindString(12, contactPersonPhone);
        }
        // Index 13 here matches DataIntegrity's ordinal 12 and the thirteenth column listed in
        // createTable.
        String dataIntegrity = entity.getDataIntegrity();
        if (dataIntegrity != null) {
            stmt.bindString(13, dataIntegrity);
        }
        String diagnose = entity.getDiagnose();
        if (diagnose != null) {
            stmt.bindString(14, diagnose);
        }
        String drink = entity.getDrink();
        if (drink != null) {
            stmt.bindString(15, drink);
        }
        // A null value leaves index 16 NULL because of the clearBindings call above; it is not
        // written as an empty string.
        String easePwd = entity.getEasePwd();
        if (easePwd != null) {
            stmt.bindString(16, easePwd);
        }
        String easeUser = entity.getEaseUser();
        if (easeUser != null) {
            stmt.bindString(17, easeUser);
        }
        String firstLogin = entity.getFirstLogin();
        if (firstLogin != null) {
            stmt.bindString(18, firstLogin);
        }
        String firstVisitDate = entity.getFirstVisitDate();
        if (firstVisitDate != null) {
            stmt.bindString(19, firstVisitDate);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(20, gender);
        }
        String glucoseDiseaseType = entity.getGlucoseDiseaseType();
        if (glucoseDiseaseType != null) {
            stmt.bindString(21, glucoseDiseaseType);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(22, height);
        }
        String insulinType = entity.getInsulinType();
        if (insulinType != null) {
            stmt.bindString(23, insulinType);
        }
        // IsChronicDisease is a TEXT column, ordinal 23, bound at 24 just before the boolean
        // column.
        String isChronicDisease = entity.getIsChronicDisease();
        if (isChronicDisease != null) {
            stmt.bindString(24, isChronicDisease);
        }
        // Always bound, never skipped: true becomes 1 and false becomes 0, filling the NOT NULL
        // IS_LOGIN column at index 25 (ordinal 24).
        stmt.bindLong(25, entity.getIsLogin() ? 1L : 0L);
        String lunchTime = entity.getLunchTime();
        if (lunchTime != null) {
            stmt.bindString(26, lunchTime);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(27, name);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(28, nickName);
        }
        // Phone, ordinal 28, binds at 29, which matches the worked example in Properties.
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(29, phone);
        }
        String serviceComCode = entity.getServiceComCode();
        if (serviceComCode != null) {
            stmt.bindString(30, serviceComCode);
        }
        String servicePersonId = entity.getServicePersonId();
        if (servicePersonId != null) {
            stmt.bindString(31, servicePersonId);
        }
        String servicePersonName = entity.getServicePersonName();
        if (servicePersonName != null) {
            stmt.bindString(32, servicePersonName);
        }
        String supperTime = entity.getSupperTime();
        if (supperTime != null) {
            stmt.bindString(33, supperTime);
        }
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(34, telephone);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(35, userId);
        }
        // WakeupTime is the last column, ordinal 35, so index 36 is the highest placeholder the
        // statement has.
        String wakeupTime = entity.getWakeupTime();
        if (wakeupTime != null) {
            stmt.bindString(36, wakeupTime);
        }
    }

    /**
     * Reads only the key from column offset+0 and returns null only when that cell is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new instance from 36 consecutive columns starting at offset. The offset is nonzero
     * when this table's columns follow another table's in a joined cursor; for example, offset 5
     * reads Phone from column 33.
     */
    @Override
    public SCUserModel readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must line up with the SCUserModel constructor. Every Long
        // or String column turns SQL NULL into Java null through isNull.
        return new SCUserModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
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
                cursor.getShort(offset + 24) != 0,
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32),
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    }

    /**
     * Overwrites every field of an existing instance from the row, in the same column order as the
     * constructor path, so both overloads produce the same field values for the same row.
     */
    @Override
    public void readEntity(Cursor cursor, SCUserModel entity, int offset) {
        // The id is overwritten too, so refreshing from a row with a different key changes this
        // object's identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBedTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBreakfastTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCatalogingDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChainComCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContactPerson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContactPersonPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDataIntegrity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiagnose(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDrink(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEasePwd(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEaseUser(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFirstLogin(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFirstVisitDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGender(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGlucoseDiseaseType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHeight(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInsulinType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsChronicDisease(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // There is no isNull check because IS_LOGIN is NOT NULL; any nonzero value reads as true
        // and 0 reads as false.
        entity.setIsLogin(cursor.getShort(offset + 24) != 0);
        entity.setLunchTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNickName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPhone(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setServiceComCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setServicePersonId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setServicePersonName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSupperTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTelephone(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUserId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // The last column, offset+35, matching the final constructor argument in the overload
        // above.
        entity.setWakeupTime(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    }

    /**
     * Receives the row id SQLite assigned and writes it into the entity, so an object inserted
     * with a null id holds its database key afterwards. The return value is that same key for the
     * base class.
     */
    @Override
    protected Long updateKeyAfterInsert(SCUserModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been saved yet.
     */
    @Override
    public Long getKey(SCUserModel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True marks SCUserModel as changeable through setters, which both the in-place readEntity and
     * updateKeyAfterInsert rely on.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
