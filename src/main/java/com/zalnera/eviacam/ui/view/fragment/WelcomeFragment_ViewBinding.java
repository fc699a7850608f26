package com.zalnera.eviacam.ui.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

/**
 * ButterKnife.bind fills these fields with views from toolbar (the welcome layout), so the ids must exist
 * there with matching widget types.
 */
public class WelcomeFragment_ViewBinding implements Unbinder {
    public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
        target.mWelcomeTextView = Utils.findRequiredViewAsType(source, R.id.toolbarFirstText,
                "field 'mWelcomeTextView'", TextView.class);
        target.mAcceptButton = Utils.findRequiredViewAsType(source, R.id.toolbarButton,
                "field 'mAcceptButton'", Button.class);
        target.mLicenseLinkTextView = Utils.findRequiredViewAsType(source, R.id.toolbarSecondText,
                "field 'mLicenseLinkTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
