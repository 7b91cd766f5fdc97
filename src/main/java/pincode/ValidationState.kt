package pincode

/**
 * Closed set of outcomes for checking an entered pincode; subclasses follow.
 */
internal sealed class ValidationState
