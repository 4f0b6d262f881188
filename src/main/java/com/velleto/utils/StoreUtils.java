package com.velleto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The signed-in user's tokens and the default account, kept in SharedPreferences.
 */
public class StoreUtils {
    private static final String PREFS_NAME = "cz_user";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String TOKEN_TYPE = "token_type";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String EXPIRES_IN = "expires_in";
    private static final String UID = "uid";
    private static final String[] USER_KEYS = {ACCESS_TOKEN, TOKEN_TYPE, REFRESH_TOKEN, EXPIRES_IN, UID};
    private static final String DEFAULT_USER_NAME = "default_user_name";
    private static final String DEFAULT_USER_NAME_TYPE = "default_user_name_type";
    private static final String DEFAULT_PASSWORD = "default_password";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores whichever of the user keys the object holds; the others keep their values.
     */
    public static void setUserInfo(Context context, JSONObject json) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : USER_KEYS) {
            if (json.has(key)) {
                editor.putString(key, json.optString(key));
            }
        }
        editor.apply();
    }

    public static String getUid(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(UID, "");
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(ACCESS_TOKEN, "");
    }

    public static String getTokenType(Context context) {
        return prefs(context).getString(TOKEN_TYPE, "");
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(REFRESH_TOKEN, "");
    }

    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void setDefaultUserName(Context context, String userName, int type) {
        prefs(context).edit()
                .putString(DEFAULT_USER_NAME, userName)
                .putInt(DEFAULT_USER_NAME_TYPE, type)
                .apply();
    }

    public static String getDefaultUserName(Context context) {
        return prefs(context).getString(DEFAULT_USER_NAME, "");
    }

    /**
     * The type given with the default account name, -1 when none is stored.
     */
    public static int getDefaultUserNameType(Context context) {
        return prefs(context).getInt(DEFAULT_USER_NAME_TYPE, -1);
    }

    public static void setDefaultPassword(Context context, String password) {
        prefs(context).edit().putString(DEFAULT_PASSWORD, password).apply();
    }

    public static String getDefaultPassword(Context context) {
        return prefs(context).getString(DEFAULT_PASSWORD, "");
    }
}
