package panel

/**
 * Told when the panel is shown or hidden.
 */
interface AppControlPanelListener {
    fun onPanelStateChanged(enabled: Boolean)
}
