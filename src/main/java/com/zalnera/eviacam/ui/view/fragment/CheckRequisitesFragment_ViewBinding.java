package com.zalnera.eviacam.ui.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.ui.widgets.PrerequisiteWidget;

public class CheckRequisitesFragment_ViewBinding implements Unbinder {
    public CheckRequisitesFragment_ViewBinding(CheckRequisitesFragment target,
                                               View source) {
        // Each id here must exist in that layout with a matching widget type. Each quoted field
        // name must be kept in step with its field if the field is renamed.
        target.mEulaRequisite =
                Utils.c(source, R.id.eulaRequisite,
                        "field 'mEulaRequisite'", PrerequisiteWidget.class);
        target.mDisplayOverOtherAppsRequisite =
                Utils.c(source, R.id.displayOverOtherAppsRequisite,
                        "field 'mDisplayOverOtherAppsRequisite'", PrerequisiteWidget.class);
        target.mCameraRequisite =
                Utils.c(source, R.id.cameraRequisite,
                        "field 'mCameraRequisite'", PrerequisiteWidget.class);
        target.mAccessibilityServiceRequisite =
                Utils.c(source, R.id.accessibilityServiceRequisite,
                        "field 'mAccessibilityServiceRequisite'", PrerequisiteWidget.class);
        target.mAudioRecordingRequisite =
                Utils.c(source, R.id.audioRecordingRequisite,
                        "field 'mAudioRecordingRequisite'", PrerequisiteWidget.class);
        target.mGoogleAppInstalled =
                Utils.c(source, R.id.googleAppInstalled,
                        "field 'mGoogleAppInstalled'", PrerequisiteWidget.class);
        target.mGoogleAudioRecordingRequisite =
                Utils.c(source, R.id.googleAudioRecordingRequisite,
                        "field 'mGoogleAudioRecordingRequisite'", PrerequisiteWidget.class);
        target.mContinueButton =
                Utils.c(source, R.id.buttonContinue,
                        "field 'mContinueButton'", Button.class);
    }
}
