/*
 * Hands a URL string to whatever activity handles ACTION_VIEW for it, started from the caller's
 * context.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebNavigator {

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
