package res;

/**
 * Styleables of the custom views, by the names the views read them under.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] MONOSPACED_TIME_ATTRS = R.styleable.MonospacedTimeTextView;
    public static final int MONOSPACED_TIME_SEPARATOR_TEXT = R.styleable.MonospacedTimeTextView_separatorText;
    public static final int MONOSPACED_TIME_MILLIS_SEPARATOR_TEXT = R.styleable.MonospacedTimeTextView_millisSeparatorText;
    public static final int MONOSPACED_TIME_MILLIS_SCALE = R.styleable.MonospacedTimeTextView_millisScale;
    public static final int MONOSPACED_TIME_TEXT_SIZE = R.styleable.MonospacedTimeTextView_timeTextSize;

    public static final int[] GRADIENT_RING_ATTRS = R.styleable.GradientRing;
    public static final int GRADIENT_RING_STROKE_WIDTH = R.styleable.GradientRing_strokeWidth;
    public static final int GRADIENT_RING_START_COLOR = R.styleable.GradientRing_startColor;
    public static final int GRADIENT_RING_END_COLOR = R.styleable.GradientRing_endColor;
    public static final int GRADIENT_RING_DRAWING_PROGRESS = R.styleable.GradientRing_drawingProgress;

    public static final int[] DOTTED_RING_ATTRS = R.styleable.DottedRing;
    public static final int DOTTED_RING_RADIUS = R.styleable.DottedRing_dotRadius;
    public static final int DOTTED_RING_SPACING = R.styleable.DottedRing_dotSpacing;
    public static final int DOTTED_RING_COLOR = R.styleable.DottedRing_dotColor;

    public static final int[] TEXT_HIGHLIGHT_ATTRS = R.styleable.TextHighlightTextView;
    public static final int TEXT_HIGHLIGHT_STROKE_WIDTH = R.styleable.TextHighlightTextView_highlightStrokeWidth;
    public static final int TEXT_HIGHLIGHT_OFFSET = R.styleable.TextHighlightTextView_highlightOffset;
    public static final int TEXT_HIGHLIGHT_COLOR = R.styleable.TextHighlightTextView_highlightColor;
}
