/*
 * Pairs one dependant with the requisite types it depends on.
 */
package requisites

data class RequisiteDependencies(
    val dependant: RequisiteDependant,
    val dependencies: List<RequisiteType>
)
