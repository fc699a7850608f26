/*
 * Lets the presenter reach the hosting activity, which may be null.
 */
package com.zalnera.eviacam.features.ask_voice_commands

import android.app.Activity

/**
 * View interface
 */
interface AskVoiceCommandsView {
    fun getActivity(): Activity?
}
