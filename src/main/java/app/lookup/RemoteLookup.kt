package app.lookup

import app.ads3.FullScreenAd

interface RemoteLookup {
    /**
     * Null when no ad could be loaded.
     */
    suspend fun lookup(id: String): FullScreenAd?
}
