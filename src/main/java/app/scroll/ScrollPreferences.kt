/*
 * Persists the scroll-mode position, kept separately for landscape and portrait, and a scroll
 * speed in the given SharedPreferences. The keys come from string resources and are resolved once
 * in init. The screen's longer and shorter sides are also read there, and they give a centred
 * default position whenever nothing has been saved. The getters read fresh values on every call,
 * and each setter writes its values in one asynchronous apply.
 */
package app.scroll

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import com.zalnera.eva_facial_mouse.R
import app.util2.DisplaySizeProvider

/* store and retrieve Scroll activity preferences */
class ScrollPreferences(
    context: Context, private val preferences: SharedPreferences,
    screen: DisplaySizeProvider
) {
    private val speedKey: String
    /**
     * Longest screen dimension, whatever the orientation. Together with minSide it lets both
     * orientations build their defaults from one size reading.
     */
    private val maxSide: Int
    private val minSide: Int
    private val portraitXKey: String
    private val portraitYKey: String
    private val landscapeXKey: String
    private val landscapeYKey: String

    val landscapePosition: Point
        get() {
            // The default centres the point, with landscape width on the longer side. On a
            // 1080x1920 screen, an unsaved landscape position is (960, 540) and an unsaved
            // portrait position is (540, 960).
            val x = preferences.getInt(landscapeXKey, maxSide / 2)
            val y = preferences.getInt(landscapeYKey, minSide / 2)
            return Point(x, y)
        }

    val portraitPosition: Point
        get() {
            val x = preferences.getInt(portraitXKey, minSide / 2)
            val y = preferences.getInt(portraitYKey, maxSide / 2)
            return Point(x, y)
        }

    val speed: Int
        get() = preferences.getInt(speedKey, DEFAULT_SPEED)

    init {
        // The sides are measured only at construction, so a later display size change does not
        // alter the defaults.
        this.maxSide = Math.max(screen.getSize().x, screen.getSize().y)
        this.minSide = Math.min(screen.getSize().x, screen.getSize().y)
        this.portraitXKey = context.getString(R.string.key_scroll_mode_portrait_x)
        this.portraitYKey = context.getString(R.string.key_scroll_mode_portrait_y)
        this.landscapeXKey = context.getString(R.string.key_scroll_mode_landscape_x)
        this.landscapeYKey = context.getString(R.string.key_scroll_mode_landscape_y)
        this.speedKey = context.getString(R.string.key_scroll_mode_speed)
    }

    fun setLandscapePosition(x: Int, y: Int) {
        // Both coordinates go through one editor and are committed together. apply writes to disk
        // asynchronously, but reads through the same SharedPreferences see the new values at once.
        preferences.edit().putInt(landscapeXKey, x).putInt(landscapeYKey, y).apply()
    }

    fun setPortraitPosition(x: Int, y: Int) {
        preferences.edit().putInt(portraitXKey, x).putInt(portraitYKey, y).apply()
    }

    fun setSpeed(speed: Int) {
        preferences.edit().putInt(speedKey, speed).apply()
    }

    companion object {

        private const val DEFAULT_SPEED = 50
    }
}
