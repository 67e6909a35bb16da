/*
 * Singleton status bar styler. setStatusBar stores a style and applies it; refreshStatusBar
 * reapplies the stored style to any activity, such as after resume; clearStatusBar applies a
 * transparent bar without the light-status-bar flag, leaving the stored style as it was.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Keeps the last status bar style (dark text, color) and puts it on an activity's window.
 */
public class StatusBarHelper {
    private static final StatusBarHelper INSTANCE = new StatusBarHelper();
    private boolean darkText;
    /**
     * Default before any setStatusBar call, so refreshing before then gives a transparent bar with
     * the flag cleared.
     */
    private int color = Color.TRANSPARENT;

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public void setStatusBar(Activity activity, boolean darkText, int color) {
        this.darkText = darkText;
        this.color = color;
        refreshStatusBar(activity);
    }

    public void refreshStatusBar(Activity activity) {
        apply(activity, darkText, color);
    }

    public void clearStatusBar(Activity activity) {
        apply(activity, false, Color.TRANSPARENT);
    }

    private void apply(Activity activity, boolean darkText, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        // Only the LIGHT_STATUS_BAR bit is changed. Other system UI flags already set on the decor
        // view are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
