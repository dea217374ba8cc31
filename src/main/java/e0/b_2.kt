package e0

import b0.f_2

/**
 * Wraps another store and calls [a_2.f] on every value produced by an update before it is returned.
 */
class b_2(private val delegate: f_2<d_2>) : f_2<d_2> {

    override suspend fun a(transform: suspend (d_2) -> d_2): d_2 {
        return delegate.a {
            // The result must be an a_2, and its f() runs before the value goes back to the
            // delegate.
            val transformed = transform(it)
            (transformed as a_2).f()
            transformed
        }
    }

    override fun b(): r6.b_2<d_2> = delegate.b()
}
