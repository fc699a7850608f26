package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zalnera.eva_facial_mouse.R;

/**
 * Asks to confirm entering the setup wizard, which stops the pointer. OK runs onConfirm; cancel,
 * back or an outside touch run onCancel.
 */
public final class ConfirmationDialogFactory {
    private ConfirmationDialogFactory() {
    }

    public static Dialog create(Activity activity, Runnable onConfirm, Runnable onCancel) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.wizard_if_continue_eva_will_stop)
                .setPositiveButton(android.R.string.ok, (d, i) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (d, i) -> onCancel.run())
                .setOnCancelListener(d -> onCancel.run())
                .create();
    }
}
