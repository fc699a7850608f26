/*
 * Runs the app's main screen: it wires the layout's switches, wizard button and options menu to a
 * presenter obtained as a ViewModel, and implements MainView so the presenter can push state back,
 * such as switch states, wizard visibility, the ad banner and the premium menu item. The presenter
 * is attached in onViewCreated and cleared in onDestroy, and onPause and onResume are forwarded to
 * it. Navigation comes from two sources: a Boolean result from the stop-confirmation screen, which
 * becomes a panel action, and a flow of interstitial ad events, which is collected only while the
 * view is at least STARTED.
 */
package com.zalnera.eviacam.features.main_fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zalnera.ease_lib.features.ads.InterstitialAdFragment
import com.zalnera.eva_facial_mouse.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import databinding.FragmentMainBinding
import kotlinx.coroutines.launch
import app.launch2.navigateSafely
import navigation.navigateWithArgs
import navigation.observeNavigationResult

class MainFragment : MainFragmentBase(), MainView {

    /**
     * viewModels() scopes the presenter to this fragment, so it outlives configuration changes
     * while the view and binding are rebuilt.
     */
    private val viewModel: MainFragmentPresenter by viewModels()

    val presenter: MainFragmentPresenter
        get() = viewModel

    /**
     * Assigned in onCreateView, which runs before onViewCreated; any view callback from the
     * presenter that arrives before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMainBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached first, so the listeners and observers set up below already have a view to call
        // back into.
        presenter.attach(this)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.show()


        binding.wizardButton.apply {
            setOnClickListener { presenter.openWizard() }
        }

        binding.mainSwitch.apply {
            // The clicked view is cast to Switch, so the layout's mainSwitch must stay a Switch.
            setOnClickListener { switch ->
                presenter.onPanelToggled((switch as Switch).isChecked)
            }
        }

        binding.voiceSwitch.apply {
            // This lambda is repeated in setVoiceEnabled, and both copies must stay the same.
            setOnCheckedChangeListener() { _, isEnabled ->
                presenter.setVoiceCommandsEnabled(isEnabled)
            }
        }

        // The indicator starts hidden and only setVoiceEnabled(true) shows it; isInvisible keeps
        // its layout space.
        binding.voiceIndicator.isInvisible = true

        // The result comes from the stop-confirmation screen. true (stop confirmed) hides the panel
        // and false shows it again.
        observeNavigationResult<Boolean>(this, R.id.mainFragment,
            "IS_STOP_CONFIRMED") { isStopConfirmed ->
            presenter.onPanelAction(
                if (isStopConfirmed) PanelAction.Hide
                else PanelAction.Show
            )
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so no navigation is
            // attempted while stopped; the view lifecycle scope ends it when the view is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.interstitialAdEventsFlow.collect { interstitialAdEvent ->
                    interstitialAdEvent.navigate()
                }
            }
        }
    }

    // Handle the navigation events
    private fun InterstitialAdEvent.navigate() {
        // The ad event carries manageEngine into the interruption screen's arguments; Hidden opens
        // the stop-confirmation screen, whose answer comes back through the IS_STOP_CONFIRMED
        // observer.
        when (this) {
            is InterstitialAdEvent.InterstitialAd ->
                findNavController().navigateWithArgs(
                    R.id.action_mainFragment_to_nav_interruption,
                    InterstitialAdFragment.createArguments(manageEngine)
                )
            InterstitialAdEvent.Hidden ->
                findNavController().navigateSafely(R.id.action_mainFragment_to_stopConfirmationFragment)
        }
    }

    override fun setEngineSwitchEnabled(enabled: Boolean) {
        binding.mainSwitch.isEnabled = enabled
    }

    override fun setWizardVisible(visible: Boolean) {
        binding.wizardButton.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun setControlPanelVisible(visible: Boolean) {
        binding.mainSwitch.apply {
            // Only the click listener reports to the presenter, so setting isChecked from code is
            // not taken as a user change.
            isChecked = visible
        }
    }

    override fun setVoiceEnabled(enabled: Boolean) {
        binding.voiceSwitch.apply {
            // The listener is removed while isChecked is set from code, so a presenter-driven
            // update is not sent back as setVoiceCommandsEnabled.
            setOnCheckedChangeListener(null)
            isChecked = enabled
            setOnCheckedChangeListener() { _, isEnabled ->
                presenter.setVoiceCommandsEnabled(isEnabled)
            }
        }
        binding.voiceIndicator.isInvisible = !enabled
    }

    override fun loadAdBanner(unitId: String, adRequest: AdRequest) {
        // Clearing the container first means repeated calls leave at most one banner.
        hideAdBanner()
        val adView = AdView(requireContext())
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = unitId
        adView.adListener = presenter.adListener
        binding.adContainer.addView(
            adView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        binding.adContainer.visibility = View.VISIBLE
        // The ad is loaded only after the size and unit id are set and the view is in the
        // container.
        adView.loadAd(adRequest)
    }

    override fun hideAdBanner() {
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
    }

    /**
     * Read by onCreateOptionsMenu; the two methods below change it and then call
     * invalidateOptionsMenu so the menu is rebuilt with the new value.
     */
    private var isProMenuVisible = false

    override fun showPremiumOption() {
        isProMenuVisible = true
        requireActivity().invalidateOptionsMenu()
    }

    override fun hidePremiumOption() {
        isProMenuVisible = false
        requireActivity().invalidateOptionsMenu()
    }

    override fun getHostActivity(): Activity? {
        // This can be null when the fragment is not attached to an activity.
        return activity
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragment_menu, menu)
        // go_premium visibility always follows the latest showPremiumOption/hidePremiumOption call.
        menu.findItem(R.id.go_premium).isVisible = isProMenuVisible
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attach in onViewCreated, so the presenter drops its reference to this view.
        presenter.clearView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.go_premium -> {
                presenter.openGoPremium()
            }
            R.id.open_accessibility_settings -> {
                presenter.openAccessibilitySettings()
            }
            R.id.settings -> {
                presenter.openSettings()
            }
            R.id.open_prerequisites -> {
                presenter.openPrerequisites()
            }
            R.id.open_voice_commands_reference -> {
                presenter.openVoiceCommandsReference()
            }
            R.id.open_wizard -> {
                presenter.openWizard()
            }
            R.id.about -> {
                presenter.openAbout()
            }
            else -> return false
        }
        return true
    }
}
