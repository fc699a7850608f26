/*
 * Shows the main screen and acts as the MainView for a MainFragmentPresenter. The presenter comes
 * from the activity component and is attached in onViewCreated. It then receives pause and resume
 * calls and is cleared on destroy. The wizard button, both switches and the menu items all call
 * presenter methods. The presenter calls back through the MainView methods to set switch states,
 * button visibility, the premium menu item and the ad banner. Switch states set by the presenter
 * are applied with listeners detached, so they are not sent back as user input.
 */
package com.zalnera.eviacam.ui.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter
import com.zalnera.eviacam.features.main_fragment.MainView
import com.zalnera.eviacam.presentation.di.component.ActivityComponent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class MainFragment : BaseFragment(), MainView {
    private lateinit var presenter: MainFragmentPresenter
    /**
     * Read only in onCreateOptionsMenu, so a change shows only once the menu is rebuilt.
     */
    private var showGoPremium = false

    override fun onPause() {
        super.onPause()
        // Relies on onViewCreated having already set the lateinit presenter, which it does before
        // the fragment pauses or resumes.
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this check, destroying a fragment whose onViewCreated never ran would throw on
        // the unset lateinit presenter.
        if (::presenter.isInitialized) {
            presenter.clearView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragment_menu, menu)
        // The menu is inflated first so the go_premium item exists to be looked up.
        menu.findItem(R.id.go_premium).isVisible = showGoPremium
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = createPresenter()
        presenter.attach(this)

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)

        val hostActivity = requireActivity()
        if (hostActivity is AppCompatActivity) {
            hostActivity.supportActionBar?.show()
        }

        requireView().findViewById<Button>(R.id.wizardButton).setOnClickListener { presenter.openWizard() }

        // A click listener fires only on user taps. setControlPanelVisible later replaces it with
        // a checked-change listener.
        requireView().findViewById<Switch>(R.id.mainSwitch).setOnClickListener { v ->
            presenter.onPanelToggled((v as Switch).isChecked)
        }

        requireView().findViewById<Switch>(R.id.voiceSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setVoiceCommandsEnabled(isChecked)
        }

        // The indicator starts hidden; only setVoiceEnabled(true) shows it.
        requireView().findViewById<TextView>(R.id.voiceIndicator).visibility = View.INVISIBLE
    }

    /**
     * Returns true for the seven ids it handles, and false otherwise so other handlers may take
     * the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.about -> presenter.openAbout()
            R.id.go_premium -> presenter.openGoPremium()
            R.id.settings -> presenter.openSettings()
            R.id.open_accessibility_settings -> presenter.openAccessibilitySettings()
            R.id.open_prerequisites -> presenter.openPrerequisites()
            R.id.open_voice_commands_reference -> presenter.openVoiceCommandsReference()
            R.id.open_wizard -> presenter.openWizard()
            else -> return false
        }

        return true
    }

    fun createPresenter(): MainFragmentPresenter =
            getActivityComponent(ActivityComponent::class.java).mainFragmentPresenter

    override fun getHostActivity(): Activity? = activity

    override fun getFragment(): Fragment = this

    override fun setControlPanelVisible(checked: Boolean) {
        // The listener is removed while setting the state, so a programmatic change is not sent
        // back to the presenter as a user action. The click listener goes for good: the
        // checked-change listener alone reports a tap.
        requireView().findViewById<Switch>(R.id.mainSwitch).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(R.id.mainSwitch).setOnClickListener(null)
        requireView().findViewById<Switch>(R.id.mainSwitch).isChecked = checked
        requireView().findViewById<Switch>(R.id.mainSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.onPanelToggled(isChecked)
        }
    }

    override fun setVoiceEnabled(checked: Boolean) {
        // As with the main switch, the state is set with no listener attached, so a
        // presenter-driven change does not reach setVoiceCommandsEnabled.
        requireView().findViewById<Switch>(R.id.voiceSwitch).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(R.id.voiceSwitch).isChecked = checked
        requireView().findViewById<Switch>(R.id.voiceSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setVoiceCommandsEnabled(isChecked)
        }

        // The indicator follows the value passed in. For example, setVoiceEnabled(false) unchecks
        // the switch and hides the indicator.
        requireView().findViewById<TextView>(R.id.voiceIndicator).visibility =
            if (checked) View.VISIBLE else View.INVISIBLE
    }

    override fun setWizardVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        requireView().findViewById<Button>(R.id.wizardButton).visibility =
                if (visible) View.VISIBLE else View.GONE
    }

    override fun setEngineSwitchEnabled(enabled: Boolean) {
        requireView().findViewById<Switch>(R.id.mainSwitch).isEnabled = enabled
    }

    override fun showPremiumOption() {
        showGoPremium = true
        // Makes onCreateOptionsMenu run again so the item's visibility reflects the new flag.
        requireActivity().invalidateOptionsMenu()
    }

    override fun hidePremiumOption() {
        showGoPremium = false
        requireActivity().invalidateOptionsMenu()
    }

    override fun hideAdBanner() {
        requireView().findViewById<LinearLayout>(R.id.adContainer).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.adContainer).visibility = View.GONE
    }

    override fun loadAdBanner(unitId: String, adRequest: AdRequest) {
        // Clears any earlier banner, so the container holds at most one AdView after this call.
        hideAdBanner()

        val adView = AdView(requireContext())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = unitId
        // Ad load events are reported to the presenter's listener.
        adView.adListener = presenter.adListener

        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<LinearLayout>(R.id.adContainer).addView(adView, params)
        requireView().findViewById<LinearLayout>(R.id.adContainer).visibility = View.VISIBLE

        // The ad is requested only after the view is in the container and the container is
        // visible.
        adView.loadAd(adRequest)
    }
}
