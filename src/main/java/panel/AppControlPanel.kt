package panel

import appstate.AppState
import com.zalnera.eviacam.init.AppStartup

/**
 * Told when the pointer starts or stops.
 */
interface AppControlPanelListener {
    fun onPanelStateChanged(enabled: Boolean)
}

/**
 * The app's control panel: shows (starts) and hides (stops) the pointer for the main screen, the
 * trial enforcement and the interstitial ad screen, and reports its state.
 */
class AppControlPanel(private val appState: AppState, private val appStartup: AppStartup) {
    private val listeners = mutableMapOf<AppControlPanelListener, AppState.AppStateListener>()

    fun isPanelVisible(): Boolean = appState.isEngineRunning()

    fun isServiceEnabled(): Boolean = appState.isA11yServiceEnabled()

    fun show() = appStartup.startFromActivity()

    fun hide() = appStartup.stopAll()

    fun resume() = show()

    fun stop() = hide()

    fun dismiss() = hide()

    fun addListener(listener: AppControlPanelListener) {
        val stateListener = object : AppState.AppStateListener {
            override fun onA11yServiceChanged(running: Boolean) = listener.onPanelStateChanged(isPanelVisible())
            override fun onEngineRunningChanged(running: Boolean) = listener.onPanelStateChanged(running)
            override fun onMinimizedChanged(running: Boolean) {}
        }
        listeners[listener] = stateListener
        appState.addListener(stateListener)
    }

    fun removeListener(listener: AppControlPanelListener) {
        listeners.remove(listener)?.let { appState.removeListener(it) }
    }
}
