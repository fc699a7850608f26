package app.dispatch

import android.accessibilityservice.GestureDescription

/**
 * One part of a multi-part gesture, dispatched after the previous part has completed.
 */
class GestureStep(val description: GestureDescription)
