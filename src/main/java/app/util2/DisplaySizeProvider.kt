package app.util2

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * The real size of the default display in pixels, in its current orientation.
 */
class DisplaySizeProvider(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @Suppress("DEPRECATION")
    fun getSize(): Point = Point().also { windowManager.defaultDisplay.getRealSize(it) }
}
