/*
 * Shows the license text with the app name filled in, under the host's action bar with an up
 * button. onStart saves the current action bar title and replaces it with the license title.
 * onStop restores the saved title, so the previous screen gets its title back.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import binding.EulaBinding
import com.zalnera.eva_facial_mouse.R

class EulaFragment : Fragment() {
    private var title: CharSequence? = null
    private var actionBar: ActionBar? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        (requireActivity() as AppCompatActivity).run {
            this@EulaFragment.actionBar = supportActionBar
            this@EulaFragment.actionBar?.let {
                it.show()
                setHasOptionsMenu(true)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }
        val binding = EulaBinding.inflate(inflater, container, false)
        binding.text.text = getString(R.string.eula_text, getString(R.string.app_name))
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow acts as a back press, so up and back leave this screen the same way.
            requireActivity().onBackPressed();
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        applyTitle()
    }

    override fun onStart() {
        super.onStart()
        saveTitleAndSetEulaTitle()
    }

    private fun saveTitleAndSetEulaTitle() {
        title = actionBar?.title
        actionBar?.setTitle(R.string.eula_title)
    }

    private fun applyTitle() {
        actionBar?.title = title
    }
}
