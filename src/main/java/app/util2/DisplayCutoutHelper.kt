package app.util2

import android.content.Context
import android.os.Build
import android.view.WindowManager

/**
 * Has the inset of the camera cutout at the top of the display.
 */
class DisplayCutoutHelper(context: Context) {

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val cutoutTopInset: Int
        get() {
            val display = windowManager.defaultDisplay
            // Display.getCutout exists only from API 29; older devices report no inset.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Null when the display has no cutout, giving 0.
                display.cutout?.safeInsetTop ?: 0
            } else 0
        }
}
