/*
 * Declares the shared services a caller obtains from one provider: app state, scroll preferences,
 * drag handle rendering and library preferences.
 */
package app.features

import appstate.AppState
import app.scroll.ScrollPreferences
import com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer
import app.settings.EaseLibPreferences

interface ServiceProvider {
    val appStateManager : AppState
    val scrollPreferences: ScrollPreferences
    val dragHandleRenderer: DragHandleRenderer
    val easeLibPreferences: EaseLibPreferences
}
