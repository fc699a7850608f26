/*
 * Gives callers both a Fragment and an Activity through one object.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface ActivityFragmentHost {

    Fragment getFragment();

    Activity getActivity();

}
