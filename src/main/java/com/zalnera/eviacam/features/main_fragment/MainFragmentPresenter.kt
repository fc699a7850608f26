/*
 * Drives the main screen from license, voice, wizard and control panel state, and emits
 * interstitial ad requests for the screen to act on. attach stores the MainView and draws the ad
 * area; resume registers listeners and starts two coroutines, one redrawing the ad area on license
 * changes and one turning sync events into interstitial requests; pause undoes these. clearView
 * drops the view. Navigation goes through the Navigator, and ad events leave through
 * interstitialAdEventsFlow.
 */
package com.zalnera.eviacam.features.main_fragment

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import app.state.SetMainFragmentResumed
import app.util2.createLatestFlow
import app.voice.VoicePreferences
import app.voice.VoiceStateNotifier
import app.voice.VoiceOverlay
import app.voice2.VoiceCommandController
import ads.AdsConfigReader
import ads.AdsRefresher
import billing2.LicenseStatus.LicenseState
import tips.TipsState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import panel.AppControlPanel
import panel.AppControlPanelListener
import javax.inject.Provider
import license.repository.SyncSource
import license.usecase.GetLicenseStateFlow
import wizard.WizardState

/**
 * The Navigator is taken through a Provider, so it is looked up at each call rather than held from
 * construction.
 */
