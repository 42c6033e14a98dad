/*
 * Maps SCMonitorSchemeModel objects to the ten-column SCMONITORSCHEMEMODEL table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates and loads. Columns are ordered
 * alphabetically by field, not by weekday. Each Property ordinal is the column's index in
 * createTable, its cursor position relative to offset in readEntity and, plus one, its bind index.
 * The table must exist before use; after an insert, updateKeyAfterInsert records the generated row
 * id on the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SCMONITORSCHEMEMODEL". */
public class SCMonitorSchemeModelDao extends AbstractDao<SCMonitorSchemeModel, Long> {

    public static final String TABLENAME = "SCMONITORSCHEMEMODEL";

    /** Properties of entity SCMonitorSchemeModel. */
    public static class Properties {
        /**
         * Ordinals follow the alphabetical column order: Thursday is 7, after Sunday and before
         * Tuesday. Reordering entries here without matching createTable and both readEntity
         * methods mixes up the days.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Friday = new Property(1, String.class, "friday", false, "FRIDAY");
        public final static Property Monday = new Property(2, String.class, "monday", false, "MONDAY");
        public final static Property MonitorSchemeContent = new Property(3, String.class, "monitorSchemeContent", false, "MONITOR_SCHEME_CONTENT");
        public final static Property MonitorSchemeName = new Property(4, String.class, "monitorSchemeName", false, "MONITOR_SCHEME_NAME");
        public final static Property Saturday = new Property(5, String.class, "saturday", false, "SATURDAY");
        public final static Property Sunday = new Property(6, String.class, "sunday", false, "SUNDAY");
        public final static Property Thursday = new Property(7, String.class, "thursday", false, "THURSDAY");
        public final static Property Tuesday = new Property(8, String.class, "tuesday", false, "TUESDAY");
        public final static Property Wednesday = new Property(9, String.class, "wednesday", false, "WEDNESDAY");
    }

    public SCMonitorSchemeModelDao(DaoConfig config) {
        super(config);
    }

    public SCMonitorSchemeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, harmless when the table exists; false makes a
        // second call fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id INTEGER PRIMARY KEY is SQLite's rowid; every day, the name and the content are
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SCMONITORSCHEMEMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FRIDAY\" TEXT ," +
                "\"MONDAY\" TEXT ," +
                "\"MONITOR_SCHEME_CONTENT\" TEXT ," +
                "\"MONITOR_SCHEME_NAME\" TEXT ," +
                "\"SATURDAY\" TEXT ," +
                "\"SUNDAY\" TEXT ," +
                "\"THURSDAY\" TEXT ," +
                "\"TUESDAY\" TEXT ," +
                "\"WEDNESDAY\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table and every stored scheme; ifExists true suppresses the error for a
        // missing table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCMONITORSCHEMEMODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SCMonitorSchemeModel entity) {
        // Clearing makes each parameter skipped below for a null field bind as NULL, instead of
        // whatever the reused statement held before.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite generates the rowid on insert.
            stmt.bindLong(1, id);
        }
        String friday = entity.getFriday();
        if (friday != null) {
            stmt.bindString(2, friday);
        }
        String monday = entity.getMonday();
        if (monday != null) {
            stmt.bindString(3, monday);
        }
        String monitorSchemeContent = entity.getMonitorSchemeContent();
        if (monitorSchemeContent != null) {
            stmt.bindString(4, monitorSchemeContent);
        }
        String monitorSchemeName = entity.getMonitorSchemeName();
        if (monitorSchemeName != null) {
            stmt.bindString(5, monitorSchemeName);
        }
        String saturday = entity.getSaturday();
        if (saturday != null) {
            stmt.bindString(6, saturday);
        }
        String sunday = entity.getSunday();
        if (sunday != null) {
            stmt.bindString(7, sunday);
        }
        String thursday = entity.getThursday();
        if (thursday != null) {
            // By the index rule, thursday has ordinal 7 and therefore binds at 8.
            stmt.bindString(8, thursday);
        }
        String tuesday = entity.getTuesday();
        if (tuesday != null) {
            stmt.bindString(9, tuesday);
        }
        String wednesday = entity.getWednesday();
        if (wednesday != null) {
            stmt.bindString(10, wednesday);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCMonitorSchemeModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+9 in alphabetical order into the constructor, whose
        // parameters use the same order; with offset 2, monday is read from column 4.
        return new SCMonitorSchemeModel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, SCMonitorSchemeModel entity, int offset) {
        // Refreshes an existing instance, overwriting all ten fields, with null wherever the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonday(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMonitorSchemeContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMonitorSchemeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSaturday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSunday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThursday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTuesday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWednesday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(SCMonitorSchemeModel entity, long rowId) {
        // Copies SQLite's rowid into the entity, so later updates and deletes of it address the
        // right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCMonitorSchemeModel entity) {
        // A null entity returns a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True allows entities to be updated in place, as the setter-based readEntity does.
        return true;
    }

}
