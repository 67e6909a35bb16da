/*
 * Subclasses supply the layout, title views and flags through the abstract methods. onCreateView
 * inflates the layout and finds the pager, and initView then runs, so setupFragments can be called
 * there or later, and again to rebuild. Page changes reach onPageSelected, which selects exactly
 * one title and has every title restyle itself.
 */
package com.galvivo.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.laoliudezc.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import event.CategoryChangeEvent;
import statusbar.StatusBarHelper;

/**
 * A page host: its layout holds the pager (view_pager) and a scrolling title row (title_view,
 * whose first child is an IndicatorDrawer). setupFragments makes one page and one title per info.
 */
public abstract class PagerHostFragmentN<T extends PagerTitleView> extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Replaced on every setupFragments call.
     */
    protected PagerFragmentAdapterN pagerAdapter;
    protected List<PagerFragmentInfo> fragmentInfos;
    /**
     * Kept in the same order as fragmentInfos, so an index here is also a pager position.
     */
    protected final List<T> titleViews = new ArrayList<>();
    /**
     * Pixels per dp, set in onCreateView and 0 before then; at density 3.0, 12 dp is 36 px.
     */
    protected float dp;
    private View contentView;
    private ViewPager viewPager;

    public abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Receives the info's tag and its obj; the host attaches the click listener itself.
     */
    protected abstract T createTitleView(PagerTag item, Object obj);

    protected abstract int getTopBarId();

    /**
     * True spreads the titles evenly with zero width and weight 1; false lets each title wrap its
     * text.
     */
    protected abstract boolean isTitleAverage();

    /**
     * Takes effect only when the subclass also implements IndicatorDrawer.Callback.
     */
    protected abstract boolean isCustomIndicator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dp = getResources().getDisplayMetrics().density;
        // Inflated without attaching, since the fragment manager adds the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        viewPager = contentView.findViewById(R.id.view_pager);
        return contentView;
    }

    /**
     * initView runs after onViewCreated, so what a subclass sets up there (such as its event
     * registration) is in place before the loads that initView starts can answer.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Also runs after each view recreation, so initView has to cope with being called more
        // than once.
        initView();
    }

    public View getContentView() {
        return contentView;
    }

    protected void setupFragments(List<PagerFragmentInfo> infos) {
        fragmentInfos = infos;
        ViewGroup titleScroll = contentView.findViewById(R.id.title_view);
        // The title container's first child must be an IndicatorDrawer, or this cast throws.
        IndicatorDrawer titleRow = (IndicatorDrawer) titleScroll.getChildAt(0);
        // Clearing both first lets a repeated call rebuild the row without duplicate titles.
        titleRow.removeAllViews();
        titleViews.clear();
        boolean average = isTitleAverage();
        for (PagerFragmentInfo info : infos) {
            // info.tag must be set, because a null tag throws here.
            T titleView = createTitleView(info.tag, info.tag.obj);
            titleView.setOnClickListener(v -> onTitleClick(titleView));
            // With average on, four titles in a 400 px row get 100 px each.
            titleRow.addView(titleView, new LinearLayout.LayoutParams(
                    average ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, average ? 1 : 0));
            titleViews.add(titleView);
        }
        // Set only when both conditions hold; otherwise a callback from an earlier call stays on
        // the row.
        if (isCustomIndicator() && this instanceof IndicatorDrawer.Callback) {
            titleRow.setCallback((IndicatorDrawer.Callback) this);
        }
        // Pages go into the child fragment manager, so they follow this fragment's lifecycle.
        pagerAdapter = new PagerFragmentAdapterN(getChildFragmentManager(), infos);
        // Removing before adding keeps a single registration when setupFragments runs again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Marks the titles for the current item now, without waiting for a page change.
        onPageSelected(viewPager.getCurrentItem());
    }

    protected void setStatusBar(boolean dark, int color) {
        FragmentActivity activity = getActivity();
        // Skipped while detached, because then there is no activity whose status bar could change.
        if (activity != null) {
            StatusBarHelper.getInstance().setStatusBar(activity, dark, color);
        }
    }

    /**
     * Selects the page of the tapped title: its index among the titles, not its tag position.
     */
    public void onTitleClick(T titleView) {
        // indexOf returns -1 for a title not in the list, and ViewPager clamps that to page 0.
        viewPager.setCurrentItem(titleViews.indexOf(titleView));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With position 2 and five titles, only index 2 is selected, indexes 0, 1, 3 and 4 are
        // cleared, and each title restyles itself.
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setSelected(i == position);
            titleViews.get(i).updateStatus();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onSkinChanged() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Runs on the main thread, but only if the instance is registered with EventBus, which this
     * class never does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChange(CategoryChangeEvent event) {
    }
}
