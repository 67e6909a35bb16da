/*
 * Creates a bare ViewPager in code as its whole view and hands it out through getViewPager.
 */
package com.galvivo.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * A page that holds pages of its own; its content is not part of this code.
 */
public class FragmentMoviePager extends Fragment {
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        return viewPager;
    }

    /**
     * Returns null before onCreateView has run, and the newest pager after each view recreation.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
