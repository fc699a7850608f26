package app.state

import accessibility.AccessibilityServiceHolder
import app.settings2.FeedbackSettings
import kotlinx.coroutines.flow.StateFlow

class ObserveAppState(private val appStateRepository: FeedbackSettings) {
    /**
     * Forwards the repository's scan-mode stream. Its value is null while no holder is set.
     */
    fun observe(): StateFlow<AccessibilityServiceHolder?> = appStateRepository.observeScanMode()
}
