package com.zalnera.eviacam.features.wizard.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bindings.ViewFinder;

import butterknife.Unbinder;

import com.zalnera.eva_facial_mouse.R;

public class SensitivitySettingsWizardStep_ViewBinding implements Unbinder {
  private SensitivitySettingsWizardStep target;

  public SensitivitySettingsWizardStep_ViewBinding(SensitivitySettingsWizardStep target,
      View source) {
    this.target = target;

    target.mSensitivityMinusButton = ViewFinder.findRequiredViewAsType(source, R.id.sensitivity_minus_button, "field 'mSensitivityMinusButton'", Button.class);
    target.mSensitivityPlusButton = ViewFinder.findRequiredViewAsType(source, R.id.sensitivity_plus_button, "field 'mSensitivityPlusButton'", Button.class);
    target.mSensitivityTextView = ViewFinder.findRequiredViewAsType(source, R.id.sensitivity_textView, "field 'mSensitivityTextView'", TextView.class);
  }
}
