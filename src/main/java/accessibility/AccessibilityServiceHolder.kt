/*
 * Holds an accessibility service alongside a coroutine scope and a build result, and exposes the
 * service only while the scope stays active.
 */
package accessibility

import android.accessibilityservice.AccessibilityService
import builders.BuildResult
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class AccessibilityServiceHolder(
    service: AccessibilityService,
    val scope: CoroutineScope,
    val component: BuildResult
) {
    private val serviceRef: WeakReference<AccessibilityService> = WeakReference(service)
    /**
     * Null once the scope is cancelled or the weakly held service has been collected.
     */
    val service: AccessibilityService?
        get() = if (isActive()) serviceRef.get() else null

    fun isActive() = scope.isActive
}
