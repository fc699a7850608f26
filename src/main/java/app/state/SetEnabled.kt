package app.state

import app.settings2.FeedbackSettings

class SetEnabled(private val appStateRepository: FeedbackSettings){
    /**
     * Writes the vibration setting, the same one ObserveEnabled reads.
     */
    fun update(enable: Boolean) = appStateRepository.setVibration(enable)
}
