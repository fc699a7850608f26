package domain

import android.content.Context
import androidx.preference.PreferenceManager
import repository.RequisitesRepository

/**
 * Stores the EULA as accepted, where the requisites repository reads it.
 */
class SetEulaAccepted(private val context: Context) {
    operator fun invoke() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(RequisitesRepository.KEY_EULA_ACCEPTED, true).apply()
    }
}
