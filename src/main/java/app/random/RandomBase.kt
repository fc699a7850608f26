/*
 * An abstract int source whose serializable companion is also the default instance, forwarding
 * each nextInt to one SecureRandomSource created once.
 */
package app.random

import app.errors.SecureRandomSource
import java.io.Serializable

abstract class RandomBase {

    /** Default instance, delegating to the platform's random source. */
    companion object DefaultRandom : RandomBase(), Serializable {
        private val DEFAULT = SecureRandomSource.createDefault()

        override fun nextInt(): Int {
            return DEFAULT.nextInt()
        }
    }

    abstract fun nextInt():Int
}
