/*
 * Robolectric tests that start MainTabActivity, take the home fragment by its "home" tag, and
 * check what it shows while the local API server answers, fails or stays silent. Each test gets a
 * fresh server on a free port, stored as the base URL override, plus cleared tag-list and decode
 * state, so runs do not leak into each other. Requests run on real background threads, so tests
 * poll with await, draining the main looper between short sleeps until the UI shows the response.
 */
package com.galvivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.galvivo.module.FragmentMoviesCategory;
import com.galvivo.module.feed.FragmentRegularTag;
import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.module.home.HomeTitleView;
import com.galvivo.module.personal.FragmentRecord;
import com.galvivo.request.utils.PageCacheManager;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.request.utils.ResponseDecodeManager;
import com.galvivo.views.fragment.PagerFragmentAdapterN;
import com.galvivo.views.widgets.AbsStatefulLayout;
import com.laoliudezc.android.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import event.CategoryChangeEvent;
import event.ColorfulModeEvent;
import event.TagBannerSwitchEvent;
import network.HttpClient;
import storage.KeyValueStore;
import stubs.ApiStubServer;

/**
 * The home tab as MainTabActivity shows it, against the API stand-in serving stubs/: tags 推荐
 * (theme color, banners), 电影 (category mode), 综艺 (disabled), 活动 (negative id), 动漫.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Accepts connections and never answers, for a load that does not end. */
    private static ServerSocket silentServer;
    /**
     * Recreated in setUp on an OS-chosen port. Tests that stop it may replace it, and must then
     * point at the new port.
     */
    private ApiStubServer server;
    /**
     * Stays null until a test starts the activity. tearDown destroys it so that activity's
     * lifecycle ends before the next test.
     */
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port. pointAt then stores it as the base URL, so
        // HttpClient reaches this server.
        server = new ApiStubServer(0, Paths.get("stubs"));
        pointAt(server.getPort());
        // Without this, a tag list kept from an earlier test could satisfy this one without any
        // request.
        PreloadManager.INSTANCE.clearCateList();
        // Release makes ResponseDecodeManager derive its keys again, so no state carries over
        // between tests.
        ResponseDecodeManager.INSTANCE.release();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so
        // posted results get handled. The final assert fails without a message if the condition
        // still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void pointAt(int port) {
        KeyValueStore.getInstance().putString(HttpClient.BASE_URL_KEY, "http://127.0.0.1:" + port);
    }

    private FragmentHomeHost start() {
        // setup drives create, start and resume, so the home fragment is attached and its view
        // built before the lookup.
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        return (FragmentHomeHost) controller.get().getSupportFragmentManager().findFragmentByTag("home");
    }

    private FragmentHomeHost startWithTabs() throws InterruptedException {
        FragmentHomeHost home = start();
        // Tabs exist only once the tag list response is handled. The extra idle lets layout and
        // follow-up posts finish.
        await(() -> home.getPageCount() > 0);
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static List<HomeTitleView> titles(FragmentHomeHost home) {
        // The title row is the first child of title_view. Each child is a HomeTitleView, one per
        // page, in page order.
        ViewGroup row = (ViewGroup) home.getView().<ViewGroup>findViewById(R.id.title_view).getChildAt(0);
        List<HomeTitleView> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add((HomeTitleView) row.getChildAt(i));
        }
        return titles;
    }

    private static AbsStatefulLayout content(FragmentHomeHost home) {
        return home.getView().findViewById(R.id.layout_host_content);
    }

    private static int headerColor(FragmentHomeHost home) {
        // The cast assumes a flat color header, as after start or a banner switch.
        return ((ColorDrawable) home.getColorfulView().getBackground()).getColor();
    }

    private static int searchBarColor(FragmentHomeHost home) {
        return ((ColorDrawable) home.getView().findViewById(R.id.search_layout).getBackground()).getColor();
    }

    @Test
    public void startShowsOneTabPerEnabledCategoryWithAnId() throws Exception {
        FragmentHomeHost home = startWithTabs();

        assertEquals(AbsStatefulLayout.State.CONTENT, content(home).getState());
        // Of the five served tags, 综艺 is disabled and 活动 has a negative id, so three titles
        // remain, in served order.
        assertEquals("[推荐, 电影, 动漫]", titles(home).stream().map(TextView::getText).toList().toString());
        HomeTitleView last = titles(home).get(2);
        // Only the last title gets more padding on the right than on the left.
        assertTrue(last.getPaddingRight() > last.getPaddingLeft());
        PagerFragmentAdapterN adapter = (PagerFragmentAdapterN) home.getViewPager().getAdapter();
        // Page types follow the tags: a regular tag page for 推荐 and the category page for 电影,
        // which is in category mode.
        assertTrue(adapter.getItem(0) instanceof FragmentRegularTag);
        assertTrue(adapter.getItem(1) instanceof FragmentMoviesCategory);
        // Page 0 is selected at start, so the header takes 推荐's color.
        assertEquals(Color.parseColor("#8E24AA"), headerColor(home));
    }

    @Test
    public void secondStartIsServedFromTheSavedList() throws Exception {
        startWithTabs();
        // The list is saved after the tabs are told to load.
        await(() -> PageCacheManager.getCateList() != null);
        // Stopping the server and clearing the preloaded list leaves only the saved copy, so the
        // second start must build its three tabs from that.
        controller.destroy();
        server.stop();
        PreloadManager.INSTANCE.clearCateList();

        FragmentHomeHost home = startWithTabs();
        assertEquals(3, home.getPageCount());
    }

    @Test
    public void failedLoadOffersRetryThatLoadsAgain() throws Exception {
        // The server is stopped before start, so the first load cannot connect and the content
        // ends in its error state.
        server.stop();
        FragmentHomeHost home = start();
        await(() -> content(home).getState() == AbsStatefulLayout.State.ERROR);

        // A new server gets a new port, so pointAt must run again before retrying.
        server = new ApiStubServer(0, Paths.get("stubs"));
        pointAt(server.getPort());
        home.getView().findViewById(R.id.stateful_retry).performClick();
        // Retry switches to progress at once, before any response arrives.
        assertEquals(AbsStatefulLayout.State.PROGRESS, content(home).getState());
        await(() -> home.getPageCount() == 3);
        assertEquals(AbsStatefulLayout.State.CONTENT, content(home).getState());
    }

    @Test
    public void noTabsAfterTenSecondsOffersRetry() throws Exception {
        // Created once and reused by later runs of this test. It accepts connections but never
        // replies, so the request hangs.
        if (silentServer == null) {
            silentServer = new ServerSocket(0);
        }
        pointAt(silentServer.getLocalPort());
        FragmentHomeHost home = start();
        assertEquals(AbsStatefulLayout.State.PROGRESS, content(home).getState());

        // Advancing the looper clock by ten seconds reaches the load timeout without real waiting,
        // while the hung request never answers.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(AbsStatefulLayout.State.ERROR, content(home).getState());
    }

    @Test
    public void refusedCodeShowsSecurityDialogThatOpensJumpUrl() throws Exception {
        // The server returns this code for the tag list request instead of 200.
        server.tagListCode = 40003;
        FragmentHomeHost home = start();
        // The dialog comes once the refused response is handled, so the test waits for it rather
        // than for tabs.
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it; the content still shows the
        // error state.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(AbsStatefulLayout.State.ERROR, content(home).getState());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("SecurityError")));
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText collects every view whose text contains 查看说明. Clicking the last match
        // must start a VIEW intent.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "查看说明", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The opened URL keeps port 8080 even though this test's server runs on another port.
        assertEquals("http://127.0.0.1:8080/security", intent.getDataString());

        // Refused again after that activity is gone: the dialog shows in the new activity.
        controller.destroy();
        start();
        // The new activity gets its own showing dialog, a different instance from the first.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingTitleSelectsItsPageAndRestylesHeader() throws Exception {
        FragmentHomeHost home = startWithTabs();
        HomeTitleView anime = titles(home).get(2);

        // Clicking a title selects its page. Idling lets the page change handling run before the
        // checks.
        anime.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, home.getViewPager().getCurrentItem());
        assertTrue(anime.isSelected());
        // Selection is logged under TabTracker with the tab name at the end, and the search hint
        // becomes the tab's name.
        assertTrue(ShadowLog.getLogsForTag("TabTracker").stream().anyMatch(log -> log.msg.endsWith("动漫")));
        assertEquals("动漫", home.getView().<TextView>findViewById(R.id.search_layout).getHint().toString());
        assertEquals(View.GONE, home.getColorfulView().getVisibility());

        // A second click on the selected title keeps the page. Back on 推荐 the colorful header
        // shows again.
        anime.performClick();
        assertEquals(2, home.getViewPager().getCurrentItem());
        titles(home).get(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.getColorfulView().getVisibility());
    }

    @Test
    public void historyAndDownloadIconsOpenTheirScreens() throws Exception {
        FragmentHomeHost home = startWithTabs();

        home.getView().findViewById(R.id.iv_history).performClick();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Opening history leaves the home fragment at CREATED, i.e. stopped.
        assertEquals(FragmentRecord.RecordActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(Lifecycle.State.CREATED, home.getLifecycle().getCurrentState());

        home.getView().findViewById(R.id.iv_download).performClick();
        Intent downloads = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, downloads.getAction());
    }

    @Test
    public void colorfulModeEventRestylesAndIsRememberedPerCategory() throws Exception {
        FragmentHomeHost home = startWithTabs();
        // 推荐 has no recorded event, so it is shown colorful: white titles over its header.
        assertEquals(Color.WHITE, titles(home).get(1).getCurrentTextColor());
        // 0x33FFFFFF is white with alpha 0x33: a translucent search bar over the colored header.
        assertEquals(0x33FFFFFF, searchBarColor(home));

        // Posting the event with false turns colorful mode off. Titles turn gray, the search bar
        // becomes an opaque light gray, and the light-status-bar flag is set for dark icons.
        EventBus.getDefault().post(new ColorfulModeEvent(1, false));
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#777777"), titles(home).get(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#E8E8E8"), searchBarColor(home));
        View decor = controller.get().getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Leaving page 0 and coming back redoes the header for that page, which ends hidden with
        // alpha 0.
        home.getViewPager().setCurrentItem(1);
        home.getViewPager().setCurrentItem(0);
        assertEquals(View.GONE, home.getColorfulView().getVisibility());
        assertEquals(0f, home.getColorfulView().getAlpha(), 0f);
    }

    @Test
    public void bannerSwitchChangesHeaderAndOutOfRangeIsIgnored() throws Exception {
        FragmentHomeHost home = startWithTabs();

        // Selecting banner 1 of tag 0 recolors the header to that banner's color. DataTest
        // confirms it is #3949AB in the served tags.
        EventBus.getDefault().post(new TagBannerSwitchEvent(0, 1));
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#3949AB"), headerColor(home));

        // A banner index past the list and a tag index past the three pages are both ignored, so
        // the header keeps its color. CateHelper.getColorfulHeader itself would throw on the bad
        // banner index.
        EventBus.getDefault().post(new TagBannerSwitchEvent(0, 5));
        EventBus.getDefault().post(new TagBannerSwitchEvent(3, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#3949AB"), headerColor(home));
    }

    @Test
    public void skinChangeWithGradientSwitchReappliesSkin() throws Exception {
        FragmentHomeHost home = startWithTabs();
        // Night qualifiers change which resources the skin reads. Afterwards the content
        // background is a GradientDrawable, which BackgroundHelper sets only when the gradient
        // switch is on.
        RuntimeEnvironment.setQualifiers("+night");

        home.onSkinChanged();
        assertTrue(content(home).getBackground() instanceof GradientDrawable);
        // Colorful with the gradient switch on takes the skin's colors, and hides the header.
        assertEquals(Color.parseColor("#9E9E9E"), titles(home).get(1).getCurrentTextColor());
        assertEquals(View.GONE, home.getColorfulView().getVisibility());
    }

    @Test
    public void indicatorIsDrawnUnderTheSelectedTitle() throws Exception {
        FragmentHomeHost home = startWithTabs();
        HomeTitleView selected = titles(home).get(0);
        List<Float> drawnAt = new ArrayList<>();
        // Canvas that records only the left edge of each drawBitmap call, so the test learns where
        // the indicator lands without checking pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawnAt.add(left);
            }
        };

        ((View) selected.getParent()).draw(canvas);
        float dp = home.getResources().getDisplayMetrics().density;
        // Exactly one bitmap is drawn, 14 dp left of the title's center. The sum is halved as an
        // int, so with density 1 and a title from 0 to 101 that is 50 - 14 = 36.
        assertEquals(List.of((selected.getLeft() + selected.getRight()) / 2 - 14 * dp), drawnAt);
    }

    @Test
    public void statusBarIsRestyledOnResumeAndVisibilityChanges() throws Exception {
        FragmentHomeHost home = startWithTabs();
        int pageColor = Color.WHITE;
        android.view.Window window = controller.get().getWindow();

        window.setStatusBarColor(Color.RED);
        // Pause and resume reapply the page's white status bar over the red set directly on the
        // window.
        controller.pause().resume();
        assertEquals(pageColor, window.getStatusBarColor());

        window.setStatusBarColor(Color.RED);
        // A visibility change restyles through a posted message, so the red stays until the looper
        // runs.
        home.onActivityVisibilityChanged(true);
        assertEquals(Color.RED, window.getStatusBarColor());
        shadowOf(getMainLooper()).idle();
        assertEquals(pageColor, window.getStatusBarColor());

        window.setStatusBarColor(Color.RED);
        // Showing the fragment again restyles at once, with no looper idle needed.
        home.onHiddenChanged(false);
        assertEquals(pageColor, window.getStatusBarColor());
    }

    @Test
    public void categoryChangeRebuildsTheTabs() throws Exception {
        FragmentHomeHost home = startWithTabs();
        HomeTitleView before = titles(home).get(0);

        // A category change rebuilds the tabs: still three titles, but new view instances.
        EventBus.getDefault().post(new CategoryChangeEvent(1));
        shadowOf(getMainLooper()).idle();
        assertEquals(3, titles(home).size());
        assertNotSame(before, titles(home).get(0));
    }
}
