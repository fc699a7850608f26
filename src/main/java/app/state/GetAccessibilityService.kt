/*
 * Returns the current service from the app-state flow, or null when no holder is set.
 */
package app.state

import android.accessibilityservice.AccessibilityService

class GetAccessibilityService(private val getAccessibilityServiceEnvironment: ObserveAppState) {
    fun getAccessibilityService(): AccessibilityService? {
        return getAccessibilityServiceEnvironment.observe().value?.service
    }
}
