/*
 * A LinearLayout that lets its owner paint behind the selected child. The bounds passed are the
 * child's position within this row.
 */
package com.galvivo.views.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab titles. With a callback set, the indicator is drawn under the selected title,
 * given that title's bounds.
 */
public class IndicatorDrawer extends LinearLayout {
    /**
     * Null until set; after that dispatchDraw calls it for each selected child.
     */
    private Callback callback;

    public interface Callback {
        void drawIndicator(Canvas canvas, int left, int top, int right, int bottom);
    }

    public IndicatorDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // Redraws at once, so an indicator set after layout appears without waiting for another
        // change.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is painted before the children, so the titles draw over it.
        for (int i = 0; callback != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            // If several children are selected each gets an indicator; if none is selected,
            // nothing is drawn.
            if (child.isSelected()) {
                callback.drawIndicator(canvas, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
        super.dispatchDraw(canvas);
    }
}
