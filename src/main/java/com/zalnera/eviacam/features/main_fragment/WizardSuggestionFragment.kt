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
     * Hilt field injection fills this during onAttach, before onCreateDialog runs.
     */
    @Inject
    lateinit var navigatorImpl: StartNavigator

    /**
     * Dismisses first, then starts the wizard flow.
     */
    private fun onWizardAccepted(di: DialogInterface, i: Int) {
        di.dismiss()
        navigatorImpl.start()
    }

    /**
     * Declining posts no result and starts nothing.
     */
    private fun onWizardDeclined(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Cancelling behaves like declining.
     */
    private fun onCancelled(di: DialogInterface) {
        di.dismiss()
    }

    private fun onDismissed(di: DialogInterface) {
        di.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setMessage(
                getString(
                    R.string.ui_wizard_suggestion_message,
                    getString(R.string.app_name)
                )
            )
            .setPositiveButton(R.string.wizard_yes_recommended) { di, i -> onWizardAccepted(di, i) }
            .setNegativeButton(R.string.ui_wizard_suggestion_message_no) { di, i -> onWizardDeclined(di, i) }
            .setOnCancelListener { di -> onCancelled(di) }
            .setOnDismissListener { di -> onDismissed(di) }
            .create()
    }
}
