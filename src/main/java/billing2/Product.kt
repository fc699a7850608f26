/*
 * Describes one store product with its price in micros and its billing period; products order by
 * price alone, while equality and hashing compare every field.
 */
package billing2

class Product(
        val id: String,
        val name: String,
        val priceMicros: Long,
        val formattedPrice: String,
        val trialPeriodDays: Int,
        val recurrenceMonths: Int
) : Comparable<Product> {

    /**
     * Any value above zero marks a repeating product; zero or less marks a one-time one.
     */
    val isRecurring = recurrenceMonths > 0

    /**
     * Reduces the price difference to -1, 0 or 1; two products with equal prices compare as 0 even
     * when other fields differ, so ordering and equals can disagree on such pairs.
     */
    override fun compareTo(other: Product): Int {
        val delta = priceMicros - other.priceMicros
        return if (delta == 0L) 0 else if (delta > 0) 1 else -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (priceMicros != other.priceMicros) return false
        if (formattedPrice != other.formattedPrice) return false
        if (trialPeriodDays != other.trialPeriodDays) return false
        if (recurrenceMonths != other.recurrenceMonths) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + priceMicros.hashCode()
        result = 31 * result + formattedPrice.hashCode()
        result = 31 * result + trialPeriodDays.hashCode()
        result = 31 * result + recurrenceMonths.hashCode()
        return result
    }

    override fun toString(): String {
        return "Product(id=$id, name=$name, priceMicros=$priceMicros, formattedPrice=$formattedPrice, " +
                "trialPeriodDays=$trialPeriodDays, recurrenceMonths=$recurrenceMonths)"
    }
}
