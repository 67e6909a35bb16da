/*
 * Rasterizes a drawable resource into an ARGB_8888 bitmap, loading it through ActivityStack's
 * current context.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import helper.ActivityStack;

public class BitmapUtils {

    /**
     * Draws the drawable at its intrinsic size into a new bitmap.
     */
    public static Bitmap getBitmap(int drawableRes) {
        Drawable drawable = ActivityStack.getContext().getDrawable(drawableRes);
        // Drawables without an intrinsic size, such as a plain ColorDrawable, report -1, which
        // createBitmap rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // Bounds must match the bitmap, or draw would use whatever bounds the drawable had before.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
