/*
 * Immutable data for one tab: its display name, a position and any payload, which is passed to
 * createTitleView.
 */
package com.galvivo.views.fragment;

public class PagerTag {
    public final String name;
    public final int position;
    public final Object obj;

    public PagerTag(String name, int position, Object obj) {
        this.name = name;
        this.position = position;
        this.obj = obj;
    }
}
