package appstatus

import appstate.AppState
import com.zalnera.eviacam.init.AppStartup
import panel.AppControlPanelListener

/**
 * Holds the control panel role for every caller: the main screen (panel.AppControlPanel), the
 * interstitial ad screen (controlpanel.AppControlPanel) and the trial enforcement
 * (panel.ControlPanel). The panel is the running engine; starting and stopping go through the
 * service's start-up.
 */
class ApplicationStateHolder(
    private val appState: AppState,
    private val appStartup: AppStartup
) : panel.AppControlPanel, controlpanel.AppControlPanel, panel.ControlPanel {

    private val listeners = mutableMapOf<AppControlPanelListener, AppState.AppStateListener>()

    override fun isPanelVisible() = appState.isEngineRunning()

    override fun isServiceEnabled() = appState.isA11yServiceEnabled()

    override fun addListener(listener: AppControlPanelListener) {
        if (listeners.containsKey(listener)) return
        val stateListener = object : AppState.AppStateListener {
            override fun onEngineRunningChanged(running: Boolean) = listener.onPanelStateChanged(running)
            override fun onA11yServiceChanged(enabled: Boolean) {}
            override fun onMinimizedChanged(minimized: Boolean) {}
        }
        listeners[listener] = stateListener
        appState.addListener(stateListener)
    }

    override fun removeListener(listener: AppControlPanelListener) {
        listeners.remove(listener)?.let { appState.removeListener(it) }
    }

    override fun show() = appStartup.startFromActivity()

    override fun hide() = appStartup.stopAll()

    override fun resume() = show()

    override fun stop() = hide()

    override fun dismiss() = hide()
}
