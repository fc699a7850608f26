package com.zalnera.eviacam.ui.view.fragment

import com.zalnera.eviacam.ViewIds
import com.zalnera.eviacam.mvp.di.component.ActivityComponent
import com.zalnera.eviacam.mvp.presenter.InterruptionPresenter

/**
 * Interruption fragment
 */
class InterruptionFragment : ComponentFragment() {
    private lateinit var presenter: InterruptionPresenter

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is fetched and given the current view's webview on every start, so onPause
        // always finds it set.
        presenter = getActivityComponent(ActivityComponent::class.java).interruptionPresenter
        presenter.attachWebView(requireView().findViewById(ViewIds.webview))
    }
}
