/*
 * Draws a ring of equal filled dots centered in the padded area, with radius, spacing and color
 * read once from styled attributes in the constructor. On each draw, ringRadius derives the ring
 * size from the current view size, onDraw works out how many dots fit along the circumference, and
 * the canvas is rotated by a fixed angle before each dot. Each dot is drawn at the top of the
 * rotated frame.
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
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.welvitra.multistopwatch.R;

public final class DottedRing extends View {

    private float dotRadius;

    private float spacing;

    private final Paint paint = new Paint();


    public DottedRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final float ringRadius() {
        // Half of the smaller padded side, minus one dot radius so whole dots stay inside the
        // padding. The halves use integer division before conversion: width 101, height 80, no
        // padding and dotRadius 4 give min(50, 40) - 4 = 36.
        return (float) Math.min((this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2, (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) / 2) - this.dotRadius;
    }

    public DottedRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2 dp in pixels is the fallback for both dot radius and spacing.
        float defaultDimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2, getResources().getDisplayMetrics());
        int defaultColor = Color.BLACK;

        float dotRadius = defaultDimen;

        Resources.Theme theme = context != null ? context.getTheme() : null;
        TypedArray styledAttrArray =  theme != null ? theme.obtainStyledAttributes(
                attrs, R.styleable.DottedRing, defStyleAttr, 0) : null;
        if (styledAttrArray != null)
            dotRadius = styledAttrArray.getDimension(R.styleable.DottedRing_dotRadius, defaultDimen);
        this.dotRadius = dotRadius;
        // Without a styled array the spacing falls back to dotRadius, which is then also the 2 dp
        // default.
        this.spacing = styledAttrArray != null ? styledAttrArray.getDimension(R.styleable.DottedRing_dotSpacing, defaultDimen) : dotRadius;
                this.paint.setColor(styledAttrArray != null ? styledAttrArray.getColor(R.styleable.DottedRing_dotColor, defaultColor) : defaultColor);
        // The typed array is recycled only after all three values are read from it.
        if (styledAttrArray != null) {
            styledAttrArray.recycle();
        }

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    // Bit 2 of the mask drops the attributes, bit 4 resets the default style.
    public DottedRing(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker s) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = this.ringRadius();
        float xCenter = (float)this.getPaddingLeft() + radius + this.dotRadius;
        float yCenter = (float)this.getPaddingTop() + radius + this.dotRadius;
        // The circumference divided by one dot diameter plus one spacing, truncated. With radius
        // 36, dotRadius 4 and spacing 4 this is 226.19 / 12 = 18.85, so 18 dots, 20 degrees apart.
        // A count of 0 makes angleSkip infinite, but the loop then draws nothing.
        int dotCount = (int)(2 * Math.PI * (double)radius / (double)(this.dotRadius * 2 + this.spacing));
        float angleSkip = (float)360 / (float)dotCount;
        canvas.save();

        for(int i = 0; i < dotCount; ++i) {
            // Rotations accumulate between dots, so the first dot lands one angleSkip clockwise
            // from the top. The restore below undoes the total rotation.
            canvas.rotate(angleSkip, xCenter, yCenter);
            canvas.drawCircle(xCenter, yCenter - radius, this.dotRadius, paint);
        }

        canvas.restore();
    }

}
