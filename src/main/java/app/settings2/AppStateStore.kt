package app.settings2

import kotlinx.coroutines.flow.StateFlow
import accessibility.AccessibilityServiceHolder

/**
 * Each flow pairs an observer with a setter, except minimized, which can only be observed
 * here.
 */
interface AppStateStore {
    fun observeMinimized(): StateFlow<Boolean>
    fun setA11yServiceEnabled(enabled: Boolean)

    fun observeEngineRunning(): StateFlow<Boolean>
    fun setMainFragmentResumed(resumed: Boolean)

    fun observeMainFragmentResumed(): StateFlow<Boolean>

    fun observeServiceHolder(): StateFlow<AccessibilityServiceHolder?>
    fun setServiceHolder(holder: AccessibilityServiceHolder?)

    fun observeA11yServiceEnabled(): StateFlow<Boolean>
    fun setEngineRunning(running: Boolean)
}
