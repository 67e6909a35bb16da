/*
 * init must run once from Application.onCreate. It stores the application and registers lifecycle
 * callbacks that add each activity when it is created and remove it when it is destroyed. The
 * other methods read that static state, so before init getContext and getTopActivity return null
 * and the other two throw.
 */
package helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and the activities that are alive, newest last.
 */
public class ActivityStack {
    private static Application application;
    /**
     * Only the lifecycle callbacks change this list, and they arrive on the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application app) {
        application = app;
        // Drops entries left from an earlier call; each call also registers a further set of
        // callbacks.
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed on destruction, so a destroyed activity never stays in the list.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns the application itself rather than an activity, so it lives as long as the process.
     */
    public static Context getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public static int getColor(int colorRes) {
        return application.getColor(colorRes);
    }

    public static Activity getTopActivity() {
        // Newest is last: after A and then B are created this returns B, and once B is destroyed
        // it returns A. Paused and stopped activities still count.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
