/*
 * getState() runs every RequisiteType through isFulfilled(), which asks permissions, settings, the
 * package manager or default preferences anew on each call, so each result is a fresh snapshot and
 * nothing is cached. getDependencies() builds its fixed lists from the PRIMARY and VOICE
 * constants.
 */
package repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import requisites.RequisiteDependant
import requisites.RequisiteDependencies
import requisites.RequisiteState
import requisites.RequisiteType
import requisites.RequisitesDependencies
import requisites.RequisitesState

/**
 * The one source of the requisites: reads each from the system (permissions, settings, installed
 * apps) or from the stored EULA acceptance on every call.
 */
class RequisitesRepository(private val context: Context) {

    /**
     * One entry per enum value, in declaration order; the when in isFulfilled has no else branch,
     * so a new RequisiteType won't compile until it gets a check.
     */
    fun getState(): RequisitesState = RequisitesState(RequisiteType.values().map { RequisiteState(it, isFulfilled(it)) })

    /**
     * The service needs the primary requisites; the engine (Unconditional) needs those and the
     * enabled service; voice commands need the audio ones.
     */
    fun getDependencies(): RequisitesDependencies = RequisitesDependencies(listOf(
        RequisiteDependencies(RequisiteDependant.Requisite(RequisiteType.ACCESSIBILITY_SERVICE_ENABLED), PRIMARY),
        RequisiteDependencies(RequisiteDependant.Unconditional, PRIMARY + RequisiteType.ACCESSIBILITY_SERVICE_ENABLED),
        RequisiteDependencies(RequisiteDependant.Requisite(RequisiteType.RECORD_AUDIO), VOICE)
    ))

    private fun isFulfilled(type: RequisiteType): Boolean = when (type) {
        // False until SetEulaAccepted writes true under this key in the default shared
        // preferences.
        RequisiteType.EULA -> PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_EULA_ACCEPTED, false)
        RequisiteType.CAMERA -> isGranted(Manifest.permission.CAMERA)
        RequisiteType.CAN_DRAW_OVERLAYS -> Settings.canDrawOverlays(context)
        RequisiteType.ACCESSIBILITY_SERVICE_ENABLED -> isAccessibilityServiceEnabled()
        RequisiteType.RECORD_AUDIO -> isGranted(Manifest.permission.RECORD_AUDIO)
        RequisiteType.GOOGLE_APP_INSTALLED -> isGoogleAppInstalled()
        // Checks the permission held by the Google app's package, not this app's; the && skips
        // that lookup when the app is missing.
        RequisiteType.GOOGLE_RECORD_AUDIO -> isGoogleAppInstalled() &&
                context.packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, GOOGLE_APP_PACKAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** One of this app's services is in the system's list of enabled accessibility services. */
    private fun isAccessibilityServiceEnabled(): Boolean {
        // If the setting is unset, no service counts as enabled.
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        // Entries are package/class names joined by ':'; for example "a.b/a.b.Svc:c.d/.X" splits
        // into two entries, and only the part before '/' is compared with this package.
        return enabled.split(':').any { it.substringBefore('/') == context.packageName }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which
     * becomes false.
     */
    private fun isGoogleAppInstalled() = try {
        context.packageManager.getPackageInfo(GOOGLE_APP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        const val KEY_EULA_ACCEPTED = "eula_accepted"
        const val GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox"
        private val PRIMARY = listOf(RequisiteType.EULA, RequisiteType.CAMERA, RequisiteType.CAN_DRAW_OVERLAYS)
        private val VOICE = listOf(RequisiteType.RECORD_AUDIO, RequisiteType.GOOGLE_APP_INSTALLED, RequisiteType.GOOGLE_RECORD_AUDIO)
    }
}
