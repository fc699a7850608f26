/*
 * Covers the accessibility service's lifecycle through ConnectedService. A connection that meets
 * the requisites publishes the service in the holder and marks it enabled in AppState. It also
 * posts one ongoing foreground notification that opens MainActivity, runs the engine and starts
 * MainActivity; unbinding notifies observers and reverses each of these. Three cases end with the
 * service disabling itself and posting no notification: a missing gesture capability, unmet
 * requisites, and a crash reported just before connecting. The remaining tests check the manifest
 * and the fan-out of events and orientation changes. assertStarted pops the application's next
 * started activity and checks its class.
 */
package com.zalnera.eviacam.engine.a11y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import app.components.EngineComponent;
import app.engine.EngineControl;
import app.components.CoreComponent;
import appstate.AppState;
import android.content.res.Configuration;
import android.view.accessibility.AccessibilityEvent;
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.eva_facial_mouse.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import testutil.ConnectedService;

@RunWith(RobolectricTestRunner.class)
public class A11yServiceTest {
    @Test
    public void connectPublishesTheHolderPostsTheNotificationAndOpensTheMainScreen_unbindUndoesIt() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites().connect();
        assertSame(c.service, c.holder().getService());
        assertTrue(AppState.getInstance(c.app).isA11yServiceEnabled());
        Notification posted = shadowOf(c.service).getLastForegroundNotification();
        // Tests the ongoing bit of the flags, which keeps the user from swiping the notification
        // away.
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationManager notifications = c.app.getSystemService(NotificationManager.class);
        // Exactly one notification, so the foreground one is not posted twice.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        EngineControl engine = c.entryPoint(EngineComponent.class).getAppStartup().getEngine();
        assertTrue(engine.isRunning());
        Intent started = assertStarted(c, MainActivity.class);
        // README's service start prints what the service did
        System.out.println("Holder published: " + c.holder().getService() + ", component " + c.holder().getComponent().getClass().getName()
                + "\nForeground notification: \"" + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" ongoing, opens "
                + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getShortClassName()
                + "\nEngine running: " + engine.isRunning() + "\nStarted: " + started);

        // A one-element array because the lambda captures only effectively final locals yet must
        // set the flag.
        boolean[] interrupted = {false};
        c.service.getObservers().addObserver(() -> interrupted[0] = true);
        // Unbinding must notify the observers, leave the foreground state and stop the engine.
        c.unbind();
        assertTrue(interrupted[0]);
        assertTrue(shadowOf(c.service).isForegroundStopped());
        assertFalse(engine.isRunning());
        // Printed before the asserts that follow, so the values appear even when one of them
        // fails.
        System.out.println("Unbound: holder " + c.holder() + ", notifications " + shadowOf(notifications).getAllNotifications().size()
                + ", engine running " + engine.isRunning());
        assertNull(c.holder());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(AppState.getInstance(c.app).isA11yServiceEnabled());
    }

    @Test
    public void theManifestDeclaresTheCameraForegroundWorkAndThePermissionsTheAppAsksFor() throws Exception {
        ConnectedService c = new ConnectedService();
        PackageManager pm = c.app.getPackageManager();
        // Reads the foreground service type declared for A11yService in the manifest; it must be
        // exactly the camera type.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA, pm.getServiceInfo(new ComponentName(c.app, A11yService.class), 0).getForegroundServiceType());
        // containsAll lets the manifest request more, but these three must all be present.
        assertTrue(Arrays.asList(pm.getPackageInfo(c.app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.FOREGROUND_SERVICE_CAMERA)));
    }

    @Test
    public void aServiceWithoutGesturesWasUpgraded_itTurnsItselfOffAndTellsTheUser() throws Exception {
        // Connecting without the gesture capability makes the service disable itself and post
        // nothing; it shows the upgrade dialog instead, whose positive button opens MainActivity.
        ConnectedService c = new ConnectedService().meetRequisites()
                .without(AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES).connect();
        assertTrue(c.disabledSelf);
        assertNull(shadowOf(c.service).getLastForegroundNotification());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(c.app.getString(R.string.service_dialog_eva_has_been_upgraded), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertStarted(c, MainActivity.class);
    }

    @Test
    public void unmetRequisitesStopTheServiceAndOpenTheMainScreen() throws Exception {
        // Without meetRequisites, connecting disables the service and starts MainActivity with no
        // notification.
        ConnectedService c = new ConnectedService().connect();
        assertTrue(c.disabledSelf);
        assertNull(shadowOf(c.service).getLastForegroundNotification());
        assertStarted(c, MainActivity.class);
    }

    @Test
    public void aCrashShortlyBeforeStopsTheServiceInsteadOfStartingAgain() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites();
        // Reports a crash to the default handler right before connect; the connect then disables
        // the service instead of starting it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        c.connect();
        assertTrue(c.disabledSelf);
        assertNull(shadowOf(c.service).getLastForegroundNotification());
        assertFalse(AppState.getInstance(c.app).isA11yServiceEnabled());
    }

    @Test
    public void eventsAndOrientationChangesFanOut() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites().connect();
        List<Integer> orientations = new ArrayList<>();
        ((CoreComponent) c.holder().getComponent()).getOrientationObserver().addListener(orientations::add);
        List<Integer> seen = new ArrayList<>();
        AccessibilityServiceExt.AccessibilityEventListener listener = event -> seen.add(event.getEventType());
        // Added for one event and removed before the next, so only TYPE_VIEW_SCROLLED is seen.
        c.service.addEventListener(listener);
        c.service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED));
        c.service.removeEventListener(listener);
        c.service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED));
        assertEquals(List.of(AccessibilityEvent.TYPE_VIEW_SCROLLED), seen);
        // A copy of the current configuration with only the orientation changed; delivering it
        // reaches the orientation listener once.
        Configuration landscape = new Configuration(c.service.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.service.onConfigurationChanged(landscape);
        assertEquals(List.of(Configuration.ORIENTATION_LANDSCAPE), orientations);
    }

    private static Intent assertStarted(ConnectedService c, Class<?> activity) {
        // Pops the next entry of the application's started-activity queue, so successive calls see
        // successive starts.
        Intent started = shadowOf(c.app).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        return started;
    }
}
