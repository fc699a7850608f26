package app.state

import app.settings2.FeedbackSettings
import uf.u_2

class ObserveOverlay(private val repository: FeedbackSettings){
    /**
     * The overlay flag is the repository's high-contrast setting.
     */
    fun observe(): u_2<Boolean> = repository.observeHighContrast()
}
