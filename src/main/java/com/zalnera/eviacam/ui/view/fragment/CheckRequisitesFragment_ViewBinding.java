/*
 * Binds the views under a root view to the public widget fields of CheckRequisitesFragment by id,
 * using the same ids that the fragment's own PrerequisitesBinding reads. All the work happens in
 * one pass in the constructor.
 */
package com.zalnera.eviacam.ui.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesFragment;
import com.zalnera.ease_lib.features.permissions_requisites.ui.PrerequisiteWidget;

public class CheckRequisitesFragment_ViewBinding implements Unbinder {
    /**
     * source must be the root view that holds every id below. Each lookup fails with an error
     * quoting the field description if its id is missing or the view there has another type.
     */
    public CheckRequisitesFragment_ViewBinding(CheckRequisitesFragment target,
                                               View source) {
        // The seven rows map by position: first to EULA, second to drawing over other apps, third
        // to camera, fourth to the accessibility service, fifth to audio recording, sixth to the
        // Google app and seventh to its audio recording.
        target.mEulaRequisite =
                Utils.findRequiredViewAsType(source, R.id.firstPrerequisite,
                        "field 'mEulaRequisite'", PrerequisiteWidget.class);
        target.mDisplayOverOtherAppsRequisite =
                Utils.findRequiredViewAsType(source, R.id.secondPrerequisite,
                        "field 'mDisplayOverOtherAppsRequisite'", PrerequisiteWidget.class);
        target.mCameraRequisite =
                Utils.findRequiredViewAsType(source, R.id.thirdPrerequisite,
                        "field 'mCameraRequisite'", PrerequisiteWidget.class);
        target.mAccessibilityServiceRequisite =
                Utils.findRequiredViewAsType(source, R.id.fourthPrerequisite,
                        "field 'mAccessibilityServiceRequisite'", PrerequisiteWidget.class);
        target.mAudioRecordingRequisite =
                Utils.findRequiredViewAsType(source, R.id.fifthPrerequisite,
                        "field 'mAudioRecordingRequisite'", PrerequisiteWidget.class);
        target.mGoogleAppInstalled =
                Utils.findRequiredViewAsType(source, R.id.sixthPrerequisite,
                        "field 'mGoogleAppInstalled'", PrerequisiteWidget.class);
        target.mGoogleAudioRecordingRequisite =
                Utils.findRequiredViewAsType(source, R.id.seventhPrerequisite,
                        "field 'mGoogleAudioRecordingRequisite'", PrerequisiteWidget.class);
        // actionButton is the only plain Button here, and CheckRequisitesFragment enables it only
        // when its state reports that the engine can start.
        target.mContinueButton =
                Utils.findRequiredViewAsType(source, R.id.actionButton,
                        "field 'mContinueButton'", Button.class);
    }

    /**
     * Nothing is cleared here, so the fragment's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
