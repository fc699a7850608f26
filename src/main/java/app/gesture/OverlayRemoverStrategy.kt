package app.gesture

/**
 * Hides the overlays around a gesture that they would get in the way of.
 */
internal interface OverlayRemoverStrategy {
    fun removeOverlay(finished: Runnable)

    fun clearOverlay()
}
