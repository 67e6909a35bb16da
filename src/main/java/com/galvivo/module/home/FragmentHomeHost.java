/*
 * Hosts the home screen's tab pager. It loads the category list through PreloadManager and turns
 * each enabled entry into a pager page, then keeps the status bar, title tabs, search bar and
 * colorful header image matched to the selected page and the current skin. Data flows from
 * initView to fetchCateList, then onCateListLoaded, then buildPagerTabs, then setupFragments. When
 * the list arrives empty, a 10-second timeout and the RefreshEvent subscriber decide between
 * building tabs from the cache and showing a retry. The fields colorfulStates, colorfulMode,
 * bannerIndex and currentPosition are shared by the event handlers and refreshCurrentTab. EventBus
 * delivery works only between the register call in onViewCreated and the unregister call in
 * onDestroy.
 */
package com.galvivo.module.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvivo.MainTabActivity;
import com.galvivo.base.BaseListFragment;
import com.galvivo.card.FeedSearchLayoutCardImpl;
import com.galvivo.engineer.ErrorReporter;
import com.galvivo.module.FragmentMoviesCategory;
import com.galvivo.module.feed.FragmentRegularTag;
import com.galvivo.module.integral.IntegralTasks;
import com.galvivo.module.personal.FragmentRecord;
import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.ConfigRanking;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.request.utils.TabTracker;
import com.galvivo.views.ImageColorLayout;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerFragmentInfo;
import com.galvivo.views.fragment.IndicatorDrawer;
import com.galvivo.views.fragment.PagerFragmentAdapterN;
import com.galvivo.views.fragment.PagerHostFragmentN;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;
import com.galvivo.views.widgets.AbsStatefulLayout;
import com.laoliudezc.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.TabDataListener;

import statusbar.StatusBarHelper;

import event.ColorfulModeEvent;
import event.RefreshEvent;
import event.CategoryChangeEvent;
import event.TagBannerSwitchEvent;

import helper.BackgroundHelper;
import helper.CateHelper;
import helper.DownloadHelper;
import helper.ActivityStack;

import util.BitmapUtils;
import util.CollectionUtils;

import skin.SkinManager;

