/*
 * Forwards each emitted value to a SendChannel, suspending until the channel accepts it.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.SendChannel

class FlowCollectorAdapter<T> constructor(private val target: SendChannel<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        target.send(value)
    }
}
