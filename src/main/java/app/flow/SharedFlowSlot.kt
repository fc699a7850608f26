package app.flow

import kotlin.coroutines.Continuation

/**
 * A slot is tied to one flow, and the base class calls both methods while holding that flow's
 * monitor.
 */
internal abstract class SharedFlowSlot<F> {
    /**
     * Tries to allocate the slot, returns `false` on failure.
     */
    abstract fun tryAllocate(flow: F): Boolean

    /**
     * Frees the slot and returns the continuations to resume.
     */
    abstract fun collectResumes(flow: F): Array<Continuation<Unit>?>
}
