package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.zalnera.eva_facial_mouse.R;

/**
 * The dialog that tells the user the accessibility settings could not be opened.
 */
public final class ErrorDialogs {
    private ErrorDialogs() {}

    /**
     * [formatArgs] fill the message's placeholders (the app's name); [onDone] runs when the dialog goes away.
     */
    public static Dialog create(Context context, Object[] formatArgs, Runnable onDone) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.a11y_settings_error_title)
                .setMessage(context.getString(R.string.a11y_settings_error_message, formatArgs))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> onDone.run());
        return dialog;
    }
}
