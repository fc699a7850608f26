package app.util2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed app's identity, read from the package manager: package, name and version.
 */
class AppInfo(context: Context?) {
    private val appContext: Context = context!!.applicationContext

    val packageName: String = appContext.packageName

    val applicationName: String = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()

    private val packageInfo = try {
        appContext.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    val versionName: String = packageInfo?.versionName ?: ""

    val versionCode: Int = packageInfo?.let { PackageInfoCompat.getLongVersionCode(it).toInt() } ?: 0

    /**
     * Arguments for the string resources that name the app (%1$s).
     */
    fun getFormatArgs(): Array<Any> = arrayOf(applicationName)
}
