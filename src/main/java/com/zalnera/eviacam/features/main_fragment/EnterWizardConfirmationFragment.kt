package com.zalnera.eviacam.features.main_fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.zalnera.eva_facial_mouse.R

/**
 * Dialog box that asks the user for confirmation to enter the wizard
 */
class EnterWizardConfirmationFragment : EnterWizardConfirmationFragmentBase() {
    /**
     * View model
     */
    private val viewModel by viewModels<EnterWizardConfirmationPresenter>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fetched once and captured by the listeners below.
        val presenter = getPresenter()
        return AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(R.string.wizard_if_continue_eva_will_stop)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                presenter.confirm()
            }
            .setNeutralButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // The Cancel button and a back press or outside touch both report cancel.
                presenter.cancel()
            }
            .setOnDismissListener { dialog ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * A back press or outside touch; DialogFragment takes the dialog's cancel listener for this. The
     * dismiss listener reports nothing, so confirming never also sends a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getPresenter().cancel()
    }

    fun getPresenter() = viewModel
}
