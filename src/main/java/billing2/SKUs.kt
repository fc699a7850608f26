/*
 * Groups store SKU identifiers into three tiers and derives combined lists; equality and hashing
 * use only the three tier lists, since the derived ones follow from them.
 */
package billing2

class SKUs(val lifetimeLicenses: List<String>,
           val monthlySubscriptions: List<String>,
           val yearlySubscriptions: List<String>) {

    val lifetimeSkus: List<String> = lifetimeLicenses
    /**
     * Monthly entries come first, then yearly; duplicates are kept, not merged.
     */
    val subscriptionSkus: List<String> = monthlySubscriptions + yearlySubscriptions
    /**
     * Lifetime first, then subscriptions: lifetime [a], monthly [b] and yearly [c] give [a, b, c].
     */
    val allSkus: List<String> = lifetimeSkus + subscriptionSkus

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SKUs) return false

        if (lifetimeLicenses != other.lifetimeLicenses) return false
        if (monthlySubscriptions != other.monthlySubscriptions) return false
        if (yearlySubscriptions != other.yearlySubscriptions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lifetimeLicenses.hashCode()
        result = 31 * result + monthlySubscriptions.hashCode()
        result = 31 * result + yearlySubscriptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "SKUs(lifetimeLicenses=$lifetimeLicenses, monthlySubscriptions=$monthlySubscriptions, yearlySubscriptions=$yearlySubscriptions)"
    }

}
