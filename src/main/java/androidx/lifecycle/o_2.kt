@file:JvmName("o_2")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Creates the scope once and publishes it atomically; a thread that loses the race retries with the stored scope.
fun Lifecycle.a(): LifecycleCoroutineScope {
    // The loop ends only by returning an already stored scope or one this thread just stored.
    while (true) {
        val existing = a_5.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(
            this,
            SupervisorJob() + Dispatchers.Main.immediate
        )
        if (a_5.compareAndSet(null, newScope)) {
            // i() runs only on the scope that won the compare-and-set, so discarded scopes never
            // get it.
            newScope.i()
            return newScope
        }
    }
}
