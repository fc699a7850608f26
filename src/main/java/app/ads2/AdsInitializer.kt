/*
 * Starts the Google Mobile Ads SDK when constructed and turns every stop of an AdActivity into a
 * Unit event on a shared flow. The init block starts SDK initialization, routing its completion to
 * onAdsInitialized, and registers lifecycle callbacks on the Application, so collectors of events
 * get one signal per stop.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdsInitializer(private val context:Context) {
    /**
     * One slot beyond what collectors take lets tryEmit return without suspending; a second stop
     * arriving before a slow collector drains the first is not delivered.
     */
    private val mutableEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()
    init {
        MobileAds.initialize(context)  { status -> onAdsInitialized(status) }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                // The buffer takes the event without blocking the main thread. With no
                // subscribers, the event is dropped immediately.
                if (activity is AdActivity) mutableEvents.tryEmit(Unit)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun onAdsInitialized(status: InitializationStatus) {

    }
}
