package app.menu.gesture

/**
 * A command posted on the event bus by a menu entry (or a voice command); its subscribers carry
 * it out. Commands without labels of their own keep the defaults.
 */
abstract class GestureAction {
    open fun secondaryLabelResId(): Int = -1

    open fun actionName(): String = javaClass.simpleName

    open fun labelResId(): Int = -1
}
