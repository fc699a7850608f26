/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package app.display;

import android.content.res.Resources;

public class DisplayUtils {
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
