/*
 * Drives MainActivity as a new user would, from the requisites check through permissions, settings
 * screens, the EULA and the licence dialog. Each helper idles the main looper after acting, so
 * navigation and listeners finish before the assertion. When the app relaunches MainActivity, the
 * test rebuilds controller from the started intent and starts it again, as the system would.
 * Destinations are read from the nav host's controller through Graph.
 */
package screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.NavController;
import app.menu.LicenseDialogLauncher;
import com.zalnera.ease_lib.features.purchase.PurchaseOptionsDialog;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.eva_facial_mouse.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import java.time.Duration;
import licence.Graph;
import testutil.ConnectedService;

/** A new user's start through MainActivity and App as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final: tests replace it with a controller built from the intent the app starts.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void freshInstallListsEachRequisiteUnmetAndTheCameraGrantTurnsItsRowDone() {
        assertEquals(R.id.checkRequisitesFragment, start().getCurrentDestination().getId());
        // A fresh install shows the same status text on all four rows.
        for (int row : new int[] {R.id.firstPrerequisite, R.id.secondPrerequisite, R.id.thirdPrerequisite, R.id.fourthPrerequisite}) {
            assertEquals("\u2718", status(row));
        }
        click(R.id.thirdPrerequisite);
        // The third row asks only for CAMERA.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The pause and resume make the screen read the permission again, so the row changes
        // without a new start.
        controller.pause().resume();
        assertEquals("\u2713", status(R.id.thirdPrerequisite));

        click(R.id.fourthPrerequisite);
        // getNextStartedActivity takes intents off a queue, so each call here reads the activity
        // started by the click just before.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        click(R.id.secondPrerequisite);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true); // the settings screen polled until the user allows it
        // 300 ms of virtual time let the polling see the overlay grant and relaunch MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing()); // nothing under the check: the app starts afresh
        // The relaunch intent is turned into a new controller and started, so the row is read on a
        // fresh screen.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity());
        start();
        assertEquals("\u2713", status(R.id.secondPrerequisite));
    }

    @Test
    public void welcomeLinkShowsTheEulaAndAcceptingStoresItAndGoesBack() {
        start();
        click(R.id.firstPrerequisite);
        assertEquals(R.id.welcomeFragment, nav().getCurrentDestination().getId());
        click(R.id.toolbarSecondText);
        assertEquals(R.id.eulaFragment, nav().getCurrentDestination().getId());
        // This local shadows the field app inside this method.
        String app = controller.get().getString(R.string.app_name);
        // The EULA text is eula_text formatted with the app name.
        assertEquals(controller.get().getString(R.string.eula_text, app), text(R.id.text));
        // Back leaves the EULA for the welcome screen, whose toolbar button accepts and returns to
        // the check.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.toolbarButton);
        assertEquals(R.id.checkRequisitesFragment, nav().getCurrentDestination().getId());
        assertEquals("\u2713", status(R.id.firstPrerequisite));
    }

    @Test
    public void withEveryRequisiteMetContinueRoutesToTheMainScreen() throws Exception {
        start();
        // Requisites are met after the screen has started, and the pause and resume make it check
        // them again.
        new ConnectedService().meetRequisites().connect();
        controller.pause().resume();
        click(R.id.actionButton);
        assertEquals(R.id.wizardSuggestionFragment, nav().getCurrentDestination().getId());
        // Continue routes to the main screen, which at once puts the wizard suggestion on top of
        // it.
        assertEquals(R.id.mainFragment, nav().getPreviousBackStackEntry().getDestination().getId());
    }

    @Test
    public void aPermissionRefusedForGoodShowsItsErrorWhenItsRowIsTapped() {
        start();
        String name = controller.get().getString(R.string.app_name);
        // Each row holds the row id, the permission it asks for and the message id of its error.
        Object[][] rows = {{R.id.thirdPrerequisite, Manifest.permission.CAMERA, R.string.camera_permission_error},
                {R.id.fifthPrerequisite, Manifest.permission.RECORD_AUDIO, R.string.record_audio_permission_error}};
        for (Object[] row : rows) {
            String permission = (String) row[1];
            // While the system would still ask again, a refusal shows no dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true); // the system would ask again
            refuse((int) row[0]);
            assertNull(ShadowDialog.getLatestDialog());
            // Once the system would not ask again, a refusal shows the error, formatted with the
            // app name.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false); // refused for good: no dialog
            refuse((int) row[0]);
            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(controller.get().getString((int) row[2], name), shadowOf(error).getMessage().toString());
            error.dismiss();
            // The reset stops the next row from reading this row's dialog as the latest.
            ShadowDialog.reset();
        }
    }

    @Test
    public void theLicenceDialogOpenedByTheServiceClosesOntoANormalStart() {
        ((LicenseDialogLauncher) Graph.INSTANCE.get("licenseDialogLauncherProvider")).launch(app);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity());
        start();
        assertEquals(R.id.purchaseOptionsDialog, nav().getCurrentDestination().getId());
        ((PurchaseOptionsDialog) Graph.INSTANCE.shown(controller.get())).getDialog().findViewById(R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        // Closing the dialog leaves the check on top, as a normal start does.
        assertEquals(R.id.checkRequisitesFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void backOnTheRequisitesCheckLeavesTheApp() {
        start();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /** Taps the row and answers its permission request with a refusal, as the system does. */
    private void refuse(int row) {
        click(row);
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Builds the answer a permission request returns, with one PERMISSION_DENIED for the
        // single permission the row asks for.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        // The answer is paired with the started request intent, so it reaches the pending request.
        shadowOf(controller.get()).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();
    }

    private NavController start() {
        // setup runs create, start and resume, and the idle lets the start destination settle.
        controller.setup();
        ShadowLooper.idleMainLooper();
        return nav();
    }

    private NavController nav() {
        return Graph.INSTANCE.host(controller.get()).getNavController();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private String status(int row) {
        View widget = controller.get().findViewById(row);
        // Each row has its own R.id.status child, so the lookup starts from the row, not the
        // activity.
        return ((TextView) widget.findViewById(R.id.status)).getText().toString();
    }
}
