package panel

/**
 * The pointer's control panel as the main screen drives it: shown while the engine runs.
 */
interface AppControlPanel {
    fun isPanelVisible(): Boolean
    fun isServiceEnabled(): Boolean
    fun addListener(listener: AppControlPanelListener)
    fun removeListener(listener: AppControlPanelListener)
    fun show()
    fun hide()
}
