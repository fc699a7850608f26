/*
 * Continuation with an empty context that ignores every result it is resumed with.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private object NoOpContinuation : Continuation<Any> {
    override val context: CoroutineContext get() = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any>) {} // do nothing
}
