package ui;

/**
 * Drawable state sets that custom views merge into their own drawable state.
 */
public final class StateSets {
    private StateSets() {
    }

    /**
     * A new array each call, because mergeDrawableStates callers must not share a mutable array.
     */
    public static int[] checked() {
        return new int[]{android.R.attr.state_checked};
    }
}
