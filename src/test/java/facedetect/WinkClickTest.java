/*
 * Checks that FaceTrackingCallback turns eye-openness readings into clicks. Frames are fed roughly
 * 33 ms apart into a FaceDetectionModel. Clicks are counted through the EventRegistrar bus, on
 * which the test instance subscribes to ClickAction.
 */
package facedetect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PointF;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.menu.gesture.ClickAction;
import camera.UserPreferences;
import detection.FaceDetectionModel;
import events.EventRegistrar;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

/** An eye kept closed for most of half a second posts one click; open eyes post none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WinkClickTest {
    /**
     * Incremented by onClick. It is only read after posting stops.
     */
    private int clicks;

    @Subscribe
    public void onClick(ClickAction click) {
        clicks++;
    }

    @After
    public void tearDown() {
        // Unregistering keeps the shared registrar from holding this test instance after the test.
        EventRegistrar.getInstance().unregister(this);
    }

    private static Face face(float leftOpen) {
        // A face whose left-eye landmark is at x 170 and right eye at 130. The left-eye openness
        // is the argument, and the right eye is always fully open.
        return new Face(new PointF(100, 100), 100, 100, Arrays.asList(
                new Landmark(new PointF(170, 130), Landmark.LEFT_EYE),
                new Landmark(new PointF(130, 130), Landmark.RIGHT_EYE)), leftOpen, 1f);
    }

    @Test
    public void closedEyePostsOneClick() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        EventRegistrar.getInstance().register(this);
        FaceDetectionModel model = new FaceDetectionModel(new UserPreferences(app));
        FaceTrackingCallback callback = new FaceTrackingCallback(app, model);
        callback.onNewItem(0, face(1f));
        // About a second of open eyes must produce no click.
        for (int i = 0; i < 30; i++) {
            callback.onUpdate(null, face(1f));
            Thread.sleep(33);
        }
        assertEquals(0, clicks);
        // About 1.3 seconds of a closed left eye must produce exactly one click, not one per
        // frame.
        for (int i = 0; i < 40; i++) {
            callback.onUpdate(null, face(0f));
            Thread.sleep(33);
        }
        assertEquals(1, clicks);
        // The model also keeps the left-eye landmark position from the frames.
        assertEquals(170f, model.getLeftEye().x, 0.01);
    }
}
