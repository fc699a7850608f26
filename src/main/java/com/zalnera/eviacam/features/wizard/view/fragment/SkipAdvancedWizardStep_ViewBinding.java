/*
 * Fills the skip and continue button fields of SkipAdvancedWizardStep during ButterKnife.bind,
 * which onCreateStepView calls before setting their click listeners. A missing id or a view that
 * is not a Button makes the required lookup fail at bind time. unbind only clears the target
 * reference.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

public class SkipAdvancedWizardStep_ViewBinding implements Unbinder {
  private SkipAdvancedWizardStep target;

  public SkipAdvancedWizardStep_ViewBinding(SkipAdvancedWizardStep target, View source) {
    this.target = target;

    target.mContinueToAdvancedSettingsButton = Utils.findRequiredViewAsType(source, R.id.continue_to_advanced_settings_button, "field 'mContinueToAdvancedSettingsButton'", Button.class);
    target.mSkipAdvancedSettingsButton = Utils.findRequiredViewAsType(source, R.id.skip_advanced_settings_button, "field 'mSkipAdvancedSettingsButton'", Button.class);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
