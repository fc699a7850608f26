package app.util2

import android.content.Context
import android.content.res.Configuration

/**
 * Observer that returns orientation changes.
 */
class OrientationObserver(context: Context) {

    // the current display orientation.
    private var orientation: Int = context.resources.configuration.orientation

    // orientation change listeners.
    private val listeners: MutableList<OrientationListener> = ArrayList()

    fun interface OrientationListener {
        fun onOrientationChanged(orientation: Int)
    }

    /**
     * Adds a listener for orientation changes.
     */
    fun addListener(listener: OrientationListener) {
        // Duplicates are ignored, so each listener hears a change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Removes a listener for orientation changes.
     */
    fun removeListener(listener: OrientationListener) {
        listeners.remove(listener)
    }

    /**
     * Called when the app detects a change in the device orientation.
     * Informs all listeners that the display orientation has changed.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val newOrientation = newConfig.orientation
        // Configuration changes that keep the orientation notify nobody.
        if (newOrientation != orientation) {
            orientation = newOrientation
            // The list is iterated directly, so listeners must not add or remove listeners from
            // inside the callback.
            for (l in listeners) {
                l.onOrientationChanged(orientation)
            }
        }
    }
}
