package proxy;

public final class UndeclaredThrowingHandler implements androidx.datastore.core.CorruptionHandler {
    @Override
    public Object handleCorruption(androidx.datastore.core.CorruptionException exception, kotlin.coroutines.Continuation continuation) {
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
