/*
 * Checks a stored license token against the provider's public key, and turns purchases into new
 * tokens. storePurchase saves a purchase's original JSON and signature as an OverlayRenderer in
 * the settings store. hasValidLicense reads them back and passes them to
 * PurchaseValidator.verifySignature.
 */
package billing

import android.util.Log
import billing2.OverlayRenderer
import com.android.billingclient.api.Purchase

class LicenseChecker(
  private val publicKeyProvider: PublicKeyProvider,
  private val securePreferences: SettingsStore
) {
  companion object {
    private val TAG = LicenseChecker::class.java.simpleName
  }

  fun hasValidLicense(): Boolean {
    // With no stored token there is nothing to verify, so the result is unlicensed.
    val details = securePreferences.licenseToken ?: return false
    val publicKey = publicKeyProvider.publicKey
    val licenseKey = details.license
    val signature = details.signature

    val hasValidLicense = PurchaseValidator.verifySignature(publicKey, licenseKey, signature)
    if (hasValidLicense) {
      Log.i(TAG, "Found valid license key")
    }

    return hasValidLicense
  }

  fun storePurchase(p: Purchase) {
    securePreferences.licenseToken = OverlayRenderer(p.originalJson, p.signature)
  }
}
