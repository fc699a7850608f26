/*
 * Shows an overlay of scroll buttons for up to two scrollable nodes on the current screen, and
 * performs the scroll the user picks. While shown, the controller listens for accessibility
 * events, and each event calls startSearch. startSearch runs at most one FindScrollableTask at a
 * time and queues a single follow-up through isPendingRefresh. The task reads the overlay size,
 * then collects and filters scrollable nodes in the background, and passes the remaining nodes to
 * the view. hide and release stop listening and cancel the task; after release the view is gone,
 * so show and hide do nothing and performScrollAt returns false.
 */
package com.zalnera.ease_lib.features.scroll_buttons

import android.content.SharedPreferences
import android.graphics.Rect
import android.os.AsyncTask
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt
import com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt.AccessibilityEventListener
import com.zalnera.ease_lib.support.a11y.AccessibilitySupport
import overlay.OverlayContainerView
import app.settings.EaseLibPreferences

class ScrollButtonsController(
    private val accessibilityServiceExt: AccessibilityServiceExt,
    private val accessibilitySupport: AccessibilitySupport,
    overlayContainer: OverlayContainerView,
    private val tracker: ScrollButtonsListener,
    private val preferences: EaseLibPreferences,
    index: Int
) : AccessibilityEventListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null only after release; each use either checks it or runs before release can happen.
     */
    private var scrollButtons: ScrollButtonsView?
    private var searchTask: FindScrollableTask? = null
    /**
     * Time the last background search finished; doInBackground uses it to keep searches at least
     * 500 ms apart.
     */
    private var lastSearchTime: Long = 0
    private var isActive = false
    /**
     * Set when a search is requested while one is running; onPostExecute then starts exactly one
     * more, so a burst of events collapses into a single follow-up search.
     */
    private var isPendingRefresh = false
    private var pruneFilter = false

    init {
        this.scrollButtons = ScrollButtonsView(this.accessibilityServiceExt, this.preferences)
        this.scrollButtons!!.visibility = View.INVISIBLE
        overlayContainer.addOrdered(this.scrollButtons!!, index)
        // Registers for preference changes; release is the only place this listener is
        // unregistered.
        preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
        refreshPreferences()
    }

    /**
     * Drops any queued follow-up and asks the running task to stop without interrupting its
     * thread; a cancelled AsyncTask skips onPostExecute, so its nodes never reach the view.
     */
    private fun cancelSearch() {
        this.isPendingRefresh = false
        if (hasSearchTask()) {
            this.searchTask!!.cancel(false)
            this.searchTask = null
        }
    }

    private fun hasSearchTask(): Boolean {
        return this.searchTask != null
    }

    private fun startSearch() {
        if (hasSearchTask()) {
            this.isPendingRefresh = true
        } else {
            this.isPendingRefresh = false
            this.searchTask = FindScrollableTask()
            this.searchTask!!.execute(null)
        }
    }

    /**
     * Removes nodes in place that are too small or too thin for the overlay's size, and then may
     * drop one of the first two remaining nodes.
     */
    private fun filterNodes(scrollables: MutableList<AccessibilityNodeInfo>, viewWidth: Int, viewHeight: Int) {
        val baseBounds = Rect()
        val iterator = scrollables.listIterator()
        while (iterator.hasNext()) {
            val node = iterator.next()
            node.getBoundsInScreen(baseBounds)
            val width = baseBounds.width()
            val height = baseBounds.height()
            // Example on a 1080x1920 view: a node must be at least 32 px wide and 57 px tall. A
            // node whose long side is 12 times its short side or more is dropped: 1200x100 is
            // dropped, as is one with an empty side, while 1199x100 is kept.
            if (width < viewWidth * 3 / 100 || height < viewHeight * 3 / 100 || Math.max(width, height) >= 12 * Math.min(width, height)) {
                iterator.remove()
            }
        }
        // visitNode adds a parent before its children, so the first node's bounds often enclose
        // the second's. List and web views score 1, view pagers score -1 and other classes score
        // 0, and a tie keeps the first node. Example: a ViewPager at index 0 that encloses a
        // ListView scores -1 against 1, so index 0 is removed.
        if (this.pruneFilter && scrollables.size >= 2) {
            val base = scrollables[0]
            val check = scrollables[1]
            val checkBounds = Rect()
            base.getBoundsInScreen(baseBounds)
            check.getBoundsInScreen(checkBounds)
            if (baseBounds.contains(checkBounds)) {
                val baseClassName = base.className
                var baseScore = 0
                val baseClassStr = if (baseClassName != null) baseClassName.toString() else ""
                if (baseClassStr.contains("ViewPager")) {
                    baseScore = -1
                } else if (baseClassStr.contains("ListView") || baseClassStr.contains("WebView")) {
                    baseScore = 1
                }
                val checkClassName = check.className
                var checkScore = 0
                val checkClassStr = if (checkClassName != null) checkClassName.toString() else ""
                if (checkClassStr.contains("ViewPager")) {
                    checkScore = -1
                } else if (checkClassStr.contains("ListView") || checkClassStr.contains("WebView")) {
                    checkScore = 1
                }
                if (baseScore >= checkScore) {
                    scrollables.removeAt(1)
                } else {
                    scrollables.removeAt(0)
                }
            }
        }
    }

    private fun refreshPreferences() {
        this.pruneFilter = this.preferences.isPruneFilterEnabled
    }

    /**
     * Events that arrive while inactive are ignored; startSearch merges the rest.
     */
    public override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (this.isActive) {
            startSearch()
        }
    }

    /**
     * Hides first, so the event listener is removed and any search is cancelled before the view is
     * released.
     */
    fun release() {
        this.preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
        if (this.scrollButtons != null) {
            hide()
            this.scrollButtons?.release()
            this.scrollButtons = null
        }
    }

    fun hide() {
        if (this.scrollButtons != null) {
            this.accessibilityServiceExt.removeEventListener(this)
            cancelSearch()
            this.scrollButtons!!.visibility = View.INVISIBLE
            this.isActive = false
        }
    }

    /**
     * isActive is set before the search starts, because doInBackground collects nothing while it
     * is false.
     */
    fun show() {
        val buttons = this.scrollButtons
        if (buttons != null) {
            this.isActive = true
            buttons.visibility = View.VISIBLE
            this.accessibilityServiceExt.addEventListener(this)
            startSearch()
        }
    }

    /**
     * One scan: onPreExecute copies the overlay size on the calling thread, doInBackground gathers
     * and filters nodes using those copies, and onPostExecute replaces the view's nodes and clears
     * searchTask so a queued refresh can start.
     */
    private inner class FindScrollableTask : AsyncTask<Void?, Void?, Void?>() {
        private val nodes: MutableList<AccessibilityNodeInfo> = ArrayList()
        private var viewHeight: Int = 0
        private var viewWidth: Int = 0

        override fun onPreExecute() {
            super.onPreExecute()
            if (scrollButtons == null) {
                this.cancel(false)
                return
            }
            this.viewWidth = scrollButtons!!.width
            this.viewHeight = scrollButtons!!.height
        }

        override fun doInBackground(vararg params: Void?): Void? {
            if (isCancelled) {
                return null
            }
            nodes.clear()
            // Example: if the last search ended 200 ms ago, the thread sleeps 300 ms; if 500 ms or
            // more have passed, it does not sleep.
            val elapsedTime = System.currentTimeMillis() - lastSearchTime
            // When inactive, nodes stays empty, so onPostExecute clears the view's nodes.
            if (isActive) {
                if (elapsedTime < 500L) {
                    try {
                        Thread.sleep(500L - elapsedTime)
                    } catch (ignored: InterruptedException) {
                    }

                }
                // Asks for at most two nodes that can scroll in either direction, searching down
                // to three levels below the root.
                accessibilitySupport.collectNodes(nodes, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD or AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null, 2, 3)
                filterNodes(nodes, viewWidth, viewHeight)
                lastSearchTime = System.currentTimeMillis()
            }
            return null
        }

        override fun onPostExecute(unused: Void?) {
            if (!this.isCancelled && scrollButtons != null) {
                scrollButtons!!.clearNodes()
                for (node in nodes) {
                    scrollButtons!!.addNode(node)
                }
                // Cleared before startSearch, so that call starts a new task instead of only
                // setting isPendingRefresh again.
                searchTask = null
                if (isPendingRefresh) {
                    startSearch()
                }
            }
        }
    }

    /**
     * Null once the controller is released.
     */
    val forwardButton: View?
        get() = this.scrollButtons?.scrollForwardButton

    public override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        // Only the prune filter setting is read again; the new value applies from the next
        // filterNodes call.
        if (key == this.preferences.pruneFilterKey) {
            refreshPreferences()
        }
    }

    /**
     * Returns false when released or when no button target lies at the point. Otherwise it reports
     * the direction to the tracker and returns true, whatever performAction returns.
     */
    fun performScrollAt(x: Int, y: Int): Boolean {
        val buttons = this.scrollButtons ?: return false
        val target = buttons.findScrollTargetAt(x, y) ?: return false
        // Any backward bit in the action counts as backward; every other action is reported as
        // forward.
        if ((target.action and AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) > 0) {
            this.tracker.onText("scroll_backward")
        } else {
            this.tracker.onText("scroll_forward")
        }
        target.node.performAction(target.action)
        return true
    }

    companion object {
        private val TAG = ScrollButtonsController::class.java.simpleName
    }
}
