/*
 * Shows the model's BIG-visible buttons as grid pages in a full-screen panel, with a small open
 * button shown while the panel is hidden. populate rebuilds the page at pageIndex and rebinds only
 * the buttons it places; the page arrows, findView and model page changes rerun it. show and
 * collapse switch the expanded flag and let updateVisibility swap panel and open button, while the
 * model's lock flag dims the open button and turns open taps into onLockedTap reports. Outside
 * taps are replayed as synthetic touch events on the container, and scale changes recreate the
 * open button.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.touch.ViewTouchHelper;

import java.util.ListIterator;

import app.item.ItemView;
import app.item.TextItemView;

import app.settings.EaseLibPreferences;

import com.zalnera.eva_facial_mouse.R;

import kotlin.Unit;


public class PagedMenu implements MenuView, MenuModel.ModelListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "PagedMenu";

    /**
     * Closed by the close button and after a direction change.
     */
    private final MenuHost host;
    private final Context context;
    /**
     * May be null; each callback through it is checked first.
     */
    private final MenuListener listener;
    private final RelativeLayout container;
    private final View panel;
    private final Button nextButton;
    private final Button previousButton;
    /**
     * Three fixed rows; landscape fills only the first two.
     */
    private final LinearLayout[] rowLayouts;
    /**
     * Opacity of the open button while locked, taken from the top byte of the open_button_locked
     * color; an alpha of 0x40 gives 64 / 255 ≈ 0.25.
     */
    private final float dimAlpha;
    /**
     * Counted once at construction; pageCount in populate and the not-found test in pageOf both
     * rely on it.
     */
    private final int bigButtonCount;
    private final MenuModel model;
    private final EaseLibPreferences settings;
    /**
     * Bound to the constructing thread's looper; collapse posts onCollapsed through it.
     */
    private final Handler handler = new Handler();
    /**
     * Replaced, not reused, each time createOpenButton runs.
     */
    private ImageButton mOpenButton;
    /**
     * Index of the page populate fills; the arrows and findView move it.
     */
    private int pageIndex = 0;
    private boolean expanded = false;
    /**
     * 0 puts the open button at the bottom, 1 at the top right; onDirectionToggle flips and stores
     * it.
     */
    private int direction;

    /**
     * Order matters: populate needs the rows and bigButtonCount, the open button's icon step looks
     * for the move item that populate places, and updateVisibility needs the open button.
     * Listeners are registered last, once the views exist.
     */
    PagedMenu(MenuHost host, ViewGroup parent, MenuListener listener, MenuModel model, EaseLibPreferences settings) {
        this.host = host;
        this.listener = listener;
        this.model = model;
        this.settings = settings;

        context = parent.getContext();

        direction = settings.getMenuPosition();

        int dimColor = ContextCompat.getColor(context, R.color.open_button_locked);
        dimAlpha = (float) (dimColor >> 24) / 255.0f;

        // Inflated with attachToRoot false, so parent only supplies layout params; getView hands
        // the container out.
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.paged_menu, parent, false);
        panel = container.findViewById(R.id.menu_panel);

        previousButton = panel.findViewById(R.id.menu_previous);
        previousButton.setOnClickListener(this::onPreviousClick);
        nextButton = panel.findViewById(R.id.menu_next);
        nextButton.setOnClickListener(this::onNextClick);
        panel.findViewById(R.id.menu_close).setOnClickListener(this::onCloseClick);

        bigButtonCount = ButtonGroup.countOfType(model.getButtons(), MenuType.BIG);

        rowLayouts = new LinearLayout[]{
                panel.findViewById(R.id.menu_row_1),
                panel.findViewById(R.id.menu_row_2),
                panel.findViewById(R.id.menu_row_3)
        };

        populate();
        refreshOpenButton();
        updateVisibility();
        settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
        model.setListener(this);
    }

    private void updateOpenIcon() {
        ItemView view = (ItemView) panel.findViewById(R.id.moveMenuButton);
        // The open button is placed whatever the page; the move item's icon is set only while the
        // item is on the current page.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOpenButton.getLayoutParams();
        // Direction 0 pins the button to the bottom and direction 1 to the top right; any other
        // value leaves the params unchanged.
        if (direction == 0) {
            // addRule with 0 removes a rule, so rules left from the other direction do not combine
            // with the new ones.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (view != null) view.setImageResource(R.drawable.ic_menu_position_bottom);
        } else if (direction == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (view != null) view.setImageResource(R.drawable.ic_menu_position_top);
        }
        mOpenButton.setLayoutParams(params);
    }

    /**
     * Every button is unbound before the placed ones are bound again, so only views on the shown
     * page stay bound.
     */
    private void populate() {
        int rows;
        int cols;
        // Portrait has 3 x 3 cells per page; any other orientation uses 2 x 4, so 8 per page.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rows = 3;
            cols = 3;
        } else {
            rows = 2;
            cols = 4;
        }

        for (LinearLayout linearLayout : rowLayouts) {
            linearLayout.removeAllViews();
        }

        for (ButtonGroup.ActionButton next : model.getButtons()) {
            next.unbind();
        }

        // Ceiling of bigButtonCount over cells per page: 10 buttons in landscape give 10 / 8 = 1
        // with remainder 2, so 2 pages; 9 in portrait give exactly 1.
        int pageCount = bigButtonCount % (rows * cols) == 0 ? bigButtonCount / (rows * cols) : (bigButtonCount / (rows * cols)) + 1;
        // With at most one page both arrows are GONE; otherwise they are VISIBLE and the arrow at
        // the matching edge is disabled.
        if (1 >= pageCount) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            if (pageIndex == 0) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
            } else if (pageCount - 1 == pageIndex) {
                previousButton.setEnabled(true);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }

        // Fill the rows of the current page, starting at the page's first button
        int toSkip = pageIndex * (rows * cols);
        // toSkip-- runs only for visible buttons because || stops at a hidden one; on page 1 in
        // landscape toSkip starts at 8, so the first eight visible buttons are passed over.
        ListIterator<ButtonGroup.ActionButton> listIter = model.getButtons().listIterator();
        int row = 0;
        int col = 0;
        while (listIter.hasNext()) {
            ButtonGroup.ActionButton curr = listIter.next();
            // Hidden buttons are skipped without taking up a cell, and so are the visible buttons
            // of the earlier pages, since pages count visible buttons only.
            if (!curr.isVisibleFor(MenuType.BIG) || toSkip-- > 0) {
                continue;
            }

            ItemView itemView = new TextItemView(context);
            itemView.setText(curr.getLabelRes());
            itemView.setImageResource(curr.getIconRes());
            itemView.setId(curr.getId());
            itemView.setPremiumIconVisible(curr.isFixed());

            rowLayouts[row].addView(itemView.asView());

            // The cast depends on the view having just been added to a LinearLayout row. A weight
            // of 1 with width 0 shares the row evenly, and height MATCH_PARENT fills it.
            LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            itemLayoutParams.weight = 1.0f;
            itemLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            itemLayoutParams.width = 0;
            itemView.setLayoutParams(itemLayoutParams);

            // The move item gets its click action before bind, so the bound view flips the
            // open-button direction.
            if (curr.getId() == R.id.moveMenuButton) {
                curr.setOnClickAction(this::onDirectionToggle);
            }
            curr.bind(itemView);

            // Cells fill left to right, then the next row; the loop stops once the last row is
            // full, so at most rows × cols buttons are placed.
            col++;
            if (col == cols) {
                col = 0;
                row++;
                if (row == rows) {
                    break;
                }
            }
        }

        // The rows changed contents, so the panel is asked to lay out again.
        panel.requestLayout();
    }

    /**
     * Uses the scale currently stored in settings.
     */
    private void refreshOpenButton() {
        createOpenButton(settings.getScale());
    }

    /**
     * While expanded the open button is INVISIBLE and the panel shows over 0x80000000, a
     * half-transparent black. While collapsed the backdrop is cleared and the button is dimmed
     * while locked.
     */
    private void updateVisibility() {
        if (expanded) {
            mOpenButton.clearAnimation();
            mOpenButton.setVisibility(View.INVISIBLE);
            panel.setVisibility(View.VISIBLE);
            container.setBackgroundColor(Integer.MIN_VALUE);
            return;
        }
        container.setBackgroundColor(Color.TRANSPARENT);
        mOpenButton.setVisibility(View.VISIBLE);
        panel.setVisibility(View.INVISIBLE);
        mOpenButton.setAlpha(model.isLocked() ? dimAlpha : 1.0F);
    }

    /**
     * Does nothing when already collapsed. onCollapsed is posted to the handler rather than called
     * inline, unlike onExpanded in show.
     */
    private void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        updateVisibility();
        if (listener != null) {
            handler.post(listener::onCollapsed);
        }
    }

    /**
     * Icon and button are both 35 dp times scale; at density 2 and scale 1.5 that is 35 × 2 × 1.5
     * = 105 px. The bottom rule is only a start, since updateOpenIcon then places the button by
     * direction.
     */
    private void createOpenButton(float scale) {
        Context context = container.getContext();
        // Removing the previous button keeps a single open button in the container after a
        // rescale.
        if (mOpenButton != null) {
            container.removeView(mOpenButton);
        }
        mOpenButton = new ImageButton(context);
        mOpenButton.setId(R.id.menu_open_button);

        mOpenButton.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_button_background));

        mOpenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mOpenButton.setPadding(0, 0, 0, 0);

        Bitmap openIcon = ViewTouchHelper.loadScaledBitmap(context, R.drawable.ic_menu_open,
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f,
                        context.getResources().getDisplayMetrics()) * scale),
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f,
                        context.getResources().getDisplayMetrics()) * scale));

        mOpenButton.setImageBitmap(openIcon);

        container.addView(mOpenButton);
        int size = (int) (scale
                * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f,
                context.getResources().getDisplayMetrics()));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mOpenButton.setLayoutParams(layoutParams);
        mOpenButton.setOnClickListener(toggleClickListener);
        updateOpenIcon();
    }

    /**
     * Positions count only BIG-visible buttons. When no visible button has the key, the loop runs
     * to the end, i equals bigButtonCount and -1 is returned. In landscape, position 10 gives 10 / 8 =
     * page 1.
     */
    private int pageOf(String menuEntry) {
        int i = 0;
        for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
            if (!actionButton.isVisibleFor(MenuType.BIG)) {
                continue;
            }
            if (menuEntry.equals(actionButton.getKey())) {
                break;
            }
            i++;
        }
        if (bigButtonCount == i) {
            return -1;
        }

        // Must use the same grid as populate, or findView would switch to a page that does not
        // hold the entry.
        int rows;
        int cols;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rows = 3;
            cols = 3;
        } else {
            rows = 2;
            cols = 4;
        }

        return i / (rows * cols);
    }

    /**
     * Looks up the view under the point anywhere in the container, panel or open button; -1 when
     * none.
     */
    private int findIdAt(int x, int y) {
        View viewAt = ViewTouchHelper.findViewAt(x, y, container);
        if (viewAt == null) {
            return -1;
        }
        return viewAt.getId();
    }

    /**
     * Set as a field initialiser, so it already exists when the constructor body calls
     * createOpenButton.
     */
    private final View.OnClickListener toggleClickListener = this::onOpenClick;

    /**
     * No bound check here; populate disables the previous arrow on the first page and the next
     * arrow on the last, which keeps pageIndex in range when only the arrows move it.
     */
    private void onPreviousClick(View view) {
        Log.d(TAG, "mOnPageBefore");
        pageIndex--;
        populate();
    }

    private void onNextClick(View view) {
        Log.d(TAG, "mOnPageNext");
        pageIndex++;
        populate();
    }

    private void onCloseClick(View view) {
        host.close();
    }

    /**
     * Does nothing when already expanded; the listener hears onExpanded at once.
     */
    public void show() {
        if (expanded) return;

        expanded = true;
        updateVisibility();

        if (listener != null) {
            listener.onExpanded();
        }
    }

    private void onOpenClick(View view) {
        toggleOpen();
    }

    /**
     * Sends DOWN, then UP one millisecond later at the same point, so the view there
     * receives a full click.
     */
    private void dispatchTap(Point localPoint) {
        long downTime = System.currentTimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, localPoint.x, localPoint.y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(1 + downTime, 1 + downTime, MotionEvent.ACTION_UP, localPoint.x, localPoint.y, 0));
    }

    /**
     * Flips between the two positions, saves the choice, moves the open button and closes the
     * host. It returns Unit so it fits the function type that setOnClickAction takes.
     */
    private Unit onDirectionToggle(ButtonGroup.ActionButton actionButton) {
        direction = direction == 0 ? 1 : 0;
        settings.setMenuPosition(this.direction);
        updateOpenIcon();

        host.close();
        return Unit.INSTANCE;
    }

    /**
     * A locked menu does not open; the tap is reported to the listener instead. No collapse path
     * is needed because the open button is hidden while expanded.
     */
    private void toggleOpen() {
        if (model.isLocked()) {
            if (listener != null) {
                listener.onLockedTap();
            }
        } else {
            show();
        }
    }

    /**
     * Stops both listeners before releasing bindings, so no page rebuild or rescale runs on a
     * detached menu, then hides the panel if it was open.
     */
    @Override
    public void detach() {
        model.setListener(null);
        settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
            actionButton.unbind();
        }

        collapse();
    }

    /**
     * Only the visibility refresh is needed: while collapsed it applies dimAlpha to the open
     * button.
     */
    @Override
    public void lock() {
        model.setLocked(true);
        updateVisibility();
    }

    /**
     * The synthetic DOWN and UP reach whatever view lies under the point, the menu's own controls
     * included, and the id is then looked up from the unconverted coordinates. Off the main thread
     * the tap is posted through the panel's handler, and dropped when the panel has no handler.
     */
    @Override
    public int handleTap(int x, int y) {
        final Point globalPoint = new Point(x, y);
        final Point localPoint = new Point();

        ViewTouchHelper.toViewLocalPoint(globalPoint, localPoint, container);
        long downTime;

        boolean isOnMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (isOnMainThread) {
            downTime = System.currentTimeMillis();
            container.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime,
                    MotionEvent.ACTION_DOWN, localPoint.x, localPoint.y, 0));
            container.dispatchTouchEvent(MotionEvent.obtain(1 + downTime, 1 + downTime, MotionEvent.ACTION_UP,
                    localPoint.x, localPoint.y, 0));
        } else {
            Handler handler = panel.getHandler();
            if (handler != null) {
                handler.post(() -> dispatchTap(localPoint));
            }
        }

        // Taps on the menu's own controls are reported as -2
        int result = findIdAt(x, y);
        if (R.id.moveMenuButton == result || R.id.menu_open_button == result || R.id.menu_close == result
                || R.id.menu_previous == result || R.id.menu_next == result || R.id.menu_header == result) {
            return -2;
        }
        return result;
    }

    @Override
    public boolean isOpen() {
        return expanded;
    }

    @Override
    public void dismiss() {
        collapse();
    }

    /**
     * True only while locked and only when some view with an id lies under the point.
     */
    @Override
    public boolean hasItemAt(int x, int y) {
        return model.isLocked() && findIdAt(x, y) != -1;
    }

    /**
     * When the entry is on another page, pageIndex moves there and the page is rebuilt so its view
     * exists before the lookup.
     */
    @Override
    public View findView(String menuEntry) {
        int page = pageOf(menuEntry);
        if (-1 != page && page != pageIndex) {
            pageIndex = page;
            populate();
        }
        return findMenuView(menuEntry);
    }

    /**
     * Rebuilds the page at the current pageIndex.
     */
    @Override
    public void onPageChanged(int page) {
        populate();
    }

    @Override
    public MenuType getType() {
        return MenuType.BIG;
    }

    /**
     * The container holds both the panel and the open button.
     */
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void unlock() {
        model.setLocked(false);
        updateVisibility();
    }

    /**
     * Only the scale key is handled; the open button is recreated at the new size.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (settings.scaleKey.equals(key)) {
            refreshOpenButton();
        }
    }

    /**
     * While expanded, the fixed entries map to the panel controls and any other key to the first
     * model button with that key; panel.findViewById then gives null for a button not on the
     * current page. While collapsed, only menu_open_button resolves, to the open button.
     */
    public View findMenuView(String menuEntry) {
        if (expanded) {
            int id = -1;
            switch (menuEntry) {
                case "menu_entry_close":
                    id = R.id.menu_close;
                    break;
                case "menu_entry_next":
                    id = nextButton.getId();
                    break;
                case "menu_entry_previous":
                    id = previousButton.getId();
                    break;
                case "menu_open_toggle":
                    return null;
                default:
                    for (ButtonGroup.ActionButton actionButton : model.getButtons()) {
                        if (menuEntry.equals(actionButton.getKey())) {
                            id = actionButton.getId();
                            break;
                        }
                    }
                    break;
            }
            if (-1 == id) {
                return null;
            }
            return panel.findViewById(id);
        } else if (menuEntry.equals("menu_open_button")) {
            return mOpenButton;
        } else {
            return null;
        }
    }
}
