package com.zalnera.ease_lib.features.scroll_buttons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalnera.eva_facial_mouse.R
import overlay.OrderedRelativeLayout
import app.settings.EaseLibPreferences

/**
 * The overlay layer with a back button at the top and a forward button at the bottom of each
 * scrollable node; it tells which node and scroll action sit under a screen point.
 */
@SuppressLint("ViewConstructor")
class ScrollButtonsView(context: Context, preferences: EaseLibPreferences) : RelativeLayout(context) {

    /** One button: the node it scrolls, its single scroll action and its bounds on screen. */
    class ScrollTarget(val node: AccessibilityNodeInfo, val action: Int, val bounds: Rect)

    private val targets = ArrayList<ScrollTarget>()
    private val buttonSize = (48 * resources.displayMetrics.density).toInt()

    var scrollForwardButton: View? = null
        private set

    fun clearNodes() {
        removeAllViews()
        targets.clear()
        scrollForwardButton = null
    }

    fun addNode(node: AccessibilityNodeInfo) {
        val bounds = Rect()
        node.getBoundsInScreen(bounds)
        if ((node.actions and AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) != 0) {
            addButton(node, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, bounds, bounds.top, R.drawable.scroll_back_button)
        }
        if ((node.actions and AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) != 0) {
            val button = addButton(node, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, bounds,
                bounds.bottom - buttonSize, R.drawable.scroll_forward_button)
            if (scrollForwardButton == null) scrollForwardButton = button
        }
    }

    private fun addButton(node: AccessibilityNodeInfo, action: Int, nodeBounds: Rect, top: Int, icon: Int): View {
        val left = nodeBounds.centerX() - buttonSize / 2
        val target = ScrollTarget(node, action, Rect(left, top, left + buttonSize, top + buttonSize))
        // Button positions are kept in screen coordinates; the layout margins are local to this view.
        val origin = IntArray(2)
        getLocationOnScreen(origin)
        val params = LayoutParams(buttonSize, buttonSize)
        params.leftMargin = target.bounds.left - origin[0]
        params.topMargin = target.bounds.top - origin[1]
        val button = ImageView(context)
        button.setImageResource(icon)
        addView(button, params)
        targets.add(target)
        return button
    }

    /** Hidden buttons take no click. */
    fun findScrollTargetAt(x: Int, y: Int): ScrollTarget? =
        if (visibility != VISIBLE) null else targets.firstOrNull { it.bounds.contains(x, y) }

    fun release() {
        clearNodes()
        (parent as? OrderedRelativeLayout)?.removeOrderedView(this)
    }
}
