/*
 * Shows the welcome screen with an accept button and a license link, and forwards both clicks to
 * WelcomePresenter. The presenter is attached in onCreate and detached in onDestroy, and start and
 * stop are passed on to it. The action bar is hidden here, and EulaFragment shows it again.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import binding.ToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zalnera.eva_facial_mouse.R

@AndroidEntryPoint
class WelcomeFragment : HiltWelcomeFragmentBase() {

    /**
     * Injected by Hilt and read only through resolvePresenter when the fragment is created.
     */
    @Inject lateinit var thePresenter : WelcomePresenter

    private fun resolvePresenter(): WelcomePresenter {
        return thePresenter
    }

    /**
     * Nullable copy used by the click handlers and lifecycle calls. They are skipped until
     * onCreate sets it.
     */
    private var presenter: WelcomePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = resolvePresenter().also {
            it.attachView(this)
            it.onCreate()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = ToolbarBinding.inflate(inflater, container, false)
        val view = binding.root
        (requireActivity() as AppCompatActivity).run {
            val actionBar = supportActionBar
            actionBar?.hide()
        }
        binding.footerText.text = getString(R.string.welcome_footer_text, getString(R.string.app_name))
        // The span only gives the text its link look. Taps are handled by the view's click
        // listener, which opens the license.
        applyUrlSpan(binding.secondText)
        binding.secondText.setOnClickListener { onLicenseLinkClick() }
        binding.actionButton.setOnClickListener { onAcceptClick() }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * The elvis with an empty run makes both handlers return Unit whether or not a presenter is
     * set.
     */
    private fun onLicenseLinkClick() = presenter?.onLicenseLink() ?: run { }
    private fun onAcceptClick() = presenter?.onAccept() ?: run { }

    companion object LicenseLinks {
        // Marca todo el texto como un enlace
        private fun applyUrlSpan(view: TextView) {
            val urlSpan = URLSpan("#")
            val spannable = SpannableStringBuilder()
            spannable.append(view.getText())
            // Covers the whole text, so a 12-character label gets a span from 0 to 12. Exclusive
            // ends mean text added later at either edge is not linked.
            spannable.setSpan(urlSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

}
