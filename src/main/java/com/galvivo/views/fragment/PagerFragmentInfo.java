/*
 * Pairs a pager page's fragment class, which is fixed at construction, with a tag that can be set
 * separately.
 */
package com.galvivo.views.fragment;

import androidx.fragment.app.Fragment;

public class PagerFragmentInfo {
    public final Class<? extends Fragment> fragmentClass;
    /**
     * Stays null until assigned, because the constructor leaves it unset.
     */
    public PagerTag tag;

    public PagerFragmentInfo(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
