/*
 * Pairs a sale message with its last valid day.
 */
package billing2

import java.time.LocalDate

class Sale(val limitDate: LocalDate,
           val message: String) {

    /**
     * Uses the current date in the system default time zone, so the result changes as days pass.
     */
    val isActiveNow: Boolean
        get() = isActiveOn(LocalDate.now())

    /**
     * Inclusive: the sale is active on limitDate and every earlier day, and inactive from the next
     * day on.
     */
    fun isActiveOn(other: LocalDate): Boolean = limitDate >= other

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sale) return false

        if (limitDate != other.limitDate) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = limitDate.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "Sale(limitDate=$limitDate, message=$message)"
    }
}
