/*
 * Keeps a LicenseRepository as its only private property.
 */
package license.launch

import license.repository.LicenseRepository

class LicenseRepositoryHolder
constructor(private val licenseRepository: LicenseRepository)
