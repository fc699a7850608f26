/*
 * Each time this screen resumes, it checks the requisites and navigates either to the main screen
 * or to the requisites check. It then reports the destination's class name as a screen view.
 * Because the decision sits in onResume and not onCreate, coming back to this screen checks the
 * requisites again and routes again.
 */
package com.zalnera.eviacam.features.transition_fragment

import androidx.navigation.fragment.findNavController
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesFragment
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.features.main_fragment.MainFragment
import app.launch.RequisitesFactory
import app.launch2.navigateSafely
import javax.inject.Inject
import analytics.Analytics

/**
 * Navigates either to the main screen or to the requisites check, depending on the requisites state
 */
class TransitionFragment : TransitionFragmentBase() {

    @Inject
    lateinit var getRequisites: RequisitesFactory

    @Inject
    lateinit var screenViewTracker: Analytics

    override fun onResume() {
        super.onResume()
        // No other state is consulted: the requisites object from the factory alone picks the
        // branch.
        if (getRequisites.create().areAllRequisitesMet()) {
            findNavController().navigateSafely(
                R.id.action_transitionFragment_to_mainFragment
            )
            // The tracked name is the destination class, not this fragment, and it is recorded
            // after navigation is requested.
            screenViewTracker.trackScreen(MainFragment::class.java.simpleName)
        } else {
            findNavController().navigateSafely(
                R.id.action_transitionFragment_to_checkRequisitesFragment
            )
            screenViewTracker.trackScreen(CheckRequisitesFragment::class.java.simpleName)
        }
    }
}
