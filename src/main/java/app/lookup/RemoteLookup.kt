package app.lookup

import app.ads3.FullScreenAd

interface RemoteLookup {
    /**
     * The result is non-null, so a failed lookup must still return a value or throw.
     */
    suspend fun lookup(id: String): FullScreenAd
}
