/*
 * Supplies the about dialog's text and turns its button clicks into one-off UI events. Display
 * strings are resolved from resources once, at construction. The license text and the premium and
 * subscription checks instead read the current license state value and the repository's first
 * product each time they are called. Click handlers launch in viewModelScope and send a UiEvent
 * into a channel that eventFlow exposes through receiveAsFlow, so each event is received by a
 * single collector.
 */
package com.zalnera.ease_lib.features.about.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.AppInfo
import app.util2.createLatestFlow
import billing2.LicenseStatus.LicenseState
import billing2.Purchase2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import license.repository.LicenseRepository
import license.usecase.GetLicenseStateFlow
import com.zalnera.eva_facial_mouse.R.string as StringResources

class AboutViewModel(
    private val context: Context,
    info: AppInfo,
    private val getLicenseStateFlow: GetLicenseStateFlow,
    private val licenseRepository: LicenseRepository
) : ViewModel() {

    /**
     * OpenSubscriptions carries the purchase to manage, OpenUrl carries the link to open, and
     * Dismiss asks the fragment to leave the dialog for the purchase screen.
     */
    sealed class UiEvent {
        class OpenSubscriptions(val purchase: Purchase2) : UiEvent()
        class OpenUrl(val url: String) : UiEvent()
        object Dismiss : UiEvent()
    }

    private val _eventFlow = createLatestFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow.receiveAsFlow()

    val title: String = context.getString(StringResources.appTitle, info.applicationName)
    val version: String = context.getString(StringResources.appVersion, info.versionName)
    val versionInfo: String = context.getString(StringResources.versionInfo, info.versionCode.toString())
    
    val serviceSummary: String = context.getString(StringResources.serviceSummary)
    val aboutSummary2: String = context.getString(StringResources.aboutSummary2)

    /**
     * Only the first product counts. This returns null when the product value is null or the list
     * is empty, which makes the license info empty and hides subscription management.
     */
    private fun currentPurchase(): Purchase2? {
        return licenseRepository.getProducts().value?.firstOrNull()
    }

    /**
     * Builds the product name line, then an optional purchase-date line in the user's date format,
     * then an optional purchase-id line, each ending in a newline. For example, a subscription
     * with auto-renew off, no date and id "abc" gives the name, a space, the autoRenew string and
     * a newline, followed by the purchase-id label, ": abc" and a newline.
     */
    fun getLicenseInfo(): String {
        val purchase = currentPurchase() ?: return ""
        val sb = StringBuilder()
        sb.append(purchase.name)
        if (purchase.isSubscription && !purchase.isAutoRenew) {
            sb.append(" ").append(context.getString(StringResources.autoRenew))
        }
        sb.append("\n")
        purchase.purchaseDate?.let {
            sb.append(context.getString(StringResources.purchaseDate)).append(": ")
                .append(DateFormat.getDateFormat(context).format(it)).append("\n")
        }
        val purchaseId = purchase.purchaseId
        // An empty purchase id adds no line.
        if (purchaseId.isNotEmpty()) {
            sb.append(context.getString(StringResources.purchaseId)).append(": ")
                .append(purchaseId).append("\n")
        }
        return sb.toString()
    }

    fun getLicenseStatus(): CharSequence {
        // The when covers every LicenseState value; only LICENSED shows purchase details, and the
        // other states map to fixed messages.
        return when (getLicenseStateFlow().value.licenseState) {
            LicenseState.NO_LICENSING -> context.getString(StringResources.billingNoLicensingInfo)
            LicenseState.CHECKING_LICENSE -> context.getString(StringResources.billingCheckingLicense)
            LicenseState.TIMEOUT -> context.getString(StringResources.billingDemoModeTimeout)
            LicenseState.DEMO -> context.getString(StringResources.billingDemoMode)
            LicenseState.LICENSED -> getLicenseInfo()
        }
    }

    fun isPremium(): Boolean {
        return getLicenseStateFlow().value.isPendingVerification
    }

    fun isSubscribed(): Boolean {
        return currentPurchase()?.isSubscription ?: false
    }

    fun openSubscriptions() {
        viewModelScope.launch {
            // If there is no current purchase, nothing is sent and the click has no effect.
            currentPurchase()?.let { purchase ->
                _eventFlow.send(UiEvent.OpenSubscriptions(purchase))
            }
        }
    }

    fun openWebsite() {
        viewModelScope.launch {
            _eventFlow.send(UiEvent.OpenUrl(context.getString(StringResources.aboutWebsite)))
        }
    }

    /**
     * Starts no billing itself; the fragment handles Dismiss by closing the dialog and navigating
     * to the purchase screen.
     */
    fun purchase() {
        viewModelScope.launch {
            _eventFlow.send(UiEvent.Dismiss)
        }
    }
}
