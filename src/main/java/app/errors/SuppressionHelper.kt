/*
 * Attaches one Throwable to another as suppressed through a Throwable method found by reflection,
 * and supplies a ThreadLocalRandomSource as the default RandomBase; both methods are open so
 * subclasses can replace either behaviour.
 */
package app.errors

import app.random.RandomBase
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup found no addSuppressed taking a single Throwable, the ?. call skips
        // invoke and nothing is attached.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): RandomBase {
        return ThreadLocalRandomSource()
    }

    // Throwable's suppression methods, looked up by reflection
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
