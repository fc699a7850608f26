/*
 * Forwards overlay removal and clearing to a private strategy that runs the completion callback at
 * once and does nothing on clear.
 */
package app.gesture

open class OverlayRemover : OverlayRemoverStrategy {

    private var delegate: OverlayRemoverStrategy = ImmediateOverlayRemover()

    override fun removeOverlay(finished: Runnable) {
        delegate.removeOverlay(finished)
    }

    override fun clearOverlay() {
        delegate.clearOverlay()
    }

    private class ImmediateOverlayRemover : OverlayRemoverStrategy {

        override fun removeOverlay(finished: Runnable) {
            // The callback runs synchronously, on the caller's thread, before removeOverlay
            // returns.
            finished.run()
        }

        override fun clearOverlay() {
            // NO-OP
        }

    }

}
