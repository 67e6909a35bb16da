/*
 * Key names for stored data. CATE_LIST is the key PageCacheManager uses for the home tag list.
 */
package com.galvivo.request.utils;

public class CacheKeys {
    public static final String CATEGORY_LIST = "category_list";
    public static final String CATE_LIST = "home_cate_list";
}
