/*
 * Drives the accessibility-service pointer mode. Cursor positions arrive in onCursorMotion, which
 * records them, sends synthetic MotionEvents to registered listeners and slows the click engine
 * over input methods. A click is offered in turn to the pointer menu, the action menu, the pointer
 * view, the scroll buttons and the soft keyboard; if none takes it, it becomes a gesture touch.
 * The constructor wires the menu host, scroll buttons, pointer menu, click engine and gesture
 * handling to the service, and registers this object for accessibility events, rest-mode changes
 * and preference changes; onStop undoes all of that. Lifecycle hooks start, stop and release those
 * components, and saveMemento/restoreMemento capture and reapply their switches, filters, menu
 * state and listeners.
 */
package app.accessibility.mode;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.ease_lib.features.scroll_buttons.ScrollButtonsController;
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt;
import com.zalnera.ease_lib.support.a11y.AccessibilitySupport;
import com.zalnera.eviacam.engine.cursor.CursorService;

import analytics.Analytics;
import app.gesture.GestureActionQueue;
import camera.UserPreferences;
import app.gesture2.GestureController;
import appstate.AppState;
import accessibility.AccessibilityServiceHolder;
import app.menu.ActionButtonFactory;
import app.menu.ButtonGroup.ActionButton;
import app.menu.MenuHost;
import app.menu.MenuListener;
import app.accessibility.MouseCallbacks;
import app.menu.MenuView;
import app.menu2.MenuEntries;
import app.menu2.MenuEntry;
import app.state.ObserveAppState;
import geometry2.PointPair;
import toast.ToastHelper;
import app.engine.PointerEngine;
import app.menu2.PointerMenuEntry;
import app.menu2.RestModeMenuEntry;
import events.EventRegistrar;
import events.MakeClickCommand;
import app.menu.gesture.ToggleRestModeCommand;
import billing2.LicenseStatus;
import v5.RemoteKeyboardClient;
import detection.RestModeController;
import app.menu.LicenseDialogLauncher;
import license.usecase.GetLicenseStateFlow;
import app.settings.EaseLibPreferences;
import x4.ClickEngine;
import kotlin.Unit;
import app.menu.PointerMenuController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the menu, mouse, preference, accessibility-event and rest-mode callbacks itself, so
 * the constructor registers this one object with each source and onStop must unregister it from
 * each.
 */
