/*
 * Asks the user to confirm stopping and records the answer as a navigation result under
 * "IS_STOP_CONFIRMED". The result is true only when the confirm button is pressed; the other
 * button and cancelling both record false.
 */
package com.zalnera.eviacam.features.main_fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import navigation.setNavResult
import com.zalnera.eva_facial_mouse.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StopConfirmationFragment : StopConfirmationFragmentBase() {

    private fun onStopCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        saveStopNotConfirmed()
    }

    /**
     * This handler is wired to the negative button, which carries the "yes" label.
     */
    private fun onStopConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        saveStopConfirmed()
    }

    private fun saveStopNotConfirmed() {
        setNavResult("IS_STOP_CONFIRMED", false)
    }

    private fun saveStopConfirmed() {
        setNavResult("IS_STOP_CONFIRMED", true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.notification_stop_confirmation, getString(R.string.app_name)))
            .setPositiveButton(getString(R.string.notification_stop_confirmation_no)) { dialog, which -> onStopCancelled(dialog, which) }
            .setNegativeButton(getString(R.string.notification_stop_confirmation_yes)) { dialog, which -> onStopConfirmed(dialog, which) }
            .create()
    }

    /**
     * Back press or an outside touch also records false.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        saveStopNotConfirmed()
    }
}
