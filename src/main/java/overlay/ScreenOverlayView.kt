/*
 * Ordered layout that builds an overlay renderer over itself from the supplied orientation
 * observer and view manager, then starts it at once; refresh delegates to the renderer.
 */
package overlay

import android.annotation.SuppressLint
import android.content.Context
import app.util2.OrientationObserver

@SuppressLint("ViewConstructor")
class ScreenOverlayView(
    context: Context,
    screenOrientation: OrientationObserver,
    windowManagerExt: OverlayViewManager
) : OrderedRelativeLayout(context) {

    private val renderer: OverlayRenderer

    init {
        renderer = OverlayRenderer.Builder(context, this, screenOrientation)
            .withViewManager(windowManagerExt, 3)
            .configure()
            .build()
        renderer.start()
    }

    fun refresh() = renderer.refresh()
}
