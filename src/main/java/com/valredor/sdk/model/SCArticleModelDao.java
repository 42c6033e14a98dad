/*
 * Maps SCArticleModel to a five-column SQLite table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues copies an entity into a prepared statement, and readKey
 * and both readEntity variants rebuild it from a cursor row. Properties ordinals, the CREATE TABLE
 * column order, bind indexes (ordinal + 1) and cursor indexes (offset + ordinal) must stay in
 * step.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCARTICLEMODEL". */
public class SCArticleModelDao extends AbstractDao<SCArticleModel, Long> {

    /**
     * Also hard-coded inside createTable and dropTable, so a rename touches three places.
     */
    public static final String TABLENAME = "SCARTICLEMODEL";

    /** Properties of entity SCArticleModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Ordinal 4: bound at index 5 and read at offset + 4.
         */
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public SCArticleModelDao(DaoConfig config) {
        super(config);
    }

    public SCArticleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "SCARTICLEMODEL", so a repeat call
        // does nothing; false raises an SQL error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCARTICLEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CATE_ID\" TEXT ," +
                "\"TYPE\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCARTICLEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCArticleModel entity) {
        // Clears previous bindings so each null field below ends up as SQL NULL instead of a stale
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id the _id slot stays NULL and SQLite picks a new rowid for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCArticleModel readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any column; with offset 0 the columns read are 0 to 4,
        // and every NULL becomes a null field.
        return new SCArticleModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, SCArticleModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SCArticleModel entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCArticleModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
