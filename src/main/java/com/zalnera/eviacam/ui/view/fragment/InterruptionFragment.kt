package com.zalnera.eviacam.ui.view.fragment

import base.BaseFragment as ComponentFragment
import com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel as InterruptionPresenter
import com.zalnera.eva_facial_mouse.R.id as ViewIds
import com.zalnera.eviacam.presentation.di.component.ActivityComponent

/**
 * Interruption fragment
 */
class InterruptionFragment : ComponentFragment() {
    private lateinit var presenter: InterruptionPresenter

    override fun onStart() {
        super.onStart()
        // The presenter is fetched and given the current view's webview on every start.
        presenter = getActivityComponent(ActivityComponent::class.java).interruptionPresenter
        presenter.attachWebView(requireView().findViewById(ViewIds.webview))
    }
}
