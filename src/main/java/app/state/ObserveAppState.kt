package app.state

import accessibility.AccessibilityServiceHolder
import app.settings2.AppStateStore
import kotlinx.coroutines.flow.StateFlow

class ObserveAppState(private val appStateRepository: AppStateStore) {
    /**
     * Forwards the repository's service-holder stream. Its value is null while no holder is set.
     */
    fun observe(): StateFlow<AccessibilityServiceHolder?> = appStateRepository.observeServiceHolder()
}
