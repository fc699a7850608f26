package crop;

import android.graphics.PointF;

import app.touch.LineMapper;

/**
 * Central crop region state machine and event processor/adapter
 */
public class CropController {

    /**
     * Size of the view the touches are made in
     */
    private final Dimensions dimensions;

    /**
     * Whether the destination is snapped onto the line through the origin and the center
     */
    private final boolean snapToLine;

    /**
     * Touch point of the origin
     */
    private final PointF touchPoint = new PointF();

    /**
     * Mirrored touch point
     */
    private final PointF adjustedTouchPoint = new PointF();

    /**
     * Destination touch point, snapped onto the line if enabled
     */
    private final PointF destinationPoint = new PointF();

    /**
     * Mirrored destination point
     */
    private final PointF mirroredDestinationPoint = new PointF();

    /**
     * Extrapolating line functor
     */
    private final LineMapper line = new LineMapper();
    private CropState state;

    /**
     * Creates a controller that snaps the destination onto the line
     */
    public CropController(Dimensions dimensions) {
        this(dimensions, true);
    }

    public CropController(Dimensions dimensions, boolean snapToLine) {
        // Every gesture starts by waiting for the origin touch.
        this.state = CropState.WAIT_ORIGIN;
        this.dimensions = dimensions;
        this.snapToLine = snapToLine;
    }

    /**
     * Reflects the point through the center; with center (50, 40), the point (10, 30) becomes (90,
     * 50).
     */
    private static void mirrorPoint(PointF destination, PointF point, float mapCenterX, float mapCenterY) {
        destination.x = mapCenterX * 2.0f - point.x;
        destination.y = mapCenterY * 2.0f - point.y;
    }

    /**
     * Moves the touch onto the line set in {@link #advance()}, keeping x or y, whichever
     * lies nearer to the line, and clamps the result to the view.
     * Returns {@code false} if the line gives no finite value for either coordinate.
     */
    private boolean updateDestination(int x, int y) {
        final int width = dimensions.getWidth();
        final int height = dimensions.getHeight();
        // map gives the line's y for this x, and inverse gives its x for this y; an infinite
        // result drops that option.
        if (this.snapToLine) {
            boolean some = false;
            float distanceX = Float.MAX_VALUE;
            final float angledY = this.line.map((float) x);
            if (!Float.isInfinite(angledY)) {
                distanceX = (float) Math.abs(y - angledY);
                some = true;
            }
            float distanceY = Float.MAX_VALUE;
            final float angledX = this.line.inverse((float) y);
            if (!Float.isInfinite(angledX)) {
                distanceY = (float) Math.abs(x - angledX);
                some = true;
            }
            // When both options are infinite, the touch is rejected and destinationPoint keeps
            // its previous value.
            if (!some) {
                return false;
            }
            // Get extrapolated point
            if (distanceX < distanceY) {
                // Keep x and take the line's y, clamped to 0..height-1 as onMove clamps touches;
                // ties go to the other branch.
                float clampedY = angledY;
                if (angledY < 0.0f) {
                    clampedY = 0.0f;
                } else if (angledY >= height) {
                    clampedY = height - 1;
                }
                // destinationPoint holds the snapped destination, and mirroredDestinationPoint is
                // its mirror.
                this.destinationPoint.set((float)x, clampedY);
            } else {
                float clampedX = angledX;
                if (angledX < 0.0f) {
                    clampedX = 0.0f;
                } else if (angledX >= width) {
                    clampedX = width - 1;
                }
                this.destinationPoint.set(clampedX, (float)y);
            }
        } else {
            // Without snapping, the already clamped touch is used directly.
            this.destinationPoint.set(x, y);
        }
        // Mirror
        CropController.mirrorPoint(this.mirroredDestinationPoint, this.destinationPoint, width / 2.0f, height / 2.0f);
        return true;
    }

    /**
     * False means the touch is ignored
     */
    private boolean updateOrigin(int x, int y) {
        final float halfWidth = this.dimensions.getWidth() / 2.0f;
        final float halfHeight = this.dimensions.getHeight() / 2.0f;
        // A touch exactly at the center is ignored because it mirrors onto itself; only even sizes
        // can hit this, e.g. width 100 gives 50.0, width 101 gives 50.5.
        if (x == halfWidth && y == halfHeight) {
            return false;
        }
        // Mirror
        this.touchPoint.set((float)x, (float)y);
        CropController.mirrorPoint(this.adjustedTouchPoint, this.touchPoint, halfWidth, halfHeight);
        return true;
    }

    /**
     * These getters return live fields that later touches update in place; copy a point to keep
     * its value.
     */
    public PointF getDestinationPoint() {
        return this.destinationPoint;
    }

    public PointF getMirroredDestinationPoint() {
        return this.mirroredDestinationPoint;
    }

    /**
     * The touch point, obtained via {@link CropController#onMove(int, int)}
     *
     * @return point, obtained with {@link CropController#onMove(int, int)}
     */
    public PointF getTouchPoint() {
        return this.touchPoint;
    }

    /**
     * The touch point mirrored around the center of the view, obtained via {@link CropController#onMove(int, int)}
     *
     * @return processed point, mirrored around center of the view
     */
    public PointF getAdjustedTouchPoint() {
        return this.adjustedTouchPoint;
    }

    public CropState getState() {
        return this.state;
    }

    public void advance() {
        final int width = dimensions.getWidth();
        final int height = dimensions.getHeight();
        // advance does nothing in WAIT_ORIGIN, WAIT_DESTINATION and FINISHED.
        switch (state) {
            default:
                break;
            case FOLLOW_ORIGIN:
                // The line through the last origin touch and the view center fixes where
                // destinations snap; it is set only when leaving FOLLOW_ORIGIN.
                this.line.setFromPoints(this.touchPoint.x, this.touchPoint.y, width / 2.0f, height / 2.0f);
                this.state = CropState.WAIT_DESTINATION;
                break;
            case FOLLOW_DESTINATION:
                this.state = CropState.FINISHED;
                break;
        }
    }

    /**
     * Handles a touch at the given position, clamped to the view
     */
    public void onMove(int x, int y) {
        final int width = dimensions.getWidth();
        final int height = dimensions.getHeight();
        // Clamp into 0..width-1 and 0..height-1; with width 200, x = 250 becomes 199 and x = -5
        // becomes 0.
        if (x< 0) x = 0;
        else if (x >= width) x = width - 1;
        if (y < 0) y = 0;
        else if (y >= height) y = height - 1;
        // A WAIT state moves to FOLLOW only on an accepted touch, FOLLOW states ignore rejections,
        // and FINISHED ignores all touches.
        switch (this.state) {
            case FOLLOW_DESTINATION:
                this.updateDestination(x, y);
                break;
            case FOLLOW_ORIGIN:
                this.updateOrigin(x, y);
                break;
            case WAIT_DESTINATION:
                if (this.updateDestination(x, y)) {
                    this.state = CropState.FOLLOW_DESTINATION;
                }
                break;
            case WAIT_ORIGIN:
                if (this.updateOrigin(x, y)) {
                    this.state = CropState.FOLLOW_ORIGIN;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A gesture runs in declaration order; onMove leaves a WAIT state and advance leaves a FOLLOW
     * state.
     */
    public enum CropState {
        WAIT_ORIGIN,
        FOLLOW_ORIGIN,
        WAIT_DESTINATION,
        FOLLOW_DESTINATION,
        FINISHED
    }
}
