package requisites

data class Requisites(
    val isCanDrawOverOverlaysPermissionEnabled: Boolean,
    val isCameraPermissionEnabled: Boolean,
    val isEulaAccepted: Boolean,
    val isRecordAudioEnabled: Boolean,
    val isGoogleAppInstalled: Boolean,
    val isGoogleRecordAudioEnabled: Boolean,
    val isAccessibilityServiceEnabled: Boolean
) {
    val arePrimaryRequisitesMet = isCanDrawOverOverlaysPermissionEnabled && isCameraPermissionEnabled && isEulaAccepted

    /**
     * Accessibility also needs the overlay, camera and EULA requisites.
     */
    val isAccessibilityReady = this.isAccessibilityServiceEnabled && arePrimaryRequisitesMet

    /**
     * Unlike accessibility, this ignores the primary requisites, including the EULA.
     */
    val isGoogleRecordingReady = this.isGoogleAppInstalled && this.isGoogleRecordAudioEnabled && this.isRecordAudioEnabled

    /** What the service needs to run once connected: the primary requisites. */
    fun areServiceRequisitesMet() = arePrimaryRequisitesMet

    /** What starting from the app needs: the primary requisites and the enabled service. */
    fun areAllRequisitesMet() = isAccessibilityReady
}
