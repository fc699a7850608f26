/*
 * Frame layout shown as its own overlay window. Every window operation is delegated to a
 * controller that the factory creates and that init binds to this view before any call.
 */
package overlay

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class OverlayFrameLayout private constructor(
    service: AccessibilityService,
    private val binder: OverlayWindowBinder
) : FrameLayout(service), OverlayWindow by binder {

    init {
        binder.bindView(this)
    }

    companion object OverlayFrameFactory {
        fun create(service: AccessibilityService): OverlayFrameLayout {
            return OverlayFrameLayout(service, WindowOverlayController(service))
        }
    }
}
