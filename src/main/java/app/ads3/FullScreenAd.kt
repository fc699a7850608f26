package app.ads3

import android.app.Activity
import uf.d_2

/**
 * Presents the ad over the given Activity; outcomes arrive through getEvents.
 */
interface FullScreenAd {
    fun getEvents(): d_2<AdEvent>
    fun show(activity: Activity)
}
