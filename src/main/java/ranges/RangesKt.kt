package ranges

/**
 * Returns the greater of two values.
 */

fun maxOfInt(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */

fun minOfLong(a: Long, b: Long): Long {
    return if (a <= b) a else b
}

/**
 * Returns the greater of two values.
 */

fun maxOfLong(a: Long, b: Long): Long {
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */

fun minOfInt(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

/**
 * Restricts the given value to fit in the closed range from [minimumValue] to [maximumValue].
 *
 * @throws IllegalArgumentException if [maximumValue] is less than [minimumValue].
 */

fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
    // Example: coerceIn(15, 0, 10) is 10 and coerceIn(-3, 0, 10) is 0.
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Returns a progression from this value down to the specified [to] value with the step -1.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    // Example: 5 downTo 1 yields 5, 4, 3, 2, 1.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 */
public infix fun Int.until(to: Int): IntRange {
    // When to is Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so that case returns EMPTY.
    // Example: 0 until 3 is 0..2.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(this, to - 1)
}
