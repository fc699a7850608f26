package navigation

import androidx.fragment.app.Fragment

/**
 * Routes out of the start screen and into the setup wizard.
 */
interface StartNavigator {
    /** Opens the setup wizard, through its entry confirmation. */
    fun openWizardConfirmation()

    /** Leaves the start destination for the routing screen. */
    fun leaveStartScreen(fragment: Fragment)
}
