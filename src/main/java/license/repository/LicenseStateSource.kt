package license.repository

import billing2.LicenseStatus
import uf.u_2

interface LicenseStateSource {

    /**
     * The emitted status may be null, so callers must handle that.
     */
    fun getLicenseState(): u_2<LicenseStatus?>
}
