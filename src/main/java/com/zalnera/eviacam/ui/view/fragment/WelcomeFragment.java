/*
 * Welcome screen shown with the action bar hidden. It fills the greeting with the app name, styles
 * the license text as a link, and sends license-link and accept clicks to a WelcomePresenter. The
 * presenter comes from the activity component, gets onStart on resume and onStop on pause, and is
 * detached when the view is destroyed.
 */
package com.zalnera.eviacam.ui.view.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter;
import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;

public class WelcomeFragment extends BaseFragment {

    @BindView(R.id.toolbarFirstText)
    TextView mWelcomeTextView;
    @BindView(R.id.toolbarButton)
    Button mAcceptButton;
    @BindView(R.id.toolbarSecondText)
    TextView mLicenseLinkTextView;

    private WelcomePresenter presenter;

    public WelcomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created, attached and started here, and onDestroyView detaches it again.
        presenter = createPresenter();
        // attachView runs before the presenter's onCreate, so the presenter already has this
        // fragment when it starts.
        presenter.attachView(this);
        presenter.onCreate();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity)
                requireActivity()).getSupportActionBar();
        ab.hide();

        final View view = inflater.inflate(R.layout.toolbar, container, false);

        // This fills the three @BindView fields, so they are read only after this call.
        ButterKnife.bind(this, view);

        // The app name fills the placeholder in welcome_text, if it has one.
        mWelcomeTextView.setText(getString(R.string.welcome_text,
                getString(R.string.app_name)));

        WelcomeFragment.applyLinkSpan(mLicenseLinkTextView);
        // The lambda reads the presenter at click time, and a click anywhere on the view reaches
        // it.
        mLicenseLinkTextView.setOnClickListener(v -> presenter.onLicenseLink());

        mAcceptButton.setOnClickListener(v -> presenter.onAccept());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onStop here and onStart in onResume come in pairs, so the presenter runs only while the
        // fragment is in the foreground.
        if(presenter != null) presenter.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) presenter.onStart();
    }

    public WelcomePresenter createPresenter() {
        return this.getActivityComponent(ActivityComponent.class).welcomePresenter();
    }

    // Makes the whole text of the view look like a link
    private static void applyLinkSpan(TextView textView) {
        // The text is copied into a builder so that a span can be laid over it.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(textView.getText());
        // The span runs from 0 to the text's length, for example 0 to 12 for a 12-character text.
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge stays outside the span.
        spanTxt.setSpan(new URLSpan("#"),
                0, spanTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The SPANNABLE buffer type keeps the span attached to the view's text.
        textView.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }
}
