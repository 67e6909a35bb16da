/*
 * Concrete AbsStatefulLayout with nothing added. Its two-argument constructor is the one layout
 * inflation calls.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvivo.views.widgets.AbsStatefulLayout;

public class StatefulLayout extends AbsStatefulLayout {

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
