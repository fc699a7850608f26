package com.zalnera.ease_lib.features.action_generator.view.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Draws drag handles, connecting lines and arrows.
 *
 */
public class DragHandleRenderer
{
    /**
     * Converts density-independent pixels; for example 25 dp at density 2.0 gives 50 px.
     */
    static float dpToPx(float dp, DisplayMetrics dm){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * One Paint is shared by every draw call, and each method sets style, colour and width before
     * drawing, so no setting carries over reliably.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float circleStrokeWidth;

    private final float circleRadius;

    private final float lineInnerStroke;

    private final float lineOuterStroke;

    private final float arrowOuterStroke;

    private final float arrowInnerStroke;

    private final float arrowHeadWidth;

    private final float arrowHeadLength;

    public DragHandleRenderer(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Sizes are converted once here, so a density change needs a new renderer.
        circleStrokeWidth = dpToPx(4, dm);
        circleRadius = dpToPx(25, dm);
        lineInnerStroke = dpToPx(10, dm);
        lineOuterStroke = dpToPx(3.3333333f, dm);
        arrowOuterStroke = dpToPx(10, dm);
        arrowInnerStroke = dpToPx(3.3333333f, dm);
        arrowHeadWidth = dpToPx(40, dm);
        arrowHeadLength = dpToPx(25, dm);
    }

    /**
     * Draw an arrow on the given {@link Canvas}.
     *
     * @param fromX Start point X
     * @param fromY Start point Y
     * @param toX Target point X
     * @param toY Target point Y
     * @param colorInnerArrow The arrow fill color.
     * @param colorBorder The arrow border/stroke color.
     * @param arrowOuterStroke The width of the filled line
     * @param arrowInnerStroke The extra width of the border
     * @param arrowHeadWidth The width of the arrow head
     * @param arrowHeadLength The height of the arrow head
     * @param paint The paint to use
     * @param canvas The canvas to draw on
     */
    private static void drawArrowHead(float fromX, float fromY, float toX, float toY,
                                      int colorInnerArrow, int colorBorder,
                                      float arrowOuterStroke, float arrowInnerStroke,
                                      float arrowHeadWidth, float arrowHeadLength,
                                      Paint paint, Canvas canvas) {
        paint.setColor(colorBorder);

        // Ok, first draw the outer border arrow.
        // The line stops short of the target point so that it ends inside the arrow head.
        double atanFull = Math.atan2(toY - fromY, toX - fromX);
        paint.setStrokeWidth(arrowOuterStroke + arrowInnerStroke);
        paint.setStyle(Paint.Style.FILL);
        float arrowStickLengthPart = .8f;
        // The shaft ends 0.8 head lengths before the tip: with a 25 px head it stops 20 px short,
        // inside the triangle.
        float twistedLineToX = toX - (float) Math.cos(atanFull) * (arrowStickLengthPart * arrowHeadLength);
        float twistedLineToY = toY - arrowStickLengthPart * arrowHeadLength * (float) Math.sin(atanFull);
        // Draw the shortened line.
        canvas.drawLine(fromX, fromY, twistedLineToX, twistedLineToY, paint);

        // Ok, now so we can draw the arrow head.
        // Calculate arrow head rotation, angle starting at left-right line, pointing right.
        float angleDegrees = (float) Math.toDegrees(atanFull);
        // atan2 yields (-180, 180]; this maps it to [0, 360), for example -90 becomes 270, which
        // is the same rotation.
        if(angleDegrees < 0) angleDegrees += 360f;

        // Create the arrow triangle pointing up, then rotate it towards the target.
        float triangleCenterX = toX + arrowHeadWidth / 2.f;
        // The base corners sit arrowHeadLength above the tip at plus and minus half the width: tip
        // (100,100), width 40 and length 25 give (120,75) and (80,75).
        float triangleLeftX = triangleCenterX - arrowHeadWidth;
        float triangleY = toY - arrowHeadLength;
        Path path = new Path();

        paint.setStrokeWidth(arrowInnerStroke);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(toX, toY);
        path.lineTo(triangleCenterX, triangleY);
        path.lineTo(triangleLeftX, triangleY);
        path.close();

        Matrix matrix = new Matrix();
        // The unrotated head points along +y, which is 90 degrees, so subtracting 90 turns it to
        // the line's direction; a rightward line (0 degrees) rotates by -90.
        matrix.postRotate(angleDegrees + -90, toX, toY);
        path.transform(matrix);

        // FILL_AND_STROKE lets the border colour reach half of arrowInnerStroke outside the edges;
        // the fill-only pass below covers the interior and leaves that rim.
        canvas.drawPath(path, paint);

        // Inner arrow stick
        {
            // Draw the line and the arrow head again, narrower and in the fill color.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorInnerArrow);
            // The inner shaft is narrower by arrowInnerStroke, leaving a border of half that on
            // each side: 10 dp inside 13.33 dp leaves about 1.67 dp.
            paint.setStrokeWidth(arrowOuterStroke);
            canvas.drawLine(fromX, fromY, twistedLineToX, twistedLineToY, paint);
            canvas.drawPath(path, paint);
        }
    }

    /** Draws a line with a border. */
    private static void drawLineSegment(PointF from, PointF to,
                                        int colorInner, int colorBorder,
                                        float innerStroke, float outerStroke,
                                        Paint paint, Canvas canvas) {
        // Draw outer border for the line segment.
        paint.setColor(colorBorder);
        // The border pass is the sum of both widths; drawConnector passes lineInnerStroke here, so
        // 10 dp plus 3.33 dp gives 13.33 dp.
        paint.setStrokeWidth(outerStroke + innerStroke);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);

        // Draw the inner part.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorInner);
        paint.setStrokeWidth(innerStroke);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }

    public void drawArrow(PointF from, PointF to, Canvas canvas) {
        drawArrowHead(
                from.x, from.y,
                to.x, to.y,
                Color.WHITE,
                Color.BLACK,
                arrowOuterStroke,
                arrowInnerStroke,
                arrowHeadWidth,
                arrowHeadLength,
                paint,
                canvas);
    }

    public void drawHandle(PointF handlePoint, Canvas canvas){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The white disc is drawn first so the black stroke sits on top of its edge.
        canvas.drawCircle(handlePoint.x, handlePoint.y, circleRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // The stroke is centred on the radius, so the ring spans 23 to 27 dp.
        paint.setStrokeWidth(circleStrokeWidth);
        canvas.drawCircle(handlePoint.x, handlePoint.y, circleRadius, paint);
    }

    public void drawConnector(PointF p1, PointF p2, Canvas canvas) {
        drawLineSegment(
                p1,
                p2,
                Color.WHITE,
                Color.BLACK,
                lineInnerStroke,
                lineOuterStroke,
                paint,
                canvas);
    }
}
