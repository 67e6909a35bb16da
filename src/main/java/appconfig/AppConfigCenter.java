/*
 * Parses the bundled JSON config on the first getInstance call and keeps it in memory for the life
 * of the process. getConfig turns one top-level entry into the requested class through JsonHelper.
 * Building it needs the application context from ActivityStack, so App.onCreate must have run
 * first.
 */
package appconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.laoliudezc.android.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import helper.ActivityStack;
import json.JsonHelper;

/**
 * The app's config: res/raw/app_config.json, one JSON object keyed by config name.
 */
public class AppConfigCenter {
    private static AppConfigCenter instance;
    private final JsonObject config;

    private AppConfigCenter() {
        config = JsonParser.parseReader(new InputStreamReader(
                ActivityStack.getContext().getResources().openRawResource(R.raw.app_config), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Synchronized so that two threads calling at once still parse the file only once.
     */
    public static synchronized AppConfigCenter getInstance() {
        if (instance == null) {
            instance = new AppConfigCenter();
        }
        return instance;
    }

    /**
     * An absent key returns defaultValue unchanged; a present entry is written back to JSON text
     * and parsed as cls.
     */
    public <T> T getConfig(String key, Class<T> cls, T defaultValue) {
        JsonElement element = config.get(key);
        return element == null ? defaultValue : JsonHelper.getInstance().fromJson(element.toString(), cls);
    }
}
