/*
 * Loads the premium URL into a given web view and turns one special in-page link into events that
 * the fragment collects from eventFlow to navigate.
 */
package com.zalnera.ease_lib.features.premium_marketing

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.zalnera.eva_facial_mouse.R.string as StringResources
import app.util2.UrlHandler
import app.util2.UrlInterceptingWebViewClient
import app.util2.createLatestFlow

class PremiumFeaturePresenter(
    context: Context
) : ViewModel() {


    private val resources: Resources = context.resources

    //events
    private val eventChannel = createLatestFlow<Unit>()
    /**
     * receiveAsFlow hands each sent value to just one collector.
     */
    val eventFlow: Flow<Unit> = eventChannel.receiveAsFlow()

    fun setUpWebView(webView: WebView) {




        val urlInterceptingWebViewClient = UrlInterceptingWebViewClient()
        urlInterceptingWebViewClient.setUrlHandler(object : UrlHandler {
            override fun handleUrl(url: Uri): Boolean {
                var handled = false
                if (url.host == "eva") {
                    if (url.path == "/goPremium") {
                        handled = true
                        // send suspends, so it runs in viewModelScope; the handler returns true
                        // without waiting for it.
                        viewModelScope.launch { eventChannel.send(Unit) }
                    }
                }
                return handled
            }
        })
        webView.webViewClient = urlInterceptingWebViewClient


        webView.loadUrl(resources.getString(StringResources.premiumUrl))
    }
}
