/*
 * Shows an interstitial ad as a navigation destination. onCreateView passes the manageEngine
 * argument to the view model and returns the inflated layout. onViewCreated then collects the view
 * model's events: it shows the ad, navigates up when the ad is dismissed, or sends this screen to
 * itself again with the back stack cleared. createArguments builds the bundle this destination
 * reads through navArgs.
 */
package com.zalnera.ease_lib.features.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.launch2.navigateWithOptions
import binding.InterstitialAdBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.zalnera.eva_facial_mouse.R.id as Ids

class InterstitialAdFragment : InterstitialAdFragmentBase() {
    companion object {

        fun createArguments(manageEngine: Boolean): Bundle =
            InterstitialAdFragmentArgs.Builder()
                .setManageEngine(manageEngine).build().toBundle()
    }

    private val viewModel by viewModels<InterstitialAdViewModel>()
    private val args by navArgs<InterstitialAdFragmentArgs>()

    private val binding by lazy { InterstitialAdBinding.inflate(layoutInflater) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Because collection runs in the view's lifecycle scope, it stops when the view is
        // destroyed and starts again if the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {event ->
                when {
                    (event is InterstitialAdEvent.ShowAd) -> {
                        event.ad.show(requireActivity())
                    }
                    (event == InterstitialAdEvent.DismissEvent) -> {
                        findNavController().navigateUp()
                    }
                    (event == InterstitialAdEvent.ReloadEvent) -> {
                        // On reload, the current destination is replaced through navigation rather
                        // than by popping it.
                        navigateWithOptions(findNavController(),
                                Ids.reload_interstitial_ad,
                                Ids.interstitial_ad,
                                clearBackStack = true)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before onViewCreated starts collecting events, so the view model is set up first;
        // it runs again each time the view is recreated.
        viewModel.init(args.manageEngine)
        return binding.root
    }
}
