/*
 * Shows a text bubble in an overlay container, with a filled arrow pointing at the centre of a
 * rectangle on the screen. ArrowTooltip wraps a private FrameLayout that adds itself to the
 * container when built and starts hidden. Each show call makes it visible and rebuilds its single
 * TextView. The bubble goes above the target when the target's centre lies in the lower half of
 * the view, and below it otherwise. onDraw then paints the arrow from the bubble edge that faces
 * the target to the target's centre, and release detaches the view from the container once.
 */
package app.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import overlay.OverlayContainerView;

import com.zalnera.eva_facial_mouse.R;

/**
 * A tooltip bubble with an arrow pointing at a rectangle on the screen
 */
public class ArrowTooltip {
    private final TooltipView bubble;

    /**
     * The bubble joins the container at viewOrder right away but is hidden at once, so nothing
     * appears until show is called.
     */
    public ArrowTooltip(OverlayContainerView containerView, int viewOrder) {
        bubble = new TooltipView(containerView, viewOrder);

        hide();
    }

    /**
     * Removes the bubble from the container; any call after the first does nothing because of the
     * dismissed flag.
     */
    public void release() {
        bubble.dismiss();
    }

    /**
     * Hides the tooltip
     */
    public void hide() {
        bubble.setVisibility(View.GONE);
    }

    /**
     * Visibility is set first; the TextView is then rebuilt for the new text and target.
     */
    public void show(String shownText, Rect rectOnScreen) {
        bubble.setVisibility(View.VISIBLE);
        bubble.showAt(shownText, rectOnScreen);
    }

    public void showForView(String shownText, View view) {
        // Turns the view's own bounds into screen coordinates: a 100x40 view whose top-left is at
        // screen (30, 500) gives Rect(30, 500, 130, 540).
        Rect rectOnScreen = new Rect(0, 0, view.getWidth(), view.getHeight());
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        rectOnScreen.offset(locationOnScreen[0], locationOnScreen[1]);

        show(shownText, rectOnScreen);
    }

    private static class TooltipView extends FrameLayout {

        /**
         * These sizes are converted from dp to pixels once, in the constructor, using the display
         * metrics.
         */
        private final int sideMargin;
        private final int padding;
        private final int verticalGap;
        private final int arrowWidth;
        private final int arrowSlant;
        private final int edgeInset;
        private final Paint paint = new Paint();

        private int color;
        private final OverlayContainerView host;
        /**
         * Centre of the last target rectangle; showAt sets it and onDraw aims the arrow tip at it.
         */
        private final Point anchor = new Point();

        private TextView textView;
        private boolean dismissed = false;

        /**
         * Reused on every draw; visibleRect receives the bubble's bounds and arrowPath is rebuilt
         * from scratch each time.
         */
        final Rect visibleRect = new Rect();
        final Path arrowPath = new Path();

        public TooltipView(OverlayContainerView layout, int viewOrder) {
            super(layout.getContext());

            host = layout;
            final Context context = layout.getContext();

            // A FrameLayout skips onDraw by default, and the arrow is painted only in onDraw.
            setWillNotDraw(false);

            final Resources resources = context.getResources();
            sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
            verticalGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, resources.getDisplayMetrics());
            arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());
            arrowSlant = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
            // Twice the inset dimension; the arrow base is kept at least this far inside the
            // bubble's left and right edges.
            edgeInset = (int) resources.getDimension(R.dimen.tooltipInset) * 2;
            color = ContextCompat.getColor(context, R.color.tooltipBackground);

            layout.addOrdered(this, viewOrder);