import tab.TabData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeHost extends PagerHostFragmentN<HomeTitleView>
        implements View.OnClickListener, IndicatorDrawer.Callback, TabDataListener {
    /**
     * Maps a category id, taken from ColorfulModeEvent, to the mode that category last requested.
     * refreshCurrentTab reads it and treats an id with no entry as colorful.
     */
    private final HashMap<Integer, Boolean> colorfulStates = new HashMap<>();
    private String logTag = "FragmentHomeHost";
    /**
     * A weak reference does not keep the activity reachable. initView replaces it, onDestroy
     * clears it, and the status-bar helpers create it on demand when it is null.
     */
    WeakReference<Activity> activityRef;
    private HomeViews views;
    /**
     * Loaded in initView and drawn by drawIndicator, which draws nothing while this is null.
     */
    private Bitmap indicatorBitmap;
    private Paint indicatorPaint;
    /**
     * Written by onPageSelected. refreshCurrentTab uses it as an index into fragmentInfos.
     */
    private int currentPosition = 0;
    /**
     * Created only when the category list arrives empty without an error. onHomeTagDataLoadEvent
     * removes the pending timeoutTask.
     */
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * The mode last passed to applyColorfulMode. Resume, unhide and skin changes reuse it to
     * restyle the status bar.
     */
    private boolean colorfulMode;
    /**
     * Index from the latest TagBannerSwitchEvent, kept so that refreshBanner can rebuild the
     * header after a skin change.
     */
    private int bannerIndex = 0;

    /**
     * Switches the content area to its error state with a retry handler. It does nothing until
     * initView has built views.
     */
    private void bindRetryListener() {
        if (views == null) {
            return;
        }
        views.statefulLayout.setOnRetryListener(this::onRetryClick);
        views.statefulLayout.showError();
    }

    /**
     * In colorful mode, dark text is used only when the immersive gradient switch is on and the
     * skin asks for dark text, so colorful mode with the gradient off always passes false. Outside
     * colorful mode, the skin's hue setting alone decides.
     */
    private void applyStatusBarStyle(boolean colorful) {
        boolean dark;
        if (colorful) {
            boolean gradientOn = SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch);
            dark = gradientOn && isStatusBarTextDark();
        } else {
            dark = isStatusBarTextDark();
        }
        setPageBarStyle(dark);
    }

    private boolean isStatusBarTextDark() {
        return SkinManager.getInstance().isDarkText(R.color.skin_home_statusbar_text_hue_mode);
    }

    /**
     * Puts the error view back into loading before asking the network for the category list again.
     * CateHelper.onLoadError is passed as the error callback.
     */
    private void onRetryClick(View view) {
        views.statefulLayout.showLoading();
        PreloadManager.INSTANCE.requestCateListFromNet(true, CateHelper::onLoadError);
    }

    /**
     * Creates the weak reference only when none exists, and refreshes the status bar only while
     * the activity is still reachable.
     */
    private void updateActivityRef() {
        if (activityRef == null) {
            activityRef = new WeakReference<>(getActivity());
        }
        if (activityRef.get() != null) {
            StatusBarHelper.getInstance().refreshStatusBar(activityRef.get());
        }
    }

    /**
     * Runs when the 10-second timeout fires. If the adapter already has pages, tabs arrived in the
     * meantime and nothing changes. Otherwise the retry error view is shown. A null views or
     * statefulLayout skips both.
     */
    private void retryLoadIfEmpty() {
        if (views != null && views.statefulLayout != null) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                return;
            }
            bindRetryListener();
        }
    }

    private void applyPageBackground() {
        BackgroundHelper.applyGradient(views.statefulLayout,
                R.id.skin_home_page_bg_gradient_switch,
                R.color.skin_home_page_bg_color,
                R.id.skin_home_page_bg_gradient_direction,
                R.color.skin_home_page_bg_gradient_start,
                R.color.skin_home_page_bg_gradient_end);
    }

    /**
     * Ignores a null list and skips null or disabled beans. Category-mode beans get
     * FragmentMoviesCategory and every other mode gets FragmentRegularTag. Example: A (enabled, id
     * 3), B (disabled), C (enabled, id -1), D (enabled, id 7) produce two pages, A at index 0 and
     * D at index 1.
     */
    private void buildPagerTabs(List<ConfigCateList.CateBean> tags) {
        if (tags == null) {
            return;
        }
        List<PagerFragmentInfo> infos = new ArrayList<>();
        int idx = 0;
        for (ConfigCateList.CateBean bean : tags) {
            if (bean == null || !bean.enable()) {
                continue;
            }
            PagerFragmentInfo info;
            if (bean.getMode() == HomePageData.PAGE_TYPE_CATEGORY) {
                info = new PagerFragmentInfo(FragmentMoviesCategory.class);
            } else {
                info = new PagerFragmentInfo(FragmentRegularTag.class);
            }
            // Only beans with a non-negative id get a page. idx advances only for added pages, so
            // it is the page's index.
            if (bean.getId() >= 0) {
                HomePageData pageData = new HomePageData(bean.getMode(), bean.getTypeId());
                pageData.data = bean;
                // A themed non-category page starts with the header for banner 0.
                // updateTabColorfulHeader replaces it when the banner switches.
                if (bean.getMode() != HomePageData.PAGE_TYPE_CATEGORY && bean.enableThemeColor()) {
                    pageData.colorfulHeader = CateHelper.getColorfulHeader(bean, 0);
                }
                info.tag = new PagerTag(bean.getName(), idx, pageData);
                infos.add(info);
                idx++;
            }
        }
        // The list is passed on even when no bean qualified, so setupFragments may receive an
        // empty list.
        setupFragments(infos);
    }

    /**
     * Callback for fetchCateList that always returns 0. A non-empty list builds tabs whatever the
     * error flag says, so the flag matters only for a null or empty list. With the error flag set,
     * the error is logged and reported and a retry is offered. Without it, the screen shows
     * loading and waits.
     */
    private Integer onCateListLoaded(ConfigCateList list, Boolean error) {
        if (error) {
            if (list != null && !list.isEmpty()) {
                buildPagerTabs(list);
            } else {
                ErrorReporter.logError(logTag, "cateList=showSecurityErrorTip=");
                PreloadManager.INSTANCE.reportLastError();
                bindRetryListener();
            }
        } else {
            if (list != null && !list.isEmpty()) {
                buildPagerTabs(list);
            } else {
                views.statefulLayout.showLoading();
                // offer a retry if no tabs have arrived after 10 seconds
                handler = new Handler(Looper.getMainLooper());
                // Each empty, error-free result replaces both handler and timeoutTask, so only the
                // latest task can later be cancelled.
                timeoutTask = () -> retryLoadIfEmpty();
                handler.postDelayed(timeoutTask, 10000);
            }
        }
        return 0;
    }

    /**
     * Reapplies every skin-dependent style. The banner header is rebuilt only when the immersive
     * gradient switch is off, because updateHeaderVisibility hides the header view when it is on.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (isDetached()) {
            return;
        }
        applyStatusBarStyle(colorfulMode);
        applyPageBackground();
        refreshCurrentTab();
        if (!SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch)) {
            refreshBanner();
        }
        if (titleViews != null && !titleViews.isEmpty()) {
            for (PagerTitleView view : titleViews) {
                view.updateStatus();
            }
        }
        if (views != null) {
            views.searchLayout.updateSkin();
        }
    }

    /**
     * The paint is created on the first draw and then reused, so its color is the skin's focus
     * text color read at that moment.
     */
    @Override
    public void drawIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        if (indicatorPaint == null) {
            indicatorPaint = new Paint();
            int color = SkinManager.getInstance().getColor(ActivityStack.getContext(), R.color.skin_home_focous_text_color);
            indicatorPaint.setColor(color);
            indicatorPaint.setStrokeWidth(4 * dp);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // Example: with left 100 and right 200, centerX is 150. The bitmap's left edge is drawn at
        // 150 minus 14dp and its top 10dp above the tab's top.
        int centerX = left + (right - left) / 2;
        if (indicatorBitmap != null) {
            canvas.drawBitmap(indicatorBitmap, centerX - 14 * dp, top - 10 * dp, indicatorPaint);
        }
    }

    @Override
    public void onTabDataChanged(TabData tabData) {
    }

    @Override
    public void onCategoryChange(CategoryChangeEvent event) {
        // Only type 1 rebuilds the view, which looks up the views again and fetches the category
        // list again.
        if (event.type == 1) {
            initView();
        }
    }

    /**
     * views must be built before fetchCateList, because onCateListLoaded dereferences
     * views.statefulLayout when the list is empty.
     */
    @Override
    protected void initView() {
        activityRef = new WeakReference<>(getActivity());
        indicatorBitmap = BitmapUtils.getBitmap(R.drawable.xml_index_tab_indicator);
        views = new HomeViews(getContentView());
        views.downloadIcon.setOnClickListener(this);
        views.historyIcon.setOnClickListener(this);
        // Keeps one page alive on each side of the current one.
        views.viewPager.setOffscreenPageLimit(1);
        PreloadManager.INSTANCE.fetchCateList(this::onCateListLoaded, CateHelper::onLoadError);
        applyPageBackground();
        updateHeaderVisibility();
    }

    /**
     * Passes the dark-text flag chosen by applyStatusBarStyle to setStatusBar, together with the
     * skin's tab bar page background color.
     */
    public void setPageBarStyle(boolean systemBarColor) {
        super.setStatusBar(systemBarColor, SkinManager.getInstance().getColor(ActivityStack.getApplicationContext(), R.color.skin_tabbar_page_bg_color));
    }

    /**
     * Does nothing for an out-of-range position or before the pager exists. For themed categories
     * it recomputes the header for the given banner, but shows it only if that tab is on screen.
     * Other tabs keep the value in pageData until refreshCurrentTab shows it. Any exception is
     * dropped.
     */
    public void updateTabColorfulHeader(int position, int bannerIndex) {
        try {
            if (CollectionUtils.isEmpty(fragmentInfos)
                    || views == null
                    || views.viewPager == null
                    || position < 0
                    || position >= fragmentInfos.size()) {
                return;
            }

            PagerTag pagerTag = fragmentInfos.get(position).tag;
            // The cast relies on tags having been built by buildPagerTabs, which always stores a
            // HomePageData.
            HomePageData pageData = (HomePageData) pagerTag.obj;
            if (null == pageData) {
                return;
            }
            ConfigCateList.CateBean item = CateHelper.getCateBean(pagerTag);
            if (item != null && item.enableThemeColor()) {
                pageData.colorfulHeader = CateHelper.getColorfulHeader(item, bannerIndex);
                if (position == views.viewPager.getCurrentItem()) {
                    views.colorfulView.setImageRes(pageData.colorfulHeader);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected HomeTitleView createTitleView(PagerTag item, Object obj) {
        HomeTitleView view = new HomeTitleView(getContext());
        view.setPagerTag(item);
        // Flags the tab whose position is the last index. With 5 pages, position 4 is flagged.
        view.setLastItemFlag(item.position == fragmentInfos.size() - 1);
        return view;
    }

    @Override
    protected int getTopBarId() {
        return R.id.search_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_host;
    }

    @Override
    public void onTitleClick(HomeTitleView homeTitleView) {
        for (int i = 0; i < fragmentInfos.size(); i++) {
            PagerTag tag = homeTitleView.getPagerTag();
            if (tag.name.equals(fragmentInfos.get(i).tag.name) && i == views.viewPager.getCurrentItem()) {
                Fragment result = pagerAdapter.getFragment(i);
                if (BaseListFragment.class.isAssignableFrom(fragmentInfos.get(i).fragmentClass)) {
                    BaseListFragment f = (BaseListFragment) result;
                    f.listHolder.recyclerView.scrollToPosition(0);
                }
                if (fragmentInfos.get(i).fragmentClass == FragmentMoviePager.class) {
                    FragmentMoviePager f = (FragmentMoviePager) result;
                    f.getViewPager();
                }
                break;
            }
        }
        super.onTitleClick(homeTitleView);
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked separately, so each view triggers only its own branch.
        if (v.getId() == R.id.iv_history) {
            FragmentRecord.start(getContext());
            FragmentActivity activity = getActivity();
            if (activity instanceof MainTabActivity) {
                ((MainTabActivity) activity).onStop();
            }
        }

        if (v.getId() == R.id.iv_download) {
            DownloadHelper.openDownloads(getContext());
        }
    }

    /**
     * Applies the mode at once and stores it under the category id, so refreshCurrentTab restores
     * it when the user returns to that tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorfulModeChangeEvent(ColorfulModeEvent event) {
        applyColorfulMode(event.isColorful(), true);
        colorfulStates.put(event.getCateId(), event.isColorful());
    }

    /**
     * Balances the EventBus registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, restores the status bar style and then clears and refreshes the
        // status bar immediately through onActivityVisibilityChanged(false).
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBarStyle(colorfulMode);
            onActivityVisibilityChanged(false);
        }
    }

    /**
     * Cancels any pending timeout first, so retryLoadIfEmpty cannot fire after this event. It acts
     * only while the layout still shows loading, and in that state it builds tabs from the cache.
     * If the cache is empty, both the failed and the successful branch end by offering a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTagDataLoadEvent(RefreshEvent event) {
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (views.statefulLayout.getState() == AbsStatefulLayout.State.PROGRESS) {
            List<ConfigCateList.CateBean> tags = PreloadManager.INSTANCE.getCachedCateList();
            if (tags != null && !tags.isEmpty()) {
                views.statefulLayout.showContent();
                buildPagerTabs(tags);
            } else {
                if (event.failed) {
                    if (views == null) {
                        return;
                    }
                    bindRetryListener();
                } else {
                    bindRetryListener();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * currentPosition is set before refreshCurrentTab because that method reads it. A failure in
     * tab tracking is ignored.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentPosition = position;
        try {
            TabTracker.INSTANCE.reportTabSelected(titleViews.get(position).mPagerTag.name);
        } catch (Exception ignored) {
        }
        refreshCurrentTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle(colorfulMode);
    }

    /**
     * Stores the index so that refreshBanner can reuse it, then updates only the tab the event
     * names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagPageBannerSwitchEvent(TagBannerSwitchEvent event) {
        bannerIndex = event.getBannerIndex();
        updateTabColorfulHeader(event.getTabPosition(), bannerIndex);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets the three @Subscribe handlers receive events, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        ConfigRanking.getRankingConfig();
        getActivity();
    }

    /**
     * The header image is hidden whenever the immersive gradient switch is on and shown otherwise.
     */
    public void updateHeaderVisibility() {
        if (SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch)) {
            views.colorfulView.setVisibility(View.GONE);
        } else {
            views.colorfulView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isTitleAverage() {
        return false;
    }

    @Override
    protected boolean isCustomIndicator() {
        return true;
    }

    /**
     * Returns 0 until the adapter exists.
     */
    public int getPageCount() {
        return pagerAdapter != null ? pagerAdapter.getCount() : 0;
    }

    public ViewPager getViewPager() {
        return views != null ? views.viewPager : null;
    }

    /**
     * Re-renders the current tab's header with the stored bannerIndex. It does nothing before the
     * pages exist and drops any exception.
     */
    public void refreshBanner() {
        try {
            if (CollectionUtils.isEmpty(fragmentInfos) || views == null || views.viewPager == null) {
                return;
            }
            updateTabColorfulHeader(views.viewPager.getCurrentItem(), bannerIndex);
        } catch (Exception ignored) {
        }
    }

    /**
     * The status bar uses the new flag before the field is saved. If views is null, only those two
     * steps happen. Every child of the title scroll's first child is cast to HomeTitleView. In
     * colorful mode with the gradient off, the selected and normal tab colors are both white.
     * Every other case uses the skin's tab text colors.
     */
    public void applyColorfulMode(boolean colorful, boolean update) {
        applyStatusBarStyle(colorful);
        colorfulMode = colorful;
        if (views == null) {
            return;
        }
        ViewGroup wrapper = (ViewGroup) views.titleScroll.getChildAt(0);
        views.searchLayout.setColorful(colorful, update);
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            HomeTitleView titleView = (HomeTitleView) wrapper.getChildAt(i);
            titleView.colorfulMode = colorful;
            int selColor;
            int normalColor;
            if (colorful) {
                boolean gradientOn = SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch);
                if (gradientOn) {
                    selColor = SkinManager.getInstance().getColor(ActivityStack.getContext(), R.color.skin_home_head_tab_select_text_color);
                    normalColor = SkinManager.getInstance().getColor(ActivityStack.getContext(), R.color.skin_home_head_tab_normal_text_color);
                } else {
                    selColor = ActivityStack.getColor(com.kwad.sdk.R.color.white);
                    normalColor = ActivityStack.getColor(com.kwad.sdk.R.color.white);
                }
            } else {
                selColor = SkinManager.getInstance().getColor(ActivityStack.getContext(), R.color.skin_home_head_tab_select_text_color);
                normalColor = SkinManager.getInstance().getColor(ActivityStack.getContext(), R.color.skin_home_head_tab_normal_text_color);
            }
            titleView.setSelectColor(selColor, normalColor);
        }
    }

    /**
     * Sends the selected page's typeId and header to the search bar and header view, then picks
     * the mode. A page without a header hides the view and applies false. A page with a header
     * uses its category's stored state, or true if nothing is stored. Example: with false stored
     * for id 12, the header gets alpha 0 and is hidden, and applyColorfulMode(false,
     * enableThemeColor) runs. A failed bean lookup returns before any mode is applied.
     */
    public void refreshCurrentTab() {
        try {
            if (CollectionUtils.isEmpty(fragmentInfos)) {
                return;
            }

            PagerTag pagerTag = fragmentInfos.get(currentPosition).tag;
            HomePageData pageData = (HomePageData) pagerTag.obj;
            if (null == pageData) {
                return;
            }
            views.searchLayout.setTypeId(pageData.typeId);
            views.colorfulView.setImageRes(pageData.colorfulHeader);
            boolean enableColor = false;
            // The per-category state, not the last mode applied (the colorfulMode field).
            Boolean categoryColorful = Boolean.FALSE;
            if (pageData.colorfulHeader != null) {
                ConfigCateList.CateBean item = CateHelper.getCateBean(pagerTag);
                if (item == null) {
                    return;
                }
                categoryColorful = colorfulStates.get(item.getId());
                enableColor = item.enableThemeColor();
                if (categoryColorful == null) {
                    categoryColorful = true;
                }
                if (categoryColorful) {
                    views.colorfulView.setAlpha(1);
                    updateHeaderVisibility();
                } else {
                    views.colorfulView.setAlpha(0);
                    views.colorfulView.setVisibility(View.GONE);
                }
            } else {
                views.colorfulView.setVisibility(View.GONE);
            }
            // enableColor is passed as the update flag to the search layout, so it is true only
            // for themed categories.
            applyColorfulMode(categoryColorful, enableColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getColorfulView() {
        if (views == null) {
            return null;
        }
        return views.colorfulView;
    }

    /**
     * When visible, the refresh is deferred to the IntegralTasks queue. Otherwise the status bar
     * is cleared and refreshed at once, provided the activity is still reachable.
     */
    public void onActivityVisibilityChanged(boolean visible) {
        if (visible) {
            IntegralTasks.INSTANCE.getInstance().postTask(this::updateActivityRef);
        } else {
            if (activityRef == null) {
                activityRef = new WeakReference<>(getActivity());
            }
            if (activityRef.get() != null) {
                StatusBarHelper.getInstance().clearStatusBar(activityRef.get());
                StatusBarHelper.getInstance().refreshStatusBar(activityRef.get());
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Holds the views from the content layout, looked up once for each initView call.
     */
    static class HomeViews {
        HorizontalScrollView titleScroll;
        RelativeLayout titleLayout;
        ViewPager viewPager;
        ImageView historyIcon;
        ImageView downloadIcon;
        ImageColorLayout colorfulView;
        StatefulLayout statefulLayout;
        FeedSearchLayoutCardImpl searchLayout;

        HomeViews(View view) {
            colorfulView = view.findViewById(R.id.colorful_view);
            titleScroll = view.findViewById(R.id.title_view);
            titleLayout = view.findViewById(R.id.layout_title);
            viewPager = view.findViewById(R.id.view_pager);
            historyIcon = view.findViewById(R.id.iv_history);
            downloadIcon = view.findViewById(R.id.iv_download);
            statefulLayout = view.findViewById(R.id.layout_host_content);
            searchLayout = view.findViewById(R.id.search_layout);
        }
    }
}
