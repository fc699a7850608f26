package app.state

import app.settings2.AppStateStore
import kotlinx.coroutines.flow.StateFlow

class ObserveMainFragmentResumed(private val repository: AppStateStore){
    /**
     * The main-fragment-resumed flag is the repository's flow of that name.
     */
    fun observe(): StateFlow<Boolean> = repository.observeMainFragmentResumed()
}
