/*
 * Stores SCUserDoseModel in the two-column SCUSERDOSEMODEL table through greenDAO's AbstractDao,
 * keyed by id in _id with userId in USER_ID. bindValues writes both getters into a prepared
 * statement by index. The readEntity overloads read the same two columns back from a cursor at a
 * given offset. The Properties ordinals, the CREATE TABLE order, the bind indexes and the
 * two-argument SCUserDoseModel constructor share one column order.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCUSERDOSEMODEL". */
public class SCUserDoseModelDao extends AbstractDao<SCUserDoseModel, Long> {

    public static final String TABLENAME = "SCUSERDOSEMODEL";

    /** Properties of entity SCUserDoseModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1: read from cursor column offset+1 and bound at statement index 2; not a key.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
    }

    public SCUserDoseModelDao(DaoConfig config) {
        super(config);
    }

    public SCUserDoseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is plain TEXT with no constraint, so duplicate or missing user ids are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"SCUSERDOSEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCUSERDOSEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserDoseModel entity) {
        // Resets both slots first, because null fields below are skipped rather than bound;
        // without the reset a prior entity's values would be reused.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id inserts as NULL, letting SQLite assign the row id that
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        // Index 2 matches the UserId ordinal 1 plus one; a null userId leaves the column NULL.
        if (userId != null) {
            stmt.bindString(2, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCUserDoseModel readEntity(Cursor cursor, int offset) {
        // Builds a new object from columns offset and offset+1. For example, with offset 3 in a
        // joined cursor, id comes from column 3 and userId from column 4.
        return new SCUserDoseModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SCUserDoseModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SCUserDoseModel entity, long rowId) {
        // Only id is refreshed after insert; userId was already set on the object by the caller.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCUserDoseModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
