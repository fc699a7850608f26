package app.util2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs [onGranted] at once when [permission] is held; otherwise shows the system request. The
 * screen that asked reads the outcome again when it resumes.
 */
internal fun requestRuntimePermission(activity: Activity, permission: String, onGranted: Runnable) {
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        onGranted.run()
    } else {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }
}

private const val REQUEST_CODE = 1
