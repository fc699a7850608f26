/*
 * Exposes the license status as a StateFlow, which always holds a current value.
 */
package license.repository

import billing2.LicenseStatus
import kotlinx.coroutines.flow.StateFlow

interface LicenseStateSource {

    val licenseState: StateFlow<LicenseStatus>
}
