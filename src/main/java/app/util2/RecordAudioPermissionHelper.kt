package app.util2

import android.Manifest
import android.app.Activity

/**
 * Asks for the record audio permission (voice commands).
 */
class RecordAudioPermissionHelper {
    fun request(activity: Activity, onGranted: Runnable, onErrorNoDialogAvailable: Runnable) =
        requestRuntimePermission(activity, Manifest.permission.RECORD_AUDIO, onGranted, onErrorNoDialogAvailable)
}
