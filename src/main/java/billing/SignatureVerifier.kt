/*
 * Verifies signed strings with java.security. The key is decoded from Base64 X.509 form, the
 * signature from Base64, and the UTF-8 bytes of the data are checked.
 */
package billing

import android.util.Base64
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a store signature (SHA1withRSA) of signed data against a Base64 X.509 RSA public key.
 * An empty key, data or signature never verifies.
 */
object SignatureVerifier {

    @Throws(IOException::class)
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) return false
        // A key that cannot be decoded surfaces as an IOException rather than false, so callers
        // must catch it.
        val key = generatePublicKey(base64PublicKey)
        // A signature that is not valid Base64 counts as not verifying.
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return try {
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            // Kotlin's toByteArray encodes UTF-8, so the signature must cover exactly those bytes.
            verifier.update(signedData.toByteArray())
            verifier.verify(signatureBytes)
        } catch (e: GeneralSecurityException) {
            false
        }
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        // Bad Base64 and key-spec or algorithm failures both become one IOException that carries
        // the cause.
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: IllegalArgumentException) {
            throw IOException("Invalid key", e)
        } catch (e: GeneralSecurityException) {
            throw IOException("Invalid key", e)
        }
    }
}
