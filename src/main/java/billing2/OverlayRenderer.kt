package billing2

/**
 * A stored lifetime licence: the purchase JSON as the store signed it, and that signature.
 */
class OverlayRenderer(val license: String, val signature: String)
