/*
 * Static helpers grouped in one class. They check phone numbers and text, query connectivity,
 * storage and the top activity, and pass the stored user, staff and family list through from
 * SCLocalStore. They keep scheduled reminder ids as one string set in a private preferences file,
 * compute BMI and age, and format or shift "yyyy-MM-dd HH:mm:ss" times. The reminder methods all
 * read the set, change a copy and write the whole set back. The time-shift methods all parse, add
 * to a Calendar field and format again through one private helper.
 */
package com.valredor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.valredor.sdk.db.SCLocalStore;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The app's static helpers: text checks, environment, the stored user and reminders, and the
 * "yyyy-MM-dd HH:mm:ss" times that the weight screen pages through by week and month.
 */
public class Utils {

    /**
     * The format that shift parses and returns; the paging methods only work on strings in this
     * form.
     */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits. "13800012001" matches and
     * "12800012001" does not.
     */
    private static final Pattern CHINA_MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isChinaMobilePhoneNumber(String phone) {
        return phone != null && CHINA_MOBILE_PHONE.matcher(phone).matches();
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The first length characters of str, all of it when shorter, "" for null. */
    public static String getLimitSubstring(String str, int length) {
        if (str == null) {
            return "";
        }
        // For example ("abcdef", 3) gives "abc", while ("ab", 3) gives "ab" unchanged.
        return str.length() > length ? str.substring(0, length) : str;
    }

    public static String convertNullString(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    /** The class name of the activity on top of this app's task, or "" when none is known. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task, the one in front, and reads its top activity.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** The logged-in user as the SDK stored it, or null. */
    public static SCUserModel getUserInfo(Context context) {
        return SCLocalStore.getLoginUser(context);
    }

    /** The user whose data the app shows and manages, or null. */
    public static SCUserModel getUserCareUserInfo(Context context) {
        return SCLocalStore.getCareUser(context);
    }

    public static SCStaffModel getCurrentUserBelongStaffInfo(Context context) {
        return SCLocalStore.getStaff(context);
    }

    public static List<HashMap<String, Object>> getFamilyCareHashMapFromShared(Context context) {
        return SCLocalStore.getFamilyCareList(context);
    }

    /** Whether an account is logged in on this device. */
    public static boolean isLogin(Context context) {
        // Depends only on a stored login user existing, not on any server check.
        return getUserInfo(context) != null;
    }

    /** Whether the logged-in user has a chat account. */
    public static boolean isHaveEase(Context context) {
        SCUserModel user = getUserInfo(context);
        // The user's chat account name must be present and non-empty.
        return user != null && !isEmpty(user.getEaseUser());
    }

    /**
     * Every reminder helper goes through this file and the single key "remind_ids".
     */
    private static SharedPreferences remindPreferences(Context context) {
        return context.getSharedPreferences("sharedpreference_remind", Context.MODE_PRIVATE);
    }

    /** The ids of the reminders whose alarms are scheduled on this device. */
    public static Set<String> getAllInSharedPreferences(Context context) {
        // Copies the stored set so callers can change it and write it back as a separate set; an
        // absent key gives an empty set.
        return new HashSet<String>(remindPreferences(context).getStringSet("remind_ids", new HashSet<String>()));
    }

    public static boolean isRemindeInShare(Context context, String remindId) {
        return getAllInSharedPreferences(context).contains(remindId);
    }

    public static void saveRemindeToShare(Context context, String remindId) {
        Set<String> ids = getAllInSharedPreferences(context);
        ids.add(remindId);
        // The whole set is written back synchronously; adding an id already present leaves it
        // unchanged.
        remindPreferences(context).edit().putStringSet("remind_ids", ids).commit();
    }

    public static void removeRemindeToShare(Context context, String remindId) {
        Set<String> ids = getAllInSharedPreferences(context);
        ids.remove(remindId);
        remindPreferences(context).edit().putStringSet("remind_ids", ids).commit();
    }

    public static void removeAllInSharedPreferences(Context context) {
        // Removing the key makes later reads return an empty set.
        remindPreferences(context).edit().remove("remind_ids").commit();
    }

    public static String getCurrentTime() {
        return getCurrentTime(TIME_PATTERN);
    }

    public static String getCurrentTime(String pattern) {
        return StringPattern(System.currentTimeMillis(), pattern);
    }

    /** A week before now. */
    public static String lastWeek() {
        return shift(getCurrentTime(), Calendar.WEEK_OF_YEAR, -1);
    }

    /** The given number of months before now. */
    public static String lastMonth(int months) {
        return shift(getCurrentTime(), Calendar.MONTH, -months);
    }

    public static String getPreviousWeek(String time) {
        return shift(time, Calendar.WEEK_OF_YEAR, -1);
    }

    public static String getNextWeek(String time) {
        return shift(time, Calendar.WEEK_OF_YEAR, 1);
    }

    public static String getPreviousMonth(String time) {
        return shift(time, Calendar.MONTH, -1);
    }

    public static String getNextMonth(String time) {
        return shift(time, Calendar.MONTH, 1);
    }

    /**
     * Parses with TIME_PATTERN, adds the amount to one Calendar field and formats again; text that
     * can't be parsed comes back unchanged. Calendar.add clamps the day, so a 31st moved back one
     * month into a 30-day month lands on the 30th, and a week is seven days.
     */
    private static String shift(String time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
        calendar.add(field, amount);
        return StringPattern(calendar.getTimeInMillis(), TIME_PATTERN);
    }

    /** Rewrites a time from one pattern into another; an unreadable time is returned as it is. */
    public static String StringPattern(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String StringPattern(long millis, String pattern) {
        // Formats in the device's default time zone, the same zone the parsers read in.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The BMI for a height in cm and a weight in kg, to one decimal; "" when either is not positive.
     */
    public static String calBmi(float height, float weight) {
        // Zero or negative inputs give "" rather than dividing by zero or producing a meaningless
        // value.
        if (height <= 0 || weight <= 0) {
            return "";
        }
        float meters = height / 100f;
        // For 170 cm and 65 kg this is 65 / 2.89 = 22.49, shown as "22.5"; Locale.US keeps the
        // decimal point as a dot.
        return String.format(Locale.US, "%.1f", weight / (meters * meters));
    }

    /** The age in whole years of someone born on birth ("yyyy-MM-dd"); "" when it can't be read. */
    public static String birthToAge(String birth) {
        Calendar born = Calendar.getInstance();
        try {
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        // Starts from the difference in calendar years, then takes one off if this year's birthday
        // is still ahead.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        // && binds tighter than ||, so the year drops when the birth month is later than the
        // current one, or when it is the same month and the birth day is later. Born on the 20th
        // and today the 10th of that month, the difference falls by one.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }

}
