package errors

/**
 * A billing failure that is logged, not thrown.
 */
class BillingException(message: String) : Exception(message)
