/*
 * Plain view shown as its own overlay window. The factory pairs it with a controller, which init
 * binds so that window calls can reach this view.
 */
package overlay

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.view.View

@SuppressLint("ViewConstructor")
class OverlayView private constructor(service: AccessibilityService, private val binder: OverlayWindowBinder) : View(service), OverlayWindow by binder {

    init {
        binder.bindView(this)
    }

    companion object OverlayViewFactory {
        fun create(service: AccessibilityService): OverlayView {
            return OverlayView(service, WindowOverlayController(service))
        }
    }
}
