package app.state

import app.settings2.AppStateStore
import kotlinx.coroutines.flow.StateFlow

class ObserveEnabled(private val appStateRepository: AppStateStore) {
    /**
     * The enabled flag is the repository's engine-running flow.
     */
    fun observe(): StateFlow<Boolean> = appStateRepository.observeEngineRunning()
}
