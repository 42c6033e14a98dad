/*
 * Maps SCBoundDeviceModel entities to rows of the SCBOUNDDEVICEMODEL SQLite table through
 * greenDAO's AbstractDao, which calls these hooks during its own insert, load and key-tracking
 * work. The static createTable and dropTable manage the schema. bindValues writes an entity's
 * eleven fields into a prepared statement, and readKey and the two readEntity methods turn a
 * cursor row back into fields. All of them share one column order, fixed by the ordinals in
 * Properties: the id at position 0 and the ten text fields after it, so adding or moving a field
 * means changing every method together. After an insert, updateKeyAfterInsert copies the new row
 * id back into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCBOUNDDEVICEMODEL". */
public class SCBoundDeviceModelDao extends AbstractDao<SCBoundDeviceModel, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "SCBOUNDDEVICEMODEL";

    /** Properties of entity SCBoundDeviceModel. */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable, its cursor offset in
         * readEntity, and its bind index minus one in bindValues; for example DeviceMac is ordinal
         * 2, is read from offset + 2 and is bound at index 3. Only Id is flagged as the primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceAlias = new Property(1, String.class, "deviceAlias", false, "DEVICE_ALIAS");
        public final static Property DeviceMac = new Property(2, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceModel = new Property(3, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceModelAlias = new Property(4, String.class, "deviceModelAlias", false, "DEVICE_MODEL_ALIAS");
        public final static Property DeviceName = new Property(5, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceSn = new Property(6, String.class, "deviceSn", false, "DEVICE_SN");
        public final static Property DeviceType = new Property(7, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceTypeName = new Property(8, String.class, "deviceTypeName", false, "DEVICE_TYPE_NAME");
        public final static Property DeviceVendor = new Property(9, String.class, "deviceVendor", false, "DEVICE_VENDOR");
        /**
         * UserId is the last column, ordinal 10, so a new field would take ordinal 11 and must be
         * appended at the same position in the table SQL, bindValues and both readEntity methods.
         */
        public final static Property UserId = new Property(10, String.class, "userId", false, "USER_ID");
    }

    /**
     * Builds the DAO from a DaoConfig alone; the second constructor also passes a session up to
     * AbstractDao.
     */
    public SCBoundDeviceModelDao(DaoConfig config) {
        super(config);
    }

    public SCBoundDeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this on a
        // database that already has the table does nothing; with false, SQLite raises an error in
        // that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id: inserting a
        // row whose _id is NULL gets a fresh id assigned, and that id is what updateKeyAfterInsert
        // receives. The text columns have no NOT NULL constraint, so every text field may be
        // stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCBOUNDDEVICEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DEVICE_ALIAS\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_MODEL\" TEXT ," +
                "\"DEVICE_MODEL_ALIAS\" TEXT ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_SN\" TEXT ," +
                "\"DEVICE_TYPE\" TEXT ," +
                "\"DEVICE_TYPE_NAME\" TEXT ," +
                "\"DEVICE_VENDOR\" TEXT ," +
                "\"USER_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op; without it, SQLite fails when the
        // table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCBOUNDDEVICEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCBoundDeviceModel entity) {
        // A skipped bind below leaves its parameter untouched, so bindings are cleared first.
        // Every parameter this entity does not set is then NULL instead of keeping a value from an
        // earlier use of the statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so an insert writes NULL into _id and SQLite picks the row
        // id; a non-null id is written as given. Every later field follows the same rule: null
        // stays NULL, and the bind index is the Property ordinal plus one because SQLite
        // parameters count from 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String deviceAlias = entity.getDeviceAlias();
        if (deviceAlias != null) {
            stmt.bindString(2, deviceAlias);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(4, deviceModel);
        }
        String deviceModelAlias = entity.getDeviceModelAlias();
        if (deviceModelAlias != null) {
            stmt.bindString(5, deviceModelAlias);
        }
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(6, deviceName);
        }
        String deviceSn = entity.getDeviceSn();
        if (deviceSn != null) {
            stmt.bindString(7, deviceSn);
        }
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }
        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(9, deviceTypeName);
        }
        String deviceVendor = entity.getDeviceVendor();
        if (deviceVendor != null) {
            stmt.bindString(10, deviceVendor);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query on this
        // table. The isNull check makes a NULL _id yield a null key rather than the 0 that getLong
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCBoundDeviceModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven consecutive columns starting at offset, passing them in
        // the constructor's parameter order, which must match the Property ordinals; with offset
        // 4, for example, deviceMac comes from column 6. Each column is checked with isNull first,
        // so a NULL becomes a null field.
        return new SCBoundDeviceModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, SCBoundDeviceModel entity, int offset) {
        // Refills an existing entity in place from the same columns and offsets as the constructor
        // form above. Every field is overwritten, including fields set to null where the row holds
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceModelAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceVendor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(SCBoundDeviceModel entity, long rowId) {
        // rowId is the id of the row just inserted; storing it in the entity lets later getKey
        // calls and updates address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCBoundDeviceModel entity) {
        // A null entity gives a null key instead of throwing, and so does an entity whose id was
        // never set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true for every entity, telling AbstractDao that stored entities of this type may
        // be updated.
        return true;
    }

}
