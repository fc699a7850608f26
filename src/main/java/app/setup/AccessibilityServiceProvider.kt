/*
 * Reaches the running accessibility service through the observed app state to hand out its
 * observer list, and builds a gesture executor from that same state.
 */
package app.setup

import android.accessibilityservice.AccessibilityService
import accessibility.AccessibilityServiceHolder
import app.state.ObserveAppState
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt
import com.zalnera.ease_lib.support.a11y.ObserverList
import app.dispatch.GestureExecutor
import app.gesture.OverlayRemover

class AccessibilityServiceProvider {
    
    fun getObserverList(getAccessibilityServiceEnvironment: ObserveAppState): ObserverList? {
        // The two !! assertions and the cast throw if no holder or service is present yet, or if
        // the service is not an AccessibilityServiceExt, so this must run only once the service is
        // connected.
        val value: AccessibilityServiceHolder = getAccessibilityServiceEnvironment.observe().value!!
        val service: AccessibilityService = value.service!!
        return (service as AccessibilityServiceExt).observers
    }
    
    fun createGestureExecutor(
        getAccessibilityServiceEnvironment: ObserveAppState,
        overlayRemoverProvider: OverlayRemover
    ): GestureExecutor {
        return GestureExecutor(getAccessibilityServiceEnvironment)
    }
}
