/*
 * Supplies the Koin view model owner for a fragment, built from the fragment's host activity
 * rather than from the fragment itself.
 */
package com.welvitra.multistopwatch.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityOwnerSupplier extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    public ActivityOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        FragmentActivity requireActivity = this.fragment.requireActivity();
        // The activity serves as both arguments, so view models resolved through this owner belong
        // to the activity's store; requireActivity throws if the fragment is not attached.
        return companion.from(requireActivity, this.fragment.requireActivity());
    }
}
