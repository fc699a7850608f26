/*
 * Drives NV21 frames through the connected accessibility service and checks what reaches the user:
 * pointer positions caught by a motion listener, gestures the service dispatches, and clicks
 * posted on the event bus. setUp adds the front camera before connecting, since connecting starts
 * the engine that opens it, and then looks up the camera that was opened. frame() pushes one
 * buffer through that camera's preview callback, idles every looper and reports each new gesture
 * as completed. Tests change behaviour through the default shared preferences and event posts
 * during a run, and wait with wall-clock polling where work does not follow the simulated clock.
 */
package x4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import app.camera.view.CameraPreviewView;
import app.components.CoreComponent;
import app.components.EngineComponent;
import app.engine.EngineManager;
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsView;
import com.zalnera.eviacam.init.AppStartup;
import events.EnableVoiceEvent;
import events.EventRegistrar;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowLooper;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import camera.CameraFrames;
import events.PointerClickCommand;
import org.greenrobot.eventbus.Subscribe;
import overlay.OverlayContainerView;
import testutil.ConnectedService;

/**
 * Camera frames through the program as it runs: App's component, A11yService connected (which
 * starts the engine and the camera), the tracker (libvisionpipeline stand-in) moving the pointer,
 * and a resting pointer dwell-clicking through the accessibility service.
 */
@RunWith(RobolectricTestRunner.class)
public class PointerFromFramesTest {
    /**
     * Pointer positions from the motion listener; frame() clears the list, so it only holds the
     * events of the latest frame.
     */
    private final List<PointF> positions = new ArrayList<>();
    private ConnectedService connected;
    private AppStartup startup;
    private SharedPreferences preferences;
    private Camera camera;
    /**
     * How many dispatched gestures have been reported complete; the shadow's gesture list only
     * grows, so this index keeps frame() from completing any gesture twice.
     */
    private int completed;

    @Before
    public void setUp() throws Exception {
        CameraFrames.addFrontCamera();
        connected = new ConnectedService().meetRequisites().connect();
        startup = connected.entryPoint(EngineComponent.class).getAppStartup();
        preferences = PreferenceManager.getDefaultSharedPreferences(connected.app);
        // Connecting must already have started the engine, or no motion listener or camera would
        // receive anything below.
        assertTrue(startup.getEngine().isRunning());
        // Every motion event is recorded; frame() returns the last, so a frame that moves the
        // pointer several times reports only where it ended.
        startup.getEngine().addMotionListener(event -> positions.add(new PointF(event.getX(), event.getY())));
        // The connection's component hands the engine the camera service AppStartup started.
        camera = CameraFrames.openedCamera(((CoreComponent) connected.holder().getComponent()).getCameraService());
    }

    private PointF frame(byte[] nv21) {
        positions.clear();
        // The buffer goes to the preview callback the engine registered on the opened camera, as a
        // real camera frame would.
        shadowOf(camera).invokePreviewCallback(nv21);
        // Every looper is idled, not just the main one, so work posted to any thread's looper runs
        // before the positions and gestures are read.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        // The system reports each dispatched gesture done, so the service's queue runs the next.
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(connected.service).getGesturesDispatched();
        for (; completed < gestures.size(); completed++) {
            gestures.get(completed).callback().onCompleted(gestures.get(completed).description());
        }
        // Null means the frame produced no motion event, which callers treat as the pointer not
        // having moved.
        return positions.isEmpty() ? null : positions.get(positions.size() - 1);
    }

    @Test
    public void patchMovingLeftMovesPointerLeftThenRestingTaps() {
        // The patch starts at x 160; the loop below moves it 4 px left per frame over seven frames
        // (156 down to 132, 28 px in all), and the pointer must follow by more than 20 px while y
        // stays within 5 px.
        PointF start = frame(CameraFrames.frameWithPatchAt(160));
        PointF moved = start;
        for (int i = 1; i < 8; i++) moved = frame(CameraFrames.frameWithPatchAt(160 - 4 * i));
        assertTrue(start + " -> " + moved, moved.x < start.x - 20 && Math.abs(moved.y - start.y) < 5);
        // Moving must not click; the dwell click is only expected once the patch holds still.
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
        // Thirty frames 100 ms apart hold the patch at 132, its last position, for 3 s, which is
        // expected to bring exactly one tap at the resting point.
        PointF rest = rest(CameraFrames.frameWithPatchAt(132), 30, moved);
        List<ShadowAccessibilityService.GestureDispatch> taps = shadowOf(connected.service).getGesturesDispatched();
        assertEquals(1, taps.size());
        assertTapAt(rest, taps.get(0));
    }

