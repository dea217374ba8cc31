/*
 * Owner type that gives SavedStateController its lifecycle and exposes a SavedStateRegistry.
 */
package app.savedstate;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateOwner extends SavedStateRegistryOwner {
    SavedStateRegistry getSavedStateRegistry();
}
