/*
 * Relays changes of three repository state flows (accessibility service enabled, engine running,
 * minimized) to registered listeners, and reads or writes the first two directly. Adding the first
 * listener launches one collecting coroutine per flow on the main dispatcher. Each collector drops
 * the flow's current value, so listeners hear only later changes. Removing the last listener
 * cancels all three jobs and clears them, so a later first listener starts a fresh set.
 */
package appstate

import android.content.Context
import app.features.ServiceProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import app.settings2.AppStateStore
import app.util2.ScopeProvider

class AppState(
    private val repository: AppStateStore,
    private val applicationScope: ScopeProvider
) {

    private val listeners: MutableList<AppStateListener> = mutableListOf()

    fun addListener(listener: AppStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            // Only the step from zero to one listener starts collection, so the coroutines launch
            // once per active period; a repeated listener is skipped by the contains check.
            if (listeners.size == 1) {
                startCollection()
            }
        }
    }

    private fun startCollection() {
        // UNDISPATCHED starts each collector right away in the calling thread, up to its first
        // suspension.
        jobs = Jobs(
            applicationScope.scope.launch(Dispatchers.Main, start = CoroutineStart.UNDISPATCHED) {
                // Skip the first one, since it's just the initial value
                var firstDone = false
                repository.observeA11yServiceEnabled().collect {
                    if (firstDone) {
                        // The list is read at delivery time, so listeners added after collection
                        // began also receive changes.
                        listeners.forEach { listener -> listener.onA11yServiceChanged(it) }
                    } else {
                        firstDone = true
                    }
                }
            },
            applicationScope.scope.launch(Dispatchers.Main, start = CoroutineStart.UNDISPATCHED) {
                // Skip the first one, since it's just the initial value
                var firstDone = false
                repository.observeEngineRunning().collect {
                    if (firstDone) {
                        listeners.forEach { listener -> listener.onEngineRunningChanged(it) }
                    } else {
                        firstDone = true
                    }
                }
            },
            applicationScope.scope.launch(Dispatchers.Main, start = CoroutineStart.UNDISPATCHED) {
                // Skip the first one, since it's just the initial value
                var firstDone = false
                repository.observeMinimized().collect {
                    if (firstDone) {
                        listeners.forEach { listener -> listener.onMinimizedChanged(it) }
                    } else {
                        firstDone = true
                    }
                }
            }
        )
    }

    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)

        // With two listeners, removing one keeps the jobs running; removing the second cancels all
        // three.
        if (listeners.isEmpty()) {
            jobs?.let { jobs ->
                jobs.a11yServiceEnabled.cancel()
                jobs.engineRunning.cancel()
                jobs.minimized.cancel()
            }

            // Clearing the field lets the next first addListener launch a new set of jobs.
            jobs = null
        }
    }

    fun isA11yServiceEnabled(): Boolean {
        // Reads the state flow's current value directly, so this works even with no listeners
        // registered.
        return repository.observeA11yServiceEnabled().value
    }

    fun isEngineRunning(): Boolean {
        return repository.observeEngineRunning().value
    }

    /**
     * In AppStateRepository, setA11yServiceEnabled writes the flow returned by
     * observeA11yServiceEnabled, so isA11yServiceEnabled reads this value back.
     */
    fun setA11yServiceEnabled(enabled: Boolean) {
        repository.setA11yServiceEnabled(enabled)
    }

    /**
     * In AppStateRepository, setEngineRunning writes the flow returned by observeEngineRunning,
     * which isEngineRunning reads.
     */
    fun setEngineRunning(running: Boolean) {
        repository.setEngineRunning(running)
    }

    private data class Jobs(
        val a11yServiceEnabled: Job,
        val engineRunning: Job,
        val minimized: Job
    )

    /**
     * Non-null only while at least one listener is registered; set in startCollection and cleared
     * in removeListener.
     */
    private var jobs: Jobs? = null

    interface AppStateListener {
        fun onA11yServiceChanged(enabled: Boolean)
        fun onEngineRunningChanged(running: Boolean)
        fun onMinimizedChanged(minimized: Boolean)
    }

    companion object {

        @JvmStatic
        fun getInstance(context: Context): AppState {
            // Resolves the instance through a Hilt entry point on the application context, so any
            // context can be passed.
            val services = EntryPointAccessors.fromApplication(context.applicationContext, ServiceProvider::class.java)

            return services.appStateManager
        }

    }
}
