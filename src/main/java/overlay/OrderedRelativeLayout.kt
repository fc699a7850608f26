package overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * The [RelativeLayout] class extension that allows for adding views with order of sorted ascending
 * positive integers.
 */
abstract class OrderedRelativeLayout(context: Context) : RelativeLayout(context) {

    /**
     * The list of the views orders of this layout instance. The order of the child view at a given
     * index is stored at the same index of this list.
     */
    private val viewOrders = ArrayList<Int>()

    /**
     * Inserts the view at the given position by allocating it view layout params.
     */
    private fun insertView(
        viewToAdd: View,
        insertAt: Int,
        rlLayoutParams: LayoutParams
    ) {
        // The params are set before adding so that addView keeps them instead of defaults.
        viewToAdd.layoutParams = rlLayoutParams
        when {
            -1 == insertAt -> {
                // A value of -1 appends the view after the last child.
                this.addView(viewToAdd)
            }
            -1 < insertAt -> {
                this.addView(viewToAdd, insertAt)
            }
            else -> {
                // Indices below -1 are rejected.
                throw IndexOutOfBoundsException()
            }
        }
    }

    /**
     * Adds views with the given order to the view hierarchy of this layout. Returns the index of
     * where the View was inserted into the hierarchy.
     */
    fun addOrdered(v: View, viewOrder: Int): Int {
        val rlLayoutParams = LayoutParams(width, height)
        // The layout's own width and height are replaced, so children always fill it.
        rlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        rlLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        return addOrderedWithParams(v, viewOrder, rlLayoutParams)
    }

    /**
     * Adds views with the given order to the view hierarchy of this layout. Returns the index of
     * where the view was inserted into the hierarchy.
     */
    fun addOrderedWithParams(v: View, viewOrder: Int, params: LayoutParams): Int {
        // Stops at the first strictly greater order, so ties land after existing ones: orders
        // [1,3,5] plus 3 gives index 2.
        var iter = 0
        while (iter < viewOrders.size) {
            if (viewOrders[iter] > viewOrder)
                break
            iter += 1
        }
        if (iter == viewOrders.size) {
            /* The list is empty or the view order is the greatest among ones items on the list.
             * Just append the view. */
            insertView(v, -1, params)
            // viewOrders must stay index-aligned with the children; adding children by any other
            // means breaks this.
            viewOrders.add(viewOrder)
        } else {
            /* The list contains the view of the bigger weight than the view to be added, so
             * insert the view at the proper index to preserve the views occurrence in the
             * list sequence. */
            insertView(v, iter, params)
            viewOrders.add(iter, viewOrder)
        }
        return iter
    }

    /**
     * Returns true if the given view is a direct child of this layout.
     */
    fun containsView(v: View) = this.indexOfChild(v) != -1

    /**
     * Removes the view from the view hierarchy of this layout. Returns the index of where the
     * [View] was removed from the hierarchy.
     */
    fun removeOrderedView(v: View): Int {
        val index = this.indexOfChild(v)
        if (-1 == index)
            // The view is not a child, so nothing changes.
            return -1
        this.removeViewAt(index)
        // Uses the same index as the child, relying on the two lists staying aligned.
        viewOrders.removeAt(index)
        return index
    }
}
