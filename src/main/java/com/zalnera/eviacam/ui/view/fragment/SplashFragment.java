package com.zalnera.eviacam.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.mvp.di.component.ActivityComponent;
import com.zalnera.eviacam.mvp.presenter.SplashPresenter;

public class SplashFragment extends BaseFragment {
    private SplashPresenter presenter;

    public SplashFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // There is no ButterKnife binding here because this layout has no bound fields.
        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity)
                L_2()).getSupportActionBar();
        ab.l();

        final View view = inflater.inflate(R.layout.ui_splash_fragment, container, false);

        return view;
    }

    @Override
    public void d1() {
        super.d1();

        // The presenter is assigned only in n1, so d1 and i1 accept a null presenter.
        if(presenter!=null) presenter.pause();
    }

    @Override
    public void i1() {
        super.i1();

        if(presenter!= null) presenter.resume();
    }

    public SplashPresenter createPresenter() {
        return this.getComponent(ActivityComponent.class).splashPresenter();
    }

    @Override
    public void n1(Bundle savedInstanceState) {
        super.n1(savedInstanceState);
        presenter = createPresenter();
    }
}
