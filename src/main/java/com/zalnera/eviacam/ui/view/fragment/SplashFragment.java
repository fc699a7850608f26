/*
 * Start screen that hides the action bar, shows the splash layout and, on each resume, hands
 * itself to a StartNavigator taken from the activity component. onCreate gets the navigator, and
 * onResume uses it.
 */
package com.zalnera.eviacam.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import base.BaseFragment;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.presentation.di.component.ActivityComponent;

import navigation.StartNavigator;

public class SplashFragment extends BaseFragment {
    private StartNavigator presenter;

    public SplashFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The host must be an AppCompatActivity that has a support action bar, since neither the
        // activity nor the bar is checked before use.
        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity)
                getActivity()).getSupportActionBar();
        ab.hide();

        return inflater.inflate(R.layout.ui_splash_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is assigned only in onCreate, so onResume accepts a null presenter. Shown
        // while the app starts: the navigator moves on to the routing screen.
        if(presenter!= null) presenter.leaveStartScreen(this);
    }

    public StartNavigator createPresenter() {
        // The navigator comes from the ActivityComponent that the host activity supplies through
        // the base fragment.
        return this.getActivityComponent(ActivityComponent.class).splashPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
