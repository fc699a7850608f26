package appstate

import accessibility.AccessibilityServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.settings2.FeedbackSettings

/**
 * Every flow starts as false or null and holds only its latest value.
 */
class AppStateRepository : FeedbackSettings {

    private val a11yServiceEnabled = MutableStateFlow(false)
    private val engineRunning = MutableStateFlow(false)
    private val minimized = MutableStateFlow(false)
    private val currentApp = MutableStateFlow<AccessibilityServiceHolder?>(null)
    private val foreground = MutableStateFlow(false)

    override fun observeAudioFeedback(): StateFlow<Boolean> {
        return minimized
    }

    override fun observeVibration(): StateFlow<Boolean> {
        return engineRunning
    }

    override fun observeHighContrast(): StateFlow<Boolean> {
        return foreground
    }

    override fun observeScanMode(): StateFlow<AccessibilityServiceHolder?> {
        return currentApp
    }

    /**
     * A non-null holder also sets the flow read by observeKeepScreenOn to true; null sets it to
     * false.
     */
    override fun setScanMode(holder: AccessibilityServiceHolder?) {
        currentApp.value = holder
        a11yServiceEnabled.value = holder != null
    }

    /**
     * Writes the flow returned by observeKeepScreenOn.
     */
    override fun setAudioFeedback(value: Boolean) {
        a11yServiceEnabled.value = value
    }

    /**
     * Writes the flow returned by observeHighContrast.
     */
    override fun setVibration(value: Boolean) {
        foreground.value = value
    }

    override fun observeKeepScreenOn(): StateFlow<Boolean> {
        return a11yServiceEnabled
    }

    /**
     * Writes the flow returned by observeVibration.
     */
    override fun setKeepScreenOn(value: Boolean) {
        engineRunning.value = value
    }
}
