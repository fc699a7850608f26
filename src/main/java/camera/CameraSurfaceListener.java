package camera;

import android.view.SurfaceView;

/** Receives the view that shows the camera preview. */
public interface CameraSurfaceListener {
    void setCameraSurface(SurfaceView surface);
}
