/*
 * Gives each calling thread its own java.util.Random, created on that thread's first
 * asPlatformRandom call and reused by every later call from it.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : RandomSource() {
    /** Keeps one [Random] instance per thread. */
    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    override fun asPlatformRandom(): Random {
        return implStorage.get()
    }

    private val implStorage = RandomHolder()
}
