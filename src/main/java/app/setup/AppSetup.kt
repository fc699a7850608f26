package app.setup

import android.app.Application
import crash.CrashDetector

/**
 * One-time set-up of the main process.
 */
object AppSetup {
    @JvmStatic
    fun init(application: Application) {
        CrashDetector.install(application)
    }
}
