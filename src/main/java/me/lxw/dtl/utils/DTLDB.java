/*
 * Stores app settings in one private SharedPreferences file, opened by init, which DTLUtils.init
 * calls once. Before init, every getter returns a fixed false, 0 or null regardless of the default
 * passed, and every put and clear is silently dropped. Each put opens its own editor, so values
 * are written one at a time. Below API 14 they are committed synchronously; from API 14 on they
 * are applied in the background.
 */
package me.lxw.dtl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class DTLDB {
    /**
     * Null until init; the null check at the top of each method is what turns early calls into
     * no-ops.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("din_base_spf", Context.MODE_PRIVATE);
    }

    public static void clear() {
        if (preferences == null) {
            return;
        }
        // Unlike the puts, clear uses commit on every API level, so it blocks until the file is
        // emptied.
        preferences.edit().clear().commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        if (preferences == null) {
            // The def argument is ignored on this path: getBoolean("k", true) before init gives
            // false.
            return false;
        }
        return preferences.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        if (preferences == null) {
            return 0;
        }
        return preferences.getInt(key, def);
    }

    public static float getFloat(String key, float def) {
        if (preferences == null) {
            return 0;
        }
        return preferences.getFloat(key, def);
    }

    public static long getLong(String key, long def) {
        if (preferences == null) {
            return 0;
        }
        return preferences.getLong(key, def);
    }

    public static String getString(String key, String def) {
        if (preferences == null) {
            return null;
        }
        return preferences.getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences == null) {
            return;
        }

        // commit blocks the caller until the value is written; apply updates memory at once and
        // writes to disk later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        if (preferences == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static void putFloat(String key, float value) {
        if (preferences == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            preferences.edit().putFloat(key, value).commit();
        } else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        if (preferences == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static void putString(String key, String value) {
        if (preferences == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

}
