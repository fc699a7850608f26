package app.state

import app.settings2.AppStateStore

class SetEnabled(private val appStateRepository: AppStateStore){
    /**
     * Writes the main-fragment-resumed flow, the one ObserveOverlay reads.
     */
    operator fun invoke(enable: Boolean) = appStateRepository.setMainFragmentResumed(enable)
}
