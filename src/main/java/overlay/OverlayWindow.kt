/*
 * Window operations shared by overlay views and the controller they delegate to.
 */
package overlay

import android.view.WindowManager

interface OverlayWindow {
    fun remove()
    fun show(interactive: Boolean, focusable: Boolean)
    fun relayout()
    fun prepareParams(layoutParams: WindowManager.LayoutParams)
}
