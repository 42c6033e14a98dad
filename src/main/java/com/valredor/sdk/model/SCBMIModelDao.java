/*
 * Maps SCBMIModel to an eight-column SQLite table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement, and readKey
 * and the two readEntity variants rebuild it from a cursor row. Property ordinals, the CREATE
 * TABLE column order, bind indexes (ordinal + 1) and cursor indexes (offset + ordinal) must stay
 * aligned; uploadStatus is the one non-null column and is handled without null checks on both
 * paths.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCBMIMODEL". */
public class SCBMIModelDao extends AbstractDao<SCBMIModel, Long> {

    /**
     * Duplicated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "SCBMIMODEL";

    /** Properties of entity SCBMIModel. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bmi = new Property(1, String.class, "bmi", false, "BMI");
        public final static Property Datasource = new Property(2, String.class, "datasource", false, "DATASOURCE");
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
        public final static Property MeasureTime = new Property(4, String.class, "measureTime", false, "MEASURE_TIME");
        /**
         * int.class rather than Integer, matching the primitive field and the NOT NULL column.
         */
        public final static Property UploadStatus = new Property(5, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
    }

    public SCBMIModelDao(DaoConfig config) {
        super(config);
    }

    public SCBMIModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS "SCBMIMODEL" (...), so an existing table is left
        // untouched instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCBMIMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"BMI\" TEXT ," +
                "\"DATASOURCE\" TEXT ," +
                "\"HEIGHT\" TEXT ," +
                "\"MEASURE_TIME\" TEXT ," +
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," +
                "\"USER_ID\" TEXT ," +
                "\"WEIGHT\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCBMIMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCBMIModel entity) {
        // Stops a field that is null now from keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound (NULL), so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(2, bmi);
        }
        String datasource = entity.getDatasource();
        if (datasource != null) {
            stmt.bindString(3, datasource);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(5, measureTime);
        }
        // Bound without a null check; an entity whose uploadStatus is 0 writes 0 at index 6.
        stmt.bindLong(6, entity.getUploadStatus());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCBMIModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 7; for offset 0, column 5 goes straight through
        // getInt since it cannot hold NULL.
        return new SCBMIModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, SCBMIModel entity, int offset) {
        // Overwrites every field of the passed entity in place, including setting id to null when
        // _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBmi(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatasource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMeasureTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadStatus(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(SCBMIModel entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity so getKey returns it after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCBMIModel entity) {
        // A null entity yields a null key rather than a NullPointerException.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
