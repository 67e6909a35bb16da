/*
 * Places the home host fragment as the whole content view, then loads the response security config
 * and starts a category refresh on every creation. onStart and onStop pass the visibility on to
 * that host.
 */
package com.galvivo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.request.utils.CategoryManager;
import com.galvivo.request.utils.ResponseDecodeManager;

/**
 * The launcher: shows the home tab and tells it when the activity shows and hides.
 */
public class MainTabActivity extends FragmentActivity {
    private static final String HOME_TAG = "home";
    private FragmentHomeHost homeHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the host under HOME_TAG, so
        // it is reused instead of adding a second home page on top.
        homeHost = (FragmentHomeHost) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
        if (homeHost == null) {
            homeHost = new FragmentHomeHost();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, homeHost, HOME_TAG).commit();
        }
        // These two run on every creation, recreation included, and security config is always set
        // up before the category update starts.
        ResponseDecodeManager.INSTANCE.initSecurityConfig();
        CategoryManager.getInstance().update();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // homeHost is assigned in onCreate, which always runs before onStart, so it is never null
        // here.
        homeHost.onActivityVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        homeHost.onActivityVisibilityChanged(false);
    }
}
