package app.ads3

/**
 * Values emitted through getEvents; reordering constants changes their ordinals.
 */
enum class AdEvent {
    Clicked,
    Closed,
    FailedToLoad,
    Impression,
    Shown,
    Stopped
}
