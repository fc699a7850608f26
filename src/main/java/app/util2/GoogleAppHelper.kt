package app.util2

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * The Google app does the speech recognition of voice commands: it must be installed and hold the
 * record audio permission.
 */
class GoogleAppHelper(private val context: Context) {
    /**
     * Runs [onGranted] when the Google app may record audio; otherwise opens its settings page so
     * the user can allow it, or runs [onErrorNoDialogAvailable] when that page can't be opened.
     */
    fun request(activity: Activity, onGranted: Runnable, onErrorNoDialogAvailable: Runnable) {
        if (context.packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName()) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run()
            return
        }
        try {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName())))
        } catch (e: ActivityNotFoundException) {
            onErrorNoDialogAvailable.run()
        }
    }

    companion object {
        @JvmStatic
        fun packageName() = repository.RequisitesRepository.GOOGLE_APP_PACKAGE
    }
}
