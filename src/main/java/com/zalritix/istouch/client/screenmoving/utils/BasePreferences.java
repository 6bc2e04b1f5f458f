/*
 * Reads and writes single values in the application's default shared preferences through the
 * stored context, with one getter and one setter each for boolean, int and String. Each call looks
 * the preferences up again instead of caching them. Getters return a fixed fallback when the key
 * is null, the context is null or the key is absent. Setters write one value at a time with a
 * synchronous commit and return whether it succeeded.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

public class BasePreferences {
    
    private static final String TAG = "BasePreferences";
    
    /**
     * May be null; every getter then returns its fallback and every setter returns false without
     * touching storage.
     */
    private Context mContext = null;
    
    public BasePreferences(Context context) {
        Log.d(TAG, "BasePreferences() start");
        
        mContext = context;
        
        Log.d(TAG, "BasePreferences() end");
    }
    
    /**
     * Each call returns a fresh Editor, so every setter commits exactly its own one change and
     * nothing batched from elsewhere.
     */
    private Editor _getEditor() {
        Log.d(TAG, "_getEditor() start");
        
        Editor editor = null;
        
        SharedPreferences sharedPreferences = _getPreferences();
        if (null != sharedPreferences) {
            editor = sharedPreferences.edit();
        }
        
        Log.d(TAG, "_getEditor() end");
        return editor;
    }
    
    /**
     * Returns null only when no context was given; otherwise the same default preferences file is
     * fetched on every call.
     */
    private SharedPreferences _getPreferences() {
        Log.d(TAG, "_getPreferences() start");
        
        SharedPreferences sharedPreferences = null;
        
        if (null != mContext) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        
        Log.d(TAG, "_getPreferences() end");
        return sharedPreferences;
    }
    
    /**
     * False is both the fallback and a possible stored value, so a missing key cannot be told
     * apart from a stored false.
     */
    public boolean getBooleanData(String key) {
        Log.d(TAG, "getBooleanData() start");
        
        boolean res = false;

        if (null != key) {
            SharedPreferences sharedPreferences = _getPreferences();
            if (null != sharedPreferences) {
                res = sharedPreferences.getBoolean(key, false);
            }
        }
        
        Log.d(TAG, "getBooleanData() end");
        return res;
    }

    /**
     * -1 stands for a null key, no context or a missing key, and a stored -1 reads back the same
     * way.
     */
    public int getIntData(String key) {
        Log.d(TAG, "getIntData() start");

        int res = -1;

        if (null != key) {
            SharedPreferences sharedPreferences = _getPreferences();
            if (null != sharedPreferences) {
                res = sharedPreferences.getInt(key, -1);
            }
        }

        Log.d(TAG, "getIntData() end");
        return res;
    }
    
    /**
     * Null means a null key, no context or a missing key.
     */
    public String getStringData(String key) {
        Log.d(TAG, "getStringData() start");
        
        String res = null;
        
        if (null != key) {
            SharedPreferences sharedPreferences = _getPreferences();
            if (null != sharedPreferences) {
                res = sharedPreferences.getString(key, null);
            }
        }
        
        Log.d(TAG, "getStringData() end");
        return res;
    }
    
    /**
     * The result is the return value of commit(), which writes to storage before returning; false
     * also covers a null key or no context.
     */
    public boolean setBooleanData(String key, boolean value) {
        Log.d(TAG, "setBooleanData() start");
        
        boolean res = false;
        
        if (null != key) {
            Editor editor = _getEditor();
            if (null != editor) {
                editor.putBoolean(key, value);
                res = editor.commit();
            }
        }
        
        Log.d(TAG, "setBooleanData() end");
        return res;
    }

    public boolean setIntData(String key, int value) {
        Log.d(TAG, "setIntData() start");

        boolean res = false;

        if (null != key) {
            Editor editor = _getEditor();
            if (null != editor) {
                editor.putInt(key, value);
                res = editor.commit();
            }
        }

        Log.d(TAG, "setIntData() end");
        return res;
    }
    
    /**
     * A null value is refused rather than stored, so this method cannot clear a key; it returns
     * false in that case.
     */
    public boolean setStringData(String key, String value) {
        Log.d(TAG, "setStringData() start");
        
        boolean res = false;
        
        if ((null != key) && (null != value)) {
            Editor editor = _getEditor();
            if (null != editor) {
                editor.putString(key, value);
                res = editor.commit();
            }
        }
        
        Log.d(TAG, "setStringData() end");
        return res;
    }
}
