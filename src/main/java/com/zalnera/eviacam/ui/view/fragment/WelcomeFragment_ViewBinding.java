package com.zalnera.eviacam.ui.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

/**
 * ButterKnife.bind fills these fields with views from ui_welcome_fragment, so the ids must exist
 * there with matching widget types.
 */
public class WelcomeFragment_ViewBinding implements Unbinder {
    public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
        target.mWelcomeTextView = Utils.c(source, R.id.welcomeTextView,
                "field 'mWelcomeTextView'", TextView.class);
        target.mAcceptButton = Utils.c(source, R.id.acceptButton,
                "field 'mAcceptButton'", Button.class);
        target.mLicenseLinkTextView = Utils.c(source, R.id.licenseLinkTextView,
                "field 'mLicenseLinkTextView'", TextView.class);
    }
}
