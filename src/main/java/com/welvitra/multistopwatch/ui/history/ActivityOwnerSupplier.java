/*
 * Supplies the view model owner for a fragment's host activity, so view models obtained through it
 * live at activity scope rather than per fragment.
 */
package com.welvitra.multistopwatch.ui.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerSupplier extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final ViewModelOwner invoke() {
        final ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // works only once it is.
        final FragmentActivity requireActivity = fragment.requireActivity();
        return companion.from(requireActivity, fragment.requireActivity());
    }

    public ActivityOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
