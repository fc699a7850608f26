/*
 * Shows a web page in the inherited web view and turns the view model's events into navigation.
 * Collection starts in onCreate, and onStart then hands the web view to the view model, which sets
 * it up and loads the page. GoPremium opens the premium destination, and Dismissed pops this
 * screen off the back stack.
 */
package com.zalnera.ease_lib.features.premium_marketing

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import kotlinx.coroutines.launch
import app.launch2.navigateSafely
import com.zalnera.eva_facial_mouse.R

class InterruptionFragment : BaseFragment() {

    private val viewModel: InterruptionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collect view model events while the fragment is started
        lifecycleScope.launch {
            // Collection stops when the fragment falls below STARTED and resumes on the next
            // start, so no navigation is attempted while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { action ->
                    when (action) {
                        PremiumEvent.GoPremium -> {
                            findNavController().navigateSafely(R.id.premium)
                        }

                        PremiumEvent.Dismissed -> {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the inherited webView is null at this point. Every start configures the
        // view again and reloads the page.
        viewModel.attachWebView(webView!!)
    }

}
