/*
 * Places one bound view as an accessibility overlay window, sizing and positioning it from the
 * display size and an anchor. bindView must come first, because every other method uses the
 * late-initialized view. It also installs a layout listener that, on SDK levels up to 30, corrects
 * window drift after each layout. show builds the flags, applies full-screen placement and adds
 * the window; relayout and remove then act on that window.
 */
package overlay

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util2.DisplaySizeProvider

internal class WindowOverlayController(service: AccessibilityService) : OverlayWindowBinder {

    private val displayInfo = DisplaySizeProvider(service)
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var anchor = ScreenAnchor.FULLSCREEN

    private lateinit var view: View

    private fun onViewLayoutChanged(
        controller: WindowOverlayController,
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int
    ) {
        if (Build.VERSION.SDK_INT <= 30)
            controller.restorePosition()
    }

    private fun applyAnchor(width: Int, height: Int, attrs: WindowManager.LayoutParams) {
        // Throws NullPointerException when the display size is unavailable.
        val size = displayInfo.getSize()!!
        when (anchor) {
            ScreenAnchor.BOTTOM_LEFT -> {
                attrs.x = 0
                attrs.y = size.y - height
                attrs.width = width
                attrs.height = height
            }
            // For example, a 1080x2340 display and a 200x100 view give x 880 and y 2240.
            ScreenAnchor.BOTTOM_RIGHT -> {
                attrs.x = size.x - width
                attrs.y = size.y - height
                attrs.width = width
                attrs.height = height
            }
            // Full screen ignores the passed width and height and uses the whole display size.
            ScreenAnchor.FULLSCREEN -> {
                attrs.x = 0
                attrs.y = 0
                attrs.width = size.x
                attrs.height = size.y
            }
            ScreenAnchor.TOP_LEFT -> {
                attrs.x = 0
                attrs.y = 0
                attrs.width = width
                attrs.height = height
            }
            ScreenAnchor.TOP_RIGHT -> {
                attrs.x = size.x - width
                attrs.y = 0
                attrs.width = width
                attrs.height = height
            }
            else -> {}
        }
        // Top-start gravity makes x and y offsets from the top-left corner.
        attrs.gravity = Gravity.TOP or Gravity.START
    }

    override fun show(interactive: Boolean, focusable: Boolean) {
        val params = OverlayLayoutParams.applyOverlayFlags(interactive, focusable)
        // Before the window is added, the params pass through the view's own OverlayWindow
        // implementation. For the views here, that delegates back to this controller and sets
        // full-screen placement.
        view.isFocusable = focusable
        (view as OverlayWindow).prepareParams(params)
        windowManager.addView(view, params)
    }

    override fun prepareParams(layoutParams: WindowManager.LayoutParams) {
        anchor = ScreenAnchor.FULLSCREEN
        applyAnchor(0, 0, layoutParams)
    }

    override fun remove() {
        windowManager.removeViewImmediate(view)
    }

    override fun relayout() {
        // Full-screen windows are resized to the current display size, for example after rotation.
        // Anchored windows keep their size and are repositioned.
        if (anchor == ScreenAnchor.FULLSCREEN) {
            val attrs = view.layoutParams as WindowManager.LayoutParams
            val size = displayInfo.getSize()!!
            attrs.width = size.x
            attrs.height = size.y
            windowManager.updateViewLayout(view, attrs)
        } else {
            val attrs = view.layoutParams as WindowManager.LayoutParams
            applyAnchor(attrs.width, attrs.height, attrs)
            windowManager.updateViewLayout(view, attrs)
        }
    }

    private fun restorePosition() {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val attrs = view.layoutParams as WindowManager.LayoutParams
        applyAnchor(view.width, view.height, attrs)
        if (loc[0] == attrs.x && loc[1] == attrs.y)
            return
        // Mirrors the offset. If the anchor gives x 100 but the view sits at 120, x becomes 80,
        // cancelling the 20-pixel shift.
        attrs.x = attrs.x - (loc[0] - attrs.x)
        attrs.y = attrs.y - (loc[1] - attrs.y)
        windowManager.updateViewLayout(view, attrs)
    }

    override fun bindView(view: View) {
        this.view = view
        view.addOnLayoutChangeListener { v, l, t, r, b, oldL, oldT, oldR, oldB ->
            onViewLayoutChanged(this, v, l, t, r, b, oldL, oldT, oldR, oldB)
        }
    }
}
