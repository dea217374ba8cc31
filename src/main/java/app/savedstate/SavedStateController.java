/*
 * Ties a fresh SavedStateRegistry to an owner's lifecycle and enforces the order of attach,
 * restore and save. performAttach must run while the owner is still INITIALIZED, and it registers
 * a Recreator observer before attaching the registry. performRestore runs the attach step itself
 * if it has not run yet, then refuses to restore once the owner has reached STARTED. performSave
 * writes the registry's state into the given bundle at any time.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds one SavedStateRegistry to one owner's lifecycle; attached records whether performAttach
 * has already run.
 */
public final class SavedStateController {
    /**
     * Shared entry point that the static create method delegates to.
     */
    public static final Factory factory = new Factory(null);
    private boolean attached;
    private final SavedStateOwner owner;
    private final SavedStateRegistry registry;

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call builds a new controller with its own empty registry.
         */
        public final SavedStateController create(SavedStateOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }

    private SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.registry = new SavedStateRegistry();
    }


    /**
     * The marker argument is ignored; it only gives outside code a way to reach the private
     * constructor.
     */
    public SavedStateController(SavedStateOwner savedStateOwner, DefaultConstructorMarker marker) {
        this(savedStateOwner);
    }

    public static final SavedStateController create(SavedStateOwner owner) {
        return factory.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.registry;
    }

    /**
     * Calling this after the owner has left INITIALIZED throws IllegalStateException, so it has to
     * be called during the owner's construction.
     */
    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (!(lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED)) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage".toString());
        }
        lifecycle.addObserver(new Recreator(this.owner));
        this.registry.performAttach$savedstate_release(lifecycle);
        // Set last, so a failed check leaves the flag false.
        this.attached = true;
    }

    public final void performRestore(Bundle bundle) {
        // Lets a restore come first without a separate attach call.
        if (!this.attached) {
            performAttach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Restoring is allowed only in the INITIALIZED and CREATED states.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            String str = "performRestore cannot be called when owner is " + lifecycle.getCurrentState();
            throw new IllegalStateException(str.toString());
        }
        this.registry.performRestore$savedstate_release(bundle);
    }

    /**
     * The bundle must be non-null, and the registry's state is added to it.
     */
    public final void performSave(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.performSave(outBundle);
    }
}
