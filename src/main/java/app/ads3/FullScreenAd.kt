package app.ads3

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * Presents the ad over the given Activity; outcomes arrive through events.
 */
interface FullScreenAd {
    val events: Flow<AdEvent>
    fun show(activity: Activity)
}
