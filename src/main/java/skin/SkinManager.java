/*
 * Singleton that reads skin values from the current context's resources: colors by id, switches as
 * bool resources sharing an id's entry name, and text darkness from a color's luminance.
 */
package skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import helper.ActivityStack;

/**
 * The skin is the app's resources: colors by resource, and switches as the bool resource named
 * like the switch id (off when there is none).
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn(int id) {
        Resources res = ActivityStack.getContext().getResources();
        // getIdentifier returns 0 when no bool has that entry name, which reads as off.
        // getResourceEntryName throws Resources.NotFoundException if id is not a resource.
        int bool = res.getIdentifier(res.getResourceEntryName(id), "bool", res.getResourcePackageName(id));
        return bool != 0 && res.getBoolean(bool);
    }

    /**
     * Dark text is asked for by a dark color.
     */
    public boolean isDarkText(int colorRes) {
        // Luminance runs from 0 to 1. Example: black gives 0 and answers true; white gives 1 and
        // answers false.
        return Color.luminance(getColor(ActivityStack.getContext(), colorRes)) < 0.5f;
    }

    public int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
