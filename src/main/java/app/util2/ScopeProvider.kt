package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * Implementations hand out the CoroutineScope that callers share.
 */
interface ScopeProvider {
    val scope: CoroutineScope
}