    /** Frames of a resting patch, 100 ms apart; returns the pointer's last position. */
    private PointF rest(byte[] nv21, int frames, PointF last) {
        for (int i = 0; i < frames; i++) {
            // SystemClock.sleep advances Robolectric's clock by 100 ms, so dwell times measured on
            // it pass without real waiting.
            SystemClock.sleep(100);
            PointF p = frame(nv21);
            // A frame without a motion event keeps the earlier position, so the result is the last
            // place the pointer was actually reported; with none at all it returns the given last,
            // which may be null.
            if (p != null) last = p;
        }
        return last;
    }

    private static void assertTapAt(PointF point, ShadowAccessibilityService.GestureDispatch tap) {
        RectF at = new RectF();
        // The first stroke's path bounds are taken, and their top-left is compared with the point
        // within 1 px; for a tap stroke drawn at one spot the bounds collapse to that spot.
        tap.description().getStroke(0).getPath().computeBounds(at, true);
        assertEquals(point.x, at.left, 1);
        assertEquals(point.y, at.top, 1);
    }

    @Test
    public void alwaysModeRepeatsTheClickOnTheFirstSpot() {
        // The setting is written before any frame, so it is in place when the first dwell
        // completes.
        PreferenceManager.getDefaultSharedPreferences(connected.app).edit().putString("consecutive_clicks_59", "1").commit();
        // 2.5 s of rest, starting from the first frame's position, must give at least two taps,
        // and every one must land on the same resting point.
        PointF rest = rest(CameraFrames.frameWithPatchAt(160), 25, frame(CameraFrames.frameWithPatchAt(160)));
        List<ShadowAccessibilityService.GestureDispatch> taps = shadowOf(connected.service).getGesturesDispatched();
        assertTrue(taps.size() + " taps", taps.size() >= 2);
        for (ShadowAccessibilityService.GestureDispatch tap : taps) assertTapAt(rest, tap);
    }

    /** Receives what the camera viewer posts when it is clicked. */
    public static class ViewerClicks {
        /**
         * Counts PointerClickCommand posts seen while registered on the EventRegistrar.
         */
        int count;

        @Subscribe
        public void onViewerClick(PointerClickCommand command) {
            count++;
        }
    }

    @Test
    public void dwellOnTheCameraViewerClicksTheViewer() {
        ViewerClicks clicks = new ViewerClicks();
        EventRegistrar.getInstance().register(clicks);
        // The patch rises, taking the pointer from the screen's centre up to the viewer at its top.
        PointF up = null;
        // y runs 170, 166, ... 2 at a fixed x of 128, 43 frames, raising the pointer until it sits
        // over the viewer.
        for (int y = 170; y >= 2; y -= 4) {
            PointF p = frame(CameraFrames.frameWithPatchAt(128, y));
            if (p != null) up = p;
        }
        // The viewer's own contains check decides whether the final pointer position is over it.
        assertTrue(up + " over the viewer", viewer().contains((int) up.x, (int) up.y));
        rest(CameraFrames.frameWithPatchAt(128, 2), 15, up);
        // Unregistered before the asserts, so the subscriber does not outlive this test even when
        // an assertion fails.
        EventRegistrar.getInstance().unregister(clicks);
        assertEquals(1, clicks.count);
        // The dwell on the viewer must reach it as one PointerClickCommand and not as a gesture
        // through the service.
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
    }

    private CameraPreviewView viewer() {
        // The engine is cast to EngineManager to reach its surface listener, which is the camera
        // viewer.
        return (CameraPreviewView) ((EngineManager) startup.getEngine()).getSurfaceListener();
    }

