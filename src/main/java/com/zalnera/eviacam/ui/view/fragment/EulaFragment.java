package com.zalnera.eviacam.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.zalnera.eva_facial_mouse.R;

public class EulaFragment extends BaseFragment {
    private ActionBar actionBar;
    private CharSequence title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because d1 and i1 use it, and they rely on onCreateView having run
        // first.
        actionBar = ((androidx.appcompat.app.AppCompatActivity) L1()).getSupportActionBar();
        actionBar.A();
        T1(true);
        actionBar.t(true);

        final View view = inflater.inflate(R.layout.ui_eula_fragment,
                container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public boolean a1(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // The Up/Home item is answered with a back press, and returning true marks the item as
            // consumed.
            L1().onBackPressed();
            return true;
        }

        return super.a1(item);
    }

    @Override
    public void d1() {
        super.d1();
        actionBar.y(title);
    }

    @Override
    public void i1() {
        super.i1();
        // The title is read before x replaces it, so that d1 can restore the title shown before
        // this fragment.
        title = actionBar.k();
        actionBar.x(R.string.ui_eula_title);
    }
}
