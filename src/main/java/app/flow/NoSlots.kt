/*
 * Shared zero-length array for callers with no continuations to resume.
 */
package app.flow

import kotlin.coroutines.Continuation

internal object NoSlots {
    @JvmField
    val EMPTY_CONTINUATIONS: Array<Continuation<Unit>?> = arrayOfNulls(0)
}
