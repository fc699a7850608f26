/*
 * Shows an alert dialog asking whether to open the voice commands reference. Only the OK button
 * reaches the presenter, which saves the preference and navigates. No and cancel just close the
 * dialog. The presenter is a view model that outlives the fragment, so onStart has to hand it this
 * fragment as its view.
 */
package com.zalnera.eviacam.features.ask_voice_commands

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.zalnera.eva_facial_mouse.R

/**
 * Dialog box that asks the user if they want to see the voice
 * commands reference
 */
// getActivity() of AskVoiceCommandsView is provided by Fragment.getActivity()
class AskVoiceCommandsShowReferenceFragment : AskVoiceCommandsShowReferenceFragmentBase(),
                                              AskVoiceCommandsView {
    /**
     * View model
     */
    private val presenter: AskVoiceCommandsShowReferencePresenter by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val ctx: Activity = requireActivity()

        return AlertDialog.Builder(ctx)
            .setTitle(R.string.app_name)
            .setMessage(ctx.getString(R.string.voice_commands_ask_show_reference))
            .setPositiveButton(ctx.getString(android.R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first; the presenter then reaches the activity through
                // this fragment's getActivity.
                presenter.acceptAndOpenReference()
            }
            .setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                dialog.dismiss()
            }
            .setOnDismissListener { dialog ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The view is set again on each start, so after recreation the view model points at the
        // current fragment. Reading the lateinit view before this throws.
        presenter.view = this
    }

}
