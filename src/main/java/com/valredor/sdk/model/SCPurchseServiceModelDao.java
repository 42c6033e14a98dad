/*
 * Maps SCPurchseServiceModel to the SCPURCHSESERVICEMODEL table through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to write an entity, readKey and readEntity to turn a cursor row
 * back into one, and updateKeyAfterInsert once SQLite has chosen a row id. The columns are _id,
 * ORDER_ID, ORDER_SERVICE_ID, PRODUCT_NAME and USER_ID, in that order. Property ordinals,
 * statement bind indexes and cursor offsets all rely on this one order, so a new column must be
 * added at the same position in each.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCPURCHSESERVICEMODEL". */
public class SCPurchseServiceModelDao extends AbstractDao<SCPurchseServiceModel, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SCPURCHSESERVICEMODEL";

    /** Properties of entity SCPurchseServiceModel. */
    public static class Properties {
        /**
         * The ordinal is the column's position; Id alone is marked as primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderServiceId = new Property(2, String.class, "orderServiceId", false, "ORDER_SERVICE_ID");
        public final static Property ProductName = new Property(3, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
    }

    public SCPurchseServiceModelDao(DaoConfig config) {
        super(config);
    }

    public SCPurchseServiceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it aliases the SQLite row id; the text columns allow
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCPURCHSESERVICEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ORDER_ID\" TEXT ," +
                "\"ORDER_SERVICE_ID\" TEXT ," +
                "\"PRODUCT_NAME\" TEXT ," +
                "\"USER_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCPURCHSESERVICEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCPurchseServiceModel entity) {
        // The statement is reused, so its bindings are cleared first. Otherwise a null field would
        // keep the previous entity's value in its slot instead of NULL.
        stmt.clearBindings();
        // Bind indexes start at 1: _id is 1 and USER_ID is 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        String orderServiceId = entity.getOrderServiceId();
        if (orderServiceId != null) {
            stmt.bindString(3, orderServiceId);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(4, productName);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCPurchseServiceModel readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL so that it comes back as null. For example, with offset
        // 2, ORDER_ID is read from cursor column 3.
        return new SCPurchseServiceModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, SCPurchseServiceModel entity, int offset) {
        // Same reads as above, but it fills an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderServiceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SCPurchseServiceModel entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCPurchseServiceModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
