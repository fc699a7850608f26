package app.menu;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import overlay.OrderedRelativeLayout;

/**
 * The pointer menu: while open, a pointer click acts on the node under the pointer through the
 * node's own action (click, long click, expand, ...) instead of a touch gesture. Enabling opens
 * it; hide() closes it until it is enabled again.
 */
public class PointerMenuController {
    /** Node actions offered, in the order they are tried. */
    private static final int[] ACTIONS = {
            AccessibilityNodeInfo.ACTION_CLICK, AccessibilityNodeInfo.ACTION_LONG_CLICK,
            AccessibilityNodeInfo.ACTION_EXPAND, AccessibilityNodeInfo.ACTION_COLLAPSE,
            AccessibilityNodeInfo.ACTION_DISMISS, AccessibilityNodeInfo.ACTION_COPY,
            AccessibilityNodeInfo.ACTION_PASTE, AccessibilityNodeInfo.ACTION_CUT};

    private final AccessibilityService service;
    private boolean enabled;
    private boolean open;
    private AccessibilityNodeInfo selectedNode;

    public PointerMenuController(AccessibilityService service, OrderedRelativeLayout overlay, int order) {
        this.service = service;
    }

    public void enable() {
        enabled = true;
        open = true;
    }

    public void disable() {
        enabled = false;
        hide();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOpen() {
        return open;
    }

    public void hide() {
        open = false;
    }

    public void release() {
        disable();
        selectedNode = null;
    }

    public AccessibilityNodeInfo getSelectedNode() {
        return selectedNode;
    }

    /**
     * Selects the deepest visible node at the point that supports one of the offered actions, and
     * returns that action (0 when there is none).
     */
    public int selectAction(Point point) {
        selectedNode = null;
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        return root == null ? 0 : find(root, point);
    }

    private int find(AccessibilityNodeInfo node, Point point) {
        Rect bounds = new Rect();
        node.getBoundsInScreen(bounds);
        if (!node.isVisibleToUser() || !bounds.contains(point.x, point.y)) return 0;
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            AccessibilityNodeInfo child = node.getChild(i);
            int action = child == null ? 0 : find(child, point);
            if (action != 0) return action;
        }
        int supported = node.getActions();
        for (int action : ACTIONS) {
            if ((supported & action) != 0) {
                selectedNode = node;
                return action;
            }
        }
        return 0;
    }
}
