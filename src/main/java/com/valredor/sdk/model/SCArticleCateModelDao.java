/*
 * Maps SCArticleCateModel to a three-column SQLite table for greenDAO's AbstractDao, which drives
 * reads and writes through these overrides. createTable and dropTable manage the schema,
 * bindValues copies an entity into a prepared statement, and readKey and both readEntity variants
 * rebuild it from a cursor row. Column order is shared by the Properties ordinals, the CREATE
 * TABLE column list, the bind indexes (ordinal + 1) and the cursor indexes (offset + ordinal), so
 * all four must change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCARTICLECATEMODEL". */
public class SCArticleCateModelDao extends AbstractDao<SCArticleCateModel, Long> {

    /**
     * Repeated as a quoted literal in createTable and dropTable, so a rename has to touch those
     * strings too.
     */
    public static final String TABLENAME = "SCARTICLECATEMODEL";

    /** Properties of entity SCArticleCateModel. */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; the id field lives in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property CateName = new Property(2, String.class, "cateName", false, "CATE_NAME");
    }

    public SCArticleCateModelDao(DaoConfig config) {
        super(config);
    }

    public SCArticleCateModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "SCARTICLECATEMODEL" (...), so a call on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCARTICLECATEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CATE_ID\" TEXT ," +
                "\"CATE_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCARTICLECATEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCArticleCateModel entity) {
        // Clears earlier bindings first so a null field leaves its slot as SQL NULL rather than a
        // value bound for a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so SQLite assigns a fresh rowid to the INTEGER PRIMARY KEY
            // column; updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(3, cateName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCArticleCateModel readEntity(Cursor cursor, int offset) {
        return new SCArticleCateModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SCArticleCateModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SCArticleCateModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCArticleCateModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
