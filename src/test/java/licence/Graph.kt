package licence

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalnera.ease_lib.features.main_activity.MainActivity
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.init.App
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import javax.inject.Provider

/** The program's own graph, as App builds it at start. */
object Graph {
    val app get() = RuntimeEnvironment.getApplication() as App

    /** One of the app component's singletons, by its provider field. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(providerField: String): T {
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
        return (field.get(component) as Provider<*>).get() as T
    }

    /** MainActivity opened on [fragmentId], as the app's own launchers open it. */
    fun open(fragmentId: Int): MainActivity {
        ShadowLooper.idleMainLooper() // the start settles
        val intent = Intent(app, MainActivity::class.java).putExtra("key_fragment_id", fragmentId)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The fragment on top: a dialog destination, else the primary screen. */
    fun shown(activity: MainActivity): Fragment = host(activity).childFragmentManager.fragments.last()
}
