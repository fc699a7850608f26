/*
 * Pairs a suspending sync call with a flow of Unit sync notifications.
 */
package license.repository

import kotlinx.coroutines.flow.Flow

interface SyncSource {
    suspend fun sync()

    fun observeSync(): Flow<Unit>
}
