/*
 * The two requests on the control panel: show or hide it.
 */
package com.zalnera.eviacam.features.main_fragment

sealed interface PanelAction {
    object Show : PanelAction
    object Hide : PanelAction
}
