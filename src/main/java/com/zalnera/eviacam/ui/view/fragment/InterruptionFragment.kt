package com.zalnera.eviacam.ui.view.fragment

import base.BaseFragment
import com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.presentation.di.component.ActivityComponent

/**
 * Interruption fragment
 */
class InterruptionFragment : BaseFragment() {
    private lateinit var presenter: InterruptionViewModel

    override fun onStart() {
        super.onStart()
        // The presenter is fetched and given the current view's webview on every start.
        presenter = getActivityComponent(ActivityComponent::class.java).interruptionPresenter
        presenter.attachWebView(requireView().findViewById(R.id.webview))
    }
}
