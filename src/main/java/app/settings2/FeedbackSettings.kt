package app.settings2

import kotlinx.coroutines.flow.StateFlow
import accessibility.AccessibilityServiceHolder

/**
 * Each setting pairs an observer with a setter, except high contrast, which can only be observed
 * here.
 */
interface FeedbackSettings {
    fun observeAudioFeedback(): StateFlow<Boolean>
    fun setAudioFeedback(enabled: Boolean)

    fun observeVibration(): StateFlow<Boolean>
    fun setVibration(enabled: Boolean)

    fun observeHighContrast(): StateFlow<Boolean>

    fun observeScanMode(): StateFlow<AccessibilityServiceHolder?>
    fun setScanMode(scanMode: AccessibilityServiceHolder?)

    fun observeKeepScreenOn(): StateFlow<Boolean>
    fun setKeepScreenOn(enabled: Boolean)
}
