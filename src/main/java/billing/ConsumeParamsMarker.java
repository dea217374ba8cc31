package billing;

/**
 * Marks the package-private constructor call; callers pass null.
 */
final class ConsumeParamsMarker {
    private ConsumeParamsMarker() {
    }
}
