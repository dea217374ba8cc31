/*
 * Looks up the DefaultConfig instance from Koin for an Android component, as a zero-argument
 * function meant to be wrapped by a lazy delegate.
 */
package com.welvitra.multistopwatch.ui.settings;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import common.DefaultConfig;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;

public final class DefaultConfigSupplier extends Lambda<Object> implements Function0<Object> {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Qualifier and parameters may be null, which resolves the unqualified definition without
     * parameters; SettingsFragment passes null for both.
     */
    final Function0 parameters;

    public DefaultConfigSupplier(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Each call performs a fresh scope lookup; caching is left to the Lazy that holds this
        // supplier.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(DefaultConfig.class), qualifier, parameters);
    }
}
