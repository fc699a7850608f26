package app.util2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class DispatcherProviderImpl : DispatcherProvider {
    /**
     * This is a getter, not a stored value, so Dispatchers.Main is read on every access.
     */
    override val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
