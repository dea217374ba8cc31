package collect

private val EMPTY = arrayOfNulls<Any?>(0)

/**
 * Copies the elements the iterator yields, even when that count differs from size. An empty result
 * is always the shared array EMPTY.
 */
fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    val r = if (size == 0) {
        EMPTY
    } else {
        val it = collection.iterator()
        if (!it.hasNext()) {
            EMPTY
        } else {
            var r = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                r[i++] = it.next()
                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    // The collection yielded more elements than its size reported: grow by about half.
                    var newSize = (i * 3 + 1).ushr(1)
                    // ushr reads i*3+1 as unsigned, so growth holds until that passes 2^32;
                    // beyond, newSize drops to i or less and is capped. Example: i=10 gives 15.
                    if (newSize <= i) {
                        newSize = 2147483645
                        if (i >= 2147483645) throw OutOfMemoryError()
                    }
                    r = r.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // The iterator ended before size was reached, so trim to the i elements read.
                    return r.copyOf(i)
                }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    return r as Array<Any?>
}

/**
 * Fills a when it is big enough, otherwise a new array of a's component type.
 */
fun collectionToArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
    val size = collection.size
    var r = a
    if (size == 0) {
        if (r.size > 0) r[0] = null
    } else {
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (r.size > 0) r[0] = null
        } else {
            if (size > r.size) {
                @Suppress("UNCHECKED_CAST")
                r = java.lang.reflect.Array.newInstance(r.javaClass.componentType!!, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                r[i++] = it.next()
                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    // The collection yielded more elements than its size reported: grow by about half.
                    var newSize = (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        newSize = 2147483645
                        if (i >= 2147483645) throw OutOfMemoryError()
                    }
                    r = r.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // In the caller's array, a null after the last element marks the end; a new
                    // array is trimmed instead.
                    if (r === a) {
                        r[i] = null
                    } else {
                        r = r.copyOf(i)
                    }
                    return r
                }
            }
        }
    }
    return r
}
