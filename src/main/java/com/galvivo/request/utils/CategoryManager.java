/*
 * Keeps the category list in the key-value store and answers name lookups from the cached category
 * beans. update fetches categories over the network and removes entries whose mid type is 2. It
 * then compares the JSON of the rest with the stored JSON, stores the new JSON, and posts a
 * CategoryChangeEvent when they differed.
 */
package com.galvivo.request.utils;

import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.RespCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import event.CategoryChangeEvent;

import storage.KeyValueStore;

import org.greenrobot.eventbus.EventBus;

import json.JsonHelper;

public class CategoryManager {

    private static CategoryManager instance;
    public static CategoryManager getInstance(){
        if(instance == null){
            instance = new CategoryManager();
        }
        return instance;

    }

    /**
     * The new JSON also serves as the default for the lookup. When nothing is stored yet both
     * sides match, so the first fetch reports no change.
     */
    private boolean isCategoryChanged(List<RespCategory> newCategoryList) {
        String json = JsonHelper.getInstance().toJson(newCategoryList);
        String oldInfo = KeyValueStore.getInstance().getString(CacheKeys.CATEGORY_LIST, json);
        return !json.equals(oldInfo);
    }

    /**
     * Returns null when no category list is cached, and an empty string when one is cached but no
     * bean has this typeId.
     */
    public String getCategoryName(int typeId){
        ArrayList<ConfigCateList.CateBean> cacheList = PreloadManager.INSTANCE.getCachedCateList();
        if(cacheList == null) return null;
        for (int i = 0; i < cacheList.size(); i++) {
            if(cacheList.get(i).getTypeId() == typeId){
                return cacheList.get(i).getName();
            }
        }
        return "";
    }


    public  void update(){
        NetworkRequester.getInstance().request(new ResultCallback<List<RespCategory>>() {
            @Override
            public void onSuccess(List<RespCategory> result) {
                super.onSuccess(result);

                // Drop categories whose mid type is 2 before caching
                Iterator<RespCategory> it = result.iterator();
                while (it.hasNext()) {
                    RespCategory category = it.next();
                    // The 2 is boxed as a Short, so the match depends on the returned object's
                    // equals accepting a Short.
                    if ( category.getTypeMid().equals((short) 2)) {
                        it.remove();
                    }
                }


                // The check runs on the filtered list, the form that is stored.
                boolean categoryChanged = isCategoryChanged(result);

                // Stored only after the comparison, since writing first would make the check
                // compare the new JSON with itself and never report a change.
                String json = JsonHelper.getInstance().toJson(result);
                KeyValueStore.getInstance().putString(CacheKeys.CATEGORY_LIST, json);


                if (categoryChanged) {
                    EventBus.getDefault().post(new CategoryChangeEvent(1));
                }

            }

        });

    }

}
