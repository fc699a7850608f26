/*
 * Each class is a GestureCommand that stores the coordinates it needs and, in execute, calls one
 * GesturePerformer method with them. Commands without parameters have private constructors and
 * share a single instance through get(). The scroll commands are PointGestures: their shared
 * instance holds (0, 0), and at(x, y) builds a new command for the chosen point, which
 * GestureController does on the next pointer click.
 */
package app.gesture.action

import app.gesture.GestureCommand
import app.gesture.GesturePerformer

/**
 * A gesture made where the user points next: [at] gives the command for that point.
 */
abstract class PointGesture : GestureCommand() {
    /**
     * Implementations here return a new instance and leave the receiver unchanged, so the shared
     * instance can be reused.
     */
    abstract fun at(x: Int, y: Int): GestureCommand
}

/**
 * It holds no state, so the one instance from get() serves every caller.
 */
class BackAction private constructor() : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.performBackWorkaround()

    companion object {
        private val INSTANCE = BackAction()
        @JvmStatic fun get() = INSTANCE
    }
}

/**
 * The integer point is passed to the performer unchanged.
 */
class DoubleTapGesture(private val x: Int, private val y: Int) : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.doubleTap(x, y)
}

class LongPressGesture(private val x: Int, private val y: Int) : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.longPress(x, y)
}

class ClickGesture(private val x: Int, private val y: Int) : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.click(x, y)
}

/**
 * The performer's drag takes floats, so the integer points are widened here.
 */
class DragGesture(private val x1: Int, private val y1: Int, private val x2: Int, private val y2: Int) : GestureCommand() {
    override fun execute(performer: GesturePerformer) =
        performer.drag(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())
}

/** A slow swipe from one point to another. */
class SlideGesture(private val x1: Int, private val y1: Int, private val x2: Int, private val y2: Int) : GestureCommand() {
    /**
     * Passes the start point first and then the end point, in the order they were given.
     */
    override fun execute(performer: GesturePerformer) = performer.swipe(x1, y1, x2, y2)
}

/** A quick swipe from one point to another. */
class FlingGesture(private val x1: Int, private val y1: Int, private val x2: Int, private val y2: Int) : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.fling(x1, y1, x2, y2)
}

/**
 * The eight coordinates are kept as floats and passed on in the order the performer's
 * twoFingerGesture takes them.
 */
class PinchGesture(private val x1: Float, private val y1: Float, private val x2: Float, private val y2: Float,
                   private val x3: Float, private val y3: Float, private val x4: Float, private val y4: Float) : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.twoFingerGesture(x1, y1, x2, y2, x3, y3, x4, y4)
}

/**
 * Scrolling moves the content the way the finger goes the other way: scrolling down swipes up
 * from the chosen point, by [SCROLL_PERCENT] of half the shorter screen side.
 */
private const val SCROLL_PERCENT = 50

/**
 * The constructor is private, so instances come only from get() or at(); execute passes
 * SCROLL_PERCENT and the stored point.
 */
class ScrollDownGesture private constructor(private val x: Int, private val y: Int) : PointGesture() {
    override fun at(x: Int, y: Int): GestureCommand = ScrollDownGesture(x, y)
    override fun execute(performer: GesturePerformer) = performer.swipeUpByPercent(SCROLL_PERCENT, x, y)

    companion object {
        private val INSTANCE = ScrollDownGesture(0, 0)
        @JvmStatic fun get() = INSTANCE
    }
}

/**
 * The mirror of ScrollDownGesture: scrolling up swipes down from the stored point.
 */
class ScrollUpGesture private constructor(private val x: Int, private val y: Int) : PointGesture() {
    override fun at(x: Int, y: Int): GestureCommand = ScrollUpGesture(x, y)
    override fun execute(performer: GesturePerformer) = performer.swipeDownByPercent(SCROLL_PERCENT, x, y)

    companion object {
        private val INSTANCE = ScrollUpGesture(0, 0)
        @JvmStatic fun get() = INSTANCE
    }
}

/**
 * Scrolling left swipes right from the stored point.
 */
class ScrollLeftGesture private constructor(private val x: Int, private val y: Int) : PointGesture() {
    override fun at(x: Int, y: Int): GestureCommand = ScrollLeftGesture(x, y)
    override fun execute(performer: GesturePerformer) = performer.swipeRightByPercent(SCROLL_PERCENT, x, y)

    companion object {
        private val INSTANCE = ScrollLeftGesture(0, 0)
        @JvmStatic fun get() = INSTANCE
    }
}

/**
 * Scrolling right swipes left from the stored point.
 */
class ScrollRightGesture private constructor(private val x: Int, private val y: Int) : PointGesture() {
    override fun at(x: Int, y: Int): GestureCommand = ScrollRightGesture(x, y)
    override fun execute(performer: GesturePerformer) = performer.swipeLeftByPercent(SCROLL_PERCENT, x, y)

    companion object {
        private val INSTANCE = ScrollRightGesture(0, 0)
        @JvmStatic fun get() = INSTANCE
    }
}

/** Screen-wide swipes: the finger goes the named way across the middle of the screen. */
class SwipeUpAction private constructor() : GestureCommand() {
    /**
     * Takes no point, so the performer decides where on the screen the swipe runs.
     */
    override fun execute(performer: GesturePerformer) = performer.swipeUpCenter()

    companion object {
        private val INSTANCE = SwipeUpAction()
        @JvmStatic fun get() = INSTANCE
    }
}

class SwipeDownAction private constructor() : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.swipeDownCenter()

    companion object {
        private val INSTANCE = SwipeDownAction()
        @JvmStatic fun get() = INSTANCE
    }
}

class SwipeLeftAction private constructor() : GestureCommand() {
    /**
     * Unlike the up and down swipes, which use the performer's centre methods, left and right call
     * its Third methods.
     */
    override fun execute(performer: GesturePerformer) = performer.swipeLeftThird()

    companion object {
        private val INSTANCE = SwipeLeftAction()
        @JvmStatic fun get() = INSTANCE
    }
}

class SwipeRightAction private constructor() : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.swipeRightThird()

    companion object {
        private val INSTANCE = SwipeRightAction()
        @JvmStatic fun get() = INSTANCE
    }
}

/** Zooming in spreads two fingers apart from the screen centre; zooming out brings them together. */
class ZoomInAction private constructor() : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.pinchOut()

    companion object {
        private val INSTANCE = ZoomInAction()
        @JvmStatic fun get() = INSTANCE
    }
}

class ZoomOutAction private constructor() : GestureCommand() {
    override fun execute(performer: GesturePerformer) = performer.pinchIn()

    companion object {
        private val INSTANCE = ZoomOutAction()
        @JvmStatic fun get() = INSTANCE
    }
}
