/*
 * Binds the five views of a ScrollingWizardStepBase by resource id from the inflated step layout
 * when onCreateStepView calls ButterKnife.bind. Each lookup is required, so a layout missing one
 * of the ids, or holding a view of another type, fails at bind time with the field named in the
 * message. unbind drops only the target reference; the view fields stay assigned.
 */
package com.zalnera.eviacam.features.wizard.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.eva_facial_mouse.R;

public class ScrollingWizardStepBase_ViewBinding implements Unbinder {
  private ScrollingWizardStepBase target;

  public ScrollingWizardStepBase_ViewBinding(ScrollingWizardStepBase target, View source) {
    this.target = target;

    target.mLetsTryButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mLetsTryButton'", Button.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mUnderline = Utils.findRequiredView(source, R.id.underline, "field 'mUnderline'");
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
