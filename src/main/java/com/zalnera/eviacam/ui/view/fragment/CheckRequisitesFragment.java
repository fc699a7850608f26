package com.zalnera.eviacam.ui.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.mvp.di.component.ActivityComponent;
import com.zalnera.eviacam.mvp.model.RequisitesState;
import com.zalnera.eviacam.mvp.presenter.RequisitesPresenter;
import com.zalnera.eviacam.mvp.view.RequisitesView;
import com.zalnera.eviacam.ui.widgets.PrerequisiteWidget;

import common.android.app.ui.DialogUtils;
import common.android.app.ui.dialog.prerequisite.ConfirmDialog;
import common.android.app.ui.dialog.prerequisite.InfoDialog;
import common.android.app.ui.dialog.prerequisite.WarningDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup screen that lists each requisite as a PrerequisiteWidget. Clicks go to the presenter, and
 * RequisitesState updates come back through showRequisites.
 */
public class CheckRequisitesFragment extends BaseFragment implements RequisitesView {
    @BindView
    PrerequisiteWidget mEulaRequisite;
    @BindView
    PrerequisiteWidget mDisplayOverOtherAppsRequisite;
    @BindView
    PrerequisiteWidget mCameraRequisite;
    @BindView
    PrerequisiteWidget mAccessibilityServiceRequisite;
    @BindView
    PrerequisiteWidget mAudioRecordingRequisite;
    @BindView
    PrerequisiteWidget mGoogleAppInstalled;
    @BindView
    PrerequisiteWidget mGoogleAudioRecordingRequisite;
    @BindView
    Button mContinueButton;

    /**
     * Every dialog this fragment shows is kept here so that d1 can dismiss them all.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    /**
     * Stays null until k1 runs, which is why R0, d1 and i1 check for null.
     */
    private RequisitesPresenter presenter;

    public CheckRequisitesFragment() {
    }

    @Override
    public Activity getActivity() {
        return super.L_2();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ui_prerequisites, container,
                false);

        final ActionBar actionBar =
                ((androidx.appcompat.app.AppCompatActivity) L1()).getSupportActionBar();

        actionBar.A();

        T1(false);

        actionBar.u(false);

        ButterKnife.bind(this, view);

        // The EULA widget gets no click action or listener, either here or in showRequisites.
        mEulaRequisite.setActionAvailable(false);

        mDisplayOverOtherAppsRequisite.setActionAvailable(true);
        // The lambda reads the presenter field when clicked, not when set, so the field may still
        // be null at this point.
        mDisplayOverOtherAppsRequisite.setOnClickListener(v -> presenter.onDisplayOverOtherAppsClicked());

        mCameraRequisite.setActionAvailable(true);
        mCameraRequisite.setOnClickListener(v -> presenter.onCameraClicked());

        mAccessibilityServiceRequisite.setActionAvailable(true);
        mAccessibilityServiceRequisite.setOnClickListener(v -> presenter.onAccessibilityServiceClicked());

        mAudioRecordingRequisite.setActionAvailable(true);
        mAudioRecordingRequisite.setOnClickListener(v -> presenter.onAudioRecordingClicked());

        mGoogleAppInstalled.setActionAvailable(true);
        mGoogleAppInstalled.setOnClickListener(v -> presenter.onGoogleAppInstalledClicked());

        mGoogleAudioRecordingRequisite.setActionAvailable(true);
        mGoogleAudioRecordingRequisite.setOnClickListener(v -> presenter.onGoogleAudioRecordingClicked());

        mContinueButton.setOnClickListener(v -> presenter.onContinueClicked());

        return view;
    }

    @Override
    public void R0() {
        super.R0();

        if (presenter!= null) presenter.detachView();
    }

    @Override
    public void d1() {
        super.d1();

        // Open dialogs are dismissed before the presenter is paused.
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }

        if (presenter!= null) presenter.pause();
    }

    @Override
    public void i1() {
        super.i1();

        if (presenter!= null) presenter.resume();
    }

    @Override
    public void k1() {
        super.k1();

        // Each call to k1 builds a new presenter from the activity component and attaches this
        // view before calling start.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    public RequisitesPresenter createPresenter() {
        return getComponent(ActivityComponent.class).requisitesPresenter();
    }

    //
    // MVP View implementation
    //

    @Override
    public void showRequisites(RequisitesState state) {
        mEulaRequisite.setFulfilled(state.isEulaAccepted());

        // For every requisite, the action stays available only while the requisite is unfulfilled.
        mDisplayOverOtherAppsRequisite.setFulfilled(state.isDisplayOverOtherAppsGranted());
        mDisplayOverOtherAppsRequisite.setActionAvailable(!state.isDisplayOverOtherAppsGranted());

        mCameraRequisite.setFulfilled(state.isCameraPermissionGranted());
        mCameraRequisite.setActionAvailable(!state.isCameraPermissionGranted());

        mAccessibilityServiceRequisite.setFulfilled(state.isAccessibilityServiceEnabled());
        mAccessibilityServiceRequisite.setActionAvailable(!state.isAccessibilityServiceEnabled());
        // Whether the widget is enabled depends on the service being available, separately from
        // whether the service is enabled.
        mAccessibilityServiceRequisite.setEnabled(state.isAccessibilityServiceAvailable());

        mAudioRecordingRequisite.setFulfilled(state.isAudioRecordingGranted());
        mAudioRecordingRequisite.setActionAvailable(!state.isAudioRecordingGranted());

        mGoogleAppInstalled.setFulfilled(state.isGoogleAppInstalled());
        mGoogleAppInstalled.setActionAvailable(!state.isGoogleAppInstalled());

        mGoogleAudioRecordingRequisite.setFulfilled(state.isGoogleAudioRecordingGranted());
        mGoogleAudioRecordingRequisite.setActionAvailable(!state.isGoogleAudioRecordingGranted());

        // Continue follows only the state's own flag and is not recomputed from the widgets.
        mContinueButton.setEnabled(state.isContinueAllowed());
    }

    @Override
    public void showInfoDialog() {
        Activity activity = L_2();
        // Without an activity there is no context for a dialog, so nothing is shown or recorded.
        if (activity == null) return;

        final Dialog dialog = InfoDialog.create(activity, activity.getString
                (R.string.app_name));

        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void showWarningDialog() {
        Activity activity = L_2();
        if (activity == null) return;

        final Dialog dialog = WarningDialog.create(activity, activity.getString
                (R.string.app_name));

        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void showErrorDialog() {
        Activity activity = L_2();
        if (activity == null) return;

        final Dialog dialog = DialogUtils.createErrorDialog(activity, activity.getString
                (R.string.app_name));

        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void showConfirmDialog() {
        Activity activity = L_2();
        if (activity == null) return;

        final Dialog dialog = ConfirmDialog.create(activity, activity.getString
                (R.string.app_name));

        dialog.show();
        dialogs.add(dialog);
    }
}
