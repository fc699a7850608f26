/*
 * Keeps up to five views as separate windows, held in a compact array sorted by ascending order so
 * that array position matches the sequence in which the windows were added. Inserting or removing
 * detaches and re-adds the windows after the affected slot to keep that sequence. While the
 * subclass's context is null, operations return without effect; addView still runs its argument
 * checks first.
 */
package overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util2.ResultCallback
import java.util.ArrayDeque

abstract class OverlayViewManager(private val errorHandler: ResultCallback?) {

    private data class ViewOrderPair(val view: View, val order: Int)

    /**
     * Fixed capacity of five. Occupied slots always come first, followed by nulls.
     */
    private val views: Array<ViewOrderPair?> = arrayOfNulls(5)
    private var viewCount = 0

    protected abstract val context: Context?

    private fun getWindowManager(): WindowManager? {
        return context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    }

    fun addView(view: View, layoutParams: WindowManager.LayoutParams, order: Int) {
        // A negative order throws IllegalArgumentException and a full array throws
        // IllegalStateException, both before any window changes.
        require(order >= 0)
        check(views.size != viewCount) {
            "max number of views exceeded"
        }
        val windowManager = getWindowManager() ?: return
        var orderIter = 0
        // Finds the first slot whose order exceeds the new one, so equal orders go after existing
        // views. For example, orders 1, 3, 4 with a new order of 2 give index 1.
        while (null != views[orderIter]) {
            if (views[orderIter]!!.order > order)
                break
            ++orderIter
        }
        // Views placed after the insertion point are detached and re-added above the new one.
        val windowsView = ArrayDeque<ViewOrderPair>(views.size)
        val windowParams =
            ArrayDeque<WindowManager.LayoutParams>(views.size)
        val orderInsert = orderIter
        while (null != views[orderIter]) {
            windowsView.add(views[orderIter])
            windowParams.add(views[orderIter]!!.view.layoutParams as WindowManager.LayoutParams)
            windowManager.removeViewImmediate(views[orderIter]!!.view)

            ++orderIter
        }
        // In that example, 3 and 4 are removed, 2 is added, and then 3 and 4 are re-added with
        // their saved params, giving 1, 2, 3, 4.
        windowManager.addView(view, layoutParams)
        views[orderInsert] = ViewOrderPair(view, order)
        orderIter = 1 + orderInsert
        while (!windowsView.isEmpty()) {
            views[orderIter] = windowsView.remove()
            windowManager.addView(views[orderIter]!!.view, windowParams.remove())
            ++orderIter
        }
        ++viewCount
    }

    fun removeAll() {
        val windowManager = getWindowManager() ?: return
        for (index in 0 until viewCount) {
            try {
                windowManager.removeViewImmediate(views[index]!!.view)
            } catch (e: NullPointerException) {
                // A null pointer is passed to the handler when one exists, and the slot is then
                // still cleared; without a handler the exception propagates.
                if (null != errorHandler)
                    errorHandler.onError(e)
                else
                    throw e
            }
            views[index] = null
        }
        viewCount = 0
    }

    fun removeView(view: View) {
        val windowManager = getWindowManager() ?: return
        var iter = 0
        while (iter < viewCount) {
            if (views[iter]!!.view === view)
                break
            ++iter
        }
        if (iter == viewCount)
            return
        windowManager.removeViewImmediate(views[iter]!!.view)
        views[iter] = null
        ++iter
        // Shifts each later view down one slot and re-adds its window, so the added sequence still
        // follows the array.
        while (iter < viewCount) {
            val windowsView = views[iter]
            views[iter - 1] = windowsView
            views[iter] = null
            val params = windowsView!!.view.layoutParams as WindowManager.LayoutParams
            windowManager.removeViewImmediate(windowsView.view)
            windowManager.addView(windowsView.view, params)
            ++iter
        }
        --viewCount
    }

    fun updateView(view: View?, params: ViewGroup.LayoutParams?) {
        val windowManager = getWindowManager()
        if (windowManager != null) {
            windowManager.updateViewLayout(view, params)
        }
    }
}
