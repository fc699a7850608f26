/*
 * Records whether a single requisite type is currently fulfilled.
 */
package requisites

data class RequisiteState(
    val type: RequisiteType,
    val isFulfilled: Boolean
)
