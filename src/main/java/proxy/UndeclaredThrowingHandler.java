package proxy;

public final class UndeclaredThrowingHandler implements b0.b_2 {
    @Override
    public Object a(b0.a_2 exception, v5.d_2 continuation) {
        try {
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable without declaring it in a throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
