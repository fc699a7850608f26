package app.state

import app.settings2.FeedbackSettings
import kotlinx.coroutines.flow.StateFlow

class ObserveEnabled(private val appStateRepository: FeedbackSettings) {
    /**
     * The enabled flag is the repository's vibration setting.
     */
    fun observe(): StateFlow<Boolean> = appStateRepository.observeVibration()
}
