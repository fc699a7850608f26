package com.zalnera.eviacam.ui.view.dialog_fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the older dialogs: they take their presenters from the host activity's component.
 * bindPresenter runs in onCreate, before the dialog is built and shown.
 */
public abstract class InjectedDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPresenter();
    }

    /** Subclasses that keep their presenter in a field take it here. */
    public void bindPresenter() {
    }

    public <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((GeneratedComponentManager<?>) requireActivity()).generatedComponent());
    }
}
