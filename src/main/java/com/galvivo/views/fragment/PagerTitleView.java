/*
 * Base tab title, centered in its bounds. mPagerTag is public and left for subclasses to fill, and
 * PagerHostFragmentN calls updateStatus after each selection change.
 */
package com.galvivo.views.fragment;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab title; updateStatus restyles it for its selected state.
 */
public abstract class PagerTitleView extends TextView {
    public PagerTag mPagerTag;

    public PagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public abstract void updateStatus();
}
