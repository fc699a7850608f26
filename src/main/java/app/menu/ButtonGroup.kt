/*
 * Models menu action buttons that each attach to one ItemView at a time, pass its clicks to a
 * callback and filter themselves by menu type. Binding twice without unbinding throws an Error.
 * Unbinding runs the unbind callback before clearing the view's click listener. Icon changes reach
 * the view only while a button is bound.
 */
package app.menu

import android.util.Log
import android.view.View
import app.menu.MenuView.MenuType
import app.item.ItemView

object ButtonGroup {
    @JvmStatic
    fun countOfType(buttons: List<ActionButton>, type: MenuType): Int {
        var count = 0
        for (b in buttons) {
            if (b.isVisibleFor(type)) count++
        }
        return count
    }

    class ActionButton(
        val id: Int,
        val key: String,
        iconRes: Int,
        val labelRes: Int,
        private val fixed: Boolean,
        private val onlyFor: MenuType = MenuType.NONE
    ) : View.OnClickListener {
        private var boundView: ItemView? = null
        @get:JvmName("isFixed")
        val isFixed: Boolean get() { return fixed }
        @get:JvmName("getIconRes")
        var iconRes: Int = iconRes
            set(value) {
                field = value
                val v: ItemView? = boundView
                if (v != null) {
                    v.setImageResource(value)
                }
            }
        var enabled: Boolean = true
        var tag: Any? = null
        /**
         * called when the bound button is clicked
         */
        var onClickAction: ((ActionButton) -> Unit)? = null
        var onUnbindAction: ((ActionButton) -> Unit)? = null
        fun bind(actualButton: ItemView) {
            if (boundView != null) {
                Log.e(TAG, "already bound Button")
                throw Error("already bound button")
            }
            boundView = actualButton
            actualButton.setOnClickListener(this)
        }

        fun isVisibleFor(type: MenuType): Boolean {
            // NONE means the button shows in every menu type; for example, onlyFor BIG is visible
            // for BIG but not for any other type.
            return enabled && (onlyFor === type || onlyFor === MenuType.NONE)
        }

        override fun onClick(v: View) {
            val onClick = this.onClickAction
            if (onClick != null) onClick(this)
        }

        fun unbind() {
            val v: ItemView? = boundView
            if (v == null) {
                Log.w(TAG, "trying to unbinding not bound object (id: $id)")
            } else {
                val onUnbind = this.onUnbindAction
                if (onUnbind != null) onUnbind(this)
                boundView!!.setOnClickListener(null)
            }
            // Cleared even when nothing was bound, so a later bind does not throw.
            boundView = null
        }

        companion object {
            private val TAG = ActionButton::class.java.simpleName
        }
    }
}
