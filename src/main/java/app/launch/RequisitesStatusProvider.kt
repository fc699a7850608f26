/*
 * Returns the repository's current requisites state unchanged, with no caching or mapping.
 */
package app.launch

import repository.RequisitesRepository
import requisites.RequisitesState

class RequisitesStatusProvider(
    private val requisitesRepository: RequisitesRepository
) {
    fun getStatus(): RequisitesState {
        return requisitesRepository.getState()
    }
}
