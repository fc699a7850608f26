/*
 * Actions sent to CheckRequisitesViewModel.onAction; Dismiss clears the error.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

sealed class ViewAction {
    object Dismiss: ViewAction()
}
