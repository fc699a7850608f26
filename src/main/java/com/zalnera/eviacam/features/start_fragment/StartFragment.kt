package com.zalnera.eviacam.features.start_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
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

    override fun onResume() {
        super.onResume()
        // Shown while the app starts: the navigator moves on to the routing screen.
        navigatorImpl.stopModule(this)
    }
}
