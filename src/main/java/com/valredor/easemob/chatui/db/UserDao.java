/*
 * Stores contact User records in one SQLite table reached through the shared DbOpenHelper, and
 * reads them back as a map keyed by username. saveContactList clears the table and then writes
 * every user in the list, saveContact writes a single user with SQLite's insert-or-replace, and
 * deleteContact removes the rows whose username column matches. On write, any null string field is
 * stored as an empty string. On read, the header column is ignored and the header is rebuilt from
 * the name or the username. Each operation first checks db.isOpen(); if the database is closed it
 * writes nothing, and getContactList returns an empty map.
 */
package com.valredor.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.lejianbangmember.common.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
    /**
     * Table name used by every statement in this class, both in the SQLiteDatabase helper calls
     * and in the raw select.
     */
    public static final String TABLE_NAME = "easeusers";
    /**
     * Username column: deleteContact matches on it, and getContactList uses its value as the map
     * key.
     */
    public static final String COLUMN_NAME_ID = "userName";
    public static final String COLUMN_NAME_USERID = "userId";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_ACCOUNT = "account";
    public static final String COLUMN_NAME_USERTYPE = "userType";
    public static final String COLUMN_NAME_EASEUSER = "easeUser";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_GENDER = "gender";
    public static final String COLUMN_NAME_BIRTH = "birth";
    public static final String COLUMN_NAME_GLUCOSEDISEASETYPE = "glucoseDiseaseType";
    public static final String COLUMN_NAME_PRESSUREDISEASETYPE = "pressureDiseaseType";
    public static final String COLUMN_NAME_ECGDISEASETYPE = "ecgDiseaseType";
    public static final String COLUMN_NAME_CHAINCOMCODENAME = "chainComCodeName";
    public static final String COLUMN_NAME_ISCSE = "isCSE";

    /**
     * Written by both save methods but never read back; getContactList recomputes the header from
     * the name or the username instead.
     */
    public static final String COLUMN_NAME_USERHEADER = "header";

    /**
     * Obtained through DbOpenHelper.getInstance, so every UserDao built from the same context goes
     * through the helper that call returns.
     */
    private DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存好友list
     *
     * @param contactList
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Every existing row is deleted before the inserts, so the table ends up holding only
            // this list; an empty list leaves the table empty.
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                // Each optional field follows the same pattern: null is stored as "", so columns
                // written here hold empty strings rather than NULL. Only the username is put
                // without a null check.
                if (user.getUserId() != null)
                    values.put(COLUMN_NAME_USERID, user.getUserId());
                else {
                    values.put(COLUMN_NAME_USERID, "");
                }
                if (user.getHeader() != null)
                    values.put(COLUMN_NAME_USERHEADER, user.getHeader());
                else {
                    values.put(COLUMN_NAME_USERHEADER, "");
                }
                if (user.getAvatar() != null)
                    values.put(COLUMN_NAME_AVATAR, user.getAvatar());
                else {
                    values.put(COLUMN_NAME_AVATAR, "");
                }
                if (user.getAccount() != null)
                    values.put(COLUMN_NAME_ACCOUNT, user.getAccount());
                else {
                    values.put(COLUMN_NAME_ACCOUNT, "");
                }
                if (user.getUserType() != null)
                    values.put(COLUMN_NAME_USERTYPE, user.getUserType());
                else {
                    values.put(COLUMN_NAME_USERTYPE, "");
                }
                if (user.getEaseUser() != null)
                    values.put(COLUMN_NAME_EASEUSER, user.getEaseUser());
                else {
                    values.put(COLUMN_NAME_EASEUSER, "");
                }
                if (user.getName() != null)
                    values.put(COLUMN_NAME_NAME, user.getName());
                else {
                    values.put(COLUMN_NAME_NAME, "");
                }
                if (user.getGender() != null)
                    values.put(COLUMN_NAME_GENDER, user.getGender());
                else {
                    values.put(COLUMN_NAME_GENDER, "");
                }
                if (user.getBirth() != null)
                    values.put(COLUMN_NAME_BIRTH, user.getBirth());
                else {
                    values.put(COLUMN_NAME_BIRTH, "");
                }
                if (user.getGlucoseDiseaseType() != null)
                    values.put(COLUMN_NAME_GLUCOSEDISEASETYPE, user.getGlucoseDiseaseType());
                else {
                    values.put(COLUMN_NAME_GLUCOSEDISEASETYPE, "");
                }
                if (user.getPressureDiseaseType() != null)
                    values.put(COLUMN_NAME_PRESSUREDISEASETYPE, user.getPressureDiseaseType());
                else {
                    values.put(COLUMN_NAME_PRESSUREDISEASETYPE, "");
                }
                if (user.getEcgDiseaseType() != null)
                    values.put(COLUMN_NAME_ECGDISEASETYPE, user.getEcgDiseaseType());
                else {
                    values.put(COLUMN_NAME_ECGDISEASETYPE, "");
                }
                if (user.getNick() != null)
                    values.put(COLUMN_NAME_NICK, user.getNick());
                else {
                    values.put(COLUMN_NAME_NICK, "");
                }
                if (user.getChainComCodeName() != null)
                    values.put(COLUMN_NAME_CHAINCOMCODENAME, user.getChainComCodeName());
                else {
                    values.put(COLUMN_NAME_CHAINCOMCODENAME, "");
                }
                if (user.getIsCSE() != null)
                    values.put(COLUMN_NAME_ISCSE, user.getIsCSE());
                else {
                    values.put(COLUMN_NAME_ISCSE, "");
                }

                // Insert-or-replace: a row that clashes on a unique column is overwritten instead
                // of failing, so duplicate usernames in the list can collapse into one row if the
                // schema has such a constraint.
                db.replace(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * 获取好友list
     */
    public Map<String, User> getContactList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {
            // Reads every row and every column; each value below is looked up by column name, so
            // the column order in the table does not matter.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                String userId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERID));
                String avatar = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR));
                String account = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ACCOUNT));
                String usertype = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERTYPE));
                String easeuser = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_EASEUSER));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME));
                String gender = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GENDER));
                String birth = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BIRTH));
                String glucoseDiseaseType = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GLUCOSEDISEASETYPE));
                String pressureDiseaseType = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PRESSUREDISEASETYPE));
                String ecgDiseaseType = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ECGDISEASETYPE));
                String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
                String chainComCodeName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CHAINCOMCODENAME));
                String isCSE = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ISCSE));

                // Name and username must be set before the header is derived, because the header
                // logic reads them back from the User.
                User user = new User();
                user.setUsername(username);
                user.setUserId(userId);
                user.setNick(nick);
                user.setName(name);

                // Header source: the name when it is non-empty, otherwise the username. For
                // example, an empty name with username "42x" gives headerName "42x".
                String headerName = null;
                if (!TextUtils.isEmpty(user.getName())) {
                    headerName = user.getName();
                } else {
                    headerName = user.getUsername();
                }
                // The two special entries matched against Constants get an empty header, whatever
                // their name is.
                if (username.equals(Constants.NEW_FRIENDS_USERNAME) || username.equals(Constants.GROUP_USERNAME)) {
                    user.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    user.setHeader("#");
                } else {
                    // Otherwise the header is the first character of the HanziToPinyin target for
                    // the first character of headerName.
                    user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1));
                    // The header is lowercased only for this check; any first character outside a
                    // to z, such as punctuation, is replaced with "#".
                    char header = user.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        user.setHeader("#");
                    }
                }
                user.setAvatar(avatar);
                user.setAccount(account);
                user.setUserType(usertype);
                user.setEaseUser(easeuser);
                user.setName(name);
                user.setGender(gender);
                user.setBirth(birth);
                user.setGlucoseDiseaseType(glucoseDiseaseType);
                user.setPressureDiseaseType(pressureDiseaseType);
                user.setEcgDiseaseType(ecgDiseaseType);
                user.setNick(nick);
                user.setChainComCodeName(chainComCodeName);
                user.setIsCSE(isCSE);

                // Keyed by username, so if two rows share a username, the later row read
                // overwrites the earlier one in the map.
                users.put(username, user);
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
        // Returns an empty map, not null, when the database is not open or the table has no rows.
        return users;
    }

    /**
     * 删除一个联系人
     *
     * @param username
     */
    public void deleteContact(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // The username is passed as a bound argument to the "= ?" placeholder; an unknown
            // username deletes nothing.
            db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{username});
        }
    }

    /**
     * 保存一个联系人
     *
     * @param user
     */
    public void saveContact(User user) {
        // The values are built before the open check, so a closed database leaves them unused and
        // nothing is written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same mapping as saveContactList: the username is taken as is, and every other null field
        // becomes "".
        values.put(COLUMN_NAME_ID, user.getUsername());
        if (user.getUserId() != null)
            values.put(COLUMN_NAME_USERID, user.getUserId());
        else {
            values.put(COLUMN_NAME_USERID, "");
        }
        if (user.getHeader() != null)
            values.put(COLUMN_NAME_USERHEADER, user.getHeader());
        else {
            values.put(COLUMN_NAME_USERHEADER, "");
        }
        if (user.getAvatar() != null)
            values.put(COLUMN_NAME_AVATAR, user.getAvatar());
        else {
            values.put(COLUMN_NAME_AVATAR, "");
        }
        if (user.getAccount() != null)
            values.put(COLUMN_NAME_ACCOUNT, user.getAccount());
        else {
            values.put(COLUMN_NAME_ACCOUNT, "");
        }
        if (user.getUserType() != null)
            values.put(COLUMN_NAME_USERTYPE, user.getUserType());
        else {
            values.put(COLUMN_NAME_USERTYPE, "");
        }
        if (user.getEaseUser() != null)
            values.put(COLUMN_NAME_EASEUSER, user.getEaseUser());
        else {
            values.put(COLUMN_NAME_EASEUSER, "");
        }
        if (user.getName() != null)
            values.put(COLUMN_NAME_NAME, user.getName());
        else {
            values.put(COLUMN_NAME_NAME, "");
        }
        if (user.getGender() != null)
            values.put(COLUMN_NAME_GENDER, user.getGender());
        else {
            values.put(COLUMN_NAME_GENDER, "");
        }
        if (user.getBirth() != null)
            values.put(COLUMN_NAME_BIRTH, user.getBirth());
        else {
            values.put(COLUMN_NAME_BIRTH, "");
        }
        if (user.getGlucoseDiseaseType() != null)
            values.put(COLUMN_NAME_GLUCOSEDISEASETYPE, user.getGlucoseDiseaseType());
        else {
            values.put(COLUMN_NAME_GLUCOSEDISEASETYPE, "");
        }
        if (user.getPressureDiseaseType() != null)
            values.put(COLUMN_NAME_PRESSUREDISEASETYPE, user.getPressureDiseaseType());
        else {
            values.put(COLUMN_NAME_PRESSUREDISEASETYPE, "");
        }
        if (user.getEcgDiseaseType() != null)
            values.put(COLUMN_NAME_ECGDISEASETYPE, user.getEcgDiseaseType());
        else {
            values.put(COLUMN_NAME_ECGDISEASETYPE, "");
        }
        if (user.getNick() != null)
            values.put(COLUMN_NAME_NICK, user.getNick());
        else {
            values.put(COLUMN_NAME_NICK, "");
        }
        if (user.getChainComCodeName() != null)
            values.put(COLUMN_NAME_CHAINCOMCODENAME, user.getChainComCodeName());
        else {
            values.put(COLUMN_NAME_CHAINCOMCODENAME, "");
        }
        if (user.getIsCSE() != null)
            values.put(COLUMN_NAME_ISCSE, user.getIsCSE());
        else {
            values.put(COLUMN_NAME_ISCSE, "");
        }

        if (db.isOpen()) {
            // Unlike saveContactList, existing rows are kept; only a row that clashes on a unique
            // column is replaced.
            db.replace(TABLE_NAME, null, values);
        }
    }

}
