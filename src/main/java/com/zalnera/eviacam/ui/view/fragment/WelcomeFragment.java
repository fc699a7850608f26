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

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.mvp.di.component.ActivityComponent;
import com.zalnera.eviacam.mvp.presenter.WelcomePresenter;
import com.zalnera.eviacam.mvp.view.WelcomeView;

/**
 * First screen. It shows the welcome text with the app name and forwards license-link and accept
 * clicks to the presenter.
 */
public class WelcomeFragment extends BaseFragment implements WelcomeView {

    @BindView
    TextView mWelcomeTextView;
    @BindView
    Button mAcceptButton;
    @BindView
    TextView mLicenseLinkTextView;

    private WelcomePresenter presenter;

    public WelcomeFragment() {
    }

    @Override
    public void n1(Bundle savedInstanceState) {
        super.n1(savedInstanceState);

        // The presenter is created, attached and started here, and R0 detaches it again.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity)
                L1()).getSupportActionBar();
        ab.l();

        final View view = inflater.inflate(R.layout.ui_welcome_fragment, container, false);

        ButterKnife.bind(this, view);

        // The app name fills the placeholder in ui_welcome_to.
        mWelcomeTextView.setText(getString(R.string.ui_welcome_to,
                n0(R.string.app_name)));

        // This must run after ButterKnife.bind, because it needs the bound view and its text from
        // the layout.
        WelcomeFragment.applyLinkSpan(mLicenseLinkTextView);
        // The lambda reads the presenter field at click time, not when the listener is set.
        mLicenseLinkTextView.setOnClickListener(v -> presenter.onLicenseLinkClicked());

        mAcceptButton.setOnClickListener(v -> presenter.onAcceptClicked());

        return view;
    }

    @Override
    public void R0() {
        super.R0();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void d1() {
        super.d1();

        if(presenter != null) presenter.pause();
    }

    @Override
    public void i1() {
        super.i1();

        if (presenter != null) presenter.resume();
    }

    public WelcomePresenter createPresenter() {
        return this.getComponent(ActivityComponent.class).welcomePresenter();
    }

    // Makes the whole text of the view look like a link
    private static void applyLinkSpan(TextView textView) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(textView.getText());
        // The text must be non-empty, because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span is
        // rejected. The "#" target is never followed: no link movement method is set, so the span
        // only styles the text and taps reach the view's click listener.
        spanTxt.setSpan(new URLSpan("#"),
                0, spanTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }
}
