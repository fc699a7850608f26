/*
 * Suspending loader that returns a full-screen ad or null, plus a destroy call for teardown.
 */
package app.ads.loader

import app.ads3.FullScreenAd

interface AdLoader {
    fun destroy()
    suspend fun loadAd(): FullScreenAd?
}
