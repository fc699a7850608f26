package app.flow

import kotlinx.coroutines.flow.FlowCollector
import tf.t_2

/**
 * Forwards each emitted value to target, unchanged and in order.
 */
class FlowCollectorAdapter<T> constructor(private val target: t_2<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        target.n(value)
    }
}
