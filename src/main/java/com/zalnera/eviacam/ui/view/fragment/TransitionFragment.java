/*
 * A fragment that adds nothing to BaseFragment; the requisites screen navigates to it.
 */
package com.zalnera.eviacam.ui.view.fragment;

import base.BaseFragment;

/**
 * Empty fragment
 */
public class TransitionFragment extends BaseFragment {
    public TransitionFragment() {
        super();
    }
}
