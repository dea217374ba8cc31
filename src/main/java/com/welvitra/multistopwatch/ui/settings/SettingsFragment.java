/*
 * Shows the settings screen: notification, sound and vibration switches, a status message, and
 * feedback and about buttons. Switch changes go to the view model, and the view model's UI state
 * flows back through a LiveData observer into bindState, which updates the message and the
 * switches. The view model and the DefaultConfig sit in lazy delegates built in the constructor
 * and are resolved on first use, after the view exists. The toolbar's back action navigates to one
 * fixed destination instead of popping the stack.
 */
package com.welvitra.multistopwatch.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import common.DefaultConfig;

import app.ui.FragmentExtKt;
import extensions.NavigationExt;
import app.ui.NotificationPermissionChecker;

import viewmodel.SettingsUiState;
import viewmodel.SettingsViewModel;

import com.welvitra.multistopwatch.R;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.Unit;

public final class SettingsFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved on the first about click and then kept for the fragment's lifetime.
     */
    private final Lazy defaultConfig;
    /**
     * First read in onViewCreated; it is built with the activity-based owner from
     * ActivityOwnerSupplier.
     */
    private final Lazy viewModel;

    /**
     * Both dependencies are only wrapped here, and nothing is resolved until the first getValue.
     * So requireActivity in the owner supplier never runs before the fragment is attached.
     */
    public SettingsFragment() {
        SettingsFragment settingsFragment = this;
        Fragment fragment = settingsFragment;
        ActivityOwnerSupplier activityOwnerSupplier = new ActivityOwnerSupplier(settingsFragment);
        // NONE skips locking, which holds while the view model is only read from main-thread
        // callbacks. The default config uses SYNCHRONIZED, so its first access may come from any
        // thread.
        Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SettingsViewModelSupplier(fragment, null, activityOwnerSupplier, null));
        this.viewModel = viewModelLazy;
        Lazy defaultConfigLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DefaultConfigSupplier(settingsFragment, null, null));
        this.defaultConfig = defaultConfigLazy;
    }

    private final SettingsViewModel getViewModel() {
        // Each call goes through the Lazy, so only the first call resolves the view model.
        return (SettingsViewModel) this.viewModel.getValue();
    }

    private final DefaultConfig getDefaultConfig() {
        return (DefaultConfig) this.defaultConfig.getValue();
    }

    /**
     * Called by the uiState observer; the message text is resolved against the view's context.
     */
    private final void bindState(SettingsUiState state) {
        // getView is null once the view is destroyed, and the state is then dropped rather than
        // bound.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.messageText)).setText(state.getMessage().resolve(view.getContext()));
            CompoundButton notificationsButton = (CompoundButton) view.findViewById(R.id.notificationsSwitch);
            // Each switch is only set when it differs from the state. Changing a switch fires its
            // listener from onViewCreated, which writes the value back into the view model, so
            // switches that already match are left alone.
            if (notificationsButton.isChecked() != state.getSettings().isNotificationsEnabled()) {
                CompoundButton notificationsSwitch = (CompoundButton) view.findViewById(R.id.notificationsSwitch);
                // Shown as enabled only while the notification permission is also granted
                boolean checked = true;
                // With the setting on but the permission missing, the switch is not turned on
                // while the stored setting stays on. Example: switch off, setting on, no
                // permission gives checked = false, so nothing changes.
                if (state.getSettings().isNotificationsEnabled()) {
                    Context context = view.getContext();
                    if (!NotificationPermissionChecker.hasPermission(context)) {
                        checked = false;
                    }
                } else {
                    checked = false;
                }
                // Example: switch on, setting off gives checked = false; the listener then stores
                // false, which the setting already holds.
                notificationsSwitch.setChecked(checked);
            }
            CompoundButton soundButton = (CompoundButton) view.findViewById(R.id.soundSwitch);
            if (soundButton.isChecked() != state.getSettings().isSoundEnabled()) {
                ((CompoundButton) view.findViewById(R.id.soundSwitch)).setChecked(state.getSettings().isSoundEnabled());
            }
            CompoundButton vibrationButton = (CompoundButton) view.findViewById(R.id.vibrationSwitch);
            if (vibrationButton.isChecked() != state.getSettings().isVibrationEnabled()) {
                ((CompoundButton) view.findViewById(R.id.vibrationSwitch)).setChecked(state.getSettings().isVibrationEnabled());
            }
        }
    }

    private static final void onNotificationSwitchChanged(SettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
        Activity activity = fragment.getActivity();
        // The runtime request is made only when turning the switch on, on API 33 or later, with
        // the permission missing. Because it goes through the activity, the result arrives at the
        // activity's callback, not at this fragment.
        if (activity != null && isChecked && !NotificationPermissionChecker.hasPermission(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        // The choice is stored whatever the outcome of the permission request.
        fragment.getViewModel().setNotificationsEnabled(isChecked);
    }

    private static final void onSoundSwitchChanged(SettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
        fragment.getViewModel().setSoundEnabled(isChecked);
    }

    private static final void onVibrationSwitchChanged(SettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
        fragment.getViewModel().setVibrationEnabled(isChecked);
    }

    private static final void onFeedbackClick(SettingsFragment fragment, View it) {
        fragment.sendFeedbackEmail();
    }

    private static final void onAboutClick(SettingsFragment fragment, View it) {
        // The first about click resolves the lazy config; the clicked view's context is passed on.
        DefaultConfig defaultConfig = fragment.getDefaultConfig();
        Context context = it.getContext();
        defaultConfig.showAbout(context);
    }

    private final void sendFeedbackEmail() {
        // SENDTO with a bare mailto: URI limits matching to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        // With no app able to handle the intent, startActivity would throw
        // ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(requireActivity(), R.string.noEmailApp, Toast.LENGTH_LONG).show();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View toolbarView = view.findViewById(R.id.toolbar);
        FragmentExtKt.setupToolbar(this, (Toolbar) toolbarView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                navigateBack();
                return Unit.INSTANCE;
            }

            public final void navigateBack() {
                NavigationExt.navigateToId(FragmentKt.findNavController(SettingsFragment.this), R.id.settingsUpDestination);
            }
        });
        ((Toolbar) view.findViewById(R.id.toolbar)).setTitle(R.string.settingsTitle);
        // Final reference captured by the listeners below and handed to the static handlers.
        final SettingsFragment settingsFragment = this;
        ((CompoundButton) view.findViewById(R.id.notificationsSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsFragment.onNotificationSwitchChanged(settingsFragment, buttonView, isChecked);
            }
        });
        ((CompoundButton) view.findViewById(R.id.soundSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsFragment.onSoundSwitchChanged(settingsFragment, buttonView, isChecked);
            }
        });
        ((CompoundButton) view.findViewById(R.id.vibrationSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsFragment.onVibrationSwitchChanged(settingsFragment, buttonView, isChecked);
            }
        });
        // Reading the view model here is its first access, so the lazy resolves it now, after
        // attachment.
        LiveData uiState = getViewModel().getUiState();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Null states are skipped, so bindState always receives a value.
        final Function1 stateCallback = new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((SettingsUiState) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(SettingsUiState settingsUiState) {
                if (settingsUiState != null) {
                    SettingsFragment.this.bindState(settingsUiState);
                }
            }
        };
        // Observing with the view lifecycle owner stops updates when the view is destroyed; a new
        // observation is registered each time onViewCreated runs for a new view.
        uiState.observe(viewLifecycleOwner, new FunctionObserver(stateCallback));
        view.findViewById(R.id.feedbackButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                SettingsFragment.onFeedbackClick(settingsFragment, button);
            }
        });
        view.findViewById(R.id.aboutButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                SettingsFragment.onAboutClick(settingsFragment, button);
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
