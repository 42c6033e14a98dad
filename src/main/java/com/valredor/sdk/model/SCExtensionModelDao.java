/*
 * Maps SCExtensionModel to the five-column SCEXTENSIONMODEL table under greenDAO's AbstractDao
 * contract. Column positions are fixed in three places that must agree: the Properties ordinals,
 * the CREATE TABLE column order, and the bind and cursor indexes. Statement parameters count from
 * 1 and cursor columns from offset, so property n binds at n+1 and reads at offset + n. Writes go
 * through bindValues, and after an insert updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCEXTENSIONMODEL". */
public class SCExtensionModelDao extends AbstractDao<SCExtensionModel, Long> {

    public static final String TABLENAME = "SCEXTENSIONMODEL";

    /** Properties of entity SCExtensionModel. */
    public static class Properties {
        /**
         * The ordinal, 0 here, is the column position readEntity uses, and true marks _id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityDescription = new Property(1, String.class, "activityDescription", false, "ACTIVITY_DESCRIPTION");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public SCExtensionModelDao(DaoConfig config) {
        super(config);
    }

    public SCExtensionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes a repeated call on an existing table harmless instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCEXTENSIONMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACTIVITY_DESCRIPTION\" TEXT ," +
                "\"PIC_URL\" TEXT ," +
                "\"STATUS\" TEXT ," +
                "\"URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCEXTENSIONMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCExtensionModel entity) {
        // Every bind below is conditional, so clearing stops a value from an earlier entity
        // staying bound when this entity's field is null. Each skipped parameter is written as
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String activityDescription = entity.getActivityDescription();
        if (activityDescription != null) {
            // Index 2 is Properties.ActivityDescription's ordinal 1 plus one, since statement
            // parameters count from 1.
            stmt.bindString(2, activityDescription);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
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
    public SCExtensionModel readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns read are 0 to 4. With offset 5, as when this table's columns
        // follow another's in a joined row, they are 5 to 9. Each column is checked for NULL first
        // and becomes a null field.
        return new SCExtensionModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, SCExtensionModel entity, int offset) {
        // Every field is overwritten, including with null, so no stale value on the passed entity
        // survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SCExtensionModel entity, long rowId) {
        // This is called after an insert with the row id SQLite assigned, so an entity inserted
        // with a null id holds that id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCExtensionModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
