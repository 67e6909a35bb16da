/*
 * Opens the system downloads list. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
 */
package helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

public class DownloadHelper {

    public static void openDownloads(Context context) {
        context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
