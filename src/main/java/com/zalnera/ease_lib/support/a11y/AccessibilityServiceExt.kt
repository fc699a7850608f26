/*
 * An accessibility service base that forwards each event to its registered listeners and each
 * interruption to its interrupt observers. It hands connection, unbinding and configuration
 * changes to serviceModel. serviceModel must be assigned before any of those callbacks run,
 * because they read it without a check.
 */
package com.zalnera.ease_lib.support.a11y

import android.content.Intent
import android.content.res.Configuration
import android.view.accessibility.AccessibilityEvent

open class AccessibilityServiceExt : HiltAccessibilityService() {
    open val observers: ObserverList = ObserverList()
    private val interruptObservers = ArrayList<ServiceInterruptObserver>()
    private val eventListeners = ArrayList<AccessibilityEventListener>()
    lateinit var serviceModel : ServiceModel

    interface ServiceInterruptObserver {
        fun onInterrupt()
    }

    fun addEventListener(listener: AccessibilityEventListener) {
        // Adding the same listener twice keeps one entry, so it receives each event once.
        if (!eventListeners.contains(listener)) eventListeners.add(listener)
    }

    fun removeEventListener(listener: AccessibilityEventListener) {
        eventListeners.remove(listener)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        for (listener in eventListeners) listener.onAccessibilityEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        serviceModel.handleConfigChange(newConfig)
    }

    interface AccessibilityEventListener {
        fun onAccessibilityEvent(event: AccessibilityEvent)
    }

    override fun onInterrupt() {
        for (observer in interruptObservers) observer.onInterrupt()
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        serviceModel.connect(this)
    }

    override fun onUnbind(intent: Intent): Boolean {
        serviceModel.disconnect()
        // The model is disconnected before observers are notified of the unbinding.
        observers.notifyObservers()
        return false  // don't call onRebind() next time
    }
}
