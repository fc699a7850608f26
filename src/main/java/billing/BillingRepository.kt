package billing

/**
 * The project ships no store public key, so this gives none and no purchase signature verifies.
 */
class BillingRepository : PublicKeyProvider {
    override val publicKey: String = ""
}
