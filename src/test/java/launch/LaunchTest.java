/*
 * Starts the app as a fresh install would and checks where MainActivity's navigation lands. Both
 * tests read the visible screen through shownFragment: the navigation host's primary child
 * fragment. The first test also dumps the view tree through the recursive print and saves a
 * drawing of the decor view, for inspecting the landing screen by eye.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.components.EngineComponent;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesFragment;
import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.init.App;
import dagger.hilt.EntryPoints;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (README: mvn test -Dtest=LaunchTest): App as the manifest declares it,
 * then MainActivity through its navigation graph. Prints the screen it lands on and writes its
 * picture to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void freshInstallLandsOnTheRequisitesCheck() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // A component lookup through Hilt that fails unless the App's dependency graph was built
        // at start.
        assertTrue(EntryPoints.get(app, EngineComponent.class).getLaunchAgents() != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the navigation graph commit its start destination before the fragment is
        // read.
        ShadowLooper.idleMainLooper();
        Fragment shown = shownFragment(activity);
        assertTrue(shown instanceof CheckRequisitesFragment);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        print(root, "");
        // createBitmap rejects a zero width or height, so this needs the decor view to have been
        // laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the directory the tests run from.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @Test
    public void navigatesToTheFragmentGivenInTheIntent() {
        // The extra holds a navigation destination id that MainActivity navigates to instead of
        // its usual start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_fragment_id", R.id.eulaFragment);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("EulaFragment", shownFragment(activity).getClass().getSimpleName());
    }

    private static Fragment shownFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Primary navigation fragment is the destination the NavHostFragment currently shows. It
        // can be null, which makes the calling checks fail.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void print(View view, String indent) {
        // Only positive ids get a resource name, which skips views with no id.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
