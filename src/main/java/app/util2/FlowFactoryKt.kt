package app.util2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Creates an object flow that retains the last event in case a flow consumer objects later.
 */
fun <T> createLatestFlow(): Channel<T> {
    // Arguments are matched by position, so keep their order as written.
    return Channel(1, BufferOverflow.DROP_OLDEST)
}
