/*
 * Window operations, plus binding of the single view they act on.
 */
package overlay

import android.view.View

internal interface OverlayWindowBinder : OverlayWindow {
    fun bindView(view: View)
}
