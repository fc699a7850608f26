package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnera.eva_facial_mouse.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * A screen that shows a web page. Its view models come from the activity's Hilt component.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    var webView: WebView? = null
        private set

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The host activity's component, as [type] (the older screens take their presenters from it). */
    fun <T> getActivityComponent(type: Class<T>): T =
        type.cast((requireActivity() as GeneratedComponentManager<*>).generatedComponent())

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { it.id = R.id.webview; webView = it }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }
}
