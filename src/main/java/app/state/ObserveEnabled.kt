package app.state

import app.settings2.FeedbackSettings
import uf.u_2

class ObserveEnabled(private val appStateRepository: FeedbackSettings) {
    /**
     * The enabled flag is the repository's vibration setting.
     */
    fun observe(): u_2<Boolean> = appStateRepository.observeVibration()
}
