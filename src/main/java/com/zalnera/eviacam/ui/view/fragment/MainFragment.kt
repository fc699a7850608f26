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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.ViewIds
import com.zalnera.eviacam.mvp.di.component.ActivityComponent
import com.zalnera.eviacam.mvp.presenter.MainPresenter
import com.zalnera.eviacam.mvp.view.MainView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class MainFragment : BaseFragment(), MainView {
    private lateinit var presenter: MainPresenter
    private var showGoPremium = false

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run when onViewCreated never did, leaving the lateinit presenter unset;
        // reading it then would throw.
        if (::presenter.isInitialized) {
            presenter.onViewDestroyed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragment_menu, menu)
        // showPremiumOption and hidePremiumOption set this flag and invalidate the menu, which
        // re-runs this method with the new value.
        menu.findItem(R.id.go_premium).isVisible = showGoPremium
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ui_main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter must be set before any listener below is registered, since every listener
        // calls into it.
        presenter = createPresenter()
        presenter.attachView(this)

        setHasOptionsMenu(true)

        val hostActivity = requireActivity()
        if (hostActivity is AppCompatActivity) {
            hostActivity.supportActionBar?.A()
        }

        requireView().findViewById<Button>(ViewIds.wizard).setOnClickListener { presenter.openWizard() }

        // A click listener fires only on user taps. setEngineSwitchChecked later replaces it with
        // a checked-change listener.
        requireView().findViewById<Switch>(ViewIds.enable_engine_switch).setOnClickListener { v ->
            presenter.setEngineEnabled((v as Switch).isChecked)
        }

        requireView().findViewById<Switch>(ViewIds.enable_voice_commands_switch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setVoiceCommandsEnabled(isChecked)
        }

        // Hidden until setVoiceCommandsChecked reports that voice commands are on.
        requireView().findViewById<TextView>(ViewIds.audio_muted_text).visibility = View.INVISIBLE
    }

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

    fun createPresenter(): MainPresenter =
            getActivityComponent(ActivityComponent::class.java).mainFragmentPresenter

    /**
     * Null when the fragment is not attached to an activity.
     */
    override fun getHostActivity(): Activity? = activity

    override fun setEngineSwitchChecked(checked: Boolean) {
        // The listener is removed while setting the state, so a programmatic change is not sent
        // back to the presenter as a user action.
        requireView().findViewById<Switch>(ViewIds.enable_engine_switch).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(ViewIds.enable_engine_switch).isChecked = checked
        requireView().findViewById<Switch>(ViewIds.enable_engine_switch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setEngineEnabled(isChecked)
        }
    }

    override fun setVoiceCommandsChecked(checked: Boolean) {
        // Same detach-set-reattach order as the engine switch, so the presenter is not called
        // back.
        requireView().findViewById<Switch>(ViewIds.enable_voice_commands_switch).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(ViewIds.enable_voice_commands_switch).isChecked = checked
        requireView().findViewById<Switch>(ViewIds.enable_voice_commands_switch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setVoiceCommandsEnabled(isChecked)
        }

        requireView().findViewById<TextView>(ViewIds.audio_muted_text).visibility =
            if (checked) View.VISIBLE else View.INVISIBLE
    }

    override fun setWizardVisible(visible: Boolean) {
        // GONE, unlike INVISIBLE, frees the button's layout space.
        requireView().findViewById<Button>(ViewIds.wizard).visibility =
                if (visible) View.VISIBLE else View.GONE
    }

    override fun setEngineSwitchEnabled(enabled: Boolean) {
        requireView().findViewById<Switch>(ViewIds.enable_engine_switch).isEnabled = enabled
    }

    override fun showPremiumOption() {
        showGoPremium = true
        requireActivity().invalidateOptionsMenu()
    }

    override fun hidePremiumOption() {
        showGoPremium = false
        requireActivity().invalidateOptionsMenu()
    }

    override fun removeAdView() {
        requireView().findViewById<FrameLayout>(ViewIds.adPlaceholder).removeAllViews()
        requireView().findViewById<FrameLayout>(ViewIds.adPlaceholder).visibility = View.GONE
    }

    override fun loadAd(unitId: String, adRequest: AdRequest) {
        // Clears any earlier ad, so the placeholder holds at most one AdView.
        removeAdView()

        val adView = AdView(context)
        adView.adSize = AdSize.k
        adView.adUnitId = unitId
        adView.adListener = presenter.getAdListener()

        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<FrameLayout>(ViewIds.adPlaceholder).addView(adView, params)
        requireView().findViewById<FrameLayout>(ViewIds.adPlaceholder).visibility = View.VISIBLE

        // The request is sent only after the view is attached and the placeholder is visible.
        adView.loadAd(adRequest)
    }
}
