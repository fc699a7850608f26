package app.state

import app.settings2.AppStateStore
import kotlinx.coroutines.flow.StateFlow

class ObserveOverlay(private val repository: AppStateStore){
    /**
     * The overlay flag is the repository's main-fragment-resumed flow.
     */
    fun observe(): StateFlow<Boolean> = repository.observeMainFragmentResumed()
}
