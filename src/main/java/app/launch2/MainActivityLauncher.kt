package app.launch2

import android.content.Context
import android.content.Intent
import com.zalnera.ease_lib.features.main_activity.MainActivity

/**
 * Opens the main activity from a service or any other non-activity context.
 */
class MainActivityLauncher {
    fun createIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * [clearTop] brings the main screen back to the top of its task, dropping what was opened over it.
     */
    fun startMainActivity(context: Context, clearTop: Boolean) {
        val intent = createIntent(context)
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
