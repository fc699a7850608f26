package appstate

import accessibility.AccessibilityServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.settings2.AppStateStore

/**
 * Every flow starts as false or null and holds only its latest value.
 */
class AppStateRepository : AppStateStore {

    private val a11yServiceEnabled = MutableStateFlow(false)
    private val engineRunning = MutableStateFlow(false)
    private val minimized = MutableStateFlow(false)
    private val serviceHolder = MutableStateFlow<AccessibilityServiceHolder?>(null)
    private val mainFragmentResumed = MutableStateFlow(false)

    override fun observeMinimized(): StateFlow<Boolean> {
        return minimized
    }

    override fun observeEngineRunning(): StateFlow<Boolean> {
        return engineRunning
    }

    override fun observeMainFragmentResumed(): StateFlow<Boolean> {
        return mainFragmentResumed
    }

    override fun observeServiceHolder(): StateFlow<AccessibilityServiceHolder?> {
        return serviceHolder
    }

    /**
     * A non-null holder also sets the flow read by observeA11yServiceEnabled to true; null sets it to
     * false.
     */
    override fun setServiceHolder(holder: AccessibilityServiceHolder?) {
        serviceHolder.value = holder
        a11yServiceEnabled.value = holder != null
    }

    /**
     * Writes the flow returned by observeA11yServiceEnabled.
     */
    override fun setA11yServiceEnabled(value: Boolean) {
        a11yServiceEnabled.value = value
    }

    /**
     * Writes the flow returned by observeMainFragmentResumed.
     */
    override fun setMainFragmentResumed(value: Boolean) {
        mainFragmentResumed.value = value
    }

    override fun observeA11yServiceEnabled(): StateFlow<Boolean> {
        return a11yServiceEnabled
    }

    /**
     * Writes the flow returned by observeEngineRunning.
     */
    override fun setEngineRunning(value: Boolean) {
        engineRunning.value = value
    }
}
