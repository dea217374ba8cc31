package e0

import b0.f_2

/**
 * Updates the store with a copy of the current value made by [d_2.c], after [transform] has changed that copy.
 */
suspend fun f_2<d_2>.a(
        transform: suspend (a_2) -> Unit
): d_2 {
    return this.a {
        // The transform changes the copy from c(), and that copy becomes the stored value.
        val mutable = it.c()
        transform(mutable)
        mutable
    }
}
