/*
 * Flow collector that discards every emitted value without suspending.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

internal object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
