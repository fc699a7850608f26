/*
 * Handles the welcome screen's actions. Accepting records the license acceptance and navigates up,
 * and the license link opens the license screen. It keeps the fragment set by attachView and skips
 * navigation while none is attached.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

import androidx.fragment.app.Fragment
import domain.SetEulaAccepted
import javax.inject.Inject

class WelcomePresenter @Inject constructor(private val navigator: PermissionsRequisitesManager,
                       private val setEulaAccepted: SetEulaAccepted){
    
    private var view: Fragment? = null

    fun onCreate() {
    }

    fun onAccept() {
        // Runs before navigation and regardless of the view, so acceptance is saved even when
        // navigating up is skipped.
        setEulaAccepted()
        navigateUp()
    }

    fun onStop() {
    }

    fun onStart() {
    }

    fun onLicenseLink() {
        view?.let {
            navigator.navigateToEula(it)
        }
    }

    fun attachView(view: Fragment) {
        this.view = view
    }

    fun detachView(){
        view = null
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  Short jobs
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** Ir a la pantalla anterior  */
    private fun navigateUp() {
        view?.let {
            navigator.navigateUp(it)
        }
        
    }

}
