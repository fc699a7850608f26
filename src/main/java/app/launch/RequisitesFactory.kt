/*
 * Builds a Requisites snapshot from the repository's current state, reading it fresh on every
 * create call.
 */
package app.launch

import repository.RequisitesRepository
import requisites.Requisites

class RequisitesFactory(
    private val requisitesRepository: RequisitesRepository
) {
    /**
     * canDrawOverlays and isCameraEnabled are copied under new names, and the other five flags
     * keep theirs.
     */
    fun create() = requisitesRepository.getState().run {
        Requisites(
            isCanDrawOverOverlaysPermissionEnabled = canDrawOverlays,
            isCameraPermissionEnabled = isCameraEnabled,
            isEulaAccepted = isEulaAccepted,
            isRecordAudioEnabled = isRecordAudioEnabled,
            isGoogleAppInstalled = isGoogleAppInstalled,
            isGoogleRecordAudioEnabled = isGoogleRecordAudioEnabled,
            isAccessibilityServiceEnabled = isAccessibilityServiceEnabled)
    }
}
