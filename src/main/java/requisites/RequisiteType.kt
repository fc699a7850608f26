/*
 * Enumerates every requisite kind that states and dependencies refer to.
 */
package requisites

enum class RequisiteType {
    EULA,
    CAMERA,
    CAN_DRAW_OVERLAYS,
    ACCESSIBILITY_SERVICE_ENABLED,
    RECORD_AUDIO,
    GOOGLE_APP_INSTALLED,
    GOOGLE_RECORD_AUDIO
}
