/*
 * Maps SCAppointmentModel to the SCAPPOINTMENTMODEL table, which has twelve columns: _id as
 * INTEGER PRIMARY KEY, BOOKING_STATUS as INTEGER NOT NULL, and the rest TEXT. Properties,
 * createTable, bindValues and both readEntity methods all follow one column order, ordinals 0 to
 * 11, so a column added or moved must change in all five places together. Null strings are written
 * as SQL NULL and read back as null. A null id is assigned by SQLite on insert and copied back by
 * updateKeyAfterInsert.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCAPPOINTMENTMODEL". */
public class SCAppointmentModelDao extends AbstractDao<SCAppointmentModel, Long> {

    public static final String TABLENAME = "SCAPPOINTMENTMODEL";

    /** Properties of entity SCAppointmentModel. */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, whether it is the key, and
         * column name. The ordinal is the cursor position counted from offset; plus one, it is the
         * bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property BookingId = new Property(2, String.class, "bookingId", false, "BOOKING_ID");
        /**
         * Uses int.class because the field is primitive; queries on it compare integers, and the
         * column never holds NULL.
         */
        public final static Property BookingStatus = new Property(3, int.class, "bookingStatus", false, "BOOKING_STATUS");
        public final static Property BookingTime = new Property(4, String.class, "bookingTime", false, "BOOKING_TIME");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property OrderId = new Property(6, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderServiceId = new Property(7, String.class, "orderServiceId", false, "ORDER_SERVICE_ID");
        public final static Property PersonName = new Property(8, String.class, "personName", false, "PERSON_NAME");
        public final static Property Personid = new Property(9, String.class, "personid", false, "PERSONID");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }

    public SCAppointmentModelDao(DaoConfig config) {
        super(config);
    }

    public SCAppointmentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing for an existing table; without it, execSQL
        // throws when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns accept NULL, so unset strings are stored as NULL. BOOKING_STATUS rejects
        // NULL, which bindValues never sends because it binds the int every time.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAPPOINTMENTMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ADDRESS\" TEXT ," +
                "\"BOOKING_ID\" TEXT ," +
                "\"BOOKING_STATUS\" INTEGER NOT NULL ," +
                "\"BOOKING_TIME\" TEXT ," +
                "\"CREATE_TIME\" TEXT ," +
                "\"ORDER_ID\" TEXT ," +
                "\"ORDER_SERVICE_ID\" TEXT ," +
                "\"PERSON_NAME\" TEXT ," +
                "\"PERSONID\" TEXT ," +
                "\"REMARK\" TEXT ," +
                "\"USER_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; all rows are lost either way.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAPPOINTMENTMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCAppointmentModel entity) {
        // Statements are reused, so clearing first makes every null field below go in as NULL
        // rather than the value bound for the previous entity.
        stmt.clearBindings();
        // A null id stays unbound, so on insert SQLite picks the next row id; a set id inserts or
        // updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String bookingId = entity.getBookingId();
        if (bookingId != null) {
            stmt.bindString(3, bookingId);
        }
        // Bound unconditionally, since a primitive has no null case; 0 is stored for an unset
        // status.
        stmt.bindLong(4, entity.getBookingStatus());
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(5, bookingTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(7, orderId);
        }
        String orderServiceId = entity.getOrderServiceId();
        if (orderServiceId != null) {
            stmt.bindString(8, orderServiceId);
        }
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(9, personName);
        }
        String personid = entity.getPersonid();
        if (personid != null) {
            stmt.bindString(10, personid);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor: 0 for a plain query on
        // this table, higher when its columns follow another table's in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCAppointmentModel readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which is the column order. Column 3 needs
        // no null check because the table declares it NOT NULL.
        return new SCAppointmentModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, SCAppointmentModel entity, int offset) {
        // Overwrites every field of an existing object from the row, nulls included, so nothing
        // from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookingId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookingStatus(cursor.getInt(offset + 3));
        entity.setBookingTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderServiceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPersonName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPersonid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(SCAppointmentModel entity, long rowId) {
        // Writes SQLite's new row id into the entity, so a later update or delete by key reaches
        // the stored row. An entity inserted with a null id into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCAppointmentModel entity) {
        // Null for a null entity or for one not yet inserted, whose key is still unknown.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
