/*
 * Overlay view manager whose context is the accessibility service, read once from the observed app
 * state when the manager is constructed.
 */
package overlay

import android.content.Context
import app.state.ObserveAppState
import app.util2.ResultCallback

class AccessibilityWindowManager(
    getAccessibilityServiceEnvironmentUseCase: ObserveAppState,
    errorHandler: ResultCallback?
) : OverlayViewManager(errorHandler) {

    private val holder =
        getAccessibilityServiceEnvironmentUseCase.observe().value

    override val context: Context?
        get() = holder?.service
}
