/*
 * Draws a stroked arc that starts at the top and runs clockwise over a fraction of a full circle
 * given by drawingProgress. The stroke is painted with a vertical linear gradient from startColor
 * to endColor. The constructor requires a nonzero strokeWidth attribute and throws without one.
 * The setters store a value and invalidate, so the next onDraw builds a new gradient and sweep
 * from the current fields.
 */
package com.welvitra.multistopwatch.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.welvitra.multistopwatch.R;

public final class GradientRing extends View {

    private final Paint paint;

    private final float strokeWidth;

    /**
     * Half the stroke is inset on each side, because the stroke is centered on the arc's bounds
     * and would otherwise be clipped at the view edges.
     */
    private final float halfStroke;

    private int startColor;

    private int endColor;

    private float drawingProgress;

    private final RectF arcBounds() {
        // With width and height 100, no padding and strokeWidth 10, the bounds are (5, 5, 95, 95).
        return new RectF((float)this.getPaddingLeft() + this.halfStroke, (float)this.getPaddingTop() + this.halfStroke, (float)(this.getWidth() - this.getPaddingRight()) - this.halfStroke, (float)(this.getHeight() - this.getPaddingBottom()) - this.halfStroke);
    }

    public GradientRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.startColor = Color.BLACK;
        this.endColor = Color.WHITE;
        Resources.Theme theme = context.getTheme();
        TypedArray styledAttrArray =  theme != null ? theme.obtainStyledAttributes(attrs, R.styleable.GradientRing, defStyleAttr, defStyleAttr) : null;
        // A null theme gives a null array, and this check then throws instead of reading
        // attributes.
        Intrinsics.checkNotNull(styledAttrArray);
        this.strokeWidth = styledAttrArray.getDimension(R.styleable.GradientRing_strokeWidth, 0.0F);
        // A missing or zero width throws here, before halfStroke, the colors or the progress are
        // set.
        boolean noStrokeWidth = this.strokeWidth == 0.0F;
        if (noStrokeWidth) {
            throw new IllegalArgumentException("No strokeWidth provided");
        } else {
            this.halfStroke = this.strokeWidth / 2.0F;
            this.setStartColor(styledAttrArray.getColor(R.styleable.GradientRing_startColor, Color.BLACK));
            this.setEndColor(styledAttrArray.getColor(R.styleable.GradientRing_endColor, Color.WHITE));
            // The default progress of 1 draws the full ring.
            this.setDrawingProgress(styledAttrArray.getFloat(R.styleable.GradientRing_drawingProgress, 1.0F));
            styledAttrArray.recycle();
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

    // Bit 2 of the mask drops the attributes, bit 4 resets the default style.
    public GradientRing(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker s) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final int getStartColor() {
        return this.startColor;
    }

    public final void setStartColor(int value) {
        this.startColor = value;
        this.invalidate();
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final void setEndColor(int value) {
        this.endColor = value;
        this.invalidate();
    }

    public final float getDrawingProgress() {
        return this.drawingProgress;
    }

    public final void setDrawingProgress(float value) {
        this.drawingProgress = value;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient runs from the top stroke center (y = halfStroke) to the bottom one (height
        // - halfStroke), so the start color sits at the top and the end color at the bottom.
        // MIRROR reflects it beyond those ends. It is rebuilt on each draw, so color and size
        // changes apply.
        this.paint.setShader(new LinearGradient(this.halfStroke, this.halfStroke, this.halfStroke, (float)this.getHeight() - this.halfStroke, this.startColor, this.endColor, Shader.TileMode.MIRROR));
        // Values above 1 are capped at a full circle. Progress 0.25 sweeps 90 degrees clockwise
        // from -90 (the top) to the right-hand side.
        float arcProgress = this.drawingProgress > 1.0F ? 1.0F : this.drawingProgress;
        canvas.drawArc(this.arcBounds(), -90.0F, arcProgress * (float)360, false, this.paint);
    }

}
