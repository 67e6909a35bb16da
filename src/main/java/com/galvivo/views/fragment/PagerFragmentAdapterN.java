/*
 * Adapts a list of PagerFragmentInfo to a ViewPager whose pages save their state, and only the
 * current page reaches resumed. Each fragment it instantiates is remembered by position, so
 * getFragment can return the live page.
 */
package com.galvivo.views.fragment;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per info, created from its fragment class.
 */
public class PagerFragmentAdapterN extends FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<PagerFragmentInfo> infos;
    /**
     * Filled by instantiateItem and never cleared here, so an entry can point to a page the base
     * adapter has since destroyed.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public PagerFragmentAdapterN(FragmentManager fragmentManager, List<PagerFragmentInfo> infos) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.infos = infos;
    }

    @Override
    public Fragment getItem(int position) {
        Class<? extends Fragment> cls = infos.get(position).fragmentClass;
        // Created through the fragment factory by class name, with no arguments set. The class
        // needs a constructor that the factory can call.
        return fragmentManager.getFragmentFactory().instantiate(cls.getClassLoader(), cls.getName());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment restored from saved state rather than a new one
        // from getItem; either way it is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Reads the list live, so changing infos needs notifyDataSetChanged on this adapter.
        return infos.size();
    }

    public Fragment getFragment(int position) {
        // Null for a position never instantiated.
        return fragments.get(position);
    }
}
