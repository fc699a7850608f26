/*
 * Shows a tip on how to click, with a single OK button. The presenter hears about it when the tip
 * closes, through dismissTip.
 */
package com.zalnera.eviacam.features.main_fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.zalnera.eva_facial_mouse.R

/**
 * Dialog box to inform the user how to click
 */
class HowToClickTipFragment : HowToClickTipFragmentBase() {
    /**
     * View model
     */
    private val viewModel: HowToClickTipPresenter by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(R.string.tips_title)
            .setMessage(R.string.tips_how_to_click)
            .setIcon(R.drawable.ic_info)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Runs whenever the dialog closes, whether through OK, a back press or an outside touch. A
     * cancel also leads to a dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getPresenter().dismissTip()
    }

    fun getPresenter() = viewModel
}
