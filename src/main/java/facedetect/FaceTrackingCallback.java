package facedetect;

import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.menu.gesture.ClickAction;
import events.EventRegistrar;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import detection.FaceDetectionModel;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

/**
 * Per-frame face update handler: publishes two landmark positions and feeds both eye-open
 * probabilities into separate eye-closure detectors, turning a trigger into a click sound and a
 * posted ClickAction.
 */
public class FaceTrackingCallback extends Tracker<Face> {

    private static final String TAG = "FaceTrackingCallback";

    private final FaceDetectionModel faceEvents;
    private final EyeClosureDetector leftEyeDetector;
    private final EyeClosureDetector rightEyeDetector;
    private final AudioManager audioManager;

    /**
     * Landmark positions relative to the face box, keyed by landmark type; entries are only added
     * or overwritten, so a landmark keeps its last known relative position.
     */
    private final Map<Integer, PointF> pointsByType = new HashMap<>();

    FaceTrackingCallback(Context context, FaceDetectionModel faceEvents) {
        this.faceEvents = faceEvents;
        this.leftEyeDetector = new EyeClosureDetector(150, 500);
        this.rightEyeDetector = new EyeClosureDetector(150, 500);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private PointF findPoint(Face face, int landmarkType) {
        for (Landmark landmark : face.getLandmarks()) {
            if (landmark.getType() == landmarkType)
                return landmark.getPosition();
        }
        //If the landmark is not in the face data structure, we look for it in the pointsByType
        PointF normalized = pointsByType.get(landmarkType);
        if (normalized == null) return null;
        //Apply the normalized points to the bounding box coordinates
        PointF point = new PointF(face.getPosition().x + normalized.x * face.getWidth(), face.getPosition().y + normalized.y * face.getHeight());
        return point;
    }

    private void storeNormalizedPoints(Face face) {
        for (Landmark landmark : face.getLandmarks()) {
            PointF point = landmark.getPosition();
            //Normalize the point to the bounding box structure.
            float normalizedX = (point.x - face.getPosition().x) / face.getWidth();
            float normalizedY = (point.y - face.getPosition().y) / face.getHeight();
            pointsByType.put(landmark.getType(), new PointF(normalizedX, normalizedY));
        }
    }

    @Override
    public void onDone() {
        Log.d(TAG, "onDone");
    }

    @Override
    public void onMissing(Detector.Detections<Face> detections) {
        Log.d(TAG, "onMissing");
    }

    @Override
    public void onNewItem(int id, Face face) {
        Log.d(TAG, "onNewItem. id: " + id + " face:" + face);

    }

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        // Runs first so landmarks seen in this frame refresh their stored positions before
        // findPoint falls back to them.
        storeNormalizedPoints(face);
        PointF leftEye = findPoint(face, Landmark.LEFT_EYE);
        if (leftEye != null) {
            faceEvents.setLeftEye(leftEye.x, leftEye.y);
            faceEvents.setLeftEyeFound(true);
        } else {
            faceEvents.setLeftEyeFound(false);
        }

        PointF rightEye = findPoint(face, Landmark.RIGHT_EYE);
        if (rightEye != null) {
            faceEvents.setRightEye(rightEye.x, rightEye.y);
            faceEvents.setRightEyeFound(true);
        } else {
            faceEvents.setRightEyeFound(false);
        }

        float leftOpenProb = face.getIsLeftEyeOpenProbability();
        boolean leftOpen = leftOpenProb > -1;
        float rightOpenProb = face.getIsRightEyeOpenProbability();
        boolean rightOpen = rightOpenProb > -1;

        // A probability of -1 is counted by the detector as invalid time, and once that reaches
        // 20% the detector resets.
        this.leftEyeDetector.addSample(leftOpenProb);
        this.rightEyeDetector.addSample(rightOpenProb);

        // consumeTrigger clears the latch, so each trigger is reported for one update only.
        boolean leftTriggered = leftEyeDetector.consumeTrigger();
        boolean rightTriggered = rightEyeDetector.consumeTrigger();
        faceEvents.setLeftTriggered(leftTriggered);
        faceEvents.setRightTriggered(rightTriggered);

        if (leftTriggered && !rightTriggered) {
            //Only the left side triggered: restart detection on the right side
            this.rightEyeDetector.reset();
        } else if (!leftTriggered && rightTriggered) {
            //Only the right side triggered: restart detection on the left side
            this.leftEyeDetector.reset();
        }

        if (leftTriggered || rightTriggered) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            EventRegistrar.getInstance().post(new ClickAction());
        }
    }
}
