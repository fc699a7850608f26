package app.util2

import android.net.Uri

/**
 * Handles URL, such as ones resulting form a whole loading in a WebView.
 */
interface UrlHandler {

    /**
     * Return true when the URL is consumed, so the WebView does not load it.
     */
    fun handleUrl(url: Uri): Boolean
}
