/*
 * Ordered layout that attaches itself to the manager's bottom frame on construction and fills it;
 * clear detaches every child of that frame, including this view.
 */
package overlay

import android.annotation.SuppressLint
import android.view.ViewGroup

@SuppressLint("ViewConstructor")
class OverlayContainerView(private val overlayManager: OverlayManager) :
    OrderedRelativeLayout(overlayManager.service) {

    init {
        // Fills bottomFrame in both directions.
        overlayManager.bottomFrame.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun clear() = overlayManager.bottomFrame.removeAllViews()
}
