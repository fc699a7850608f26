/*
 * Checks how RequisitesDependencies maps a dependant to the requisite types it needs and judges
 * them against a RequisitesState. The fixture lists the accessibility dependant twice, with
 * different lists, so the first entry wins. Its Unconditional entry needs EULA.
 */
package requisites

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RequisitesDependenciesTest {
    private val accessibility = RequisiteDependant.Requisite(RequisiteType.ACCESSIBILITY_SERVICE_ENABLED)
    private val dependencies = RequisitesDependencies(
        listOf(
            RequisiteDependencies(accessibility, listOf(RequisiteType.CAMERA, RequisiteType.ACCESSIBILITY_SERVICE_ENABLED)),
            RequisiteDependencies(accessibility, listOf(RequisiteType.EULA)),
            RequisiteDependencies(RequisiteDependant.Unconditional, listOf(RequisiteType.EULA))
        )
    )

    @Test
    fun unmetDependencyFailsTheDependantAndTheFirstEntryWins() {
        val state = RequisitesState(
            listOf(
                RequisiteState(RequisiteType.CAMERA, false),
                RequisiteState(RequisiteType.ACCESSIBILITY_SERVICE_ENABLED, true),
                RequisiteState(RequisiteType.EULA, true)
            )
        )
        // The first entry's list is returned, and the EULA-only second entry is ignored.
        assertEquals(listOf(RequisiteType.CAMERA, RequisiteType.ACCESSIBILITY_SERVICE_ENABLED), dependencies.getDependencies(accessibility))
        // The unmet CAMERA fails the dependant even though ACCESSIBILITY_SERVICE_ENABLED itself is
        // met.
        assertFalse(dependencies.isAccessibilityRequisiteMet(state))
        assertTrue(dependencies.isUnconditionallyMet(state))
        assertFalse(state.isCameraEnabled)
    }

    @Test
    fun missingStatesAndUnlistedDependantsCountAsFulfilled() {
        val empty = RequisitesState(emptyList())
        // With no states listed, each needed type counts as met.
        assertTrue(dependencies.isAccessibilityRequisiteMet(empty))
        // Unavailable has no entry, so it passes even with EULA unmet.
        assertTrue(dependencies.areRequisitesFulfilled(RequisiteDependant.Unavailable, RequisitesState(listOf(RequisiteState(RequisiteType.EULA, false)))))
        // The same refused EULA fails Unconditional, which lists it.
        assertFalse(dependencies.isUnconditionallyMet(RequisitesState(listOf(RequisiteState(RequisiteType.EULA, false)))))
    }
}
