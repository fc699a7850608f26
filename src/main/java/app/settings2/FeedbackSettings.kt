package app.settings2

import uf.u_2
import accessibility.AccessibilityServiceHolder

/**
 * Each setting pairs an observer with a setter, except high contrast, which can only be observed
 * here.
 */
interface FeedbackSettings {
    fun observeAudioFeedback(): u_2<Boolean>
    fun setAudioFeedback(enabled: Boolean)

    fun observeVibration(): u_2<Boolean>
    fun setVibration(enabled: Boolean)

    fun observeHighContrast(): u_2<Boolean>

    fun observeScanMode(): u_2<AccessibilityServiceHolder>
    fun setScanMode(scanMode: AccessibilityServiceHolder)

    fun observeKeepScreenOn(): u_2<Boolean>
    fun setKeepScreenOn(enabled: Boolean)
}
