package overlay

import android.annotation.SuppressLint
import android.view.ViewGroup

@SuppressLint("ViewConstructor")
class OverlayContainerView(private val overlayManager: OverlayManager) :
    OrderedRelativeLayout(overlayManager.service) {

    init {
        // Fills bottomFrame in both directions, since -1 is MATCH_PARENT.
        overlayManager.bottomFrame.addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Removes every child of bottomFrame, this view included.
     */
    fun clear() = overlayManager.bottomFrame.removeAllViews()
}