public class AccessibilityModeEngine extends PointerEngine implements MenuListener, MouseCallbacks,
        SharedPreferences.OnSharedPreferenceChangeListener,
        AccessibilityServiceExt.AccessibilityEventListener,
        RestModeController.RestModeListener {
    private static final String TAG = "j";

    /**
     * Handler on the main looper; hover updates, pointer clicks, pointer-menu hiding and listener
     * dispatch are posted here rather than run inline in the caller.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Whether to play a sound on click
    private volatile boolean soundOnClick;

    /**
     * Read by loadPreferences; handlePointerClick uses it to decide whether the click engine
     * allows consecutive clicks.
     */
    private UserPreferences.TriggerMode clickMode;
    /**
     * Multiplier for click-engine speed while the cursor is over an input method; for example a
     * slowdown preference of 40 gives 0.4f, while 1.0f is used everywhere else.
     */
    private float keyboardSpeedFactor;

    private final UserPreferences userPreferences;
    private final Analytics analytics;
    private final AccessibilitySupport accessibilitySupport;
    private final EaseLibPreferences easeLibPreferences;
    private final ActionButtonFactory buttonFactory;
    private final EventRegistrar actionBus;
    private final GetLicenseStateFlow licenseStateFlow;
    private final LicenseDialogLauncher licenseDialogLauncher;
    private final MenuEntries menuEntries;
    private final PointPair pointerPosition;

    private final AccessibilityServiceHolder serviceReference;
    private final MenuHost menuHost;
    private final RemoteKeyboardClient keyboardClient;
    private final ScrollButtonsController scrollButtons;
    private final AudioManager audioManager;
    private final PointerMenuController pointerMenu;
    private final ClickEngine clickEngine;
    private final GestureController gestureController;
    private final GestureCommandHandler gestureCommandHandler;

    // Mouse listeners list
    private final List<MotionEventListener> mouseEventListeners =
            new CopyOnWriteArrayList<>();

    // Cursor event factory
    private final MotionEventFactory motionEventFactory = new MotionEventFactory();
    /**
     * Token for callbacks posted with postAtTime, so onStop can drop them together through
     * removeCallbacksAndMessages.
     */
    private final Object handlerToken = this;

    /**
     * Starts true, so at construction loadPreferences only acts when the preference is off (hiding
     * the buttons); when it is on, enableScrollButtons returns early and onStart shows them.
     */
    private boolean scrollButtonsEnabled = true;
    /**
     * Only stored and carried through mementos; nothing in this class filters nodes with it.
     */
    private String nodeClassNameFilter;
    // bit mask of the supported node actions
    private int supportedActionsFilter = 1949744;

    /**
     * When set, cursor positions and touches outside this rectangle are ignored; null means no
     * clipping.
     */
    private Rect clipRect = null;
    private final List<ActionMenuListener> actionMenuListeners = new ArrayList<>();
    private final Point tmpPoint = new Point(); // auxiliary point recycled
    /**
     * performPointerClick and updateHoverPosition read this when their posted callbacks run, so
     * they use the position current at that moment, not at posting time.
     */
    private final Point cursorPoint = new Point();  // current cursor position

    public AccessibilityModeEngine(ObserveAppState observeAppState,
                                   RestModeController restModeController,
                                   UserPreferences userPreferences,
                                   GestureActionQueue gestureActionQueue,
                                   Analytics analytics,
                                   AccessibilitySupport accessibilitySupport,
                                   CursorService cursorService,
                                   EaseLibPreferences easeLibPreferences,
                                   ActionButtonFactory buttonFactory,
                                   EventRegistrar actionBus,
                                   PointPair pointPair,
                                   GetLicenseStateFlow licenseStateFlow,
                                   LicenseDialogLauncher licenseDialogLauncher,
                                   MenuEntries menuEntries,
                                   AppState appState) {
        super(restModeController, observeAppState, userPreferences);
        // The holder is kept so later callbacks can fetch the service again and skip their work if
        // it has become null.
        serviceReference = observeAppState.observe().getValue();
        AccessibilityServiceExt service = (AccessibilityServiceExt) serviceReference.getService();
        this.userPreferences = userPreferences;
        this.analytics = analytics;
        this.accessibilitySupport = accessibilitySupport;
        this.easeLibPreferences = easeLibPreferences;
        this.buttonFactory = buttonFactory;
        this.actionBus = actionBus;
        this.licenseStateFlow = licenseStateFlow;
        this.licenseDialogLauncher = licenseDialogLauncher;
        this.menuEntries = menuEntries;
        this.pointerPosition = pointPair;

        // The check comes after the plain fields are assigned but before anything registers with
        // the service, so a null service fails before any listener is added.
        if (service == null) {
            throw new IllegalStateException("service is null");
        }

        service.addEventListener(this);

        this.gestureController = new GestureController(gestureActionQueue,
                this.getCameraOverlay(), 11, this::cancelHoverTimer);

        // buildMenuItems needs menuEntries and buttonFactory, which is why those are assigned
        // above; the host is shown immediately.
        this.menuHost = new MenuHost(this.getCameraOverlay(), this,
                this.buildMenuItems(), this.easeLibPreferences, 13);
        this.menuHost.show();

        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.keyboardClient = new RemoteKeyboardClient(service);

        this.scrollButtons = new ScrollButtonsController(service, accessibilitySupport,
                this.getCameraOverlay(),
                analytics::trackEvent, this.easeLibPreferences, 12);
        this.pointerMenu = new PointerMenuController(service, this.getCameraOverlay(), 15);
        this.clickEngine = new ClickEngine(observeAppState, this.getCameraOverlay(),
                this, cursorService);
        // Listeners are registered near the end, and loadPreferences must run after scrollButtons
        // exists because it may call hide on it.
        restModeController.addListener(this);
        userPreferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        loadPreferences();
        // Created last; onStop unregisters it before anything else.
        this.gestureCommandHandler = new GestureCommandHandler(service, this.gestureController,
                this, appState, pointPair, restModeController, actionBus);
    }

    /**
     * Rereads every click-related preference at once; onSharedPreferenceChanged calls it for any
     * of their keys, and the scroll-button branch changes visibility only when the stored setting
     * differs from scrollButtonsEnabled.
     */
    private void loadPreferences () {
        soundOnClick = userPreferences.isSoundOnClick();
        clickMode = userPreferences.getTriggerMode();
        keyboardSpeedFactor = userPreferences.getSlowdownPercent() / 100f;
        if (easeLibPreferences.isScrollButtonsEnabled()) {
            enableScrollButtons();
        } else {
            disableScrollButtons();
        }
    }

    /**
     * Builds one button per visible entry, in entry order. The pointer-menu button keeps its
     * on/off state in its tag, starting at FALSE; togglePointerMenu unboxes that tag, so it must
     * be set before the first click.
     */
    private List<ActionButton> buildMenuItems() {
        List<MenuEntry> menuEntries = this.menuEntries.getVisibleEntries();
        List<ActionButton> buttons = new ArrayList<>();

        for (MenuEntry entry : menuEntries) {
            ActionButton actionButton = this.buttonFactory.createButton(entry);
            buttons.add(actionButton);
            // Set the button actions
            if (entry instanceof PointerMenuEntry) {
                actionButton.setTag(Boolean.FALSE);
                actionButton.setOnClickAction((b) -> togglePointerMenu(actionButton, b));
            } else if (entry instanceof RestModeMenuEntry) {
                actionButton.setOnClickAction((b) -> toggleRestMode(actionButton, b));
            } else {
                // Every other entry posts its own command through runMenuAction.
                actionButton.setOnClickAction((b) -> runMenuAction(entry, actionButton, b));
            }
        }

        return buttons;
    }

    /**
     * Called when the cursor should be clicked
     */
    private void handlePointerClick(Point point, boolean cursorInIME) {
        if (soundOnClick) {
            // play some sound
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
        }

        // Consecutive clicks are allowed always in ALWAYS mode, and in KBD mode only over an input
        // method; for example KBD with the cursor on an ordinary button sets false, the same mode
        // over the keyboard sets true.
        clickEngine.setConsecutiveClicks((clickMode == UserPreferences.TriggerMode.ALWAYS) ||
                (cursorInIME && clickMode == UserPreferences.TriggerMode.KBD));

        // Check pointer menu
        if (pointerMenu.isOpen()) {
            // The action is chosen at the latest cursor position, and hiding is posted with the
            // token and uptime 0 so it runs as soon as the main queue reaches it and onStop can
            // cancel it.
            int action = pointerMenu.selectAction(cursorPoint);
            mainHandler.postAtTime(pointerMenu::hide, handlerToken, 0);
            AccessibilityNodeInfo node = pointerMenu.getSelectedNode();
            if (node != null) {
                // Analytics are recorded only when a node was selected; performAction still runs
                // with whatever node and action the menu returned.
                analytics.trackEvent(action == AccessibilityNodeInfo.ACTION_LONG_CLICK ?
                        "pointer_menu_long_press" : "pointer_menu_tap");
            }
            accessibilitySupport.performAction(node, action);
            return;
        }

        // Check menu view
        if (-1 != this.menuHost.handleClick(point.x, point.y)) {
            return;
        }

        // Check pointer view
        if (-1 != this.getPointerView().handleClick(point.x, point.y)) {
            return;
        }

        // Check scroll buttons
        if (this.scrollButtons.performScrollAt(point.x, point.y)) {
            // In keyboard mode, also enable consecutive clicks
            if (clickMode == UserPreferences.TriggerMode.KBD) {
                // Overrides the earlier setting so repeated scrolling works in KBD mode even when
                // the cursor is not over an input method.
                clickEngine.setConsecutiveClicks(true);
            }
            return;
        }

        // Check the soft keyboard
        if (cursorInIME && this.keyboardClient.handleClick(point.x, point.y)) {
            return;
        }

        // Posted rather than called, so the touch-down uses cursorPoint as it is when the main
        // thread runs it.
        this.mainHandler.post(this::performPointerClick);
    }

    /**
     * Uses the button tag as the current state: TRUE disables the pointer menu and stores FALSE,
     * FALSE enables it and stores TRUE, each with a matching icon, toast and analytics event. With
     * no service nothing changes; Unit is returned for the Kotlin click callback.
     */
    private Unit togglePointerMenu(ActionButton originButton, ActionButton target) {
        AccessibilityService service = this.serviceReference.getService();
        if (service == null) return Unit.INSTANCE;

        if ((boolean) target.getTag()) {
            target.setIconRes(R.drawable.ic_pointer_menu_disabled);
            this.analytics.trackEvent("action_menu_disable_pointer_menu");
            ToastHelper.show(service, R.string.service_toast_pointer_menu_disabled);
            pointerMenu.disable();
            target.setTag(Boolean.FALSE);
        } else {
            target.setIconRes(R.drawable.ic_pointer_menu_enabled);
            this.analytics.trackEvent("action_menu_enable_pointer_menu");
            ToastHelper.show(service, R.string.service_toast_pointer_menu_enabled);
            pointerMenu.enable();
            target.setTag(Boolean.TRUE);
        }
        menuHost.close();
        notifyActionPerformed(originButton.getKey());
        return Unit.INSTANCE;
    }

    /**
     * The analytics event reflects the state before the toggle; rest mode itself is flipped by
     * whoever handles ToggleRestModeCommand on the action bus, not here.
     */
    private Unit toggleRestMode(ActionButton originButton, ActionButton target) {
        if (this.getRestMode().isActive()) {
            this.analytics.trackEvent("action_menu_disable_rest_mode");
        } else {
            this.analytics.trackEvent("action_menu_enable_rest_mode");
        }
        actionBus.post(new ToggleRestModeCommand());
        menuHost.close();
        notifyActionPerformed(originButton.getKey());
        return Unit.INSTANCE;
    }

    /**
     * With an unauthorized license, keep-visible entries open the license dialog instead of
     * running, and no action-performed notification is sent. Otherwise the entry's command is
     * posted, tracked under the entry key and reported to the action menu listeners.
     */
    private Unit runMenuAction(MenuEntry menuItem, ActionButton originButton, ActionButton target) {
        AccessibilityServiceExt service = (AccessibilityServiceExt) this.serviceReference.getService();
        if (service == null) return Unit.INSTANCE;

        LicenseStatus licenseStatus = this.licenseStateFlow.invoke().getValue();
        if (licenseStatus.isUnauthorized() && menuItem.isKeepVisible()) {
            this.licenseDialogLauncher.launch(service);
            this.menuHost.close();
        } else {
            this.actionBus.post(menuItem.getCommand());
            this.analytics.trackEvent(menuItem.getKey());
            this.menuHost.close();
            notifyActionPerformed(originButton.getKey());
        }
        return Unit.INSTANCE;
    }

    /**
     * Performs a pointer click
     */
    private void performPointerClick() {
        // A click reaches the gesture controller as a touch-down at the cursor position.
        this.gestureController.handleTouchDown(cursorPoint.x, cursorPoint.y);
    }

    /**
     * Given to the GestureController at construction as its callback; it resets the controller to
     * its default handler and returns Unit for the Kotlin function type.
     */
    private Unit cancelHoverTimer () {
        this.gestureController.useDefaultHandler();
        return Unit.INSTANCE;
    }

    //region startup / shutdown

    @Override
    protected void onStop() {
        // Holding the lock keeps onMotion from feeding the click engine while it is being stopped
        // and released.
        synchronized (this) {
            // synchronized with onMotion()
            this.gestureCommandHandler.unregister();
            AccessibilityServiceExt service = (AccessibilityServiceExt) this.serviceReference.getService();
            if (service != null) {
                service.removeEventListener(this);
            }
            this.getRestMode().removeListener(this);
            // onRelease stops and hides the components before their release calls below, and
            // callbacks tagged with handlerToken are dropped in between.
            this.onRelease();
            this.mainHandler.removeCallbacksAndMessages(handlerToken);
            this.userPreferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            // Motion listeners are dropped so later cursor updates dispatch nothing.
            this.mouseEventListeners.clear();
            this.gestureController.removeActionListener();
            this.clickEngine.release();
            this.scrollButtons.release();
            this.pointerMenu.release();
            this.keyboardClient.release();
            this.menuHost.release();
        }
    }

    @Override
    protected void onStandby() {
        // Standby and pause only stop and hide components; registrations stay in place until
        // onStop.
        this.onRelease();
    }

    @Override
    protected void onPause() {
        this.onRelease();
    }

    @Override
    protected final void onStart() {
        // Scroll buttons appear only when enabled and rest mode is off, and are hidden otherwise;
        // the gesture controller is reset to its default handler on each start.
        this.clickEngine.start();
        this.menuHost.start();

        if (scrollButtonsEnabled && !this.getRestMode().isActive()) {
            scrollButtons.show();
        } else {
            scrollButtons.hide();
        }
        this.gestureController.useDefaultHandler();
    }

    @Override
    protected void onResume() {
        // Resume repeats the full start sequence.
        onStart();
    }

    @Override
    protected void onRelease() {
        this.clickEngine.stop();
        this.pointerMenu.hide();
        this.menuHost.stop();
        this.scrollButtons.hide();
    }

    //endregion

    public void resetAll() {
        // Returns to default interaction: pointer, click and menu on, scroll buttons on when the
        // preference allows (left as they are otherwise), pointer menu off, then the base engine's
        // pauseView.
        enablePointer();
        enableClick();
        showMenu();
        if (easeLibPreferences.isScrollButtonsEnabled()) {
            enableScrollButtons();
        }
        disablePointerMenu();
        pauseView();
    }

    //region PointerEngine & PointerEngine extensions

    @Override
    public void onCursorMotion(PointF pointF, final boolean clicked) {
        // update cursor position
        cursorPoint.x = (int) pointF.x;
        // The position is stored in cursorPoint and the shared PointPair before the clip check, so
        // clipped positions are still tracked even though nothing else happens for them.
        cursorPoint.y = (int) pointF.y;
        pointerPosition.getFirstPoint().set(pointF);

        // clip to given rectangle
        if (clipRect != null && !clipRect.contains(cursorPoint.x, cursorPoint.y)) {
            return;
        }

        // Send motion events to the listeners
        for (MotionEventListener l : mouseEventListeners) {
            // Each listener gets its own event because dispatchMotionEvent recycles it after
            // delivery; null means neither position nor press state changed, so that listener
            // receives nothing.
            final MotionEvent me = motionEventFactory.createMotionEvent(cursorPoint, clicked);
            if (me == null) {
                continue;
            }
            mainHandler.post(() ->
                    dispatchMotionEvent(l, me));
        }
        // Updated only after the loop, so every listener's event is compared against the same
        // previous position.
        motionEventFactory.updateLastPoint(cursorPoint, clicked);

        // While the action menu is open the cursor never counts as over an input method, so normal
        // speed and click routing apply.
        boolean cursorInIME =
                !this.menuHost.isOpen() &&
                this.accessibilitySupport.isInputMethodAt(cursorPoint.x, cursorPoint.y);
        if (cursorInIME) {
            this.clickEngine.setSpeedFactor(keyboardSpeedFactor);
        } else {
            this.clickEngine.setSpeedFactor(1.0f);
        }

        this.getPointerView().setPointerPosition(cursorPoint.x, cursorPoint.y);

        // A click is handled synchronously; plain movement posts a hover update instead.
        if (clicked) {
            handlePointerClick(cursorPoint, cursorInIME);
        } else {
            this.mainHandler.post(this::updateHoverPosition);
        }
    }

    @Override
    protected void onMotion(PointF motionVector, boolean faceDetected, int state) {
        // Movement is ignored unless the engine is running.
        synchronized (this) {
            if (this.isRunning()) {
                this.clickEngine.updatePosition(motionVector);
            }
        }
    }

    @Override
    public boolean isTouchAccepted(PointF point) {
        // Touches outside the clip rectangle are rejected first; the rest depend on rest mode
        // through isCursorInside.
        if (clipRect != null && !clipRect.contains((int) point.x, (int) point.y)) {
            return false;
        }
        return isCursorInside(point);
    }

    //endregion

    //region Actions

    @Override
    public void onLockedTap() {
        // Posts a click command to the action bus instead of clicking directly.
        this.actionBus.post(new MakeClickCommand());
    }

    @Override
    public void onCollapsed() {
        AccessibilityService service = this.serviceReference.getService();
        if (service == null) return;
        // Touch exploration is requested while the menu is expanded and cleared on collapse; the
        // changed info only takes effect once passed back through setServiceInfo, and a null info
        // is only logged.
        AccessibilityServiceInfo asi = service.getServiceInfo();
        if (asi != null) {
            asi.flags &=  ~AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE;
            service.setServiceInfo(asi);
        } else {
            Log.e(TAG, "onMenuClose: getServiceInfo returned null. Ignored.");
        }
        // Listeners are told after the flag has been changed.
        for(ActionMenuListener l : actionMenuListeners) {
            l.onMenuClosed();
        }
    }

    @Override
    public void onExpanded() {
        AccessibilityService service = this.serviceReference.getService();
        if (service == null) return;
        AccessibilityServiceInfo asi = service.getServiceInfo();
        if (asi != null) {
            asi.flags |= AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE;
            service.setServiceInfo(asi);
        } else {
            Log.e(TAG, "onMenuOpen: getServiceInfo returned null. Ignored.");
        }
        for(ActionMenuListener l : actionMenuListeners) {
            l.onMenuOpened();
        }
    }

    private void notifyActionPerformed(String actionKey) {
        for(ActionMenuListener l : actionMenuListeners) {
            l.onActionPerformed(actionKey);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // forward events to scroll buttons
        if (scrollButtonsEnabled) {
            scrollButtons.onAccessibilityEvent(event);
        }

        // The start of a touch interaction closes the action menu and clears the touch-exploration
        // request, as onCollapsed does.
        if (event.getEventType() == AccessibilityEvent.TYPE_TOUCH_INTERACTION_START) {
            menuHost.close();
            AccessibilityService service = this.serviceReference.getService();
            if (service == null) return;
            AccessibilityServiceInfo asi =
                    service.getServiceInfo();
            if (asi != null) {
                asi.flags &=  ~AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE;
                service.setServiceInfo(asi);
            } else {
                Log.e(TAG, "onAccessibilityEvent: getServiceInfo returned null. Ignored.");
            }
        }
    }

    @Override
    public void onRestModeChanged(boolean value) {
        // Entering rest mode always hides the scroll buttons; leaving it shows them when the
        // preference is on, checking the preference rather than scrollButtonsEnabled.
        if (value) {
            this.scrollButtons.hide();
            this.menuHost.enterRestMode();
        } else {
            if (this.easeLibPreferences.isScrollButtonsEnabled()) {
                this.scrollButtons.show();
            }
            this.menuHost.exitRestMode();
        }
    }


    //endregion

    //region Internal actions

    public void enablePointer() {
        this.clickEngine.enablePointer();
    }

    public void disableClick() {
        this.clickEngine.disableClick();
    }

    public void enableClick() {
        this.clickEngine.enableClick();
    }

    public void enablePointerMenu() {
        this.pointerMenu.enable();
    }

    public void disablePointerMenu() {
        this.pointerMenu.disable();
    }

    public void enableScrollButtons() {
        // This and disableScrollButtons act only when scrollButtonsEnabled changes, so
        // repeated calls do nothing.
        if (scrollButtonsEnabled) {
            return;
        }
        scrollButtons.show();
        scrollButtonsEnabled = true;
    }

    /**
     * Turns the click engine's pointer off; restoreMemento uses it as the counterpart of
     * enablePointer.
     */
    public void disablePointer() {
        this.clickEngine.disablePointer();
    }

    public void disableScrollButtons() {
        if (scrollButtonsEnabled) {
            scrollButtons.hide();
            scrollButtonsEnabled = false;
        }
    }

    public void setNodeClassNameFilter(String className) {
        nodeClassNameFilter = className;
    }

    /**
     * Only bits present in both the argument and the fixed mask are kept, so unsupported action
     * bits are dropped whatever the caller passes.
     */
    public void setSupportedActionsFilter(int supportedActions) {
        // filter the actions allowed by the implementation
        supportedActionsFilter = supportedActions & 0x1dc030;
    }

    public void showMenu() {
        this.menuHost.show();
    }

    public void hideMenu() {
        this.menuHost.hide();
    }

    /**
     * Exposes only the forward scroll button's view.
     */
    public View getScrollButtonsView() { return this.scrollButtons.getForwardButton(); }

    public void setMenuType(MenuView.MenuType type) {
        this.menuHost.setMenuType(type);
    }

    //region Restoring state

    public void restoreMemento(EngineMemento memento) {
        if (memento == null) {
            return;    // do nothing
        }

        // Clipping is cleared and the menu closed before saved settings are reapplied.
        clearClipRect();
        this.menuHost.close();

        if (memento.isPointerMenuEnabled()) {
            enablePointerMenu ();
        } else {
            disablePointerMenu ();
        }

        // The gesture controller goes back to its default handler on every restore.
        this.gestureController.useDefaultHandler();

        if (memento.isPointerEnabled()) {
            enablePointer ();
        } else {
            disablePointer ();
        }

        if (memento.isClickEnabled()) {
            enableClick ();
        } else {
            disableClick ();
        }

        // Goes through enableScrollButtons and disableScrollButtons, so visibility changes only
        // when the saved flag differs from the current one.
        if (memento.isScrollButtonsEnabled()) {
            enableScrollButtons ();
        } else {
            disableScrollButtons();
        }

        setNodeClassNameFilter(memento.getNodeClassNameFilter());
        // The saved filter passes through the mask again, which leaves an already masked value
        // unchanged.
        setSupportedActionsFilter(memento.getSupportedActionsFilter());
        this.menuHost.setMenuType(memento.getMenuType());

        if (memento.isMenuShown()) {
            this.menuHost.show();
        } else {
            this.menuHost.hide();
        }

        setHideCameraViewer(memento.isHideCameraViewer());

        // removes the listeners stored in the memento
        mouseEventListeners.removeAll(memento.getMouseEventListeners());
        actionMenuListeners.removeAll(memento.getActionMenuEventsListeners());
    }

    /**
     * The listener lists are copied into the memento's own lists, so later adds or removes on the
     * engine do not change the snapshot.
     */
    public EngineMemento saveMemento() {
        EngineMemento memento = new EngineMemento();
        memento.setPointerEnabled(clickEngine.isPointerEnabled());
        memento.setClickEnabled(clickEngine.isClickEnabled());
        memento.setPointerMenuEnabled(pointerMenu.isEnabled());
        memento.setScrollButtonsEnabled(scrollButtonsEnabled);
        memento.setNodeClassNameFilter(nodeClassNameFilter);
        memento.setSupportedActionsFilter(supportedActionsFilter);
        memento.setMenuShown(this.menuHost.isShown());
        memento.setMenuType(this.menuHost.getMenuType());
        memento.setHideCameraViewer(isHideCameraViewer());

        memento.getMouseEventListeners().addAll(mouseEventListeners);
        memento.getActionMenuEventsListeners().addAll(actionMenuListeners);
        return memento;
    }

    //endregion

    public View findMenuView(String menuKey) {
        return menuHost.findViewByKey(menuKey);
    }
    //endregion

    //region Auxiliary Methods

    /**
     * Forwards the current cursor position to the gesture controller
     */
    private void updateHoverPosition () {
        // Reads cursorPoint when the posted callback runs, so several quick movements can each
        // report the newest position.
        this.gestureController.handleTouchMove(cursorPoint.x, cursorPoint.y);
    }

    /**
     * Is the cursor inside a given component?
     */
    public boolean isCursorInside(PointF pointF) {
        // Outside rest mode every point counts as inside; in rest mode only points over the action
        // menu or the pointer view do, so other touches are refused while resting.
        tmpPoint.x = (int) pointF.x;
        tmpPoint.y = (int) pointF.y;

        if (this.getRestMode().isActive()) {
            if (this.menuHost.contains(tmpPoint.x, tmpPoint.y)) {
                return true;
            }

            if (this.getPointerView().contains(tmpPoint.x, tmpPoint.y)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void setClipRect(Rect rect) {
        // A copy is stored, so later changes to the caller's Rect do not move the clip area.
        clipRect = new Rect(rect);
    }

    public void clearClipRect() {
        clipRect = null;
    }
    //endregion

    //region SharedPreferences.OnSharedPreferenceChangeListener

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored. The four listed keys reload all preferences, and the action-menu
        // key switches the menu type, with any value other than the docked constant giving BIG.
        if (key != null && (key.equals("sound_on_click") ||
                key.equals("consecutive_clicks_59") ||
                key.equals("keyboard_slowdown_percent") ||
                key.equals(easeLibPreferences.scrollButtonsKey))) {
            loadPreferences();
        } else if (easeLibPreferences.actionMenuKey.equals(key)) {
            setMenuType(EaseLibPreferences.MENU_TYPE_DOCKED.equals(easeLibPreferences.getActionMenuType())
                    ? MenuView.MenuType.DOCKED : MenuView.MenuType.BIG);
        }
    }

    //endregion

    //region Ease mouse listeners

    public void addMouseEventListener(MotionEventListener l) {
        // Duplicates are ignored, so a listener receives at most one event per cursor update.
        if (-1 != mouseEventListeners.indexOf(l)) return;

        mouseEventListeners.add(l);
    }

    public void addActionMenuListener(ActionMenuListener l) {
        if (actionMenuListeners.contains(l)) return;
        actionMenuListeners.add(l);
    }

    public void removeMouseEventListener(MotionEventListener l) {
        mouseEventListeners.remove(l);
    }

    public void removeActionMenuListener(ActionMenuListener l) {
        actionMenuListeners.remove(l);
    }

    /**
     * The event is recycled right after the listener returns, so listeners must not keep a
     * reference to it.
     */
    private static void dispatchMotionEvent (MotionEventListener l, MotionEvent me) {
        l.onCursorEvent(me);
        me.recycle();
    }

    //endregion

}
