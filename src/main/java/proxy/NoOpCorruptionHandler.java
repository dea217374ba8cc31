package proxy;

public final class NoOpCorruptionHandler implements androidx.datastore.core.CorruptionHandler {
    @Override
    public Object handleCorruption(androidx.datastore.core.CorruptionException exception, kotlin.coroutines.Continuation continuation) {
        throw sneakyThrow(exception);
    }

    // Rethrows the given throwable without declaring it in a throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
