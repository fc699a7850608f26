package app.state

import app.settings2.FeedbackSettings
import kotlinx.coroutines.flow.StateFlow

class ObserveOverlay(private val repository: FeedbackSettings){
    /**
     * The overlay flag is the repository's high-contrast setting.
     */
    fun observe(): StateFlow<Boolean> = repository.observeHighContrast()
}
