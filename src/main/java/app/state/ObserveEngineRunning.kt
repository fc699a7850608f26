package app.state

import app.settings2.AppStateStore
import kotlinx.coroutines.flow.StateFlow

class ObserveEngineRunning(private val appStateRepository: AppStateStore) {
    /**
     * The engine-running flag is the repository's flow of that name.
     */
    fun observe(): StateFlow<Boolean> = appStateRepository.observeEngineRunning()
}
