package com.zalnera.ease_lib.support.a11y

/**
 * A list of [InterruptObserver]s that are notified together.
 */
class ObserverList {
    private val observers: MutableList<InterruptObserver> = ArrayList()

    /**
     * Adding the same observer twice is ignored, so each is notified once.
     */
    fun addObserver(observer: InterruptObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun notifyObservers() {
        for (observer in observers) observer.onInterrupt()
    }
}
