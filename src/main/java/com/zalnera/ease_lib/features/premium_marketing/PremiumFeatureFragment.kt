/*
 * Shows the premium marketing page: the presenter configures the base fragment's web view, and
 * each event from the presenter's flow navigates to the goPremium destination.
 */
package com.zalnera.ease_lib.features.premium_marketing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import kotlinx.coroutines.launch
import app.launch2.navigate
import com.zalnera.eva_facial_mouse.R.id as Ids

class PremiumFeatureFragment : BaseFragment() {

    private val viewModel: PremiumFeaturePresenter by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view comes from BaseFragment and is nullable; the !! requires it to exist by
        // now.
        viewModel.setUpWebView(webView!!)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // no navigation runs while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    navigate(findNavController(), Ids.goPremium)
                }
            }
        }
    }


}
