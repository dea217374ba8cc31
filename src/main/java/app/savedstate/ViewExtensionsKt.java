/*
 * Stores a SavedStateOwner on a view as the tag under ResourceIds.viewTreeOwnerTagId.
 */
package app.savedstate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {
    public static final void setViewTreeOwner(View view, SavedStateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A null owner is stored as a null tag.
        view.setTag(ResourceIds.viewTreeOwnerTagId, owner);
    }
}
