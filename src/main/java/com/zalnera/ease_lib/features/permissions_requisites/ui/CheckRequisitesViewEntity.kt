/*
 * Holds the snapshot of requisite flags that CheckRequisitesViewModel builds with toRequisites and
 * publishes through its state flow.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

/**
 * As a data class it compares all thirteen flags. A reload that yields identical values is
 * therefore not re-emitted by the StateFlow.
 */
data class CheckRequisitesViewEntity(

        val isEulaAccepted: Boolean,

        val isCanDrawOverOverlaysPermissionEnabled: Boolean,

        val isCameraPermissionEnabled: Boolean,

        val isAccessibilityServiceEnabled: Boolean,

        val isRecordAudioEnabled: Boolean,

        val isGoogleAppInstalled: Boolean,

        val isGoogleRecordAudioEnabled: Boolean,

        val canStartAccessibilityService: Boolean,

        val canStartEngine: Boolean,

        val isEulaRequired: Boolean,

        val isCameraPermissionRequired: Boolean,

        val isDrawOverlaysPermissionRequired: Boolean,

        val isVoicePermissionRequired: Boolean,

)
