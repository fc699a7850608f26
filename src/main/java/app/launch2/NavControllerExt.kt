package app.launch2

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * True when the current destination has [resId] as an action, or [resId] is a destination of the
 * graph, so a repeated tap or a stale id is ignored instead of throwing.
 */
private fun NavController.canNavigate(@IdRes resId: Int): Boolean {
    val current = currentDestination ?: return false
    return current.getAction(resId) != null || graph.findNode(resId) != null
}

fun NavController.navigateSafely(@IdRes resId: Int) {
    if (canNavigate(resId)) navigate(resId)
}

fun NavController.navigateWithArgs(@IdRes resId: Int, args: Bundle?) {
    if (canNavigate(resId)) navigate(resId, args)
}

fun navigate(navController: NavController, @IdRes resId: Int) = navController.navigateSafely(resId)

/**
 * Navigates through [resId], popping the back stack up to [popUpToId]; with [clearBackStack] the
 * [popUpToId] entry goes too.
 */
fun navigateWithOptions(navController: NavController, @IdRes resId: Int, @IdRes popUpToId: Int, clearBackStack: Boolean) {
    if (!navController.canNavigate(resId)) return
    val options = NavOptions.Builder().setPopUpTo(popUpToId, clearBackStack).build()
    navController.navigate(resId, null, options)
}
