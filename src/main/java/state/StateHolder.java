package state;

/**
 * The state of a screen, as app.contracts.ScreenProvider hands it out.
 */
public interface StateHolder {
}
