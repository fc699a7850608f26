package com.zalnera.ease_lib.features.permissions_requisites.ui

/**
 * A failed request, with the message the screen shows until it is dismissed.
 */
data class RequisitesError(val message: String)
