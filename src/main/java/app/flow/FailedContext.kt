/*
 * Coroutine context that delegates everything while also carrying a failure cause.
 */
package app.flow

import kotlin.coroutines.CoroutineContext

internal class FailedContext(
    @JvmField
    val cause: Throwable,
    private val delegate: CoroutineContext
) : CoroutineContext by delegate
