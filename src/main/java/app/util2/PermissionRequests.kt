package app.util2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs [onGranted] at once when [permission] is held; otherwise shows the system request. The
 * screen that asked reads the outcome again when it resumes. A refusal with no rationale to show
 * means the system showed no dialog (refused for good): [onErrorNoDialogAvailable] runs.
 */
internal fun requestRuntimePermission(activity: Activity, permission: String, onGranted: Runnable, onErrorNoDialogAvailable: Runnable) {
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        onGranted.run()
    } else {
        (activity as ComponentActivity).activityResultRegistry.register(permission, ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) onErrorNoDialogAvailable.run()
        }.launch(permission)
    }
}
