package com.zalnera.eviacam.features.main_fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest

/**
 * fragment and activity may be null. The presenter then skips navigation.
 */
interface MainView {
    fun getFragment(): Fragment?
    fun getHostActivity(): Activity?

    fun setEngineSwitchEnabled(enabled: Boolean)

    fun setVoiceEnabled(enabled: Boolean)

    fun setControlPanelVisible(visible: Boolean)

    fun setWizardVisible(visible: Boolean)

    /**
     * Loading is separate from showing, so a banner can load while the premium option is shown.
     */
    fun loadAdBanner(adUnitId: String, adRequest: AdRequest)

    fun showPremiumOption()

    fun hideAdBanner()

    fun hidePremiumOption()
}
