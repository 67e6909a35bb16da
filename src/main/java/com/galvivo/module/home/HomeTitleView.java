/*
 * Binds a PagerTag to a tab title and restyles its text through updateStatus. The pager host calls
 * updateStatus on every title after each page selection.
 */
package com.galvivo.module.home;

import android.content.Context;
import android.graphics.Typeface;

import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

/**
 * A home tab title: bold in the selected color when selected, else the normal color.
 */
public class HomeTitleView extends PagerTitleView {
    public boolean colorfulMode;
    private int selectColor;
    private int normalColor;

    public HomeTitleView(Context context) {
        super(context);
    }

    public void setPagerTag(PagerTag tag) {
        mPagerTag = tag;
        setText(tag.name);
    }

    public PagerTag getPagerTag() {
        return mPagerTag;
    }

    /**
     * The last title keeps more room at its end.
     */
    public void setLastItemFlag(boolean last) {
        // Converts 12 dp to pixels: at density 3.0 that is 36 px on each side, and 72 px at the
        // end of the last title.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, last ? padding * 2 : padding, 0);
    }

    /**
     * Both colors are stored before updateStatus runs, so the current selection shows them at
     * once. Until this is called both are 0, which draws transparent text.
     */
    public void setSelectColor(int selected, int normal) {
        selectColor = selected;
        normalColor = normal;
        updateStatus();
    }

    @Override
    public void updateStatus() {
        setTextColor(isSelected() ? selectColor : normalColor);
        setTypeface(null, isSelected() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
