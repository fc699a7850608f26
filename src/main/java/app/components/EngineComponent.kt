package app.components

import camera.UserPreferences
import app.preferences.PreferencesCommon
import com.zalnera.eviacam.init.AppLaunchAgents
import com.zalnera.eviacam.init.AppStartup
import app.voice.VoicePreferences
import com.zalnera.eviacam.engine.cursor.CursorService
import app.menu2.MenuEntries
import app.voice.VoiceCommandManager
import app.voice.VoiceOverlay
import app.voice.VoiceStateNotifier
import analytics.Analytics
import wizard.WizardState
import app.settings.EaseLibPreferences
import app.util2.AppInfo
import org.greenrobot.eventbus.EventBus

/**
 * userPreferences has the same name and type as in CoreComponent. A class implementing both
 * interfaces therefore supplies one property that serves both. Changing its type in only one
 * interface would make such a class fail to compile.
 */
interface EngineComponent {
    val userPreferences: UserPreferences
    val launchAgents: AppLaunchAgents
    val appStartup: AppStartup
    val voicePreferences: VoicePreferences
    val cursorService: CursorService
    val menuEntries: MenuEntries
    val voiceCommandManager: VoiceCommandManager
    val analytics: Analytics
    val overlayView: VoiceOverlay
    val voiceState: VoiceStateNotifier
    val preferencesCommon: PreferencesCommon
    val wizardState: WizardState
    val appInfo: AppInfo
    val preferenceStore: EaseLibPreferences
    val eventBus: EventBus
}
