package res;

/**
 * Dimensions the code reads, by the names it reads them under.
 */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int popupOffset = R.dimen.popupOffset;
    public static final int list_padding = R.dimen.list_padding;
}
