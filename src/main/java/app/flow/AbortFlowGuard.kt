/*
 * Rethrows an abort exception unless it belongs to the given collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

internal object AbortFlowGuard {
    fun checkOwner(exception: AbortFlowException, owner: FlowCollector<*>) {
        if (exception.owner !== owner) throw exception
    }
}
