package com.zalnera.ease_lib.support.a11y

/**
 * Callback that ObserverList calls on each registered observer.
 */
interface InterruptObserver {
    fun onInterrupt()
}
