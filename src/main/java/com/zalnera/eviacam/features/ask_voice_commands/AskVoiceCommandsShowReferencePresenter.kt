/*
 * Saves that the help was shown, then opens the reference through the navigator using the view's
 * activity. The view must be set before acceptAndOpenReference is called.
 */
package com.zalnera.eviacam.features.ask_voice_commands

import android.content.Context
import androidx.lifecycle.ViewModel
import app.voice.VoicePreferences

/**
 * Presenter for [AskVoiceCommandsShowReferenceFragment]
 */
class AskVoiceCommandsShowReferencePresenter(
        private val navigator: Navigator,
        private val voicePreferences: VoicePreferences
) : ViewModel() {

    /**
     * Navigator
     */
    interface Navigator {
        fun openReference(context: Context)
    }

    /**
     * View
     */
    lateinit var view: AskVoiceCommandsView

    fun acceptAndOpenReference() {
        voicePreferences.setHelpShown(true)
        // With no activity, the preference is still saved but nothing opens.
        view.getActivity()?.let {
            navigator.openReference(it)
        }
    }
}
