@file:JvmName("r_2")

package androidx.lifecycle

/**
 * Delegates to Lifecycle.coroutineScope on this owner's lifecycle.
 */
fun LifecycleOwner.a(): LifecycleCoroutineScope = lifecycle.coroutineScope
