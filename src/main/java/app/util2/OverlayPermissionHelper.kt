/*
 * Asks for the system draw-over-other-apps permission and runs a callback once it is granted.
 * request runs onGranted at once if the permission is already held. Otherwise it opens the
 * settings screen and posts pollRunnable on the main looper, which rechecks every 300 ms until the
 * permission appears or 60 seconds pass. stopPolling cancels any pending check.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

/**
 * Abstracts interactions with the system overlay permission.
 */
class OverlayPermissionHelper(
    private val mContext: Context,
    private val permissionChecker: OverlayPermissionChecker) {
    private val handler = Handler(Looper.getMainLooper())
    private var onGranted: Runnable? = null
    private var startTime: Long = 0
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (permissionChecker.hasOverlayPermission()) {
                Log.d(TAG, "pollPermissions: permission granted")
                stopPolling()
                // pollRunnable is only posted after request has stored onGranted, so it is set by
                // the time this runs.
                onGranted!!.run()
            } else if (System.currentTimeMillis() - startTime < 60 * 1000) {
                handler.postDelayed(this, 300)
            } else {
                stopPolling()
            }
        }
    }

    fun request(onGranted: Runnable, onErrorNoDialogAvailable: Runnable) {
        this.onGranted = onGranted
        if (permissionChecker.hasOverlayPermission()) {
            stopPolling()
            onGranted.run()
        } else {
            // Request permission
            try {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${mContext.packageName}"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
                // The 60-second window starts only after the settings screen has launched.
                startTime = System.currentTimeMillis()
                handler.postDelayed(pollRunnable, 300)
            } catch (e: ActivityNotFoundException) {
                stopPolling()
                onErrorNoDialogAvailable.run()
            }
        }
    }

    fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }

    companion object {
        private val TAG = OverlayPermissionHelper::class.java.simpleName
    }
}
