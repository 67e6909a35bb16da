/*
 * A TextView drawn as the search bar. Its colors come from SkinManager unless colorful mode is on,
 * and its hint comes from CategoryManager. updateSkin reads the colorful flag each time, so
 * callers can rerun it after a skin change.
 */
package com.galvivo.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvivo.request.utils.CategoryManager;
import com.laoliudezc.android.R;

import skin.SkinManager;

/**
 * The home search bar: skin colors, or white on a translucent bar over a colorful header. Its
 * hint names the category of the current tab.
 */
public class FeedSearchLayoutCardImpl extends TextView {
    private boolean colorful;

    public FeedSearchLayoutCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At construction colorful is false, so the skin colors are applied first.
        updateSkin();
    }

    public void setTypeId(int typeId) {
        String name = CategoryManager.getInstance().getCategoryName(typeId);
        // A null or empty category name falls back to the generic search hint.
        setHint(TextUtils.isEmpty(name) ? getContext().getString(R.string.search_hint) : name);
    }

    /**
     * The colorful look is taken only when update is true as well.
     */
    public void setColorful(boolean colorful, boolean update) {
        // For example, setColorful(true, false) gives the skin look, the same as
        // setColorful(false, true); only (true, true) turns the bar colorful.
        this.colorful = colorful && update;
        updateSkin();
    }

    public void updateSkin() {
        SkinManager skin = SkinManager.getInstance();
        setBackgroundColor(colorful ? 0x33FFFFFF : skin.getColor(getContext(), R.color.skin_home_search_bg_color));
        setHintTextColor(colorful ? Color.WHITE : skin.getColor(getContext(), R.color.skin_home_search_text_color));
    }
}
