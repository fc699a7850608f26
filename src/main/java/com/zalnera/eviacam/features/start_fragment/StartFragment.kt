package com.zalnera.eviacam.features.start_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import com.zalnera.eva_facial_mouse.R
import javax.inject.Inject
import navigation.StartNavigator

/**
 * The host activity must be an AppCompatActivity with a support action bar, or the cast or the !!
 * throws.
 */
class StartFragment : StartFragmentBase() {

    @Inject
    lateinit var navigatorImpl: StartNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as AppCompatActivity).supportActionBar!!.also {
            it.hide()
        }
        // An empty View is returned, so this screen draws nothing of its own.
        return View(
            requireContext()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown while the app starts: the navigator moves on to the routing screen once this screen
        // is on top, so also when a dialog opened over it at start (MainActivity's key_fragment_id) closes.
        findNavController().getBackStackEntry(R.id.startFragment).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) navigatorImpl.leaveStartScreen(this)
        })
    }
}
