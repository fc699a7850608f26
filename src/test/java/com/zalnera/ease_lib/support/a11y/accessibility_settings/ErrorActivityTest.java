/*
 * Follows the path taken when nothing answers the accessibility settings intent.
 * PermissionsRequisitesManager.showErrorActivity starts ErrorActivity from the host. ErrorActivity
 * shows a platform AlertDialog whose message is the settings error string formatted with the app
 * name, and its positive button finishes the activity.
 */
package com.zalnera.ease_lib.support.a11y.accessibility_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import app.util2.CameraPermissionHelper;
import app.util2.GoogleAppHelper;
import app.util2.OverlayPermissionChecker;
import app.util2.OverlayPermissionHelper;
import app.util2.RecordAudioPermissionHelper;
import com.zalnera.ease_lib.features.permissions_requisites.ui.PermissionsRequisitesManager;
import com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivity;
import com.zalnera.eva_facial_mouse.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {
    @Test
    public void whenTheAccessibilitySettingsCannotOpenTheErrorScreenSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With checking on, Robolectric throws ActivityNotFoundException for any started intent
        // that no activity resolves.
        shadowOf(app).checkActivities(true); // no settings app answers ACTION_ACCESSIBILITY_SETTINGS
        new PermissionsRequisitesManager(new OverlayPermissionHelper(app, new OverlayPermissionChecker(app)), new CameraPermissionHelper(),
                new GoogleAppHelper(app), new RecordAudioPermissionHelper()).showErrorActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());

        // The intent the manager started is replayed into a real ErrorActivity, so the dialog is
        // built from that same intent.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.a11y_settings_error_message, app.getString(R.string.app_name)),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Finishing after the button shows that the screen closes once the user acknowledges the
        // message.
        assertTrue(error.isFinishing());
    }
}
