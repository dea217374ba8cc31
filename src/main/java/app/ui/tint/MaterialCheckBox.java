/*
 * Material-styled checkbox that can tint its button with colours taken from the current theme. The
 * constructor wraps the context in the Material theme overlay, applies an explicit buttonTint
 * attribute if one is set, and reads useMaterialThemeColors. When that flag is on, the theme tint
 * list is built once from colorControlActivated, colorOnSurface and colorSurface, cached, and set
 * as the button tint. onAttachedToWindow applies it again if the flag is on but no tint is set.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {

    private static final int defaultStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    /**
     * Order matters: row i here pairs with colors[i] below, as enabled/checked, enabled/unchecked,
     * disabled/checked and disabled/unchecked.
     */
    private static final int[][] tintStates = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Built lazily on first use and then reused, so later theme changes are not picked up.
     */
    private ColorStateList materialThemeTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.checkboxStyle);
    }

    /**
     * Each colour is the theme colour layered over colorSurface at a set alpha, so the tint suits
     * the surface it sits on.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = tintStates;
            int[] colors = new int[states.length];
            // Enabled and checked uses the activated colour at full alpha.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_FULL);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_MEDIUM);
            // Both disabled states share the disabled alpha whether checked or not.
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
            this.materialThemeTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fills in the theme tint on attach when none was set, but never replaces a tint that is
        // already there.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the button tint to null instead of restoring an earlier one.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The overlay wrap lets defaultStyle's theme overlay apply before the superclass reads its
        // attributes.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, defaultStyle), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialCheckBox, defStyleAttr, defaultStyle);
        // An explicit buttonTint attribute is applied here, and onAttachedToWindow keeps it
        // because the tint is then non-null.
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // The TypedArray is recycled once every attribute has been read.
        attributes.recycle();
    }
}
