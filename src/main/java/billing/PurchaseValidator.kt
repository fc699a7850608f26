/*
 * Decides whether purchases and stored licenses are genuine by checking their signatures with
 * SignatureVerifier.
 */
package billing

import android.util.Log
import com.android.billingclient.api.Purchase
import java.io.IOException

object PurchaseValidator {

  fun isPurchaseValid(purchase: Purchase, publicKey: String): Boolean {
    return when {
      // Pending or unspecified purchases fail here, before any signature check.
      purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> false
      else -> verifySignature(publicKey, purchase.originalJson, purchase.signature)
    }
  }

  fun verifySignature(publicKey: String, signedData: String, signature: String): Boolean {

    return try {
      SignatureVerifier.verify(publicKey, signedData, signature)
    } catch (e: IOException) {
      Log.e("", "Got an exception trying to validate a purchase: $e")
      false
    }
  }
}
