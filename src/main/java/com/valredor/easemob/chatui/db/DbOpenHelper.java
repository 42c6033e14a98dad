/*
 * Opens one database file for the whole process. getInstance is synchronized and keeps the first
 * helper built, tied to the application context. onCreate runs only when the file does not exist
 * yet and builds both tables from the DAOs' column names, so a new column there needs this schema
 * to match.
 */
package com.valredor.easemob.chatui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat layer's database: the contacts of UserDao (one row per userName) and the invitations
 * of InviteMessgeDao.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, "easemob_chat.db", null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any screen, so this static field does not keep an
            // activity alive.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UserDao's id column is the primary key, so no two contact rows share it; every other
        // contact field is stored as text.
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + UserDao.COLUMN_NAME_USERID + " TEXT, " + UserDao.COLUMN_NAME_NICK + " TEXT, "
                + UserDao.COLUMN_NAME_AVATAR + " TEXT, " + UserDao.COLUMN_NAME_ACCOUNT + " TEXT, "
                + UserDao.COLUMN_NAME_USERTYPE + " TEXT, " + UserDao.COLUMN_NAME_EASEUSER + " TEXT, "
                + UserDao.COLUMN_NAME_NAME + " TEXT, " + UserDao.COLUMN_NAME_GENDER + " TEXT, "
                + UserDao.COLUMN_NAME_BIRTH + " TEXT, " + UserDao.COLUMN_NAME_GLUCOSEDISEASETYPE + " TEXT, "
                + UserDao.COLUMN_NAME_PRESSUREDISEASETYPE + " TEXT, " + UserDao.COLUMN_NAME_ECGDISEASETYPE + " TEXT, "
                + UserDao.COLUMN_NAME_CHAINCOMCODENAME + " TEXT, " + UserDao.COLUMN_NAME_ISCSE + " TEXT, "
                + UserDao.COLUMN_NAME_USERHEADER + " TEXT)");
        // AUTOINCREMENT ids rise in insert order, which InviteMessgeDao sorts by to list the
        // oldest first.
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (" + InviteMessgeDao.COLUMN_NAME_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER, " + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_STATUS + " TEXT, " + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_GROUP_NAME + " TEXT, " + InviteMessgeDao.COLUMN_NAME_FROM_AVATAR + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_FROM_WHO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
