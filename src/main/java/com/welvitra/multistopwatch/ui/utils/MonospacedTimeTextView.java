/*
 * Draws a time as hours, minutes, seconds and optional millis groups, placing every digit on a
 * fixed cell equal to the width of "4" rather than its own glyph width, so digits don't shift as
 * they change. The setters store a string and invalidate. onDraw then sizes the text (unless
 * timeTextSize fixed it), computes each group's offset, aligns the whole line with alignedX and
 * baselineY, and draws separators between groups. Millis use a second paint scaled by millisScale,
 * and a null millis drops both the millis separator and the digits.
 */
package com.welvitra.multistopwatch.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.welvitra.multistopwatch.R;

public final class MonospacedTimeTextView extends TextView {

    private final Paint textPaint;

    private final Paint millisPaint;

    private final String separator;

    private final String millisSeparator;

    private final Rect boundsRect;

    /**
     * Ratio of the millis text size to the main text size, 1 by default.
     */
    private float millisScale;

    /**
     * True when timeTextSize was given. It turns off fitTextSize and enables the compact height in
     * onMeasure.
     */
    private final boolean fixedSize;

    private String hours;

    private String minutes;

    private String seconds;

    /**
     * Null means no millis group is drawn and none is counted in the width.
     */
    private String millis;

    /**
     * Character count used for the last fit. The size is recomputed only when the total count
     * changes, not when the view width changes.
     */
    private int lastTextLength;

    private final void fitTextSize() {
        if (!this.fixedSize) {
            String millis = this.millis;
            int maxWidth = this.getWidth() - this.getPaddingStart() - this.getPaddingEnd();
            int length = this.hours.length() + this.minutes.length() + this.seconds.length() + (millis != null ? millis.length() : 0);
            // The size in pixels equals the available width divided by the number of digits,
            // ignoring separators and gaps. Width 300 with "1", "02", "03", "45" (7 digits) gives
            // 42, and 18 for millis at scale 0.5. While all groups are empty the length stays 0,
            // equal to the initial lastTextLength, so nothing is applied.
            int textSize = length == 0 ? 1 : maxWidth / length;
            if (length != this.lastTextLength) {
                this.textPaint.setTextSize((float)textSize);
                this.millisPaint.setTextSize((float)textSize * this.millisScale);
                this.setHeight(this.getPaddingTop() + this.getPaddingBottom() + textSize);
                this.lastTextLength = length;
            }

        }
    }

    private final float gap() {
        // Spacing between groups and separators: a size of 42 gives a gap of 7.
        return this.textPaint.getTextSize() / 6.0F;
    }

