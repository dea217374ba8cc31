package res;

/**
 * Layouts the code reads as constants.
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int DIALOG_TITLE = R.layout.dialog_title;
}
