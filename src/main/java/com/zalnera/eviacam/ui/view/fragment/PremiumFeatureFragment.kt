package com.zalnera.eviacam.ui.view.fragment

import com.zalnera.eviacam.ViewIds
import com.zalnera.eviacam.mvp.di.component.ActivityComponent
import com.zalnera.eviacam.mvp.presenter.PremiumFeaturePresenter

/**
 * Premium Feature Fragment
 */
class PremiumFeatureFragment: ComponentFragment() {
    private lateinit var presenter: PremiumFeaturePresenter

    override fun onStart() {
        super.onStart()
        // Looked up again on each start. requireView throws if the fragment has no view.
        presenter = getActivityComponent(ActivityComponent::class.java).premiumFeaturePresenter
        presenter.attachWebView(requireView().findViewById(ViewIds.webview))
    }
}
