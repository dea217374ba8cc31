package app.ui.textstyle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.c0_2;

import i2.k_2;

/**
 * Takes its line height from the text appearance, but only when isStyleEnabled returns true and no
 * line height is already set on the view or its style.
 */
public class LineHeightTextView extends c0_2 {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyStyleLineHeight(Resources.Theme theme, int textAppearanceResourceId) {
        TypedArray a = theme.obtainStyledAttributes(textAppearanceResourceId, k_2.B3);
        int lineHeightPx = getFirstAttributeValue(
                getContext(), a,
                k_2.D3,
                k_2.E3
        );
        a.recycle();
        // A negative result means neither attribute resolved, so the current line height is kept.
        if (lineHeightPx >= 0) {
            setLineHeight(lineHeightPx);
        }
    }

    private static boolean isStyleEnabled(Context context) {
        return v2.b_2.b(context, i2.b_2.O, true);
    }

    private static int resolveStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, k_2.F3, defStyleAttr, defStyleRes);
        // -1 means no text appearance is referenced, and loadStyle then leaves the line height
        // alone.
        int textAppearanceResourceId = a.getResourceId(k_2.G3, -1);
        a.recycle();
        return textAppearanceResourceId;
    }

    private void loadStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isStyleEnabled(context)) {
            Resources.Theme theme = context.getTheme();

            // A line height set directly on the view or its style wins, so the text appearance is
            // not read at all.
            if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
                // line height already specified
                return;
            }
            int textAppearanceResourceId = resolveStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
            if (textAppearanceResourceId != -1) {
                applyStyleLineHeight(theme, textAppearanceResourceId);
            }
        }
    }

    /**
     * Tries the indexes in order and returns the first non-negative value, or -1 when none
     * resolves.
     */
    private static int getFirstAttributeValue(Context context, TypedArray typedArray, int... indexes) {
        int value = -1;
        for (int i = 0; i < indexes.length && value < 0; ++i) {
            value = v2.c_2.c(
                    context, typedArray, indexes[i], -1
            );
        }
        return value;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, k_2.F3, defStyleAttr, defStyleRes);
        int resolvedLineHeight = getFirstAttributeValue(
                context, a,
                k_2.H3,
                k_2.I3
        );
        a.recycle();
        return resolvedLineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        if (isStyleEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // Unlike loadStyle, this skips the check for a view-level line height, so a later text
            // appearance always overrides it.
            applyStyleLineHeight(theme, resId);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(c3.a_2.c(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        loadStyle(attrs, defStyleAttr, 0);
    }
}
