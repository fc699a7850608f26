/*
 * Pairs the SKUs offered for purchase with the SKUs accepted as valid; both take part in equality
 * and hashing.
 */
package billing2

class StoreSKUs(
        /**
         * SKUs that can be purchased in the store.
         */
        val purchasable: SKUs,

        /**
         * SKUs considered valid.
         */
        val valid: SKUs) {

    /**
     * Refers to the same SKUs object as valid.
     */
    val validSkus: SKUs = valid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreSKUs) return false

        if (purchasable != other.purchasable) return false
        if (valid != other.valid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purchasable.hashCode()
        result = 31 * result + valid.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreSKUs(purchasable=$purchasable, valid=$valid)"
    }
}
