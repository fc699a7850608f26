/*
 * Searches the accessibility node tree of the current application window for nodes that support
 * given actions. It also finds whether a point lies in the input method window and performs
 * actions on nodes. The init block turns on interactive-window retrieval so that the service's
 * window list is filled. collectNodes builds a NodeSearchState and walks the tree with the
 * recursive visitNode, which tracks depth in that state and adds matching nodes in
 * parent-before-child order.
 */
package com.zalnera.ease_lib.support.a11y

import accessibility.AccessibilityServiceHolder
import android.accessibilityservice.AccessibilityServiceInfo
import android.graphics.Rect
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.state.ObserveAppState
import app.util2.ResultCallback

class AccessibilitySupport(
    getAccessibilityServiceEnvironment: ObserveAppState,
    private val crashLogger: ResultCallback
){

    /**
     * Read once at construction; if no service is connected then, this stays null, every search
     * finds nothing and isInputMethodAt returns false.
     */
    private val serviceHolder: AccessibilityServiceHolder? = getAccessibilityServiceEnvironment.observe().value

    init {
        val accessibilityService = serviceHolder?.service
        val serviceInfo = accessibilityService?.serviceInfo
        if (accessibilityService != null && serviceInfo != null) {
            serviceInfo.flags = serviceInfo.flags or AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS
            accessibilityService.serviceInfo = serviceInfo
        } else {
            Log.e(TAG, "AccessibilitySupport: getServiceInfo returned null. Ignored.")
        }
    }

    // Accessibility node search
    fun collectNodes(
        result: MutableList<AccessibilityNodeInfo>,
        actionMask: Int,
        classNameFilter: String?,
        maxResults: Int,
        maxDepth: Int
    ): Boolean {
        // Don't allow a node search to fail due to an exception
        try {
            val windows = serviceHolder?.service?.windows
            // Prefers the root of the first application-type window and falls back to the active
            // window's root.
            var root = windows?.firstOrNull { it.type == AccessibilityWindowInfo.TYPE_APPLICATION }?.root
            if (root == null) {
                root = serviceHolder?.service?.rootInActiveWindow
            }
            // Returns true only when a class-name match stopped the search; reaching maxResults or
            // maxDepth returns false.
            return visitNode(NodeSearchState(result, actionMask, classNameFilter, maxResults, maxDepth), root)
        } catch (e: Exception) {
            crashLogger.onError(e)
            return false
        }
    }

    /**
     * Holds the search limits plus the current depth, shared by every recursive visitNode call.
     */
    private class NodeSearchState(
        val result: MutableList<AccessibilityNodeInfo>,
        val actionMask: Int,
        val classNameFilter: String?,
        val maxResults: Int,
        private val maxDepth: Int
    ) {
        private var depth = 0

        fun canContinue(): Boolean {
            return depth < maxDepth
        }

        fun enter() {
            depth += 1
        }

        fun exit() {
            depth -= 1
        }
    }

    /**
     * Only the first input method window is checked, and its bounds alone decide the answer.
     */
    fun isInputMethodAt(x: Int, y: Int): Boolean {
        val windows = serviceHolder?.service?.windows
        if(windows == null) return false
        for (window in windows) {
            if (AccessibilityWindowInfo.TYPE_INPUT_METHOD == window.type) {
                Rect().also {
                    window.getBoundsInScreen(it)
                    return it.contains(x, y)
                }

            }
        }
        return false
    }

    /**
     * Returns whether the node was treated as a text field, not whether the action succeeded; a
     * zero mask or a null node does nothing.
     */
    fun performAction(node: AccessibilityNodeInfo?, actionMask: Int): Boolean {
        if (actionMask == 0 || node == null) return false
        val isEditText = (node.isEditable
                || node.className.let { it != null && it.toString().equals("android.widget.EditText", ignoreCase = true) })

        // Focus editable fields before clicking them
        if ((actionMask and AccessibilityNodeInfo.ACTION_CLICK) != 0 && isEditText) {
            node.performAction(AccessibilityNodeInfo.ACTION_FOCUS)
        }
        node.performAction(actionMask)
        return isEditText
    }

    companion object {
        private val TAG = AccessibilitySupport::class.java.simpleName

        /**
         * Worked through with maxDepth 3: the root is checked at depth 0, and nodes down to three
         * levels below it are examined, but none is descended past that level. Once the result
         * size reaches maxResults, each later node returns false without being added.
         */
        private fun visitNode(state: NodeSearchState, node: AccessibilityNodeInfo?): Boolean {
            if (node == null || !node.isVisibleToUser) return false

            // Stop when a node of the requested class is found
            if (state.classNameFilter != null && state.classNameFilter == node.className?.toString()) {
                return true
            }
            if (state.maxResults == state.result.size) return false
            if ((node.actions and state.actionMask) != 0) {
                state.result.add(node)
            }

            // Continue descending?
            if (!state.canContinue()) return false
            state.enter()
            var terminate = false
            val count = node.childCount
            for (childIndex in 0 until count) {
                // After a match, the remaining siblings are iterated but not visited, and true
                // passes up to every caller.
                if (terminate || visitNode(state, node.getChild(childIndex))) {
                    terminate = true
                }
            }
            state.exit()
            return terminate
        }
    }
}
