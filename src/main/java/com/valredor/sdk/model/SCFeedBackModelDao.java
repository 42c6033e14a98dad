/*
 * Maps SCFeedBackModel to the SCFEEDBACKMODEL table under greenDAO's AbstractDao contract.
 * bindValues writes id, message, userId and userType to statement parameters 1 to 4, and
 * readEntity reads them back from cursor columns offset to offset + 3. The Properties ordinals,
 * the table's column order and both index sets must therefore change together. After an insert,
 * updateKeyAfterInsert copies the row id SQLite assigned into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCFEEDBACKMODEL". */
public class SCFeedBackModelDao extends AbstractDao<SCFeedBackModel, Long> {

    public static final String TABLENAME = "SCFEEDBACKMODEL";

    /** Properties of entity SCFeedBackModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * int.class matches the primitive field, which cannot be null, and the column is created
         * NOT NULL to match.
         */
        public final static Property UserType = new Property(3, int.class, "userType", false, "USER_TYPE");
    }

    public SCFeedBackModelDao(DaoConfig config) {
        super(config);
    }

    public SCFeedBackModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCFEEDBACKMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MESSAGE\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"USER_TYPE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCFEEDBACKMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCFeedBackModel entity) {
        // The nullable fields are bound only when set, so clearing first keeps an earlier entity's
        // values from staying bound. For example, a null message leaves parameter 2 NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // This is bound unconditionally because the primitive always has a value, 0 if never set,
        // which the NOT NULL column requires.
        stmt.bindLong(4, entity.getUserType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCFeedBackModel readEntity(Cursor cursor, int offset) {
        return new SCFeedBackModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SCFeedBackModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserType(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(SCFeedBackModel entity, long rowId) {
        // The rowId from SQLite, for example 12, replaces a null id, so later updates and deletes
        // can find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCFeedBackModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
