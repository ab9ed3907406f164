/*
 * Keeps the signed-in user in the private preferences file "userPrefs". The save method writes
 * every field together with login=true in a single edit. Each getter returns "" for a key that was
 * never saved, and clear wipes the whole file, which makes getLOGIN false again.
 */
package com.example.asd.tejedaevento.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user signed in to the agenda server, as the login answered it.
 */
public class LoginSharepreference {
    private static final String PREFS = "userPrefs";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves the signed-in user; from then on getLOGIN answers true.
     */
    public static void LoginSharepreference(Context context, String id, String name, String area, String email, String password, String phone, String pic, String mayor, String active) {
        // One editor with one apply, so the login flag and the fields are committed together;
        // apply's in-memory change is seen at once by the getters.
        preferences(context).edit()
                .putBoolean("login", true)
                .putString("id", id)
                .putString("name", name)
                .putString("area", area)
                .putString("email", email)
                .putString("password", password)
                .putString("phone", phone)
                .putString("pic", pic)
                .putString("mayor", mayor)
                .putString("active", active)
                .apply();
    }

    public static boolean getLOGIN(Context context) {
        return preferences(context).getBoolean("login", false);
    }

    public static String getUSER_Id(Context context) {
        // This is "" before any sign-in and after clear.
        return preferences(context).getString("id", "");
    }

    public static String getACTIVE(Context context) {
        return preferences(context).getString("active", "");
    }

    public static String getNAME(Context context) {
        return preferences(context).getString("name", "");
    }

    public static String getAREA(Context context) {
        return preferences(context).getString("area", "");
    }

    public static String getEMAIL(Context context) {
        return preferences(context).getString("email", "");
    }

    public static String getPHONE(Context context) {
        return preferences(context).getString("phone", "");
    }

    /**
     * Forgets the signed-in user (sign-out); from then on getLOGIN answers false.
     */
    public static void clear(Context context) {
        // This removes every key in "userPrefs", not only the login flag.
        preferences(context).edit().clear().apply();
    }
}
