package app.state

import accessibility.AccessibilityServiceHolder
import app.settings2.FeedbackSettings

class SetAppState(private val appStateRepository: FeedbackSettings) {
    /**
     * Stores the holder as the scan-mode value. Null is passed through.
     */
    operator fun invoke(state: AccessibilityServiceHolder?) = appStateRepository.setScanMode(state)
}
