package com.zalnera.ease_lib.features.permissions_requisites.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hands each value of [flow] to [action] while [owner] lives (for Java screens).
 */
fun <T> observeState(owner: LifecycleOwner, flow: StateFlow<T>, action: (T) -> Unit) {
    owner.lifecycleScope.launch { flow.collect { action(it) } }
}
