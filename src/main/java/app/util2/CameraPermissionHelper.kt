/*
 * Hands the camera permission to requestRuntimePermission, passing the granted and no-dialog
 * callbacks through unchanged.
 */
package app.util2

import android.Manifest
import android.app.Activity

/**
 * Asks for the camera permission.
 */
class CameraPermissionHelper {
    fun request(activity: Activity, onGranted: Runnable, onErrorNoDialogAvailable: Runnable) =
        requestRuntimePermission(activity, Manifest.permission.CAMERA, onGranted, onErrorNoDialogAvailable)
}
