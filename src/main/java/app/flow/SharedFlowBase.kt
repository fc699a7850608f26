package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * All slot bookkeeping is guarded by this object's monitor. nSlots counts allocated slots, not
 * array length.
 */
internal abstract class SharedFlowBase<S : SharedFlowSlot<*>> {
    private var slots: Array<S?>? = null // allocated when needed
    private var nSlots = 0 // number of allocated (!free) slots
    private var nextSlotIndex = 0 // oracle for the next free slot index

    protected val allSlots: Array<S?>? get() = slots
    protected val numSlots: Int get() = nSlots

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        synchronized(this) {
            val slots = when (val curSlots = slots) {
                // The array starts with 2 entries and doubles when every slot is taken (2, 4, 8,
                // ...). After growth, at least one entry is not counted in nSlots.
                null -> createSlotArray(2).also { slots = it }
                else -> if (nSlots >= curSlots.size) curSlots.copyOf(2 * curSlots.size).also { slots = it } else curSlots
            }
            var index = nextSlotIndex
            while (true) {
                // scan the slots circularly, creating missing ones on the way
                val slot = slots[index] ?: createSlot().also { slots[index] = it }
                if (++index >= slots.size) index = 0
                // A slot that is already held fails tryAllocate, and the scan wraps to index 0 to
                // keep searching.
                if ((slot as SharedFlowSlot<Any>).tryAllocate(this)) { // if we can allocate the slot
                    nextSlotIndex = index // next search will start from the next one
                    nSlots++
                    return slot
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val resumes: Array<out Continuation<Unit>?>
        synchronized(this) {
            nSlots--
            // Restart the search at the first slot once no slots are allocated.
            if (nSlots == 0) nextSlotIndex = 0
            resumes = (slot as SharedFlowSlot<Any>).collectResumes(this)
        }
        // Continuations are resumed after the monitor is released, so resumed code never runs
        // while holding this lock.
        for (cont in resumes)
            cont?.resume(Unit)
    }
}
