package app.state

import app.settings2.FeedbackSettings

class SetEnabled(private val appStateRepository: FeedbackSettings){
    /**
     * Writes the vibration setting's flow, the one ObserveOverlay reads (main fragment resumed).
     */
    operator fun invoke(enable: Boolean) = appStateRepository.setVibration(enable)
}
