/*
 * Fetches the premium feature presenter from the activity component on every start and hands it
 * the layout's webview to set up. requireView throws if the fragment has no view by onStart.
 */
package com.zalnera.eviacam.ui.view.fragment

import base.BaseFragment
import com.zalnera.ease_lib.features.premium_marketing.PremiumFeaturePresenter
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.presentation.di.component.ActivityComponent

/**
 * Premium Feature Fragment
 */
class PremiumFeatureFragment: BaseFragment() {
    private lateinit var presenter: PremiumFeaturePresenter

    override fun onStart() {
        super.onStart()
        presenter = getActivityComponent(ActivityComponent::class.java).premiumFeaturePresenter
        presenter.setUpWebView(requireView().findViewById(R.id.webview))
    }
}
