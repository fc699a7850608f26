/*
 * Supplies the ViewModelStore to use for a given route string.
 */
package navigation

import androidx.lifecycle.ViewModelStore

interface ViewModelStoreProvider {
    fun getViewModelStore(route: String): ViewModelStore
}
