package app.util2

import rf.g0_2

/**
 * Implementations hand out the g0_2 that callers share.
 */
interface ScopeProvider {
    val scope: g0_2
}
