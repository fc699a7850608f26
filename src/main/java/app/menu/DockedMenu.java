/*
 * Builds a strip of item buttons docked to one screen edge, with a toggle handle, and replays
 * outside tap coordinates as synthetic touch events on it. The constructor and each docked-side or
 * scale preference change run applySettings. applySettings picks the gravity and scale, then has
 * buildContent put together a LinearLayout holding the items row and the handle, and the toggle
 * bitmaps are made while the handle is built. The collapsed flag, switched by expand and collapse,
 * and the model's lock flag decide through updateIcon which icon the handle shows. Button bindings
 * are released in detach and before each rebuild.
 */
package app.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.touch.ViewTouchHelper;

import app.item.DockedItemView;

import app.settings.EaseLibPreferences;

import com.zalnera.eva_facial_mouse.R;


/**
 * Menu docked to a screen edge, with a list of item buttons and a toggle handle
 */
@SuppressLint("ViewConstructor")
public class DockedMenu extends RelativeLayout implements MenuView, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Gives the docked side and scale; this view registers on its preferences in the constructor
     * and unregisters in detach.
     */
    private final EaseLibPreferences settings;
    /**
     * Supplies the action buttons and holds the lock flag read by onToggleClick, updateIcon and
     * hasItemAt.
     */
    private final MenuModel model;
    /**
     * May be null; onToggleClick checks it before reporting a locked tap.
     */
    private final MenuListener listener;
    /**
     * Starts true, so the first build shows the collapsed state; only expand and collapse change
     * it.
     */
    private boolean collapsed = true;
    /**
     * One of Gravity.START, END, TOP or BOTTOM, set by applySettings; it decides orientation,
     * child order, alignment rules and how the toggle bitmaps are turned.
     */
    private int gravity;
    /**
     * Multiplier on the dimension resources for item and handle sizes; stays 1 until applySettings
     * reads it.
     */
    private float scale = 1;
    /**
     * Null until the first buildContent; updateIcon, findIdAt and tap dispatch all work inside it,
     * so they need a built layout.
     */
    private LinearLayout contentLayout;
    /**
     * Toggle bitmaps made again by createToggleView on each build to match the current gravity;
     * openIcon is used while collapsed, closeIcon or lockedIcon otherwise.
     */
    private Bitmap openIcon;
    private Bitmap closeIcon;
    private Bitmap lockedIcon;

    /**
     * Fields are assigned before applySettings because it reads settings and builds views from
     * model; the listener is registered first so later side or scale changes rebuild the menu.
     */
    public DockedMenu(Context context, MenuModel model, MenuListener listener, EaseLibPreferences settings) {
        super(context);
        this.model = model;
        this.listener = listener;
        this.settings = settings;
        settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
        applySettings();
    }

    /**
     * Does nothing when already expanded, so the icon is refreshed only on a real change of state.
     */
    void expand() {
        if (!isCollapsed()) {
            return;
        }

        collapsed = false;
        updateIcon();
    }

    /**
     * For START and TOP the items come before the handle; for END and BOTTOM the handle comes
     * first, so in every case the items sit on the docked edge and the handle faces inward.
     */
    private void buildContent() {
        LinearLayout layout = createLayout();
        View itemsLayout = createItemsLayout();
        View handleView = createToggleView();

        if (gravity == Gravity.START || gravity == Gravity.TOP) {
            layout.addView(itemsLayout);
            layout.addView(handleView);
        } else {
            layout.addView(handleView);
            layout.addView(itemsLayout);
        }

        // Kept so applySettings can remove this exact layout before the next build.
        contentLayout = layout;
        addView(layout);
    }

    /**
     * The outer layout stacks vertically for TOP and BOTTOM and horizontally for END, centred
     * along its edge. START sets no orientation, which leaves LinearLayout's default horizontal,
     * and no parent alignment, so RelativeLayout's default top-left placement keeps it on the left
     * while CENTER_VERTICAL centres it.
     */
    private LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        switch (gravity) {
            case Gravity.TOP:
                layout.setOrientation(LinearLayout.VERTICAL);
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(CENTER_HORIZONTAL);
                break;
            case Gravity.BOTTOM:
                layout.setOrientation(LinearLayout.VERTICAL);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                break;
            case Gravity.END:
                layout.setOrientation(LinearLayout.HORIZONTAL);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(CENTER_VERTICAL);
                break;
            case Gravity.START:
                lp.addRule(CENTER_VERTICAL);
                break;
        }

        layout.setLayoutParams(lp);
        return layout;
    }

    private View createItemsLayout() {
        Resources resources = getResources();
        Context context = getContext();
        // Square item size is the docked_item_size dimension times scale, cut to whole pixels; a
        // 48 px dimension at scale 1.5 gives 72 px.
        int buttonDimensionPx = (int) (resources.getDimension(R.dimen.docked_item_size) * scale);
        RelativeLayout.LayoutParams itemLayoutParams;

        LinearLayout linearLayout = new LinearLayout(context);

        // The docked_items id lets updateIcon find this row again to show or hide it.
        linearLayout.setId(R.id.docked_items);
        linearLayout.setGravity(Gravity.START);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Only buttons visible for DOCKED get a view. Each is bound to its new view, so a rebuild
        // must unbind the earlier views first, as onSharedPreferenceChanged does.
        for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
            if (!actionButton.isVisibleFor(MenuType.DOCKED)) {
                continue;
            }

            DockedItemView itemView = new DockedItemView(context);
            itemView.setId(actionButton.getId());
            itemView.setImageResource(actionButton.getIconRes());
            actionButton.bind(itemView);

            itemLayoutParams = new RelativeLayout.LayoutParams(buttonDimensionPx, buttonDimensionPx);

            if (isSideGravity(gravity)) {
                itemLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            } else {
                itemLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
            }
            itemView.setLayoutParams(itemLayoutParams);

            linearLayout.addView(itemView);
        }

        // Items run vertically along a side edge and horizontally along the top or bottom edge.
        if (gravity == Gravity.END || gravity == Gravity.START) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        return linearLayout;
    }

    /**
     * Builds the handle as an ImageButton inside a RelativeLayout that fills the strip's cross
     * direction, and creates the open, close and locked bitmaps for the current gravity.
     */
    private View createToggleView() {
        int icon_dimension_px;
        int icon_screen_side_margin_px;
        Resources resources = getResources();
        Context context = getContext();
        RelativeLayout layout = new RelativeLayout(context);

        if (isSideGravity(gravity)) {
            layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        } else {
            layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Both handle sizes are dimension resources times scale; on a side edge the margin is the
        // handle's width and the icon size its height, and on the top or bottom edge the two swap.
        icon_dimension_px = (int) (resources.getDimension(R.dimen.docked_icon_size) * scale);
        icon_screen_side_margin_px = (int) (resources.getDimension(R.dimen.docked_icon_side_margin) * scale);

        ImageButton btnOpenClose = new ImageButton(context);
        // The docked_toggle id is how findIdAt, handleTap, hasItemAt and updateIcon recognise the
        // handle.
        btnOpenClose.setId(R.id.docked_toggle);
        btnOpenClose.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_button_background));
        btnOpenClose.setContentDescription(context.getText(R.string.docked_toggle_description));
        btnOpenClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = (int)resources.getDimension(R.dimen.docked_icon_padding);
        btnOpenClose.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams btnParamsClose;

        if (isSideGravity(gravity)) {
            btnParamsClose = new RelativeLayout.LayoutParams(icon_screen_side_margin_px, icon_dimension_px);
            btnParamsClose.addRule(CENTER_VERTICAL, TRUE);
        } else {
            btnParamsClose = new RelativeLayout.LayoutParams(icon_dimension_px, icon_screen_side_margin_px);
            btnParamsClose.addRule(CENTER_HORIZONTAL, TRUE);
        }

        btnOpenClose.setLayoutParams(btnParamsClose);
        layout.addView(btnOpenClose);

        // The arrow is loaded at the side-edge width and height; the top and bottom bitmaps are
        // made from it by rotating.
        Bitmap openRaw = ViewTouchHelper.loadScaledBitmap(getContext(), R.drawable.ic_docked_arrow, icon_screen_side_margin_px, icon_dimension_px);
        lockedIcon = ViewTouchHelper.loadScaledBitmap(getContext(), R.drawable.ic_docked_locked, icon_dimension_px, icon_screen_side_margin_px);
        Bitmap closeRaw = null;

        // The opposite icon is the arrow flipped; for top and bottom the arrow is rotated first
        Matrix matrix = new Matrix();
        if (isSideGravity(gravity)) {
            // A horizontal mirror points the arrow the other way; START opens with the loaded
            // arrow and closes with the mirror, END the reverse.
            matrix.preScale(-1, 1);
            closeRaw = Bitmap.createBitmap(openRaw, 0, 0, openRaw.getWidth(), openRaw.getHeight(), matrix, false);

            boolean isStartGravity = gravity == Gravity.START;
            if (isStartGravity) {
                openIcon = openRaw;
                closeIcon = closeRaw;
            } else {
                openIcon = closeRaw;
                closeIcon = openRaw;
            }
        } else {
            // setRotate and setScale each replace the whole matrix, so the second bitmap is the
            // rotated one flipped vertically, not rotated again; TOP opens with the rotated arrow,
            // BOTTOM with its flip.
            matrix.setRotate(90);
            Bitmap unflippedOpenRaw = Bitmap.createBitmap(openRaw, 0, 0, openRaw.getWidth(), openRaw.getHeight(), matrix, false);
            matrix.setScale(1, -1);
            Bitmap unflippedClosedRaw = Bitmap.createBitmap(unflippedOpenRaw, 0, 0, unflippedOpenRaw.getWidth(), unflippedOpenRaw.getHeight(), matrix, false);

            boolean isTopGravity = gravity == Gravity.TOP;
            if (isTopGravity) {
                openIcon = unflippedOpenRaw;
                closeIcon = unflippedClosedRaw;
            } else {
                openIcon = unflippedClosedRaw;
                closeIcon = unflippedOpenRaw;
            }
        }

        // The handle starts with the open icon; updateIcon later picks the icon for the actual
        // state.
        btnOpenClose.setImageBitmap(openIcon);

        return layout;
    }

    /**
     * Returns the id of the view under the point inside contentLayout, or -1 when none is there.
     */
    private int findIdAt(int x, int y) {
        View viewAt = ViewTouchHelper.findViewAt(x, y, contentLayout);

        if (viewAt != null) {
            return viewAt.getId();
        }

        return -1;
    }

    private boolean isCollapsed() {
        return collapsed;
    }

    private static boolean isSideGravity(int gravity) {
        return gravity == Gravity.END || gravity == Gravity.START;
    }

    /**
     * A locked menu never changes state here: the tap goes to the listener, or is dropped when
     * there is none. Otherwise the tap flips between expanded and collapsed.
     */
    private void onToggleClick() {
        if (model.isLocked()) {
            if (listener != null) {
                listener.onLockedTap();
            }
        } else if (isCollapsed()) {
            expand();
        } else {
            collapse();
        }
    }


    /**
     * Posted from handleTap when it runs off the main thread; sends DOWN and, one millisecond
     * later, UP at the same local point, so the view there gets a full click.
     */
    private void dispatchTap(Point localPoint) {
        long downTime = System.currentTimeMillis();
        contentLayout.dispatchTouchEvent(MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, localPoint.x, localPoint.y, 0));
        contentLayout.dispatchTouchEvent(MotionEvent.obtain(
                downTime+1, downTime+1, MotionEvent.ACTION_UP, localPoint.x, localPoint.y, 0));
    }


    /**
     * Any side value that is not END, TOP or BOTTOM falls back to START. The whole content is
     * rebuilt, replacing the old layout and icon bitmaps, and shown in the current collapsed or
     * expanded state. The constructor calls this before contentLayout exists.
     */
    private void applySettings() {

        gravity = Gravity.START;

        if (settings.getDockedSide() == settings.dockedEnd) {
            gravity = Gravity.END;
        } else if (settings.getDockedSide() == settings.dockedTop) {
            gravity = Gravity.TOP;
        } else if (settings.getDockedSide() == settings.dockedBottom) {
            gravity = Gravity.BOTTOM;
        }

        // Read before buildContent because every size in the build is multiplied by it.
        scale = settings.getScale();

        if (contentLayout != null) {
            removeView(contentLayout);
        }
        buildContent();
        // A fresh handle always starts with the open icon, so updateIcon is needed to match a
        // state that is expanded or locked.
        updateIcon();
    }

    /**
     * Picks the handle icon from collapsed and the lock flag: collapsed gives the open icon;
     * otherwise the locked icon while locked, else the close icon. The items row is switched
     * between VISIBLE and GONE along with it. Both lookups are null-checked, but contentLayout
     * itself must exist.
     */
    private void updateIcon() {
        View linearLayout = contentLayout.findViewById(R.id.docked_items);
        if (collapsed) {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            ImageButton openClose = contentLayout.findViewById(R.id.docked_toggle);
            if (openClose != null) {
                openClose.setImageBitmap(openIcon);
            }
        } else {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            ImageButton openClose = contentLayout.findViewById(R.id.docked_toggle);
            if (openClose != null) {
                if (model.isLocked()) {
                    openClose.setImageBitmap(lockedIcon);
                } else {
                    openClose.setImageBitmap(closeIcon);
                }
            }
        }
    }

    /**
     * Undoes the constructor's listener registration and unbinds every model button.
     */
    @Override
    public void detach() {
        settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);

        for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
            actionButton.unbind();
        }
    }

    /**
     * expand refreshes the icon only when the menu was collapsed, so the extra updateIcon makes an
     * already expanded menu switch to the locked icon.
     */
    @Override
    public void lock() {
        model.setLocked(true);
        expand();
        updateIcon();
    }

    /**
     * A tap on the handle returns -2 and queues the toggle on the view's handler. Any other tap is
     * replayed as DOWN and UP at the point converted into contentLayout's local coordinates, and
     * the id found there is returned, or -1 for empty space.
     */
    @Override
    public int handleTap(int x, int y) {
        //handle menu open and close
        int viewId = findIdAt(x, y);
        if (R.id.docked_toggle == viewId) {
            // Do on main thread
            getHandler().post(() -> onToggleClick());
            return -2;
        }

        Point globalPoint = new Point(x, y);
        Point localPoint = new Point();

        ViewTouchHelper.toViewLocalPoint(globalPoint, localPoint, contentLayout);
        long downTime;

        // Android confines view-tree work to the main thread, so an off-thread call posts
        // dispatchTap instead; the returned id is then known before the tap is delivered.
        boolean isOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isOnMainThread) {
            downTime = System.currentTimeMillis();
            contentLayout.dispatchTouchEvent(MotionEvent.obtain(
                    downTime, downTime, MotionEvent.ACTION_DOWN, localPoint.x, localPoint.y,0));
            contentLayout.dispatchTouchEvent(MotionEvent.obtain(
                    downTime+1, downTime+1, MotionEvent.ACTION_UP, localPoint.x, localPoint.y, 0));
        } else {
            Handler handler = getHandler();
            // getHandler gives null while the view is not attached to a window, and the tap is
            // then dropped.
            if (handler != null) {
                handler.post(() -> dispatchTap(localPoint));
            }
        }

        return viewId;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void dismiss() {
    }

    /**
     * True only while locked, and only at the handle.
     */
    @Override
    public boolean hasItemAt(int x, int y) {
        return model.isLocked() && findIdAt(x, y) == R.id.docked_toggle;
    }

    @Override
    public View findView(String menuEntry) {
        return findMenuView(menuEntry);
    }

    @Override
    public MenuType getType() {
        return MenuType.DOCKED;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Clears the lock and returns to collapsed; collapse refreshes the icon only when the menu was
     * expanded.
     */
    @Override
    public void unlock() {
        model.setLocked(false);
        collapse();
    }

    public View findMenuView(String menuEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Only a change of docked side or scale rebuilds. Buttons are unbound first because
     * applySettings binds them to brand-new views.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (settings.dockedSideKey.equals(key) || settings.scaleKey.equals(key)) {
            for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
                actionButton.unbind();
            }

            applySettings();
        }
    }

    /**
     * Does nothing when already collapsed; the counterpart of expand.
     */
    public void collapse() {
        if (collapsed) {
            return;
        }

        collapsed = true;
        updateIcon();
    }
}
