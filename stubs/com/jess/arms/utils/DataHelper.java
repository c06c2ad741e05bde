/*
 * Working stand-in for com.jess.arms.utils.DataHelper (MVPArms): one SharedPreferences file
 * ("config") for strings, integers and Serializable objects (stored as Base64 of their Java
 * serialization). The preferences are kept in a static after first use, so later calls work with a
 * null context; a context of another Application (a new app instance) takes them over.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class DataHelper {

    public static final String SP_NAME = "config";

    private static SharedPreferences mSharedPreferences;
    private static Context mApplicationContext;

    private DataHelper() {
    }

    private static synchronized SharedPreferences preferences(Context context) {
        if (context != null && context.getApplicationContext() != mApplicationContext) {
            mApplicationContext = context.getApplicationContext();
            mSharedPreferences = mApplicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        if (mSharedPreferences == null) {
            throw new IllegalStateException("DataHelper needs a context on its first use");
        }
        return mSharedPreferences;
    }

    public static void setStringSF(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** Null when the key is absent. */
    public static String getStringSF(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** -1 when the key is absent. */
    public static int getIntergerSF(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public static void removeSF(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /** Stores a Serializable object under the key (the same preferences as the other values). */
    public static <T> void saveDeviceData(Context context, String key, T device) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(device);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot store " + key + ": not serializable", e);
        }
        setStringSF(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }

    /** The object saveDeviceData stored under the key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T getDeviceData(Context context, String key) {
        String base64 = getStringSF(context, key);
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + key, e);
        }
    }
}
