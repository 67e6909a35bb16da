/*
 * Saves the list through KeyValueStore under CacheKeys.CATE_LIST, converting it with JsonHelper in
 * both directions. saveCateList overwrites the previous entry.
 */
package com.galvivo.request.utils;

import com.galvivo.request.net.data.ConfigCateList;

import json.JsonHelper;
import storage.KeyValueStore;

/**
 * The home tag list saved as JSON, so a later start can show it before the network answers.
 */
public class PageCacheManager {

    public static ConfigCateList getCateList() {
        String json = KeyValueStore.getInstance().getString(CacheKeys.CATE_LIST, null);
        // Returns null when nothing has been saved yet.
        return json == null ? null : JsonHelper.getInstance().fromJson(json, ConfigCateList.class);
    }

    public static void saveCateList(ConfigCateList cateList) {
        KeyValueStore.getInstance().putString(CacheKeys.CATE_LIST, JsonHelper.getInstance().toJson(cateList));
    }
}
