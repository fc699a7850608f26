package app.state

import app.settings2.AppStateStore

class SetMainFragmentResumed(private val appStateRepository: AppStateStore){
    /**
     * Writes the main-fragment-resumed flow, the one ObserveMainFragmentResumed reads.
     */
    operator fun invoke(resumed: Boolean) = appStateRepository.setMainFragmentResumed(resumed)
}
