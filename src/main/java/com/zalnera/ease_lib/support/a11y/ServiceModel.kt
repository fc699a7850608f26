package com.zalnera.ease_lib.support.a11y

import accessibility.AccessibilityServiceHolder
import android.content.res.Configuration
import builders.Builder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.state.SetAppState
import app.util2.OrientationObserver

/**
 * Publishes the connected AccessibilityServiceExt and owns a coroutine
 * scope that lives as long as the service connection.
 */
class ServiceModel(
    private val setAccessibilityService: SetAppState,
    private val screenOrientation: OrientationObserver,
    private val a11yServiceComponentBuilder: Builder
) {
    private val scope = MainScope()

    /**
     * Passes configuration changes along to the screen orientation observer.
     */
    fun handleConfigChange(newConfig: Configuration) {
        screenOrientation.onConfigurationChanged(newConfig)
    }

    /**
     * Publishes a holder that bundles the service, this scope and a newly built component.
     */
    fun connect(service: AccessibilityServiceExt) {
        setAccessibilityService.invoke(AccessibilityServiceHolder(service, scope, a11yServiceComponentBuilder.build()))
    }

    /**
     * Clears the published holder, then cancels the scope along with every coroutine launched in
     * it.
     */
    fun disconnect() {
        setAccessibilityService.invoke(null)
        scope.cancel()
    }
}
