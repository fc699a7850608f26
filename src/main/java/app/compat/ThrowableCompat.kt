/*
 * Adds a suppressed exception natively when the Android SDK level is at least 19 or unknown, and
 * otherwise falls back to the inherited helper.
 */
package app.compat

import app.errors.SuppressionHelper

@Suppress("unused")
internal open class ThrowableCompat : SuppressionHelper() {

    private fun isSdkAtLeast(minVersion: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        // A null level, from failed reflection or a non-positive value, counts as new enough, so
        // the native call is used.
        return sdk == null || sdk >= minVersion
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        val sdkInt: Int? = run {
            return@run try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                field.get(null) as? Int
            } catch (ignored: Throwable) {
                null
            }?.takeIf {
                it > 0
            }
        }
    }

}
