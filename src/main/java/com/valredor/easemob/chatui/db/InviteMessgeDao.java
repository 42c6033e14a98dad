/*
 * Maps InviteMessage objects to rows of one table and back, column by column. The status is stored
 * by enum name, so renaming a constant stops older rows from loading. updateStatus and
 * deleteMessage match rows by sender and touch every matching row at once.
 */
package com.valredor.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valredor.easemob.chatui.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the invitations and applications that arrived by chat, one row each, in the database
 * that UserDao uses.
 */
public class InviteMessgeDao {
    /**
     * Package-private so DbOpenHelper builds the table from these same names.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_TIME = "time";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_GROUP_ID = "groupid";
    static final String COLUMN_NAME_GROUP_NAME = "groupname";
    static final String COLUMN_NAME_FROM_AVATAR = "fromavatar";
    static final String COLUMN_NAME_FROM_WHO = "fromwho";

    /**
     * The process-wide helper from getInstance; each method asks it for the database instead of
     * holding one.
     */
    private DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_TIME, message.getTime());
        values.put(COLUMN_NAME_REASON, message.getReason());
        // Stored as the constant's name, e.g. "BEAGREED", which getMessagesList turns back with
        // valueOf.
        values.put(COLUMN_NAME_STATUS, message.getStatus().name());
        values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
        values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_NAME_FROM_AVATAR, message.getFromAvatar());
        values.put(COLUMN_NAME_FROM_WHO, message.getFromWho());
        // The id is left out so the database assigns it, which gives the insert order that
        // getMessagesList sorts by.
        dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Oldest first.
     */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ordered by the autoincrement id, so rows come back in the order they were saved.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_NAME_ID, null);
        while (cursor.moveToNext()) {
            InviteMessage message = new InviteMessage();
            message.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
            message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
            message.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
            // valueOf throws IllegalArgumentException for a name not in the enum and
            // NullPointerException for a null status, which ends the whole load.
            message.setStatus(InviteMessage.InviteMesageStatus.valueOf(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STATUS))));
            message.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
            message.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
            message.setFromAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM_AVATAR)));
            message.setFromWho(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM_WHO)));
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    /**
     * Sets the status of the stored friend invitations (no group) from username.
     */
    public void updateStatus(String username, InviteMessage.InviteMesageStatus status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_STATUS, status.name());
        // Requiring a null group id skips group rows, so accepting a friend does not change that
        // user's group applications.
        dbHelper.getWritableDatabase().update(TABLE_NAME, values, COLUMN_NAME_FROM + " = ? and " + COLUMN_NAME_GROUP_ID + " is null",
                new String[]{username});
    }

    /**
     * Removes every stored message from username.
     */
    public void deleteMessage(String username) {
        // There is no group condition here, so group applications from the same user are removed
        // too.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{username});
    }
}
