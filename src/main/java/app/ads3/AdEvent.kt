package app.ads3

/**
 * Values emitted through events; reordering constants changes their ordinals.
 */
enum class AdEvent {
    Clicked,
    Closed,
    FailedToLoad,
    Impression,
    Shown,
    Stopped
}
