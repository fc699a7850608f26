package app.launch

import appstate.AppState
import eula.EulaStatus
import requisites.Requisites
import util.GoogleApp
import util.Permissions

class AppStateFactory(
    private val permissions: Permissions,
    private val isEulaAccepted: EulaStatus,
    private val appState: AppState,
    private val googleApp: GoogleApp
) {
    /**
     * Each call reads every source afresh, so the result is a snapshot; call create() again to see
     * later changes.
     */
    fun create() = Requisites(
            isAppLaunchIsFirst = permissions.isAppLaunchIsFirst(),
            checkIsAppLaunchingFirstTimeWithNewVersion = permissions.checkIsAppLaunchingFirstTimeWithNewVersion(),
            isUserAgreeToTermsOfServices = isEulaAccepted.isAccepted(),
            isUserPressedRunToBackground = permissions.isUserPressedRunToBackground(),
            isAppPurchased = googleApp.isAppPurchased(),
            isFreeTrialNotActivated = googleApp.isFreeTrialNotActivated(),
            isA11yServiceEnabled = appState.isA11yServiceEnabled())
}
