package app.state

import accessibility.AccessibilityServiceHolder
import app.settings2.AppStateStore

class SetAppState(private val appStateRepository: AppStateStore) {
    /**
     * Stores the holder as the service-holder value. Null is passed through.
     */
    operator fun invoke(state: AccessibilityServiceHolder?) = appStateRepository.setServiceHolder(state)
}
