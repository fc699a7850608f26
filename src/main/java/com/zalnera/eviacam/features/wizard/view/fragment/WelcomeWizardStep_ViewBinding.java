/*
 * Finds the welcome step's title and summary TextViews in the given view and stores them in the
 * step's fields, then clears those fields on unbind.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

public class WelcomeWizardStep_ViewBinding implements Unbinder {
  private WelcomeWizardStep target;

  public WelcomeWizardStep_ViewBinding(WelcomeWizardStep target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.welcomeTitle, "field 'mTitle'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.welcomeSummary, "field 'mSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeWizardStep target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSummary = null;
  }
}
