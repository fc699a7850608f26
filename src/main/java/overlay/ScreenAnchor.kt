package overlay

/**
 * Where an overlay window sits on the display.
 */
enum class ScreenAnchor { FULLSCREEN, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT }
