/*
 * Suggests running the setup wizard in a dialog. Accepting dismisses it and opens the wizard
 * confirmation through the injected StartNavigator; declining, cancelling or dismissing only
 * closes the dialog, and nothing is recorded.
 */
package com.zalnera.eviacam.features.main_fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.zalnera.eva_facial_mouse.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.StartNavigator

@AndroidEntryPoint
open class WizardSuggestionFragment : WizardSuggestionFragmentBase() {
    /**
     * Injected by Hilt when the fragment attaches, so it is set before onCreateDialog runs.
     */
    @Inject
    lateinit var navigatorImpl: StartNavigator

    private fun onWizardAccepted(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        navigatorImpl.openWizardConfirmation()
    }

    private fun onWizardDeclined(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onDismissed(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * The positive button accepts and the negative button declines; both close the dialog before
     * anything else happens.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setMessage(
                getString(
                    R.string.ui_wizard_suggestion_message,
                    getString(R.string.app_name)
                )
            )
            .setPositiveButton(R.string.wizard_yes_recommended) { dialog, which -> onWizardAccepted(dialog, which) }
            .setNegativeButton(R.string.ui_wizard_suggestion_message_no) { dialog, which -> onWizardDeclined(dialog, which) }
            .setOnCancelListener { dialog -> onCancelled(dialog) }
            .setOnDismissListener { dialog -> onDismissed(dialog) }
            .create()
    }
}
