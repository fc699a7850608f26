package random

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : RandomSource() {

    /**
     * Don't hand the result to another thread; its setSeed throws UnsupportedOperationException.
     */
    override fun getRandom(): Random {
        // each thread gets its own Random instance
        return ThreadLocalRandom.current()
    }

}
