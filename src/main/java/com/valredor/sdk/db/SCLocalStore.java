/*
 * Keeps small objects as JSON strings under fixed keys in one private SharedPreferences file,
 * valredor_sdk. put serializes with Gson, the typed getters deserialize with the type they are
 * given, and a missing key reads as null. Every write uses commit, so it blocks the calling thread
 * until the file is written.
 */
package com.valredor.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * What the SDK keeps of its calls for the app to read, as JSON in SharedPreferences: the
 * logged-in user, the care user (whose data the app shows), the staff the user belongs to and the
 * family-care list. Logging out clears it all. The staff's drugs are in the database
 * (SCDrugModelDao).
 */
public class SCLocalStore {

    public static final String LOGIN_USER = "login_user";

    public static final String CARE_USER = "care_user";

    public static final String STAFF = "staff";

    public static final String FAMILY_CARE = "family_care";

    /**
     * Gson is thread-safe, so one shared instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static SCUserModel getLoginUser(Context context) {
        return get(context, LOGIN_USER, SCUserModel.class);
    }

    public static SCUserModel getCareUser(Context context) {
        return get(context, CARE_USER, SCUserModel.class);
    }

    public static SCStaffModel getStaff(Context context) {
        return get(context, STAFF, SCStaffModel.class);
    }

    /**
     * The family-care list, each entry a map of the SCCareUserModel fields that are set
     * (userId, bondUserId, name, ...); null when none is stored.
     */
    public static List<HashMap<String, Object>> getFamilyCareList(Context context) {
        // Gson fills Object values from JSON, so every number comes back as a Double: an id stored
        // as 12 reads back as 12.0.
        return get(context, FAMILY_CARE, new TypeToken<List<HashMap<String, Object>>>() {
        }.getType());
    }

    /**
     * Stores value under key; null removes it.
     */
    public static void put(Context context, String key, Object value) {
        // commit finishes writing before it returns. A value stored earlier under the same key is
        // replaced by the new JSON string.
        prefs(context).edit().putString(key, value == null ? null : GSON.toJson(value)).commit();
    }

    public static void clear(Context context) {
        // Removes every key in the file, not just the four named here.
        prefs(context).edit().clear().commit();
    }

    private static <T> T get(Context context, String key, Type type) {
        String json = prefs(context).getString(key, null);
        // The cast to T is unchecked, so a key read with the wrong type fails inside Gson or later
        // at the caller's cast.
        return json == null ? null : GSON.<T>fromJson(json, type);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("valredor_sdk", Context.MODE_PRIVATE);
    }
}
