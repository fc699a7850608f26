package ranges

class IntRange
    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    (
    start: Int,
    endInclusive: Int,
) : IntProgression(start, endInclusive, 1) {
    val start: Int get() = first
    val endInclusive: Int get() = last

    /**
     * Checks if the specified [value] belongs to this range.
     */
    
    operator fun contains(value: Int): Boolean = value in first..last

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    
    override fun isEmpty(): Boolean = first > last

    // All empty ranges are equal whatever their bounds, e.g. IntRange(5, 2) == IntRange(1, 0).
    // hashCode returns -1 for every empty range to stay consistent with this.
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }
}
