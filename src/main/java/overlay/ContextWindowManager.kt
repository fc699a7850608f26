/*
 * Overlay view manager that adds windows through a fixed, caller-supplied context.
 */
package overlay

import android.content.Context
import app.util2.ResultCallback

class ContextWindowManager(
    override val context: Context,
    errorHandler: ResultCallback?
) : OverlayViewManager(errorHandler)