            paint.setStrokeWidth(resources.getDimensionPixelOffset(R.dimen.tooltipStrokeWidth));
            paint.setAntiAlias(true);
        }

        /**
         * Compares against this view's height, so "lower half" is relative to the tooltip layer,
         * not the target.
         */
        private boolean isInLowerHalf(int y) {
            return y > getHeight() / 2;
        }

        public void dismiss() {
            if (dismissed) {
                return;
            }

            host.removeOrderedView(this);
            dismissed = true;
        }

        void showAt(String shownText, Rect rectOnScreen) {
            // Drops the previous bubble so only one TextView is ever a child.
            if (textView != null) {
                removeAllViews();
            }

            // Midpoint of the target: Rect(100, 200, 300, 260) gives an anchor of (200, 230).
            anchor.set((rectOnScreen.left + rectOnScreen.right) / 2, (rectOnScreen.top + rectOnScreen.bottom) / 2);

            textView = new TextView(getContext());

            // The drawable is wrapped before tinting so that the tooltip colour is applied to the
            // wrapped copy.
            final Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.tooltipBackground);
            final Drawable wrap = DrawableCompat.wrap(background);
            DrawableCompat.setTint(wrap, color);
            textView.setBackground(wrap);

            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(22);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.tooltipText));
            textView.setText(shownText);
            // Text wraps onto at most three lines instead of running on in one line.
            textView.setMaxLines(3);
            textView.setHorizontallyScrolling(false);

            // The bubble's height must be known before layout to place it above the target; width
            // is capped at this view's width and height is left free.
            final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
            final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            textView.measure(widthSpec, heightSpec);
            final int measuredHeight = textView.getMeasuredHeight();

            final int topMargin;
            // Lower half: the bubble ends one gap above the rectangle's top. With anchor.y 1500, a
            // rect 100 high, a gap of 50 and a height of 120, topMargin is 1500 - (50 + 50 + 120)
            // = 1280, so the bubble ends at 1400, 50 above the rect top of 1450.
            if (isInLowerHalf(anchor.y)) {
                topMargin = anchor.y - (rectOnScreen.height() / 2 + verticalGap + measuredHeight);
            } else {
                // Upper half: the bubble's top starts one gap below the rectangle's bottom.
                topMargin = anchor.y + (rectOnScreen.height() / 2 + verticalGap);
            }

            final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Keeps the wrapped bubble clear of both sides of the view by sideMargin.
            layoutParams.leftMargin = sideMargin;
            layoutParams.rightMargin = sideMargin;
            layoutParams.topMargin = topMargin;

            addView(textView, layoutParams);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Before the first showAt there is no bubble to aim from.
            if (textView == null) {
                return;
            }

            textView.getGlobalVisibleRect(visibleRect);
            arrowPath.reset();
            arrowPath.setFillType(Path.FillType.EVEN_ODD);

            // Clamps the arrow base inside the bubble. With arrowWidth 40, anchor.x 20,
            // visibleRect.left 40 and edgeInset 16, left starts at 0 and is raised to minX = 56.
            // If the bubble is too narrow and minX exceeds maxX, the first branch wins.
            int left = anchor.x - arrowWidth / 2;
            final int minX = visibleRect.left + edgeInset;
            final int maxX = visibleRect.right - edgeInset - arrowWidth;
            if (left < minX) {
                left = minX;
            } else if (left > maxX) {
                left = maxX;
            }

            // The base sits on the bubble edge facing the target: the bottom edge when the bubble
            // is above it, the top edge when it is below.
            if (isInLowerHalf(anchor.y)) {
                arrowPath.moveTo(left, visibleRect.bottom);
                arrowPath.lineTo(left + arrowWidth, visibleRect.bottom);
            } else {
                arrowPath.moveTo(left, visibleRect.top);
                arrowPath.lineTo(left + arrowWidth, visibleRect.top);
            }

            // The tip is a short segment arrowSlant wide, centred on the anchor; closing the path
            // joins it back to the base, giving a tapered shape.
            arrowPath.lineTo(anchor.x + arrowSlant / 2.0f, anchor.y);
            arrowPath.lineTo(anchor.x - arrowSlant / 2.0f, anchor.y);
            arrowPath.close();

            // Filled in the same colour used to tint the bubble's background.
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrowPath, paint);
        }
    }
}
