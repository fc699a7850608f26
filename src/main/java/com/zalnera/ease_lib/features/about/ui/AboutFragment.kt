/*
 * Builds the about dialog from strings and checks provided by AboutViewModel, and carries out the
 * launch and navigation requests that the view model emits. Button clicks call view model methods,
 * which send UiEvent values through eventFlow. The collector started in onCreate turns each event
 * into a purchase launch, a URL open, or a move to the purchase destination. onCreateDialog reads
 * the view model's state only once, so the dialog shows license and subscription status as they
 * were when it was created.
 */
package com.zalnera.ease_lib.features.about.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.launch2.PurchaseLauncher
import app.launch2.UrlLauncher
import app.launch2.navigateSafely
import binding.AboutDialogBinding
import kotlinx.coroutines.launch
import com.zalnera.eva_facial_mouse.R.id as Ids

class AboutFragment : AboutFragmentBase() {

    private val viewModel: AboutViewModel by viewModels()
    private lateinit var binding: AboutDialogBinding

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog {
        binding = AboutDialogBinding.inflate(layoutInflater)
        binding.title.text = viewModel.title
        binding.version.text = viewModel.version
        binding.versionInfo.text = viewModel.versionInfo
        binding.websiteButton.setOnClickListener { viewModel.openWebsite() }

        // Optional summary views are made visible only when their text is non-empty; otherwise
        // they keep whatever visibility the layout gives them.
        viewModel.serviceSummary.let {
            if (it.isNotEmpty()) {
                binding.aboutSummary.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }
        }
        binding.licenseStatus.text = viewModel.getLicenseStatus()

        // isPremium reports the license state's pending-verification flag, and only in that state
        // is the go-premium button shown and wired to purchase().
        if(viewModel.isPremium()) {
            binding.goPremium.apply {
                visibility = View.VISIBLE
                setOnClickListener { viewModel.purchase() }
            }
        }

        // Subscription management appears only when the first product in the license repository is
        // a subscription.
        if (viewModel.isSubscribed()) {
            binding.subscriptionManagementButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { viewModel.openSubscriptions() }
            }
        }

        viewModel.aboutSummary2.let {
            if (it.isNotEmpty()) {
                binding.aboutSummary2.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }
        }

        return AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Collection runs in the fragment's lifecycle scope, so it stops when the fragment is
        // destroyed; an event that arrives while no activity is attached is still consumed, but
        // the activity?.let drops it.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                activity?.let { ctx ->
                    when (event) {
                        is AboutViewModel.UiEvent.OpenSubscriptions -> {
                            PurchaseLauncher.launch(ctx, event.purchase)
                        }
                        is AboutViewModel.UiEvent.OpenUrl -> {
                            UrlLauncher.openUrl(ctx, event.url)
                        }
                        // Dismiss carries no data, so the purchase flow is reached through
                        // navigation rather than through PurchaseLauncher.
                        AboutViewModel.UiEvent.Dismiss -> {
                            // Close this dialog, then open the purchase screen
                            findNavController().popBackStack()
                            findNavController().navigateSafely(Ids.purchaseDestination)
                        }
                    }
                }
            }
        }
    }
}
