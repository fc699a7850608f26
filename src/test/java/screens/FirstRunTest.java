package screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.eva_facial_mouse.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import java.time.Duration;
import testutil.ConnectedService;

/** Issue 7: a new user's start through MainActivity and App as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void freshInstallListsEachRequisiteUnmetAndTheCameraGrantTurnsItsRowDone() {
        assertEquals(R.id.checkRequisitesFragment, start().getCurrentDestination().getId());
        for (int row : new int[] {R.id.firstPrerequisite, R.id.secondPrerequisite, R.id.thirdPrerequisite, R.id.fourthPrerequisite}) {
            assertEquals("\u2718", status(row));
        }
        click(R.id.thirdPrerequisite);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals("\u2713", status(R.id.thirdPrerequisite));

        click(R.id.fourthPrerequisite);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        click(R.id.secondPrerequisite);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true); // the settings screen polled until the user allows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertEquals("\u2713", status(R.id.secondPrerequisite));
    }

    @Test
    public void welcomeLinkShowsTheEulaAndAcceptingStoresItAndGoesBack() {
        start();
        click(R.id.firstPrerequisite);
        assertEquals(R.id.welcomeFragment, nav().getCurrentDestination().getId());
        click(R.id.toolbarSecondText);
        assertEquals(R.id.eulaFragment, nav().getCurrentDestination().getId());
        String app = controller.get().getString(R.string.app_name);
        assertEquals(controller.get().getString(R.string.eula_text, app), text(R.id.text));
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.toolbarButton);
        assertEquals(R.id.checkRequisitesFragment, nav().getCurrentDestination().getId());
        assertEquals("\u2713", status(R.id.firstPrerequisite));
    }

    @Test
    public void withEveryRequisiteMetContinueRoutesToTheMainScreen() throws Exception {
        start();
        new ConnectedService().meetRequisites().connect();
        controller.pause().resume();
        click(R.id.actionButton);
        assertEquals(R.id.wizardSuggestionFragment, nav().getCurrentDestination().getId());
        assertEquals(R.id.mainFragment, nav().getPreviousBackStackEntry().getDestination().getId());
    }

    private NavController start() {
        controller.setup();
        ShadowLooper.idleMainLooper();
        return nav();
    }

    private NavController nav() {
        return NavHostFragment.findNavController(
                controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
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
        return ((TextView) widget.findViewById(R.id.status)).getText().toString();
    }
}
