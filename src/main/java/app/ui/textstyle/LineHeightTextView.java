/*
 * Applies a line height taken from the current text appearance to an AppCompat text view. At
 * construction the context is wrapped with the Material theme overlay, and then loadStyle checks
 * the theme flag. It skips the view if its attributes or style already carry a line height;
 * otherwise it reads the textAppearance resource and sets that resource's line height.
 * setTextAppearance repeats the read for each new appearance whenever the flag allows it. Every
 * attribute read goes through getFirstAttributeValue, which uses -1 to mean not set.
 */
package app.ui.textstyle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Takes its line height from the text appearance, but only when
 * canApplyTextAppearanceLineHeight returns true and no line height is already set on the view or
 * its style.
 */
public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The two-argument constructor uses the platform textViewStyle as its default style
        // attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyStyleLineHeight(Resources.Theme theme, int textAppearanceResourceId) {
        TypedArray a = theme.obtainStyledAttributes(textAppearanceResourceId, R.styleable.MaterialTextAppearance);
        // The platform android:lineHeight index is tried before the library one, and the array is
        // recycled once it has been read, before setLineHeight runs.
        int lineHeightPx = getFirstAttributeValue(
                getContext(), a,
                R.styleable.MaterialTextAppearance_android_lineHeight,
                R.styleable.MaterialTextAppearance_lineHeight
        );
        a.recycle();
        // A negative value means neither attribute was present, so the view keeps its current line
        // height.
        if (lineHeightPx >= 0) {
            setLineHeight(lineHeightPx);
        }
    }

    private static boolean canApplyTextAppearanceLineHeight(Context context) {
        // When the theme does not define the flag, the result is true.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int resolveStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // The value -1 signals that no textAppearance is set, and loadStyle then stops without
        // reading anything more.
        int textAppearanceResourceId = a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        a.recycle();
        return textAppearanceResourceId;
    }

    private void loadStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (canApplyTextAppearanceLineHeight(context)) {
            Resources.Theme theme = context.getTheme();

            // This check runs before the appearance is read, so a line height set on the view or
            // its style wins over the appearance.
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

    private static int getFirstAttributeValue(Context context, TypedArray typedArray, int... indexes) {
        int value = -1;
        // Indexes are tried in order and the loop stops at the first non-negative size: with the
        // first absent (-1) and the second at 24px, the result is 24. If all are absent, the
        // result stays -1.
        for (int i = 0; i < indexes.length && value < 0; ++i) {
            value = MaterialResources.getDimensionPixelSize(
                    context, typedArray, indexes[i], -1
            );
        }
        return value;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int resolvedLineHeight = getFirstAttributeValue(
                context, a,
                R.styleable.MaterialTextView_android_lineHeight,
                R.styleable.MaterialTextView_lineHeight
        );
        a.recycle();
        return resolvedLineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // Unlike loadStyle, this path does not check for an explicit line height, so an appearance
        // that has one replaces any line height set earlier.
        if (canApplyTextAppearanceLineHeight(context)) {
            Resources.Theme theme = context.getTheme();
            applyStyleLineHeight(theme, resId);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // getContext later returns this wrapped context, so loadStyle reads the theme with the
        // overlay applied.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        loadStyle(attrs, defStyleAttr, 0);
    }
}
