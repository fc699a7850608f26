/*
 * Picks the two highest-priced products per tier plus a fallback offer, and the shortest
 * subscription trial; all values are fixed once construction ends.
 */
package billing2

import kotlin.math.min

/**
 * A tier with an empty list has no best, second or alternative product (null).
 */
class ProductOffers(lifetimeLicenses: List<Product>, monthlySubscriptions: List<Product>, yearlySubscriptions: List<Product>) {

    /**
     * An empty tier counts as 0 days: monthly trials of 7 and 14 with no yearly products give 0,
     * not 7.
     */
    val minTrialDays: Int = min(computeMinTrialDays(monthlySubscriptions), computeMinTrialDays(yearlySubscriptions))

    val bestLifetime: Product?
    val secondLifetime: Product?
    val lifetimeAlternative: Product?

    val bestMonthly: Product?
    val secondMonthly: Product?
    val monthlyAlternative: Product?

    val bestYearly: Product?
    val secondYearly: Product?
    val yearlyAlternative: Product?

    private fun pickTopTwo(list: List<Product>): Pair<Product?, Product?> {
        // Sorts a new list by descending price, leaving the input untouched; prices 5, 9, 3 give
        // the pair (9, 5).
        val listCopy = list.sortedWith(PriceDescComparator())
        return Pair(listCopy.firstOrNull(), listCopy.getOrNull(1))
    }

    private fun computeMinTrialDays(list: List<Product>): Int {
        return list.map { it.trialPeriodDays }
                .minOrNull() ?: 0
    }

    init {
        val lifetimePair = pickTopTwo(lifetimeLicenses)
        bestLifetime = lifetimePair.first
        secondLifetime = lifetimePair.second
        // Falls back to the best product when the tier has only one, so the alternative is null
        // only for an empty tier.
        lifetimeAlternative = secondLifetime ?: bestLifetime

        val monthlyPair = pickTopTwo(monthlySubscriptions)
        bestMonthly = monthlyPair.first
        secondMonthly = monthlyPair.second
        monthlyAlternative = secondMonthly ?: bestMonthly

        val yearlyPair = pickTopTwo(yearlySubscriptions)
        bestYearly = yearlyPair.first
        secondYearly = yearlyPair.second
        yearlyAlternative = secondYearly ?: bestYearly
    }

    private class PriceDescComparator : Comparator<Product> {
        override fun compare(o1: Product, o2: Product): Int {
            return compareValues(o2.priceMicros, o1.priceMicros)
        }

    }

}
