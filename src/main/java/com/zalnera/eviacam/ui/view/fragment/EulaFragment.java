package com.zalnera.eviacam.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import base.BaseFragment;

import com.zalnera.eva_facial_mouse.R;

public class EulaFragment extends BaseFragment {
    private ActionBar actionBar;
    private CharSequence title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onPause and onResume use it, and they rely on onCreateView having
        // run first.
        actionBar = ((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar();
        actionBar.show();
        setHasOptionsMenu(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final View view = inflater.inflate(R.layout.eula,
                container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // The Up/Home item is answered with a back press, and returning true marks the item as
            // consumed.
            requireActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        actionBar.setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is read before setTitle replaces it, so that onPause can restore the title
        // shown before this fragment.
        title = actionBar.getTitle();
        actionBar.setTitle(R.string.eula_title);
    }
}
