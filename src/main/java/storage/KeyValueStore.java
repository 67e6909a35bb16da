/*
 * Keeps string settings in one private SharedPreferences file, reached through the application
 * context on every call.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import helper.ActivityStack;

public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ActivityStack.getApplicationContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
