package ranges

internal class IntProgressionIterator
    /**
     * Creates IntProgressionIterator for given range of values with given step.
     *
     * First value is [first], last value (inclusive) is [last], and [step] should be positive or negative.
     */(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var hasNext = if (step > 0) first <= last else first >= last
    // On an empty progression, next starts at last, so the first nextInt call takes the value ==
    // last branch and throws NoSuchElementException.
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
        val value = next
        // Ending on equality means no step is added after last has been returned.
        if (value == last) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
