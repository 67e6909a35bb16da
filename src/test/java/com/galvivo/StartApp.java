/*
 * Runs the app on the JVM under Robolectric as a program. main runs the single test through
 * JUnitCore and prints any failure traces. The test waits for tabs, prints the state, titles and
 * current page, then renders the window to a PNG.
 */
package com.galvivo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.views.StatefulLayout;
import com.laoliudezc.android.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import stubs.ApiStubServer;

/**
 * Starts the app: the API stand-in on port 8080 (the app config's base URL) and MainTabActivity
 * under Robolectric; prints what the home screen shows and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses so Robolectric sees it when the run starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status follows the result, 0 on success and 1 otherwise, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Port 8080 is fixed to match the config's base URL, so no override is written to
        // KeyValueStore.
        ApiStubServer server = new ApiStubServer(8080, Paths.get("stubs"));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        FragmentHomeHost home = (FragmentHomeHost) activity.getSupportFragmentManager().findFragmentByTag("home");
        // Waits up to 300 rounds of 10 ms and stops early once tabs exist. If none appear, the run
        // goes on and prints whatever is shown.
        for (int i = 0; i < 300 && home.getPageCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        StatefulLayout content = home.getView().findViewById(R.id.layout_host_content);
        System.out.println("state: " + content.getState());
        StringBuilder titles = new StringBuilder();
        ViewGroup titleRow = (ViewGroup) home.getView().<ViewGroup>findViewById(R.id.title_view).getChildAt(0);
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            TextView title = (TextView) titleRow.getChildAt(i);
            // The selected title is wrapped in brackets, for example "[推荐] 电影 动漫" right after
            // start.
            titles.append(title.isSelected() ? "[" + title.getText() + "] " : title.getText() + " ");
        }
        System.out.println("tabs: " + titles.toString().trim());
        System.out.println("selected page: " + home.getViewPager().getCurrentItem());
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/home.png");
        server.stop();
    }
}
