/*
 * Wraps a private SharedPreferences file named "speedSdk" behind a lazily created singleton, with
 * typed getters that have fixed fallbacks and setters that either apply or commit. The file is
 * opened once, in the constructor, from ContextHolder's context. If no context is available,
 * preferences stays null and every method degrades instead of throwing: getters return false, 0 or
 * an empty string, and setters do nothing. Because getInstance keeps returning the first instance,
 * create it only after ContextHolder has a context; otherwise the instance runs without storage.
 */
package com.huawei.hms.petalspeed.speedtest.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

public class SpeedPreferencesManager {
    public static SpeedPreferencesManager instance;
    /**
     * Null when no context existed at construction, which is why every method checks it first.
     */
    public SharedPreferences preferences;


    public SpeedPreferencesManager() {
        if (null == ContextHolder.getContext()) {
            LogManager.d("SpeedPreferencesManager", "null == SdkCacheData");
            return;
        }
        preferences = ContextHolder.getContext().getSharedPreferences("speedSdk", Context.MODE_PRIVATE);
    }

    public static SpeedPreferencesManager getInstance() {
        // The whole check runs under the class lock, so two threads cannot build separate
        // instances.
        synchronized (SpeedPreferencesManager.class) {
            if (instance == null) {
                instance = new SpeedPreferencesManager();
            }
        }
        return instance;
    }

    public boolean containsKey(String key) {
        if (null == preferences) {
            return false;
        }
        return preferences.contains(key);
    }

    /**
     * A missing key, or missing storage, reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * A missing key and absent storage both read as 0 in this and the int and long getters, so a
     * stored 0 cannot be told apart from no value; use containsKey when that matters.
     */
    public float getFloat(String key) {
        if (null == preferences) {
            return 0;
        }
        return preferences.getFloat(key, 0);
    }

    public int getInt(String key) {
        if (null == preferences) {
            return 0;
        }
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        if (null == preferences) {
            return 0;
        }
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        if (null == preferences) {
            return "";
        }
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        if (null == preferences) {
            return defaultVal;
        }
        return preferences.getBoolean(key, defaultVal);
    }

    public String getString(String key, String defaultVal) {
        if (null == preferences) {
            return "";
        }
        return preferences.getString(key, defaultVal);
    }

    public void putBoolean(String key, boolean value) {
        if (null == preferences) {
            LogManager.d("SpeedPreferencesManager", "null == mSharedPreferences");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            LogManager.d("SpeedPreferencesManager", "null == mSharedPrefeditorerences");
            return;
        }
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // result.
        editor.apply();
    }

    public void putBooleanCommit(String key, boolean value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread; its boolean success result is
        // discarded here.
        editor.commit();
    }

    public void putFloat(String key, float value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Same as putInt but blocks until the value is written through commit.
     */
    public void putIntCommit(String key, int value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Same as putLong but blocks until the value is written through commit.
     */
    public void putLongCommit(String key, long value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Under SharedPreferences rules, a null value removes the key instead of storing anything.
     */
    public void putString(String key, String value) {
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }
}
