package navigation

import androidx.lifecycle.q0_2

interface ViewModelStoreProvider {
    /**
     * Returns the store kept for the given route string.
     */
    fun getViewModelStore(route: String): q0_2
}
