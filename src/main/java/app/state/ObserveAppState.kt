package app.state

import accessibility.AccessibilityServiceHolder
import app.settings2.FeedbackSettings
import uf.u_2

class ObserveAppState(private val appStateRepository: FeedbackSettings) {
    /**
     * Forwards the repository's scan-mode stream. Its value is null while no holder is set.
     */
    fun observe(): u_2<AccessibilityServiceHolder?> = appStateRepository.observeScanMode()
}
