package com.welvitra.multistopwatch.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelParamsProvider extends Lambda<c7.a_2> implements Function0<c7.a_2> {
    final Fragment fragment;

    public ViewModelParamsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final c7.a_2 invoke() {
        c7.a_2.a_3 companion = c7.a_2.c;
        FragmentActivity requireActivity = this.fragment.requireActivity();
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // may only run after attach. The same activity is passed in both positions.
        return companion.a(requireActivity, this.fragment.requireActivity());
    }
}
