package com.example.asd.tejedaevento.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in chat user's ids and the push token. The file is not cleared at sign-out,
 * so the token stays for the next sign-in.
 */
public class SharePreference {
    private static final String PREFS = "sharePrefs";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves the chat user's id and external id after the chat sign-in.
     */
    public static void prefer(Context context, Integer id, String externalId) {
        preferences(context).edit()
                .putInt("user_id", id)
                .putString("external_id", externalId)
                .apply();
    }

    /**
     * The chat user's id, 0 before the chat sign-in.
     */
    public static Integer getUSER_Id(Context context) {
        return preferences(context).getInt("user_id", 0);
    }

    public static String getEXTERNAL_Id(Context context) {
        return preferences(context).getString("external_id", "");
    }

    public static void saveToken(Context context, String token) {
        preferences(context).edit().putString("device_token", token).apply();
    }

    /**
     * The push token, empty before one has been received.
     */
    public static String getDeviceToken(Context context) {
        return preferences(context).getString("device_token", "");
    }
}
