/*
 * Wraps the app's default SharedPreferences in a lazily created, process-wide singleton with typed
 * getters and setters. Reads return an empty string, false or 0 when a key is absent. Writes go
 * through apply(), so the in-memory value changes at once and is saved to disk in the background.
 * Per-device values use keys made by appending the device id to a fixed prefix.
 * getInstance(Context) must run before the no-argument getInstance, which until then returns null.
 */
package com.huawei.sdc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *  SharedPrefUtils is used as shared preferences tools class
 */
public class SharedPrefUtils {
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile SharedPrefUtils instance;
    private SharedPreferences pref;

    private SharedPrefUtils(Context context) {
        this.pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the context from the first successful call is used; later calls ignore their argument
     * and return the existing instance.
     */
    public static SharedPrefUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefUtils.class) {
                if (instance == null) {
                    instance = new SharedPrefUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if getInstance(Context) has not yet been called.
     */
    public static SharedPrefUtils getInstance() {
        return instance;
    }

    public String getString(String key) {
        return this.pref.getString(key, "");
    }

    public String getSdcRtCt() {
        return this.pref.getString("sdc_rt_ct", "");
    }

    public void setSdcRtCt(String value) {
        this.pref.edit().putString("sdc_rt_ct", value).apply();
    }

    public void setString(String key, String value) {
        this.pref.edit().putString(key, value).apply();
    }

    /**
     * A null or empty id returns an empty string without touching the preferences; otherwise
     * device id "A1" reads key "sp_pdA1".
     */
    public String getDeviceLivePd(String devId) {
        if (devId == null || devId.isEmpty()) {
            return "";
        }
        return this.pref.getString("sp_pd" + devId, "");
    }

    public void setDeviceLivePd(String devId, String pd) {
        this.pref.edit().putString("sp_pd" + devId, pd).apply();
    }

    public void setNvrDetailPageDevName(String devId, String devName) {
        this.pref.edit().putString("nvr800_dev_name" + devId, devName).apply();
    }

    /**
     * Same guard and key scheme as getDeviceLivePd, with the nvr800_dev_name prefix.
     */
    public String getNvrDetailPageDevName(String devId) {
        if (devId == null || devId.isEmpty()) {
            return "";
        }
        return this.pref.getString("nvr800_dev_name" + devId, "");
    }

    public boolean getBoolean(String key) {
        return this.pref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        this.pref.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns 0 when the key has never been stored.
     */
    public long getLong(String key) {
        return this.pref.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        this.pref.edit().putLong(key, value).apply();
    }
}
