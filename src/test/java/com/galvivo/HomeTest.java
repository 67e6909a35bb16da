package com.galvivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.request.utils.PreloadManager;
import com.galvivo.request.utils.ResponseDecodeManager;
import com.galvivo.views.StatefulLayout;
import com.laoliudezc.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import network.HttpClient;
import storage.KeyValueStore;
import stubs.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ApiStubServer server;
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new ApiStubServer(0, Paths.get("stubs"));
        KeyValueStore.getInstance().putString(HttpClient.BASE_URL, "http://127.0.0.1:" + server.getPort());
        PreloadManager.INSTANCE.clearCateList();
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
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private FragmentHomeHost start() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        return (FragmentHomeHost) controller.get().getSupportFragmentManager().findFragmentByTag("home");
    }

    @Test
    public void startShowsHomeTabs() throws Exception {
        FragmentHomeHost home = start();
        StatefulLayout layout = home.getView().findViewById(R.id.layout_host_content);
        await(() -> home.getPageCount() > 0);
        assertEquals(3, home.getPageCount());
        assertEquals(View.VISIBLE, home.getViewPager().getVisibility());
        System.out.println("state=" + layout.getState() + " pages=" + home.getPageCount()
                + " current=" + home.getViewPager().getCurrentItem());
    }
}
