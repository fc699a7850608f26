/*
 * Holds the recorded states and answers per-type queries; each property is a lookup through
 * isFulfilled, recomputed on every access.
 */
package requisites

data class RequisitesState(val requisiteStates: List<RequisiteState>) {
    val isCameraEnabled get() = this.isFulfilled(RequisiteType.CAMERA)

    val isEulaAccepted get() = this.isFulfilled(RequisiteType.EULA)

    val canDrawOverlays get() = this.isFulfilled(RequisiteType.CAN_DRAW_OVERLAYS)

    val isAccessibilityServiceEnabled get() = this.isFulfilled(RequisiteType.ACCESSIBILITY_SERVICE_ENABLED)

    val isRecordAudioEnabled get() = this.isFulfilled(RequisiteType.RECORD_AUDIO)

    val isGoogleAppInstalled get() = this.isFulfilled(RequisiteType.GOOGLE_APP_INSTALLED)

    val isGoogleRecordAudioEnabled get() = this.isFulfilled(RequisiteType.GOOGLE_RECORD_AUDIO)

    // A requisite without a recorded state counts as fulfilled.
    fun isFulfilled(requisite: RequisiteType): Boolean {
        // The first entry of a type wins, so a later duplicate never overrides it; e.g. states
        // [CAMERA false] give CAMERA false and EULA true.
        return requisiteStates.find { it.type == requisite }?.isFulfilled ?: true
    }
}