class MainFragmentPresenter @Inject constructor(
    private val navigator: Provider<Navigator>,
    private val voiceState: VoiceStateNotifier,
    private val appControlPanel: AppControlPanel,
    private val voiceRecognitionLaunchAgent: VoiceCommandController,
    private val voicePreferences: VoicePreferences,
    private val wizardState: WizardState,
    private val tipsState: TipsState,
    private val getMainAdIdUseCase: AdsConfigReader,
    private val getLicenseStateFlow: GetLicenseStateFlow,
    private val setIsMainFragmentResumed: SetMainFragmentResumed,
    private val collectTrialInterruption: SyncSource,
    private val prefetchInterstitialAd: AdsRefresher,
) : ViewModel(),
    VoiceStateNotifier.EnabledListener,
    VoiceOverlay.Listener {

    /**
     * Null before attach and after clearView. Every entry point except openWizard returns early
     * while it is null.
     */
    private var view: MainView? = null

    /**
     * The ad area is drawn at once from the current license value, so it is right before resume
     * starts listening for changes.
     */
    fun attach(view: MainView) {
        this.view = view
        updateAdState()
    }


    /*
        Ad settings
     */
    private var licenseJob: Job? = null
    /**
     * Both jobs are launched in resume and cancelled in pause; being in viewModelScope, they also
     * end when the ViewModel is cleared.
     */
    private var trialJob: Job? = null

    /**
     * Events go in with send or trySend and come out of interstitialAdEventsFlow; with
     * receiveAsFlow each event reaches only one collector.
     */
    private val interstitialAdEvents = createLatestFlow<InterstitialAdEvent>()
    val interstitialAdEventsFlow = interstitialAdEvents.receiveAsFlow()
    /**
     * Every callback only logs; no ad state is changed here.
     */
    val adListener = object : AdListener() {
        override fun onAdClicked() {
            Log.d(TAG, "onAdClicked")
        }

        override fun onAdClosed() {
            Log.d(TAG, "onAdClosed")
        }

        override fun onAdImpression() {
            Log.d(TAG, "onAdImpression")
        }

        override fun onAdLoaded() {
            Log.d(TAG, "onAdLoaded")
        }

        override fun onAdOpened() {
            Log.d(TAG, "onAdOpened")
        }
    }

    private fun updateAdState() {
        val localView = view ?: return

        // Banner and premium option follow the license state: CHECKING_LICENSE shows only the
        // premium option, NO_LICENSING only the banner, TIMEOUT and DEMO both, LICENSED neither.
        when (getLicenseStateFlow().value.licenseState) {
            LicenseState.CHECKING_LICENSE -> {
                localView.hideAdBanner()
                localView.showPremiumOption()
            }

            LicenseState.NO_LICENSING -> {
                val adUnitId = getMainAdIdUseCase.getAdsUnitId()
                val adRequest = AdRequest.Builder().build()
                localView.loadAdBanner(adUnitId, adRequest)
                localView.hidePremiumOption()
            }

            LicenseState.TIMEOUT,
            LicenseState.DEMO -> {
                val adUnitId = getMainAdIdUseCase.getAdsUnitId()
                val adRequest = AdRequest.Builder().build()
                localView.loadAdBanner(adUnitId, adRequest)
                localView.showPremiumOption()
            }

            LicenseState.LICENSED -> {
                localView.hideAdBanner()
                localView.hidePremiumOption()
            }
        }
    }

    companion object {
        private val TAG = MainFragmentPresenter::class.java.simpleName
    }

    /**
     * Most targets need the Fragment taken from the view, openAccessibilitySettings needs the
     * Activity, and openWizard needs neither.
     */
    interface Navigator {
        fun openGoPremium(f: Fragment)
        fun openAccessibilitySettings(a: Activity)
        fun openPrerequisites(f: Fragment)
        fun openVoiceCommandsReference(f: Fragment)
        fun openWizard()
        fun openSettings(f: Fragment)
        fun openAbout(f: Fragment)
        fun showWizardSuggestion(f: Fragment)
        fun showAskVoiceCommandsReference(f: Fragment)
        fun showHowToClickTip(f: Fragment?)
    }

    /*
        Observers of the panel state
     */
    private val panelListener = object : AppControlPanelListener {
        // Any panel change redraws all controls, whatever the new state.
        override fun onPanelStateChanged(enabled: Boolean) {
            refreshControls()
        }
    }

    /**
     * The engine switch is always enabled; the wizard entry stays visible until the wizard is
     * completed.
     */
    private fun refreshControls() {
        val localView = view ?: return

        localView.setEngineSwitchEnabled(true)
        localView.setControlPanelVisible(appControlPanel.isPanelVisible())
        localView.setVoiceEnabled(voiceState.isEnabled())
        localView.setWizardVisible(!wizardState.isCompleted())
    }

    fun openGoPremium() {
        val f = view?.getFragment() ?: return
        navigator.get().openGoPremium(f)
    }

    /**
     * The view is updated before the controller is asked, so the switch shows the new value at
     * once.
     */
    fun setVoiceCommandsEnabled(enabled: Boolean) {
        val localView = view ?: return
        localView.setVoiceEnabled(enabled)
        if (enabled) {
            voiceRecognitionLaunchAgent.enableVoiceCommands(null)
        } else {
            voiceRecognitionLaunchAgent.disableVoiceCommands(null)
        }
    }

    /**
     * Undoes resume: detaches the voice listener, unregisters both listeners and cancels both
     * jobs; the ?. calls let pause run when resume never launched them.
     */
    fun pause() {
        if (view == null) return

        voiceRecognitionLaunchAgent.attachListener(null)
        appControlPanel.removeListener(panelListener)
        voiceState.removeEnabledListener(this)
        licenseJob?.cancel()
        trialJob?.cancel()

        setIsMainFragmentResumed(false)
    }

    fun resume() {
        // If the service is off, resume only opens the prerequisites: no listeners, no jobs, and
        // the screen is not marked resumed.
        val f = view?.getFragment() ?: return

        if (!appControlPanel.isServiceEnabled()) {
            navigator.get().openPrerequisites(f)
            return
        }

        appControlPanel.addListener(panelListener)
        voiceState.addEnabledListener(this)
        voiceRecognitionLaunchAgent.attachListener(this)

        // Refresh the ad area on every license state change
        licenseJob = viewModelScope.launch {
            // updateAdState reads the flow's current value again rather than the emitted item.
            getLicenseStateFlow()
                .collect {
                    updateAdState()
                }
        }

        // The wizard suggestion appears once, since the flag is set right after it is shown.
        if (!wizardState.isSuggestionShown()) {
            navigator.get().showWizardSuggestion(f)
            wizardState.setSuggestionShown(true)
        }
        refreshControls()

        // Each sync emission asks for an interstitial with manageEngine true; send suspends until
        // the channel takes it.
        trialJob = viewModelScope.launch {
            collectTrialInterruption.observeSync()
                .collect {
                    interstitialAdEvents.send(InterstitialAdEvent.InterstitialAd(true))
                }
        }

        setIsMainFragmentResumed(true)
    }

    /**
     * The voice commands reference is offered each time voice is enabled, until the voice help is
     * marked as shown.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        // Reached through the listener registered in resume.
        val f = view?.getFragment() ?: return
        refreshControls()

        if (enabled && !voicePreferences.isHelpShown()) {
            navigator.get().showAskVoiceCommandsReference(f)
        }
    }

    /**
     * Voice commands being denied sends the user back to the prerequisites.
     */
    override fun onVoiceCommandsDenied() {
        val f = view?.getFragment() ?: return
        navigator.get().openPrerequisites(f)
    }

    fun clearView() {
        view = null
    }

    /**
     * Hide works without a view: the panel is hidden and, for an unauthorized license, an
     * interstitial is requested with manageEngine false. Show only updates the view and does not
     * call appControlPanel.show.
     */
    fun onPanelAction(action: PanelAction) {
        if (action == PanelAction.Hide) {
            appControlPanel.hide()
            view?.setControlPanelVisible(false)
            if (getLicenseStateFlow().value.isUnauthorized) {
                // trySend does not suspend; if the channel cannot take the event, it is not
                // delivered.
                interstitialAdEvents.trySend(InterstitialAdEvent.InterstitialAd(false))
            }
        } else if (action == PanelAction.Show) {
            view?.setControlPanelVisible(true)
        }
    }

    /**
     * Showing displays the how-to-click tip instead of the panel while tips are due. Hiding does
     * not call appControlPanel.hide; it only prefetches and emits Hidden.
     */
    fun onPanelToggled(show: Boolean) {
        val localView = view ?: return
        val f = localView.getFragment()
        localView.setControlPanelVisible(show)
        if (show) {
            if (tipsState.shouldShowTips()) {
                navigator.get().showHowToClickTip(f)
            } else {
                appControlPanel.show()
            }
        } else {
            // Prefetch the next interstitial ad unless licensed
            if (!getLicenseStateFlow().value.isLicensed) {
                prefetchInterstitialAd()
            }
            interstitialAdEvents.trySend(InterstitialAdEvent.Hidden)
        }
    }

    fun openAbout() {
        val f = view?.getFragment() ?: return
        navigator.get().openAbout(f)
    }

    fun openAccessibilitySettings() {
        val a = view?.getHostActivity() ?: return
        navigator.get().openAccessibilitySettings(a)
    }

    fun openPrerequisites() {
        val f = view?.getFragment() ?: return
        navigator.get().openPrerequisites(f)
    }

    fun openSettings() {
        val f = view?.getFragment() ?: return
        navigator.get().openSettings(f)
    }

    fun openVoiceCommandsReference() {
        val f = view?.getFragment() ?: return
        navigator.get().openVoiceCommandsReference(f)
    }

    /**
     * Needs no view, so it works before attach and after clearView.
     */
    fun openWizard() {
        navigator.get().openWizard()
    }
}
