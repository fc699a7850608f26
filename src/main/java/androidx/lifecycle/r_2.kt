@file:JvmName("r_2")

package androidx.lifecycle

/**
 * Delegates to Lifecycle.a() on this owner's lifecycle.
 */
fun LifecycleOwner.a(): LifecycleCoroutineScope = lifecycle.a()
