/*
 * Turns an array of permission names into a request intent and maps the returned grant codes back
 * to a name-to-granted map. getSynchronousResult is consulted first so that no launch happens when
 * the array is empty or every permission is already held. Otherwise createIntent carries the names
 * in an extra, and parseResult reads the names and codes back from the returned intent.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        // Delegates to the companion builder, which does not need the context.
        return Companion.createIntent(input)
    }

    // Resolves without a launch when nothing is requested or every permission is already granted.
    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        var allGranted = true
        for (p in input) {
            // One missing permission is enough to need a launch, so the loop stops at the first;
            // returning null then tells the caller to launch the intent.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        return if (allGranted) {
            SynchronousResult(input.associateWith { true })
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled request, a missing intent or either missing extra all yield an empty map
        // rather than a map of denials.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        val grantState = grantResults.map { result -> result == PackageManager.PERMISSION_GRANTED }
        // zip pairs by position and drops the extras of the longer list, e.g. names [A, B, C] with
        // codes [granted, denied] give {A=true, B=false}; a repeated name keeps its last pairing.
        return permissions.asList().zip(grantState).toMap()
    }

    companion object {
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        fun createIntent(input: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
