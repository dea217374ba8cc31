package res;

/**
 * Colour resources the code reads, by the names it reads them under.
 */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int gradient1End = R.color.gradient1End;
    public static final int gradient1Start = R.color.gradient1Start;
    public static final int gradient2End = R.color.gradient2End;
    public static final int gradient2Start = R.color.gradient2Start;
    public static final int gradient3End = R.color.gradient3End;
    public static final int gradient3Start = R.color.gradient3Start;
    public static final int gradient4End = R.color.gradient4End;
    public static final int gradient4Start = R.color.gradient4Start;
    public static final int gradient5End = R.color.gradient5End;
    public static final int gradient5Start = R.color.gradient5Start;
    public static final int gradient6End = R.color.gradient6End;
    public static final int gradient6Start = R.color.gradient6Start;
}
