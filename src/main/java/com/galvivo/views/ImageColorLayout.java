/*
 * setImageRes replaces the whole background with the given drawable, and null clears it.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The colorful header behind the home top bar.
 */
public class ImageColorLayout extends FrameLayout {

    public ImageColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRes(Drawable drawable) {
        setBackground(drawable);
    }
}
