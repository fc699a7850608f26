package panel

/**
 * The engine's control panel as the trial enforcement closes it.
 */
interface ControlPanel {
    fun dismiss()
}
