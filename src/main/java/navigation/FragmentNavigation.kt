package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the navigation host this fragment is in (navigation-fragment-ktx's
 * extension, which the registry does not serve here).
 */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
