package app.util2

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlInterceptingWebViewClient : WebViewClient() {

    private var urlHandler: UrlHandler? = null

    fun setUrlHandler(handler: UrlHandler?) {
        urlHandler = handler
    }

    /**
     * Elvis binds tighter than ||. A null handler or a false result falls through to the default,
     * and true skips it.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Allow the urlHandler to intercept the URL if it's been set.
        // Otherwise pass through to the default implementation.
        return urlHandler?.handleUrl(request.url) ?: false || super.shouldOverrideUrlLoading(view, request)
    }
}
