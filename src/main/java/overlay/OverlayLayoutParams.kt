/*
 * Builds window parameters for accessibility overlay windows. They are translucent, may extend
 * past the screen, and by default are neither touchable nor focusable; flags are switched on only
 * for the requested interaction.
 */
package overlay

import android.graphics.PixelFormat
import android.view.WindowManager

object OverlayLayoutParams {

    fun applyOverlayFlags(
        interactive: Boolean,
        focusable: Boolean,
        layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    ): WindowManager.LayoutParams {
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        // Replaces any flags already on the passed params, so no flags the caller set survive this
        // call.
        layoutParams.flags = defaultFlags()
        if (interactive)
            // Clearing the no-touch flag lets the window receive touches. Watching outside touches
            // also reports taps that land outside it.
            layoutParams.flags =
                (layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()) or
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        if (focusable)
            layoutParams.flags =
                (layoutParams.flags or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) and
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        return layoutParams
    }

    fun defaultFlags() =
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
}
