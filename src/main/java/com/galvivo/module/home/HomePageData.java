/*
 * Mode and type id are fixed at construction. The tag data and header drawable are filled in later
 * and may stay null.
 */
package com.galvivo.module.home;

import android.graphics.drawable.Drawable;

import com.galvivo.request.net.data.ConfigCateList;

/**
 * What a home tab's page shows: its tag and, for a tag with theme color, its colorful header.
 */
public class HomePageData {
    /**
     * One value that mode can hold.
     */
    public static final int PAGE_TYPE_CATEGORY = 1;

    public final int mode;
    public final int typeId;
    public ConfigCateList.CateBean data;
    public Drawable colorfulHeader;

    public HomePageData(int mode, int typeId) {
        this.mode = mode;
        this.typeId = typeId;
    }
}
