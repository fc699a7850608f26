/*
 * Wraps one LicenseState and answers yes/no questions about it through derived flags; equality,
 * hashing and text all rest on that single state, so instances holding the same state are
 * interchangeable.
 */
package billing2

class LicenseStatus(val licenseState: LicenseState) {

    enum class LicenseState {
        CHECKING_LICENSE,
        NO_LICENSING,
        TIMEOUT,
        DEMO,
        LICENSED
    }

    val isCheckingLicense: Boolean
        get() = LicenseState.CHECKING_LICENSE === licenseState

    val isDemo: Boolean
        get() = LicenseState.DEMO === licenseState

    val isLicensed: Boolean
        get() = LicenseState.LICENSED === licenseState

    val isNoLicensing: Boolean
        get() = LicenseState.NO_LICENSING === licenseState

    /**
     * True for CHECKING_LICENSE, TIMEOUT and DEMO; false only for NO_LICENSING and LICENSED.
     */
    val isPendingVerification: Boolean
        get() = licenseState !== LicenseState.NO_LICENSING && licenseState !== LicenseState.LICENSED

    val isTimedOut: Boolean
        get() = LicenseState.TIMEOUT === licenseState

    /**
     * Covers the same states as isPendingVerification: every state except LICENSED and
     * NO_LICENSING counts.
     */
    val isUnauthorized: Boolean
        get() = LicenseState.LICENSED !== licenseState && LicenseState.NO_LICENSING !== licenseState

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LicenseStatus) return false

        if (licenseState != other.licenseState) return false

        return true
    }

    override fun hashCode(): Int {
        return licenseState.hashCode()
    }

	override fun toString(): String {
        return "LicenseState(licenseState=$licenseState)"
    }
}
