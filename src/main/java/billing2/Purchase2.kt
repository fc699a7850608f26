/*
 * Holds one purchase record: what was bought, its identifier, an optional date and flags for
 * purchase, renewal and subscription state; equality, hashing and text compare all six fields.
 */
package billing2

import java.util.Date

/**
 * isPurchased is private, so outside code sees it only in toString; it still takes part in equals
 * and hashCode.
 */
class Purchase2(val name: String,
                val purchaseId: String,
                val purchaseDate: Date?,
                private val isPurchased: Boolean,
                val isAutoRenew: Boolean,
                val isSubscription: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Purchase2) return false

        if (name != other.name) return false
        if (purchaseId != other.purchaseId) return false
        if (purchaseDate != other.purchaseDate) return false
        if (isPurchased != other.isPurchased) return false
        if (isAutoRenew != other.isAutoRenew) return false
        if (isSubscription != other.isSubscription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + purchaseId.hashCode()
        // A null purchaseDate hashes as 0, consistent with equals, which treats two null dates as
        // equal.
        result = 31 * result + (purchaseDate?.hashCode() ?: 0)
        result = 31 * result + (if (isPurchased) 1 else 0)
        result = 31 * result + (if (isAutoRenew) 1 else 0)
        result = 31 * result + (if (isSubscription) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Purchase(name=$name, purchaseId=$purchaseId, purchaseDate=$purchaseDate, isPurchased=$isPurchased, " +
                "isAutoRenew=$isAutoRenew, isSubscription=$isSubscription)"
    }

}
