package app.prefs

import analytics.Analytics
import app.preferences.PreferencesCommon
import appstate.AppState

/**
 * Launch agent that reports the service and pointer state changes to analytics, with whether the
 * user left the pointer stopped.
 */
class AppStateTracker(
    private val preferencesCommon: PreferencesCommon,
    private val analytics: Analytics,
    appState: AppState
) {
    init {
        appState.addListener(object : AppState.AppStateListener {
            override fun onA11yServiceChanged(running: Boolean) {
                analytics.trackEvent(if (running) "accessibility_service_enabled" else "accessibility_service_disabled")
            }

            override fun onEngineRunningChanged(running: Boolean) {
                analytics.trackEvent(if (running) "pointer_started" else "pointer_stopped")
                analytics.setUserProperty("cursor_stopped", preferencesCommon.isCursorStopped().toString())
            }

            override fun onMinimizedChanged(running: Boolean) {}
        })
    }
}
