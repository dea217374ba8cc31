/*
 * Shows the app's main menu and turns taps into navigation. onCreateView inflates the menu layout,
 * then onViewCreated looks up its toolbar and buttons and attaches listeners. Each listener
 * forwards to a static handler that takes the fragment, finds its NavController at click time and
 * navigates to one destination. The three menu items each have their own destination, while the
 * terms and privacy buttons share the agreement destination and differ only in their argument
 * bundle. The toolbar's back action pops the back stack with navigateUp.
 */
package com.welvitra.multistopwatch.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.welvitra.multistopwatch.ui.web.UsageAgreementFragment;

import app.ui.FragmentExtKt;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.welvitra.multistopwatch.R;

import app.agreement.AgreementType;

public final class MainMenuFragment extends Fragment {
    private static final void onStopwatchesClick(MainMenuFragment fragment, View it) {
        FragmentKt.findNavController(fragment).navigate(R.id.firstItemDestination);
    }

    private static final void onHistoryClick(MainMenuFragment fragment, View it) {
        FragmentKt.findNavController(fragment).navigate(R.id.secondItemDestination);
    }

    private static final void onSettingsClick(MainMenuFragment fragment, View it) {
        FragmentKt.findNavController(fragment).navigate(R.id.thirdItemDestination);
    }

    private static final void onTermsClick(MainMenuFragment fragment, View it) {
        // Same destination as the privacy handler below; only the AgreementType that createArgs
        // packs into the arguments tells the two apart.
        FragmentKt.findNavController(fragment).navigate(R.id.usageAgreement, UsageAgreementFragment.Companion.createArgs(AgreementType.TERMS_AND_CONDITIONS));
    }

    private static final void onPrivacyClick(MainMenuFragment fragment, View it) {
        FragmentKt.findNavController(fragment).navigate(R.id.usageAgreement, UsageAgreementFragment.Companion.createArgs(AgreementType.PRIVACY_POLICY));
    }

    private static final void onUnsupportedClick(View it) {
        throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not implemented")
                .toString());
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches that land on no child, so they are not passed on to
        // views underneath this fragment.
        view.setClickable(true);
        View toolbarView = view.findViewById(R.id.toolbar);
        // The callback given here runs when the toolbar's navigation action fires and moves up one
        // level with navigateUp, returning Unit as a Kotlin Function0 must.
        FragmentExtKt.setupToolbar(this, (Toolbar) toolbarView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                navigateBack();
                return Unit.INSTANCE;
            }

            public final void navigateBack() {
                FragmentKt.findNavController(MainMenuFragment.this).navigateUp();
            }
        });
        // Final copy of this, captured by the anonymous listeners below; the static handlers
        // receive it and look up the NavController only when clicked, so nothing is resolved
        // during setup.
        final MainMenuFragment mainMenuFragment = this;
        view.findViewById(R.id.firstItem).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onStopwatchesClick(mainMenuFragment, button);
            }
        });
        view.findViewById(R.id.secondItem).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onHistoryClick(mainMenuFragment, button);
            }
        });
        view.findViewById(R.id.thirdItem).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onSettingsClick(mainMenuFragment, button);
            }
        });
        view.findViewById(R.id.termsButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onTermsClick(mainMenuFragment, button);
            }
        });
        view.findViewById(R.id.privacyPolicyButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onPrivacyClick(mainMenuFragment, button);
            }
        });
        view.findViewById(R.id.unimplementedButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View button) {
                MainMenuFragment.onUnsupportedClick(button);
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the views found in onViewCreated come from this layout.
        return inflater.inflate(R.layout.fragment_main_menu, container, false);
    }
}
