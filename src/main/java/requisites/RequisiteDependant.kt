/*
 * A dependant is either one specific requisite, the unconditional case, or unavailable.
 */
package requisites

sealed class RequisiteDependant {
    data class Requisite(val requisiteType: RequisiteType) : RequisiteDependant()

    object Unconditional : RequisiteDependant()

    object Unavailable : RequisiteDependant()
}
