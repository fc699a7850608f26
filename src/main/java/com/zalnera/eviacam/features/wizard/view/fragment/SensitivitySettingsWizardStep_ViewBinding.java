/*
 * Assigns the minus button, plus button and value text view of SensitivitySettingsWizardStep when
 * onCreateStepView runs ButterKnife.bind. onCreateStepView sets text and click listeners on them
 * right after, and each lookup is required, so a missing or wrongly typed view fails at bind time
 * with the field named. unbind only forgets the target.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

public class SensitivitySettingsWizardStep_ViewBinding implements Unbinder {
  private SensitivitySettingsWizardStep target;

  public SensitivitySettingsWizardStep_ViewBinding(SensitivitySettingsWizardStep target,
      View source) {
    this.target = target;

    target.mSensitivityMinusButton = Utils.findRequiredViewAsType(source, R.id.sensitivity_minus_button, "field 'mSensitivityMinusButton'", Button.class);
    target.mSensitivityPlusButton = Utils.findRequiredViewAsType(source, R.id.sensitivity_plus_button, "field 'mSensitivityPlusButton'", Button.class);
    target.mSensitivityTextView = Utils.findRequiredViewAsType(source, R.id.sensitivity_textView, "field 'mSensitivityTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
