/*
 * Contract for supplying a StateHolder and a ScreenOwner.
 */
package app.contracts;

import state.StateHolder;

public interface ScreenProvider {
    StateHolder getStateHolder();

    ScreenOwner getOwner();
}
