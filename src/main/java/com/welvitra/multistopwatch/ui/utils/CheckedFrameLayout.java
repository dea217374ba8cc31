/*
 * Keeps a checked flag on a FrameLayout and exposes it through the drawable state, so a state-list
 * background or foreground can show the checked look. setChecked and toggle change the flag, and
 * only a real change triggers refreshDrawableState, which calls onCreateDrawableState to merge the
 * checked states in. setOnCheckedChangeListener turns clicks into toggles and reports the new
 * value afterwards.
 */
package com.welvitra.multistopwatch.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ui.OnCheckedChangeListener;
import ui.StateSets;

public final class CheckedFrameLayout extends FrameLayout implements Checkable {

    private boolean checked = false;

    public CheckedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Bit 2 of the mask drops the attributes, bit 4 resets the default style.
    public CheckedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker s) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the array has room for the state merged in below; the
        // unchecked case leaves that slot unused.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            mergeDrawableStates(drawableState, StateSets.checked());
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again skips the drawable refresh, so repeated calls cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

    /**
     * The listener is built on the view's click listener, so it replaces any OnClickListener set
     * earlier, and passing null removes click handling altogether.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            return;
        }
        final OnCheckedChangeListener listenerFinal = listener;

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckedFrameLayout layout = CheckedFrameLayout.this;
                // Clicks on a disabled layout neither toggle nor notify. The toggle runs first, so
                // the listener receives the new state: an unchecked layout reports true.
                if (layout.isEnabled()) {
                    layout.toggle();
                    listenerFinal.onCheckedChanged(layout.isChecked());
                }
            }
        });
    }
}
