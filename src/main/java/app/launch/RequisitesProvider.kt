/*
 * Exposes the repository's requisites dependencies, queried again on every read of the property.
 */
package app.launch

import repository.RequisitesRepository
import requisites.RequisitesDependencies

class RequisitesProvider(
    private val requisitesRepository: RequisitesRepository
) {
    val dependencies: RequisitesDependencies
        get() = requisitesRepository.getDependencies()
}
