package app.util2

import tf.a_2
import tf.d_2
import tf.g_2

/**
 * Creates an object flow that retains the last event in case a flow consumer objects later.
 */
fun <T> createLatestFlow(): d_2<T> {
    // Arguments are matched by position, so keep their order as written.
    return g_2.b(1, a_2.DROP_OLDEST, null, 4, null)
}
