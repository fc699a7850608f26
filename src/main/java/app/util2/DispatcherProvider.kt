package app.util2

import rf.d0_2

/**
 * Implementations may compute the value on each read rather than store it.
 */
interface DispatcherProvider {
    val dispatcher: d0_2
}
