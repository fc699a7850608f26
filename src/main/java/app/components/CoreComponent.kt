/*
 * Declares read-only dependencies that one component object exposes. Nothing here creates or wires
 * them, and every property must be supplied by an implementing class.
 */
package app.components

import camera.UserPreferences
import appstate.AppState
import detection.RestModeController
import camera.CameraService
import app.accessibility.mode.AccessibilityModeEngine
import geometry2.PointPair
import app.util2.OrientationObserver
import overlay.AccessibilityWindowManager
import app.voice.VoiceStateNotifier
import facedetect.FaceFrameProcessor
import detection.FaceDetectionModel
import app.util2.DisplayCutoutHelper
import notification.LastMotionHolder
import app.util2.ResultCallback

interface CoreComponent {
    val userPreferences: UserPreferences
    val appState: AppState
    val restModeController: RestModeController
    val cameraService: CameraService
    val accessibilityModeEngine: AccessibilityModeEngine
    val pointerPosition: PointPair
    val orientationObserver: OrientationObserver
    val windowManager: AccessibilityWindowManager
    /**
     * voiceState matches EngineComponent's voiceState in name and type, so a class implementing
     * both interfaces supplies one property for both. Changing the type in only one interface
     * breaks that class's compilation.
     */
    val voiceState: VoiceStateNotifier
    val faceFrameProcessor: FaceFrameProcessor
    val faceDetectionModel: FaceDetectionModel
    val displayCutoutHelper: DisplayCutoutHelper
    val lastMotionHolder: LastMotionHolder
    val resultCallback: ResultCallback
}