    @Test
    public void viewerShowsTheProcessedFramesWithTheCross() {
        // 320 by 240, the size of the frames, so the frame's centre maps to pixel 160, 120.
        Bitmap shown = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Android creates the viewer's surface; drawing on it draws on this bitmap.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(shown) : null);
        SurfaceView surface = (SurfaceView) viewer().getChildAt(0);
        // Every callback registered on the surface's fake holder learns of the created surface and
        // gets the proxy, so the viewer draws its frames into shown.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(holder);
        frame(CameraFrames.frameWithPatchAt(160));
        // The cross at the centre of the tracked area (the frame's centre quarter before any face)
        assertEquals(Color.BLUE, shown.getPixel(160, 120));
    }

    @Test
    public void hiddenViewerShowsWhenTheFaceIsLost() throws InterruptedException {
        // The setting is committed before the loop, so the face frames below already count toward
        // hiding.
        preferences.edit().putBoolean("hide_camera_viewer_when_face_detected", true).commit();
        CameraPreviewView viewer = viewer();
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The viewer slides up once the face has stayed 5 s (by the wall clock); the screen draws it after each frame.
        long deadline = System.currentTimeMillis() + 10000;
        // Loops until the viewer moves or 10 s of wall time pass; each pass feeds a face frame,
        // waits 50 ms and draws the viewer on a 100 by 100 canvas before idling the main looper.
        while (viewer.getTranslationY() == 0 && System.currentTimeMillis() < deadline) {
            frame(CameraFrames.frameWithFace());
            Thread.sleep(50);
            viewer.draw(screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A negative translation means the viewer slid up out of view.
        assertTrue(viewer.getTranslationY() < 0);
        // The 3 s hide ran (the looper advances the clock for animations) with no frame: the face is lost,
        // well before the 10 s that stop the pointer.
        for (int i = 0; i < 5; i++) {
            // Frames with only the patch carry no face, which is expected to bring the viewer back
            // within these five passes.
            frame(CameraFrames.frameWithPatchAt(160));
            viewer.draw(screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, viewer.getTranslationY(), 0);
    }

    @Test
    public void hiddenScrollButtonsTakeNoClick() throws InterruptedException {
        // A scrollable node whose forward button (bottom centre) lies under the resting pointer, at the screen's centre
        DisplayMetrics screen = connected.app.getResources().getDisplayMetrics();
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setVisibleToUser(true);
        // The bounds span the full width and half the height plus 10 px, and the node offers
        // scrolling forward, so scroll buttons are expected for it.
        node.setBoundsInScreen(new Rect(0, 0, screen.widthPixels, screen.heightPixels / 2 + 10));
        node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        shadowOf(connected.service).setRootInActiveWindow(node);
        preferences.edit().putBoolean("enable_scroll_buttons", true).commit();
        ViewGroup overlay = startup.getEngine().getCameraOverlay();
        ScrollButtonsView buttons = null;
        // The overlay's children are scanned for the scroll buttons view, whichever position it
        // holds.
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof ScrollButtonsView) buttons = (ScrollButtonsView) overlay.getChildAt(i);
        }
        long deadline = System.currentTimeMillis() + 5000;
        // The button shows up asynchronously, so the main looper is idled every 10 ms for up to 5
        // s of wall time until it appears.
        while (buttons.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, buttons.getChildCount());
        preferences.edit().putBoolean("enable_scroll_buttons", false).commit();
        // Checked straight after the commit with no idling, so turning the setting off must hide
        // the buttons at once.
        assertEquals(View.INVISIBLE, buttons.getVisibility());
        rest(CameraFrames.frameWithPatchAt(160), 15, null);
        // The resting pointer over the hidden button must not perform the node's scroll; the dwell
        // click goes out as one gesture instead.
        assertTrue(shadowOf(node).getPerformedActions().isEmpty());
        assertEquals(1, shadowOf(connected.service).getGesturesDispatched().size());
    }

    @Test
    public void dwellDoesNotClickWhileVoiceCommandsRunWithTheSettingTicked() {
        preferences.edit().putBoolean("voice_commands_disable_dwell_click", true).commit();
        // Voice commands start only after the setting is ticked, so the dwell click is blocked
        // from the first resting frame.
        EventRegistrar.getInstance().post(new EnableVoiceEvent());
        rest(CameraFrames.frameWithPatchAt(160), 20, null);
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
        preferences.edit().putBoolean("voice_commands_disable_dwell_click", false).commit();
        // Once the setting is cleared, a single further frame 100 ms later must bring exactly one
        // gesture, so the click does not wait for a new dwell period.
        rest(CameraFrames.frameWithPatchAt(160), 1, null);
        assertEquals(1, shadowOf(connected.service).getGesturesDispatched().size());
    }

    /**
     * Not a test: -Dframes=pattern (a textured patch drifting left, then resting) or
     * -Dframes=<directory of images> runs the frames through camera, tracker and pointer and
     * prints each pointer position (see README).
     */
    @Test
    public void printPointer() {
        String frames = System.getProperty("frames");
        // Without -Dframes the test is skipped rather than failed.
        Assume.assumeNotNull(frames);
        List<byte[]> nv21 = new ArrayList<>();
        if (frames.equals("pattern")) {
            // x = 200 - 4 * min(i, 10): the patch moves from 200 to 160 over the first eleven
            // frames, then rests at 160 for the other 29.
            for (int i = 0; i < 40; i++) nv21.add(CameraFrames.frameWithPatchAt(200 - 4 * Math.min(i, 10)));
        } else {
            File[] files = new File(frames).listFiles();
            // Files are sorted by name, so images run in name order.
            Arrays.sort(files);
            for (File f : files) {
                Mat bgr = Imgcodecs.imread(f.getPath());
                // Files that OpenCV cannot read as images give an empty Mat and are skipped.
                if (bgr.empty()) continue;
                Imgproc.resize(bgr, bgr, new Size(320, 240));
                Mat i420 = new Mat();
                Imgproc.cvtColor(bgr, i420, Imgproc.COLOR_BGR2YUV_I420);
                // 320 * 240 = 76800 luma bytes plus half as many chroma bytes, 115200 in all, for
                // both the I420 input and the NV21 output.
                byte[] yuv = new byte[320 * 240 * 3 / 2], out = yuv.clone();
                i420.get(0, 0, yuv);
                System.arraycopy(yuv, 0, out, 0, 320 * 240);
                // I420 stores all U (from 76800) then all V (from 96000, that is 320 * 240 * 5 /
                // 4); NV21 wants V and U interleaved after the luma, so each of the 19200 chroma
                // pairs is written V first, then U.
                for (int i = 0; i < 320 * 240 / 4; i++) {
                    out[320 * 240 + 2 * i] = yuv[320 * 240 * 5 / 4 + i];
                    out[320 * 240 + 2 * i + 1] = yuv[320 * 240 + i];
                }
                nv21.add(out);
            }
        }
        for (byte[] nv : nv21) {
            SystemClock.sleep(100);
            // The gesture count before the frame tells whether this frame dispatched a new tap,
            // printed as click.
            int taps = shadowOf(connected.service).getGesturesDispatched().size();
            PointF p = frame(nv);
            // Frames that leave the pointer unmoved print nothing.
            if (p == null) continue;
            boolean tapped = shadowOf(connected.service).getGesturesDispatched().size() > taps;
            System.out.printf("pointer %.1f %.1f%s%n", p.x, p.y, tapped ? " click" : "");
        }
    }

    @Test
    public void customCursorBecomesThePointerImage() throws Exception {
        EngineComponent component = connected.entryPoint(EngineComponent.class);
        // The CustomCursorTest helper picks the cursor file; its PICKED value is what the cursor
        // service then loads.
        com.zalnera.eviacam.engine.cursor.CustomCursorTest.pickCursorFile();
        component.getCursorService().loadCustomCursor(com.zalnera.eviacam.engine.cursor.CustomCursorTest.PICKED);
        // Idling the main looper lets the loaded cursor reach the overlay before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        OverlayContainerView overlay = component.getAppStartup().getEngine().getCameraOverlay();
        // The overlay's last child is taken as the pointer image, and its bitmap must be 32 px
        // wide once the custom cursor is in place.
        ImageView pointer = (ImageView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals(32, ((BitmapDrawable) pointer.getDrawable()).getBitmap().getWidth());
    }
}
