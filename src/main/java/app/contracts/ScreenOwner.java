package app.contracts;

/**
 * The owner of a screen, as ScreenProvider exposes it. It declares nothing of its own.
 */
public interface ScreenOwner {
}
