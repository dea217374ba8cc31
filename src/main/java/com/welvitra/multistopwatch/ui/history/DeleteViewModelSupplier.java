package com.welvitra.multistopwatch.ui.history;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import d6.Function0;

import collectionutils.Lambda;
import collectionutils.Reflection;

import app.history.SharedHistoryViewModel;

import p7.Qualifier;

/**
 * Deferred factory for SharedHistoryViewModel. It takes the Fragment itself rather than
 * ComponentCallbacks. The owner producer given by HistoryRecordDeleteDialog yields the activity,
 * so the instance is shared at activity level.
 */
public final class DeleteViewModelSupplier extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;

    public DeleteViewModelSupplier(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 producer = this.ownerProducer;
        final Function0 parameters = this.parameters;
        return d7.b_2.a(
            fragment,
            qualifier,
            Reflection.getOrCreateKotlinClass(SharedHistoryViewModel.class),
            producer,
            parameters
        );
    }
}
