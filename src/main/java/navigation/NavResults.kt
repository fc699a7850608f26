package navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * Navigates with arguments, only when the current destination can reach [resId].
 */
fun NavController.navigateWithArgs(@IdRes resId: Int, args: Bundle) {
    val current = currentDestination ?: graph
    if (current.getAction(resId) != null || graph.findNode(resId) != null) {
        navigate(resId, args)
    }
}

/**
 * Hands [value] back to the destination below this one (a dialog's caller) under [key].
 */
fun Fragment.setNavResult(key: String, value: Any) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Calls [onResult] once for each result stored under [key] on the back stack entry of
 * [destinationId], when that entry resumes (after a dialog above it closes).
 */
fun <T> observeNavigationResult(fragment: Fragment, @IdRes destinationId: Int, key: String, onResult: (T) -> Unit) {
    val entry = fragment.findNavController().getBackStackEntry(destinationId)
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(key)) {
            onResult(entry.savedStateHandle.remove<T>(key) as T)
        }
    }
    entry.lifecycle.addObserver(observer)
    fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(observer)
    })
}
