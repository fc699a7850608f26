/*
 * Stores a licence token as two SharedPreferences strings and rebuilds it on read.
 */
package billing

import android.content.SharedPreferences
import billing2.OverlayRenderer

/**
 * Keeps the lifetime licence token that LicenseChecker stores and verifies.
 */
class SettingsStore(private val preferences: SharedPreferences) {

    var licenseToken: OverlayRenderer?
        get() {
            // Both strings must be present; if either is missing, the getter returns null.
            val license = preferences.getString(KEY_LICENSE, null) ?: return null
            val signature = preferences.getString(KEY_SIGNATURE, null) ?: return null
            return OverlayRenderer(license, signature)
        }
        set(value) {
            // A null token writes null for both keys, which SharedPreferences treats as removing
            // them. apply saves in the background.
            preferences.edit()
                .putString(KEY_LICENSE, value?.license)
                .putString(KEY_SIGNATURE, value?.signature)
                .apply()
        }

    private companion object {
        const val KEY_LICENSE = "license_token"
        const val KEY_SIGNATURE = "license_token_signature"
    }
}
