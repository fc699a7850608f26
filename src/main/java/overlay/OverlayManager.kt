/*
 * Creates and owns three accessibility overlay windows, added in the order top frame, overlay
 * view, bottom frame, and keeps them sized to the display. Configuration changes reach an
 * orientation observer through registered component callbacks, and its listener relayouts all
 * three windows. destroy undoes the registration and removes the windows, so it must be the last
 * call.
 */
package overlay

import android.accessibilityservice.AccessibilityService
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.View
import app.util2.OrientationObserver

class OverlayManager(
    accessibilityService: AccessibilityService,
    interactive: Boolean,
    focusable: Boolean
) {

    private val orientationMonitor = OrientationObserver(accessibilityService)
    val service: AccessibilityService = accessibilityService
    val overlayView: OverlayView
    private val topFrame: OverlayFrameLayout
    val bottomFrame: OverlayFrameLayout
    private val configListener = object : ComponentCallbacks {
        override fun onLowMemory() {
        }

        override fun onConfigurationChanged(newConfig: Configuration) =
            orientationMonitor.onConfigurationChanged(newConfig)
    }

    init {
        topFrame = OverlayFrameLayout.create(accessibilityService)
        // Both frames start invisible. Only the top frame accepts touches and the bottom frame
        // never does, while the overlay view follows the constructor flags.
        topFrame.visibility = View.INVISIBLE
        topFrame.show(interactive = true, focusable = false)
        overlayView = OverlayView.create(accessibilityService)
        overlayView.show(interactive, focusable)
        bottomFrame = OverlayFrameLayout.create(accessibilityService)
        bottomFrame.visibility = View.INVISIBLE
        bottomFrame.show(interactive = false, focusable = false)
        orientationMonitor.addListener(this::onOrientationChanged)
        accessibilityService.registerComponentCallbacks(configListener)
    }

    /**
     * The orientation value is ignored; any change resizes every window.
     */
    private fun onOrientationChanged(orientation: Int) {
        bottomFrame.relayout()
        overlayView.relayout()
        topFrame.relayout()
    }

    fun destroy() {
        service.unregisterComponentCallbacks(configListener)
        bottomFrame.remove()
        overlayView.remove()
        topFrame.remove()
    }
}