    private final void drawGuides(Canvas canvas) {
        // In the layout editor, sample values replace the real ones and green lines mark the
        // view's centers.
        this.setHours("444");
        this.setMinutes("44");
        this.setSeconds("44");
        this.setMillis("44");
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0F);
        paint.setColor(Color.GREEN);
        canvas.drawLine((float)this.getWidth() / 2.0F, 0.0F, (float)this.getWidth() / 2.0F, (float)this.getHeight(), paint);
        canvas.drawLine(0.0F, (float)this.getHeight() / 2.0F, (float)this.getWidth(), (float)this.getHeight() / 2.0F, paint);
    }

    private final float alignedX(float textWidth) {
        float x;
        // START (or LEFT), CENTER_HORIZONTAL, CENTER and END (or RIGHT) are compared on the
        // horizontal bits, and CENTER also on CENTER_VERTICAL, so END, which shares bit 1 with
        // them, is not centered. If none match, the text starts at x = 0.
        if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            x = (float)this.getPaddingStart();
        } else {
            if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.CENTER_HORIZONTAL) {
                if ((this.getGravity() & (Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_VERTICAL)) != Gravity.CENTER) {
                    if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                        x = (float)this.getWidth() - (float)this.getPaddingEnd();
                        x -= textWidth;
                    } else {
                        x = 0.0F;
                    }

                    return x;
                }
            }

            // Centering: width 300 and text width 200 give x = 150 - 100 = 50.
            x = (float)this.getWidth() / 2.0F;
            textWidth /= 2.0F;

            x -= textWidth;
        }

        return x;
    }

    private final float baselineY() {
        Rect shortTextBounds = new Rect();
        // Glyph height of "4" is the reference for vertical placement, whatever the actual digits
        // are.
        this.textPaint.getTextBounds("4", 0, 1, shortTextBounds);
        float textHeight = (float)shortTextBounds.height();
        float y;
        // TOP puts the glyph top at the top padding and BOTTOM the baseline on the bottom padding.
        // With no vertical gravity, the baseline sits at the glyph height.
        if ((this.getGravity() & Gravity.TOP) == Gravity.TOP) {
            y = (float)this.getPaddingTop();
        } else {
            if ((this.getGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
                return (float)this.getHeight() - (float)this.getPaddingBottom();
            }

            if ((this.getGravity() & Gravity.CENTER_VERTICAL) != Gravity.CENTER_VERTICAL) {
                if ((this.getGravity() & Gravity.CENTER) != Gravity.CENTER) {
                    return textHeight;
                }
            }

            // Centered: height 100 and a glyph height of 30 put the baseline at 50 + 15 = 65, so
            // the glyph's middle sits on the view's middle.
            y = (float)this.getHeight() / 2.0F;
            textHeight /= 2.0F;
        }

        textHeight += y;
        return textHeight;
    }

    public MonospacedTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 );
    }

    public MonospacedTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints are copies of the TextView's paint, so resizing them for the time leaves the
        // base paint alone.
        this.textPaint = new Paint(this.getPaint());
        this.millisPaint = new Paint(this.getPaint());
        this.boundsRect = new Rect();
        this.hours = "";
        this.minutes = "";
        this.seconds = "";
        Resources.Theme theme = context != null ? context.getTheme() : null;
        final TypedArray styledAttrs = theme != null ? theme.obtainStyledAttributes(attrs, R.styleable.MonospacedTimeTextView, defStyleAttr, 0) : null;
        Intrinsics.checkNotNull(styledAttrs);
        String separatorText = styledAttrs.getString(R.styleable.MonospacedTimeTextView_separatorText);
        this.separator = separatorText != null ? separatorText : ":";
        String millisSeparatorText = styledAttrs.getString(R.styleable.MonospacedTimeTextView_millisSeparatorText);
        this.millisSeparator = millisSeparatorText != null ? millisSeparatorText : ".";
        this.millisScale =  styledAttrs.getFloat(R.styleable.MonospacedTimeTextView_millisScale, 1.0F);
        // -1 marks a missing timeTextSize and selects width-based fitting.
        float textSize = styledAttrs.getDimension(R.styleable.MonospacedTimeTextView_timeTextSize, -1.0F);
        boolean noTextSize = textSize == -1.0F;
        if (noTextSize) {
            this.fixedSize = false;
        } else {
            this.fixedSize = true;
            this.textPaint.setTextSize(textSize);
            this.millisPaint.setTextSize(this.millisScale * textSize);
            this.setTextSize(textSize);
        }

        styledAttrs.recycle();
        // The colors are copied once here; the shown code never updates them after construction.
        this.textPaint.setColor(this.getCurrentTextColor());
        this.millisPaint.setColor(this.getCurrentTextColor());
    }

    // Bit 2 of the mask drops the attributes, bit 4 resets the default style.
    public MonospacedTimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker s) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final String getHours() {
        return this.hours;
    }

    public final String getMillis() {
        return this.millis;
    }

    public final String getMinutes() {
        return this.minutes;
    }

    public final String getSeconds() {
        return this.seconds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.isInEditMode()) {
            this.drawGuides(canvas);
        }

        canvas.save();
        this.fitTextSize();
        // Every digit, in any group, is laid out on this one width.
        float charWidth = this.textPaint.measureText("4");
        float separatorWidth = this.textPaint.measureText(this.separator);
        float gap = this.gap();
        float millisCharWidth = this.millisPaint.measureText("4");
        // These are offsets from startX. With charWidth 20, separator 10, gap 6 and "1", "02", "03",
        // they are 26, 42, 88, 104, 150 and 166.
        float firstSeparatorX = (float)this.hours.length() * charWidth + gap;
        float minutesX = firstSeparatorX + separatorWidth + gap;
        float secondSeparatorX = minutesX + (float)this.minutes.length() * charWidth + gap;
        float secondsX = secondSeparatorX + separatorWidth + gap;
        float millisSeparatorX = secondsX + (float)this.seconds.length() * charWidth + gap;
        float millisX = millisSeparatorX + separatorWidth + gap;
        String millisValue = this.millis;

        // The width passed for alignment is millisX - gap without millis (160 in the example
        // above), or millisX plus a gap, one millis character width and a separator width with
        // millis (202 when the millis character is also 20 wide). The result is shifted right by
        // one more gap.
        float startX = this.alignedX(millisValue != null ? separatorWidth + millisX + gap + millisCharWidth : millisX - gap) + gap;
        canvas.drawText(this.hours, startX, this.baselineY(), this.textPaint);
        canvas.drawText(this.separator, firstSeparatorX + startX, this.baselineY(), this.textPaint);
        canvas.drawText(this.minutes, minutesX + startX, this.baselineY(), this.textPaint);
        canvas.drawText(this.separator, secondSeparatorX + startX, this.baselineY(), this.textPaint);
        canvas.drawText(this.seconds, secondsX + startX, this.baselineY(), this.textPaint);
        if (millisValue != null) {
            canvas.drawText(this.millisSeparator, millisSeparatorX + startX, this.baselineY(), this.textPaint);
            // Only the millis digits use the scaled paint; their separator keeps the main size.
            canvas.drawText(millisValue, startX + millisX, this.baselineY(), this.millisPaint);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // With a fixed size, the height becomes the padding plus the glyph height of "4", and the
        // width takes the full offered size.
        if (this.fixedSize && mode == MeasureSpec.AT_MOST) {
            this.textPaint.getTextBounds("4", 0, 1, this.boundsRect);
            int size = MeasureSpec.getSize(widthMeasureSpec);
            this.setMeasuredDimension(size, this.getPaddingTop() + this.getPaddingBottom() + this.boundsRect.height());
        } else {
            // Fitted sizes, and fixed sizes with an EXACTLY or UNSPECIFIED height, use normal
            // TextView measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Hours, minutes and seconds must not be null, since their lengths are read in fitTextSize and
     * onDraw.
     */
    public final void setHours(String value) {
        this.hours = value;
        this.invalidate();
    }

    public final void setMinutes(String value) {
        this.minutes = value;
        this.invalidate();
    }

    public final void setSeconds(String value) {
        this.seconds = value;
        this.invalidate();
    }

    /**
     * Null is allowed here and hides the millis group.
     */
    public final void setMillis(String value) {
        this.millis = value;
        this.invalidate();
    }

}
