/*
 * Each sync() sends Unit into a channel from createLatestFlow, and observeSync() reads that
 * channel as a flow.
 */
package billing

import app.util2.createLatestFlow
import kotlinx.coroutines.flow.receiveAsFlow
import license.repository.SyncSource

class UnitEventSource : SyncSource {

    private val signal = createLatestFlow<Unit>()

    override fun observeSync() = signal.receiveAsFlow()

    override suspend fun sync() {
        signal.send(Unit)
    }
}
