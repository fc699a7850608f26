/*
 * Outcome of a purchase attempt: success, cancellation or failure.
 */
package billing2

enum class PurchaseResult {
    OK,
    CANCELLED,
    ERROR
}
