/*
 * Provides a TimeoutAction whose handle() suspends until the next Command reaches a one-shot
 * filter registered with the repository. The filter resumes the waiting coroutine and then removes
 * itself. If the coroutine is cancelled first, the cancellation handler removes the filter.
 */
package app.actions

import app.command.Command
import license.launch.TimeoutAction
import app.settings.listener.ActionFiltersRepository
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ActionFilterGate(
    private val actionFiltersRepository: ActionFiltersRepository
) {
    /**
     * Suspends the coroutine until the next filtered command event arrives.
     *
     * @throws kotlinx.coroutines.CancellationException if the calling coroutine is cancelled while
     *   waiting for the filter callback.
     */
    private suspend fun awaitFilterCallback() {
        // Each call creates its own callback, so several concurrent waiters each get their own
        // filter, and each is resumed by the first command that reaches it.
        suspendCancellableCoroutine<Unit> { continuation ->
            val filterCallback = ActionFilterCallback(
                continuation = continuation,
                gate = this
            )
            actionFiltersRepository.get().addFilter(filterCallback)
            continuation.invokeOnCancellation {
                actionFiltersRepository.get().removeFilter(filterCallback)
            }
        }
    }

    fun asActionFilter(): TimeoutAction {
        return object : TimeoutAction {
            override suspend fun handle() {
                awaitFilterCallback()
            }
        }
    }

    private class ActionFilterCallback(
        private val continuation: CancellableContinuation<Unit>,
        private val gate: ActionFilterGate
    ) : (Command) -> Boolean {
        /**
         * resume() comes before removal, and the callback returns true for the command that woke
         * the waiter.
         */
        override fun invoke(event: Command): Boolean {
            continuation.resume(Unit, null)
            gate.actionFiltersRepository.get().removeFilter(this)
            return true
        }
    }
}
