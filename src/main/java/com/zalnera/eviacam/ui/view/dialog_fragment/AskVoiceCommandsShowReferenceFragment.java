/*
 * Asks whether to open the voice-commands reference. OK closes the dialog and then calls the
 * presenter's acceptAndOpenReference. No, back and an outside touch only close the dialog. The
 * presenter is fetched from the ActivityComponent in bindPresenter, where this fragment registers
 * itself as the presenter's view. The OK handler reads that stored field, so bindPresenter must
 * have run before OK is pressed.
 */
package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsView;

/**
 * Asks the user whether to show the voice commands reference
 */

public class AskVoiceCommandsShowReferenceFragment extends InjectedDialogFragment
    implements AskVoiceCommandsView {
    // Fragment's getActivity implements AskVoiceCommandsView, so the presenter attached in
    // bindPresenter can reach the hosting Activity.
    private AskVoiceCommandsShowReferencePresenter presenter;

    /**
     * The superclass binding runs first, and only then is the presenter fetched and given this
     * fragment as its view.
     */
    @Override
    public void bindPresenter() {
        super.bindPresenter();

        presenter = getVoiceCommandsPresenter();
        presenter.setView(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached, instead
        // of handing the builder a null.
        Activity activity = requireActivity();

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(
                        R.string.voice_commands_ask_show_reference))
                .setPositiveButton(activity.getString(android.R.string.ok),
                        (dialog, id) -> {
                            // The dialog is closed before the reference opens, so it is not opened
                            // underneath it.
                            dialog.dismiss();
                            // The field is read when the button is clicked, so this uses whatever
                            // presenter bindPresenter last stored.
                            presenter.acceptAndOpenReference();
                        })
                .setNegativeButton(
                        android.R.string.no,
                        (dialog,id) -> dialog.dismiss())
                .setOnCancelListener(dialog -> dialog.dismiss())
                .setOnDismissListener(dialog -> dialog.dismiss())
                .create();
    }

    /**
     * Each call asks the ActivityComponent again; nothing is cached here.
     */
    public AskVoiceCommandsShowReferencePresenter getVoiceCommandsPresenter() {
        return getComponent(ActivityComponent.class).voiceCommandsPresenter();
    }
}
