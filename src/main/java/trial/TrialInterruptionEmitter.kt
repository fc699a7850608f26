package trial

import license.repository.SyncSource

/**
 * Signals a trial interruption to whoever observes the event source (the main screen).
 */
class TrialInterruptionEmitter(private val eventSource: SyncSource) {
    suspend fun emit() = eventSource.sync()
}
