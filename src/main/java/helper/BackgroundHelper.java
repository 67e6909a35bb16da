/*
 * Sets a view's background from skin resources. Two skin switches, which SkinManager reads as bool
 * resources, pick between a two-stop gradient and a flat color, and the gradient's direction.
 */
package helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import skin.SkinManager;

public class BackgroundHelper {

    /**
     * With the skin's gradient switch on, the view gets a gradient from start to end, left to right
     * when the direction switch is on and top to bottom otherwise; else the plain skin color.
     */
    public static void applyGradient(View view, int switchId, int colorRes, int directionId, int startRes, int endRes) {
        SkinManager skin = SkinManager.getInstance();
        Context context = view.getContext();
        if (skin.isSwitchOn(switchId)) {
            GradientDrawable.Orientation orientation = skin.isSwitchOn(directionId)
                    ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM;
            // The color array runs start then end, so the start color sits at the left edge with
            // LEFT_RIGHT and at the top with TOP_BOTTOM. Colors resolve through the view's own
            // context.
            view.setBackground(new GradientDrawable(orientation,
                    new int[]{skin.getColor(context, startRes), skin.getColor(context, endRes)}));
        } else {
            view.setBackgroundColor(skin.getColor(context, colorRes));
        }
    }
}
