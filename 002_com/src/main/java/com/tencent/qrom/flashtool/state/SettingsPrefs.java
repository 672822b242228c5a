/*
 * Singleton wrapper over the "tos_flash_tool" preferences that stores the download-by-Wi-Fi
 * setting, which is true until it is set.
 */
package com.tencent.qrom.flashtool.state;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

    private static SettingsPrefs instance = null;
    private SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private Context context;

    private SettingsPrefs(Context c) {
        context = c;
        prefs = context.getSharedPreferences("tos_flash_tool", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The Context from the first call is kept for the process, and later arguments are ignored.
     * Creation is synchronized on the class, so two threads cannot build two instances.
     */
    public static SettingsPrefs getInstance(Context c) {
        synchronized (SettingsPrefs.class) {
            if (instance == null) {
                instance = new SettingsPrefs(c);
            }
        }
        return instance;
    }

    public final void setDownloadByWifi(boolean value) {
        editor.putBoolean("download_by_wifi", value);
        editor.commit();
    }

    public final boolean isDownloadByWifi() {
        return prefs.getBoolean("download_by_wifi", true);
    }

}
