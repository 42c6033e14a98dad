/*
 * Maps SCDeviceDetailModel entities to the SCDEVICEDETAILMODEL SQLite table for greenDAO's
 * AbstractDao. The static methods create and drop the table. bindValues writes the id and eight
 * text fields into a statement, and readKey and the two readEntity methods rebuild them from a
 * cursor. Every method follows the column order set by the Property ordinals, so a field change
 * must touch all of them together. updateKeyAfterInsert stores the row id SQLite assigns on
 * insert.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCDEVICEDETAILMODEL". */
public class SCDeviceDetailModelDao extends AbstractDao<SCDeviceDetailModel, Long> {

    /**
     * The table name is repeated literally in createTable and dropTable, not taken from this
     * constant.
     */
    public static final String TABLENAME = "SCDEVICEDETAILMODEL";

    /** Properties of entity SCDeviceDetailModel. */
    public static class Properties {
        /**
         * The ordinal is the column's position, its cursor offset and its bind index minus one;
         * DeviceBoundType, for instance, is ordinal 6, read at offset + 6 and bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * In this table DEVICE_MODEL_ALIAS comes before DEVICE_MODEL, the reverse of
         * SCBoundDeviceModelDao, so positional code cannot be copied between the two.
         */
        public final static Property DeviceModelAlias = new Property(1, String.class, "deviceModelAlias", false, "DEVICE_MODEL_ALIAS");
        public final static Property DeviceModel = new Property(2, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceVender = new Property(4, String.class, "deviceVender", false, "DEVICE_VENDER");
        public final static Property DeviceModelId = new Property(5, String.class, "deviceModelId", false, "DEVICE_MODEL_ID");
        public final static Property DeviceBoundType = new Property(6, String.class, "deviceBoundType", false, "DEVICE_BOUND_TYPE");
        public final static Property DeviceTypeName = new Property(7, String.class, "deviceTypeName", false, "DEVICE_TYPE_NAME");
        public final static Property DeviceScanType = new Property(8, String.class, "deviceScanType", false, "DEVICE_SCAN_TYPE");
    }

    public SCDeviceDetailModelDao(DaoConfig config) {
        super(config);
    }

    public SCDeviceDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, SQLite's row id, which is assigned automatically when an
        // insert gives NULL; all eight TEXT columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCDEVICEDETAILMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DEVICE_MODEL_ALIAS\" TEXT ," +
                "\"DEVICE_MODEL\" TEXT ," +
                "\"DEVICE_TYPE\" TEXT ," +
                "\"DEVICE_VENDER\" TEXT ," +
                "\"DEVICE_MODEL_ID\" TEXT ," +
                "\"DEVICE_BOUND_TYPE\" TEXT ," +
                "\"DEVICE_TYPE_NAME\" TEXT ," +
                "\"DEVICE_SCAN_TYPE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCDEVICEDETAILMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCDeviceDetailModel entity) {
        // Clearing first ensures that fields skipped because they are null reach SQLite as NULL,
        // not as values bound earlier.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound so SQLite picks the row id. Each text field below follows
            // the same rule at bind index ordinal + 1, ending with deviceScanType at 9.
            stmt.bindLong(1, id);
        }
        String deviceModelAlias = entity.getDeviceModelAlias();
        if (deviceModelAlias != null) {
            stmt.bindString(2, deviceModelAlias);
        }
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(3, deviceModel);
        }
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
        String deviceVender = entity.getDeviceVender();
        if (deviceVender != null) {
            stmt.bindString(5, deviceVender);
        }
        String deviceModelId = entity.getDeviceModelId();
        if (deviceModelId != null) {
            stmt.bindString(6, deviceModelId);
        }
        String deviceBoundType = entity.getDeviceBoundType();
        if (deviceBoundType != null) {
            stmt.bindString(7, deviceBoundType);
        }
        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(8, deviceTypeName);
        }
        String deviceScanType = entity.getDeviceScanType();
        if (deviceScanType != null) {
            stmt.bindString(9, deviceScanType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of the entity's columns; a NULL gives null rather than
        // getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCDeviceDetailModel readEntity(Cursor cursor, int offset) {
        // Passes nine consecutive columns from offset to the nine-argument constructor in Property
        // order, so with offset 3 deviceVender comes from column 7. A NULL column becomes a null
        // field.
        return new SCDeviceDetailModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, SCDeviceDetailModel entity, int offset) {
        // Refreshes every field of an existing entity from the same positions as above, writing
        // null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceModelAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceVender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceModelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceBoundType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceScanType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(SCDeviceDetailModel entity, long rowId) {
        // Copies the inserted row's id into the entity, so later updates and getKey refer to that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCDeviceDetailModel entity) {
        // Null for a null entity and for an entity whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, marking this entity type as updatable.
        return true;
    }

}
