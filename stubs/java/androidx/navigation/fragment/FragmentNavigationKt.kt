// Stand-in for androidx.navigation:navigation-fragment-ktx (its 2.3.5, matching the pinned navigation, is not
// served): the Fragment extensions findNavController() and navArgs().
package androidx.navigation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

/** Reads the fragment's arguments through the Args class's static fromBundle(Bundle), once. */
inline fun <reified Args : NavArgs> Fragment.navArgs(): Lazy<Args> = lazy {
    val arguments = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    Args::class.java.getMethod("fromBundle", Bundle::class.java).invoke(null, arguments) as Args
}
