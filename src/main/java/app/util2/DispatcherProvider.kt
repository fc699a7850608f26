/*
 * Gives callers the coroutine dispatcher that an implementation picks.
 */
package app.util2

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val dispatcher: CoroutineDispatcher
}
