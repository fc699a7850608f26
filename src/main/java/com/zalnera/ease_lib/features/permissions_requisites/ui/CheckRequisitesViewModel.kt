/*
 * Tracks which requisites are met and starts requests for the missing ones. It reads status and
 * dependencies from two providers into state, and hands permission requests to
 * PermissionsRequisitesManager with grant and error callbacks. A grant re-reads the status, while
 * an error publishes a formatted message on errors. Every request needs an attached
 * ActivityFragmentHost, so attachView must come before them.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.launch.RequisitesProvider
import app.launch.RequisitesStatusProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.zalnera.eva_facial_mouse.R

class CheckRequisitesViewModel(
    context: Context,
    private val navigator: PermissionsRequisitesManager,
    private val getRequisitesDependenciesUseCase: RequisitesProvider,
    private val getRequisitesStateUseCase: RequisitesStatusProvider
) : ViewModel() {

    /**
     * Set by attachView and cleared by detachView. While it is null, every request method silently
     * does nothing.
     */
    private var view: ActivityFragmentHost? = null
    private val resources = context.resources
    /**
     * Read once at construction and substituted into the permission error messages.
     */
    private val appName = resources.getString(R.string.app_name)

    private val _state = MutableStateFlow<CheckRequisitesViewEntity?>(null)
    val state: StateFlow<CheckRequisitesViewEntity?> = _state.asStateFlow()

    /**
     * Holds at most one pending error. A new error replaces the previous one, and
     * ViewAction.Dismiss resets it to null.
     */
    private val _errors = MutableStateFlow<RequisitesError?>(null)
    val errors: StateFlow<RequisitesError?> = _errors.asStateFlow()

    init {
        // Runs at construction, so state already holds a snapshot before any collector subscribes.
        reloadRequisites()
    }


    // region CALLBACKS PERMISOS (CUANDO SE CONCEDEN O SE FALLA)

    private fun onCameraGranted() {
        // A grant re-reads the whole status rather than flipping one flag, so other requisites
        // that changed meanwhile show up too.
        reloadRequisites()
    }

    private fun onCameraError() {
        _errors.value = RequisitesError(resources.getString(R.string.camera_permission_error, appName))
    }

    private fun onOverlayError() {
        _errors.value = RequisitesError(resources.getString(R.string.draw_overlays_permission_error, appName))
    }

    private fun onGoogleAppGranted(){
        reloadRequisites()
    }

    private fun onGoogleAppError(){
        // Unlike the other error messages, this one takes no app name argument.
        _errors.value = RequisitesError(resources.getString(R.string.google_app_error))
    }

    private fun onRecordAudioGranted(){
        reloadRequisites()
    }

    private fun onRecordAudioError(){
        _errors.value = RequisitesError(resources.getString(R.string.record_audio_permission_error, appName))
    }

    // endregion

    private fun reloadRequisites(){
        // Both providers are read on every call, and the result replaces the previous snapshot.
        _state.value =
            getRequisitesStateUseCase.getStatus().toRequisites(getRequisitesDependenciesUseCase.dependencies)
    }

    // region PUBLIC API

    fun onAttach() {

    }

    fun refresh() {
        reloadRequisites()
    }

    fun attachView(view: ActivityFragmentHost) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun checkViewAttached() {
        // Throws IllegalStateException when no view is attached.
        checkNotNull(view)
    }
        
    // endregion
    
    // SHORT JOBS //////////////////////////////////////////////////////////////////////////////////////////////////////

    fun startAccessibilityService() {
        // Delegates to showErrorActivity, which tries the accessibility settings first and starts
        // an error screen only when that fails.
        view?.let { navigator.showErrorActivity(it.activity) }
    }

    fun onAction(action: ViewAction){
        when(action){
            is ViewAction.Dismiss -> _errors.value = null
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC API OF HELPERS
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun requestRecordAudio() {
        view?.let { navigator.requestRecordAudio(it.activity, {onRecordAudioGranted()}, {onRecordAudioError()}) }
    }

    fun requestCameraPermission() {
        view?.let { navigator.requestCameraPermission(it.activity, {onCameraGranted()}, {onCameraError()}) }
    }

    fun openNextFragment() {
        view?.let {
            navigator.navigateToWelcome(it.fragment)
        }
    }

    fun requestDrawOverlays(){
        // Only an error callback is passed here. On grant the manager restarts the activity
        // itself, so this view model does no reload.
        view?.let { navigator.requestDrawOverlays(it.fragment) { onOverlayError() } }
    }

    fun openGoogleAppStore() {
        view?.let { navigator.openGoogleAppStore(it.activity) }
    }

    fun requestGoogleApp(){
        view?.let { navigator.requestGoogleApp(it.activity, {onGoogleAppGranted()}, {onGoogleAppError()}) }
    }


}
