package com.tellenex.plants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A process-wide singleton over the default SharedPreferences. Every write uses apply(), so it is
 * saved in the background while reads see the new value at once.
 */
class PreferencesHelper {

    private static PreferencesHelper sInstance;

    private SharedPreferences sharedPreferences;

    static synchronized PreferencesHelper getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new PreferencesHelper(context);
        }
        return sInstance;
    }

    private PreferencesHelper(Context context) {

        // The application context is used so the singleton does not hold on to the first activity
        // passed in.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    boolean getAppRated() {
        // Becomes true once setAppRated() has run, which the rate dialog's negative button does.
        return sharedPreferences.getBoolean("dontshowagain", false);
    }

    void setAppRated() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }

    long getAppLaunchCounts() {
        return sharedPreferences.getLong("launch_count", 0);
    }

    void resetAppLaunchCounts() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The rate dialog's later button uses this.
        editor.putLong("launch_count", 0);
        editor.apply();
    }

    void incrementAppLaunchCounts() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("launch_count", sharedPreferences.getLong("launch_count", 0) + 1);
        editor.apply();
    }

    long getAppDateFirstLaunch() {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Get data from SharedPreferences.
        long dateFirstLaunch = sharedPreferences.getLong("date_firstlaunch", 0);

        // If the SharedPreference does not contain a value for "date_firstlaunch", set
        // "date_firstlaunch" equals to now and put it in the editor.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
            // Apply the editor to save the new value of "date_firstlaunch".
            editor.apply();
        }

        return dateFirstLaunch;
    }

    int loadFontSize() {
        // Defaults to index 1 when no size has been saved.
        return sharedPreferences.getInt("FontSize", 1);
    }

    void saveFontSize(int fontSize) {
        // Get access to the SharedPreferences and set the editing mode.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("FontSize", fontSize);
        // Apply the editor to save the new value of "FontSize".
        editor.apply();
    }

    int loadGridViewPosition() {
        // Returns -1 when nothing has been saved; callers treat -1 as no position.
        return sharedPreferences.getInt("GridViewPosition", -1);
    }

    void saveGridViewPosition(int position) {
        // Get access to the SharedPreferences and set the editing mode.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("GridViewPosition", position);
        // Apply the editor to save the new value of "GridViewPosition".
        editor.apply();
    }
}
