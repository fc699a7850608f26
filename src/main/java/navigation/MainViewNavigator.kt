package navigation

/**
 * Shows the wizard once entering it has been confirmed.
 */
interface MainViewNavigator {
    fun enterWizard()
}
