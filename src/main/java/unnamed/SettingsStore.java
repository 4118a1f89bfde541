/*
 * Resolves the download folder and reads and writes single values in the app's default shared
 * preferences. The folder path comes from the insta_dir key, falls back to a folder in external
 * storage, and is created on each lookup when missing.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class SettingsStore {
    public static String getDownloadDirPath(Context context) {
        File file = new File(PreferenceManager.getDefaultSharedPreferences(context).getString("insta_dir", new File(Environment.getExternalStorageDirectory(), "InstaDownload2019").getAbsolutePath()));
        if (!file.exists()) {
            // mkdir makes only the last folder, while getDownloadDir uses mkdirs to make missing
            // parents too; neither result is checked, so the path comes back either way.
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static File getDownloadDir(Context context) {
        File file = new File(PreferenceManager.getDefaultSharedPreferences(context).getString("insta_dir", new File(Environment.getExternalStorageDirectory(), "InstaDownload2019").getAbsolutePath()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void putInt(Context context, String key, int value) {
        // apply saves in the background; later reads in this process see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0; getLong also gives 0 and getBoolean false.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putLong(Context context, String key, Long value) {
        // A null value throws NullPointerException on unboxing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
