package com.zalnera.eviacam.init

import app.ads2.AdsInitializer
import app.preferences.PreferenceDefaults
import app.prefs.AppStateTracker
import app.prefs.PreferencesTracker
import app.voice2.VoiceCommandController
import license.launch.LicenseEnforcerLaunchAgent
import license.launch.LicenseRepositoryHolder

/**
 * Holds references to the launch agents and initializers of the app.
 */

class AppLaunchAgents(

    private val licenseEnforcerLaunchAgent: LicenseEnforcerLaunchAgent,

    private val preLoadLicenseRepositoryLaunchAgent: LicenseRepositoryHolder,

    private val appStartupLaunchAgent: AppStartup,

    private val appStateTrackerLaunchAgent: AppStateTracker,

    private val voiceRecognitionLaunchAgent: VoiceCommandController,

    private val preferencesTrackerLaunchAgent: PreferencesTracker,

    actionMenuSettingsInitializer: PreferenceDefaults,

    adsInitializer: AdsInitializer
)
