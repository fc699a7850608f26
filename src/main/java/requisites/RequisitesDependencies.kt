/*
 * Checks a dependant's requisites by finding its entry in the list and testing each listed type
 * against a RequisitesState; two helpers do this for fixed dependants.
 */
package requisites

data class RequisitesDependencies(val requisitesDependencies: List<RequisiteDependencies>) {
    fun getDependencies(dependant: RequisiteDependant): List<RequisiteType> {
        // The first matching entry wins; no entry gives an empty list, which all() counts as
        // fulfilled.
        return requisitesDependencies
            .find { it.dependant == dependant }
            ?.dependencies
            ?: emptyList()
    }

    fun areRequisitesFulfilled(dependant: RequisiteDependant, requisitesState: RequisitesState): Boolean {
        return getDependencies(dependant).all { requisitesState.isFulfilled(it) }
    }

    fun isAccessibilityRequisiteMet(requisitesState: RequisitesState): Boolean {
        return areRequisitesFulfilled(RequisiteDependant.Requisite(RequisiteType.ACCESSIBILITY_SERVICE_ENABLED), requisitesState)
    }

    fun isUnconditionallyMet(requisitesState: RequisitesState): Boolean {
        return areRequisitesFulfilled(RequisiteDependant.Unconditional, requisitesState)
    }
}
