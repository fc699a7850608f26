/*
 * Hosts an interruption page in a WebView and turns its link clicks and successful purchases into
 * PremiumEvent values for the fragment. The fragment must call attachWebView before any link
 * events can come from the page. Links to host "eva" with path /goPremium or /close become
 * GoPremium or Dismissed, and an OK result from the license repository also becomes Dismissed.
 * Events pass through a channel read with receiveAsFlow, so each event reaches only one collector.
 */
package com.zalnera.ease_lib.features.premium_marketing

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.PurchaseResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import license.repository.LicenseRepository
import com.zalnera.eva_facial_mouse.R
import app.util2.createLatestFlow

class InterruptionViewModel(
    context: Context,
    licenseRepository: LicenseRepository
) : ViewModel() {

    private val resources = context.getResources()

    private val events: Channel<PremiumEvent> = createLatestFlow()
    val actions: Flow<PremiumEvent> = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Any result other than PurchaseResult.OK is ignored. Only OK dismisses the screen.
            licenseRepository.getErrors().collect { purchaseResult ->
                if (purchaseResult == PurchaseResult.OK)
                    events.send(PremiumEvent.Dismissed)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(view: WebView) {
        view.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    if (request.url.host == "eva" && request.url.path == "/goPremium") {
                        // shouldOverrideUrlLoading cannot suspend, so trySend is used. If the
                        // channel cannot take the event, the failure is ignored and the event is
                        // lost.
                        events.trySend(PremiumEvent.GoPremium)
                        return true
                    } else if (request.url.host == "eva" && request.url.path == "/close") {
                        events.trySend(PremiumEvent.Dismissed)
                        return true
                    }
                    // Returning false lets the WebView load every other URL itself, including
                    // other paths on host "eva".
                    return false
                }
            }
            loadUrl(this@InterruptionViewModel.resources.getString(R.string.interruption_url))
        }
    }

    fun attachWebView(webView: WebView) {
        configureWebView(webView)
    }

}
