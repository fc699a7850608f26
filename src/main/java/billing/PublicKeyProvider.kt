/*
 * Supplies the public key string that LicenseChecker verifies stored license signatures with.
 */
package billing

interface PublicKeyProvider {
  val publicKey: String
}
