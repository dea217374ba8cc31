/*
 * Holds the view tag id under which ViewExtensionsKt stores a SavedStateOwner.
 */
package app.savedstate;

public abstract class ResourceIds {
    public static int viewTreeOwnerTagId = 2131296872;
}
