package license.usecase

import billing2.LicenseStatus
import kotlinx.coroutines.flow.StateFlow
import license.repository.LicenseStateSource

/**
 * The current licence state and its changes.
 */
class GetLicenseStateFlow(private val licenseStateSource: LicenseStateSource) {
    operator fun invoke(): StateFlow<LicenseStatus> = licenseStateSource.licenseState
}
