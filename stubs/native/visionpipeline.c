/*
 * Stand-in for libvisionpipeline, the app's native face/motion tracker (not in the repo).
 * The three native methods of com.zalnera.eviacam.engine.vision.VisionPipeline hand their
 * arguments to visionpipeline.FrameTracker (stubs/java), which does the work with OpenCV's Java
 * API. Built by the Maven build with gcc and the JDK's JNI headers for the machine it runs on.
 */
#include <jni.h>

#define TRACKER "visionpipeline/FrameTracker"

static jclass tracker(JNIEnv *env) {
    return (*env)->FindClass(env, TRACKER);
}

JNIEXPORT void JNICALL
Java_com_zalnera_eviacam_engine_vision_VisionPipeline_initJni(JNIEnv *env, jclass cls, jstring path) {
    jclass t = tracker(env);
    if (t == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, t, "init", "(Ljava/lang/String;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, t, m, path);
}

JNIEXPORT void JNICALL
Java_com_zalnera_eviacam_engine_vision_VisionPipeline_processFrame(JNIEnv *env, jclass cls,
                                                                   jobject in, jobject out) {
    jclass t = tracker(env);
    if (t == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, t, "processFrame",
        "(Lcom/zalnera/eviacam/engine/vision/VisionPipeline$InParams;"
        "Lcom/zalnera/eviacam/engine/vision/VisionPipeline$OutParams;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, t, m, in, out);
}

JNIEXPORT void JNICALL
Java_com_zalnera_eviacam_engine_vision_VisionPipeline_drawCross(JNIEnv *env, jclass cls, jlong image,
                                                                jint x, jint y, jint width,
                                                                jint height, jint color) {
    jclass t = tracker(env);
    if (t == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, t, "drawCross", "(JIIIII)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, t, m, image, x, y, width, height, color);
}
