package com.zalnera.ease_lib.features.permissions_requisites.ui

import requisites.RequisiteType
import requisites.RequisitesDependencies
import requisites.RequisitesState

/**
 * Arguments are positional, so their order must match the CheckRequisitesViewEntity constructor. The last four
 * flags record only whether a requisite type appears in requisiteStates.
 */
fun RequisitesState.toRequisites(dependencies: RequisitesDependencies): CheckRequisitesViewEntity = CheckRequisitesViewEntity(
    isEulaAccepted,
    canDrawOverlays,
    isCameraEnabled,
    isAccessibilityServiceEnabled,
    isRecordAudioEnabled,
    isGoogleAppInstalled,
    isGoogleRecordAudioEnabled,
    dependencies.isAccessibilityRequisiteMet(this),
    dependencies.isUnconditionallyMet(this),
    requisiteStates.any { it.type == RequisiteType.EULA },
    requisiteStates.any { it.type == RequisiteType.CAMERA },
    requisiteStates.any { it.type == RequisiteType.CAN_DRAW_OVERLAYS },
    requisiteStates.any {
        // True if any one of the three audio-related types is present.
        it.type in listOf(
            RequisiteType.RECORD_AUDIO,
            RequisiteType.GOOGLE_APP_INSTALLED,
            RequisiteType.GOOGLE_RECORD_AUDIO
        )
    }
)
