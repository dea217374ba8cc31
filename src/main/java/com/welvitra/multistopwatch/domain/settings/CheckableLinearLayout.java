/*
 * Makes a whole row act as one checkable item: after inflation it finds its single Checkable child
 * and makes a click anywhere on the layout toggle that child. It forwards setChecked, isChecked
 * and toggle to the child, so the layout stores no checked state of its own.
 */
package com.welvitra.multistopwatch.domain.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public final class CheckableLinearLayout extends LinearLayout implements Checkable {
    // the single Checkable child that holds the actual checked state
    private Checkable checkable;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scans only direct children, and inflation fails with IllegalStateException unless exactly
     * one of them is Checkable.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Checkable checkable = null;
        for (int i = 0; i < getChildCount(); ++i) {
            final View childAt = getChildAt(i);
            if (childAt instanceof Checkable) {
                if (checkable != null) {
                    throw new IllegalStateException("Only one checkable child is allowed");
                }
                checkable = (Checkable) childAt;
            }
        }

        if (checkable == null) {
            throw new IllegalStateException("At least one checkable child expected");
        }

        this.checkable = checkable;
        setOnClickListener(v -> toggle());
    }

    /**
     * The child is not known until onFinishInflate has run, so these three methods must only be
     * called on an inflated layout.
     */
    @Override
    public void setChecked(boolean checked) {
        checkable.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkable.isChecked();
    }

    @Override
    public void toggle() {
        checkable.toggle();
    }
}
