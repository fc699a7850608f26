/*
 * On entering a step, fetches the analytics tracker through a Hilt entry point and logs an event
 * and a screen named after the concrete subclass.
 */
package wizard

import app.components.EngineComponent
import dagger.hilt.android.EntryPointAccessors
import ui.AuxWindowFragment

abstract class BaseWizardFragment: AuxWindowFragment() {
    override fun onEnter() {
        val tracker = EntryPointAccessors.fromApplication(
            requireActivity().applicationContext,
            EngineComponent::class.java
        ).analytics
        tracker.trackEvent("wizard_" + javaClass.simpleName)
        tracker.trackScreen(javaClass.simpleName)
    }
}
