package files;

/**
 * Base class of FileExtensions; it adds nothing of its own.
 */
abstract class DeleteStopwatchUseCase {
}
