/*
 * Typed get and put calls over a SharedPreferences file that is opened in private mode when the
 * object is built. Each setter opens its own editor, so one call writes exactly one key. The
 * caller serializes objects and stores the JSON string with applyJson, and getJsonObj reads the
 * same key back through HSON.
 */
package com.belvono.mq.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

/**
 * One SharedPreferences file. apply writes asynchronously, commit writes before returning.
 * JSON values are stored as strings and parsed back with HSON; a missing or unreadable value reads
 * as null.
 */
public class ProfileStorage {

    /**
     * All calls go through this one instance, and every write opens a new Editor on it.
     */
    private final SharedPreferences mPreferences;

    public ProfileStorage(Context context, String name) {
        // Two ProfileStorage objects built with the same name read and write the same preferences
        // file.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void apply(String key, String value) {
        // apply returns at once, and later reads in this process already see the new value while
        // the disk write is still pending.
        mPreferences.edit().putString(key, value).apply();
    }

    public void apply(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void apply(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void apply(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void applyJson(String key, String json) {
        // The string is stored without checking; text that is not JSON only shows up later as null
        // from getJsonObj.
        apply(key, json);
    }

    public boolean commit(String key, String value) {
        // commit blocks the calling thread until the write is finished and returns false if it
        // failed.
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean commit(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean commit(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as null.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public <T> T getJsonObj(String key, TypeToken<T> typeToken) {
        // A missing key passes null to HSON.parse, and the result is null.
        return HSON.parse(getString(key), typeToken);
    }

    public <T> T getJsonObj(String key, Class<T> clazz) {
        return HSON.parse(getString(key), clazz);
    }
}
