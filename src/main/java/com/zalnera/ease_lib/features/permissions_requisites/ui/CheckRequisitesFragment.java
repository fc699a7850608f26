package com.zalnera.ease_lib.features.permissions_requisites.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.app.AlertDialog;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import app.launch2.NavControllerExtKt;

import binding.PrerequisitesBinding;
import kotlin.Unit;

import static com.zalnera.ease_lib.features.permissions_requisites.ui.StateFlowObserverKt.observeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup screen that lists each requisite as a PrerequisiteWidget. Clicks go to the view model, and
 * CheckRequisitesViewEntity updates come back through showRequisites.
 */
public class CheckRequisitesFragment extends HiltCheckRequisitesFragmentBase implements ActivityFragmentHost {
    public PrerequisiteWidget mEulaRequisite;
    public PrerequisiteWidget mDisplayOverOtherAppsRequisite;
    public PrerequisiteWidget mCameraRequisite;
    public PrerequisiteWidget mAccessibilityServiceRequisite;
    public PrerequisiteWidget mAudioRecordingRequisite;
    public PrerequisiteWidget mGoogleAppInstalled;
    public PrerequisiteWidget mGoogleAudioRecordingRequisite;
    public Button mContinueButton;

    /**
     * Every dialog this fragment shows is kept here so that onPause can dismiss them all.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    /**
     * Stays null until onCreateView runs, which is why onDestroyView, onPause and onResume check for null.
     */
    private CheckRequisitesViewModel viewModel;

    public CheckRequisitesFragment() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final PrerequisitesBinding binding = PrerequisitesBinding.inflate(inflater, container,
                false);
        final View view = binding.getRoot();

        final ActionBar actionBar =
                ((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar();

        if (actionBar != null) actionBar.show();

        setHasOptionsMenu(false);

        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);

        mEulaRequisite = binding.firstPrerequisite;
        mDisplayOverOtherAppsRequisite = binding.secondPrerequisite;
        mCameraRequisite = binding.thirdPrerequisite;
        mAccessibilityServiceRequisite = binding.fourthPrerequisite;
        mAudioRecordingRequisite = binding.fifthPrerequisite;
        mGoogleAppInstalled = binding.sixthPrerequisite;
        mGoogleAudioRecordingRequisite = binding.seventhPrerequisite;
        mContinueButton = binding.actionButton;

        viewModel = new ViewModelProvider(this).get(CheckRequisitesViewModel.class);
        viewModel.attachView(this);

        // The EULA row opens the welcome screen, where the EULA is accepted.
        mEulaRequisite.setActionAvailable(true);
        mEulaRequisite.setOnClickListener(v -> viewModel.openNextFragment());

        mDisplayOverOtherAppsRequisite.setActionAvailable(true);
        // The lambda reads the viewModel field when clicked, not when set, so the field may still
        // be null at this point.
        mDisplayOverOtherAppsRequisite.setOnClickListener(v -> viewModel.requestDrawOverlays());

        mCameraRequisite.setActionAvailable(true);
        mCameraRequisite.setOnClickListener(v -> viewModel.requestCameraPermission());

        mAccessibilityServiceRequisite.setActionAvailable(true);
        mAccessibilityServiceRequisite.setOnClickListener(v -> viewModel.startAccessibilityService());

        mAudioRecordingRequisite.setActionAvailable(true);
        mAudioRecordingRequisite.setOnClickListener(v -> viewModel.requestRecordAudio());

        mGoogleAppInstalled.setActionAvailable(true);
        mGoogleAppInstalled.setOnClickListener(v -> viewModel.openGoogleAppStore());

        mGoogleAudioRecordingRequisite.setActionAvailable(true);
        mGoogleAudioRecordingRequisite.setOnClickListener(v -> viewModel.requestGoogleApp());

        // To the routing screen (nothing under it), which moves on now that the requisites are met.
        mContinueButton.setOnClickListener(v -> NavControllerExtKt.navigateSafely(NavHostFragment.findNavController(this),
                com.zalnera.eva_facial_mouse.R.id.action_checkRequisitesFragment_to_transitionFragment));

        observeState(getViewLifecycleOwner(), viewModel.getState(), state -> {
            if (state != null) showRequisites(state);
            return Unit.INSTANCE;
        });
        observeState(getViewLifecycleOwner(), viewModel.getErrors(), error -> {
            if (error != null) showErrorDialog(error.getMessage());
            return Unit.INSTANCE;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel!= null) viewModel.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Open dialogs are dismissed before the view model is paused.
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }

        dialogs.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A permission or setting may have changed while another screen was in front.
        if (viewModel!= null) viewModel.refresh();
    }

    //
    // View
    //

    public void showRequisites(CheckRequisitesViewEntity state) {
        mEulaRequisite.setFulfilled(state.isEulaAccepted());
        mEulaRequisite.setActionAvailable(!state.isEulaAccepted());

        // For every requisite, the action stays available only while the requisite is unfulfilled.
        mDisplayOverOtherAppsRequisite.setFulfilled(state.isCanDrawOverOverlaysPermissionEnabled());
        mDisplayOverOtherAppsRequisite.setActionAvailable(!state.isCanDrawOverOverlaysPermissionEnabled());

        mCameraRequisite.setFulfilled(state.isCameraPermissionEnabled());
        mCameraRequisite.setActionAvailable(!state.isCameraPermissionEnabled());

        mAccessibilityServiceRequisite.setFulfilled(state.isAccessibilityServiceEnabled());
        mAccessibilityServiceRequisite.setActionAvailable(!state.isAccessibilityServiceEnabled());
        // Whether the widget is enabled depends on the service's own requisites being met, separately
        // from whether the service is enabled.
        mAccessibilityServiceRequisite.setEnabled(state.getCanStartAccessibilityService());

        mAudioRecordingRequisite.setFulfilled(state.isRecordAudioEnabled());
        mAudioRecordingRequisite.setActionAvailable(!state.isRecordAudioEnabled());

        mGoogleAppInstalled.setFulfilled(state.isGoogleAppInstalled());
        mGoogleAppInstalled.setActionAvailable(!state.isGoogleAppInstalled());

        mGoogleAudioRecordingRequisite.setFulfilled(state.isGoogleRecordAudioEnabled());
        mGoogleAudioRecordingRequisite.setActionAvailable(!state.isGoogleRecordAudioEnabled());

        // Continue follows only the state's own flag and is not recomputed from the widgets.
        mContinueButton.setEnabled(state.getCanStartEngine());
    }

    public void showErrorDialog(String message) {
        Activity activity = getActivity();
        if (activity == null) return;

        // Closing the dialog clears the error in the view model.
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(com.zalnera.eva_facial_mouse.R.string.app_name))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> viewModel.onAction(ViewAction.Dismiss.INSTANCE))
                .create();

        dialog.show();
        dialogs.add(dialog);
    }
}
