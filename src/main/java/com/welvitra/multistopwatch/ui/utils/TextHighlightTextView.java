/*
 * Extends TextView with a highlight drawn beneath its text: a horizontal line across the full
 * width, bottomOffset above the bottom edge, and a vertical tick from that line down to the bottom
 * at the horizontal center. Stroke width, offset and color come from styled attributes, falling
 * back to 1 dp and black. Both lines are drawn before the TextView paints, so the text lies over
 * them.
 */
package com.welvitra.multistopwatch.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.welvitra.multistopwatch.R;

public final class TextHighlightTextView extends TextView {

    /**
     * Distance of the horizontal line above the view's bottom edge, which is also the length of
     * the center tick.
     */
    private final float bottomOffset;

    private final Paint highlightPaint  = new Paint();

    public TextHighlightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextHighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The stroke width and offset default to 1 dp.
        float defaultDimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        Resources.Theme theme = context != null ? context.getTheme() : null;
        TypedArray styledAttrArray = theme != null ? theme.obtainStyledAttributes(attrs, R.styleable.TextHighlightTextView, defStyleAttr, defStyleAttr) : null;

        // Without a theme, and so without a typed array, each value takes its default instead of
        // failing.
        float lineWidth = styledAttrArray != null ? styledAttrArray.getDimension(R.styleable.TextHighlightTextView_highlightStrokeWidth, defaultDimen) : defaultDimen;
        this.highlightPaint.setStrokeWidth(lineWidth);

        this.bottomOffset = styledAttrArray != null ? styledAttrArray.getDimension(R.styleable.TextHighlightTextView_highlightOffset, defaultDimen) : defaultDimen;

        int defaultColor = Color.BLACK;
        this.highlightPaint.setColor(styledAttrArray != null ? styledAttrArray.getColor(R.styleable.TextHighlightTextView_highlightColor, defaultColor) : defaultColor);

        if (styledAttrArray != null) {
            styledAttrArray.recycle();
        }

    }

    // Bit 2 of the mask drops the attributes, bit 4 resets the default style.
    public TextHighlightTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker s) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (float)this.getMeasuredWidth() / 2.0F;
        // Height 48 and offset 3 put the line at y = 45, with the tick from 45 to 48 at the
        // center.
        float y = (float)this.getMeasuredHeight() - this.bottomOffset;
        canvas.save();
        canvas.drawLine(x, y, x, (float)this.getMeasuredHeight(), this.highlightPaint);
        canvas.drawLine(0.0F, y, (float)this.getWidth(), y, this.highlightPaint);
        canvas.restore();
        // The text is drawn last so it covers the highlight lines.
        super.onDraw(canvas);
    }

}
