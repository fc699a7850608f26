package app.util2

import android.content.Context
import android.provider.Settings

/**
 * Checks the permissions the service needs at run time.
 */
class OverlayPermissionChecker(private val context: Context) {
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(context)

    fun hasOverlayPermission(): Boolean = canDrawOverlays()
}
