/*
 * Models error payloads as a sealed hierarchy whose base holds an optional message, stack trace
 * and info map, each null by default. Every subclass overrides only the properties it carries, so
 * reading the rest through the base type yields null.
 */
package app.failure

sealed class ErrorDetails(
    open val message: String? = null,
    open val stackTrace: String? = null,
    open val info: Map<String, Any?>? = null
) {

    class TraceDetails(override val stackTrace: String?) : ErrorDetails()

    class TraceOnlyDetails(override val stackTrace: String?) : ErrorDetails()

    class TraceAltDetails(override val stackTrace: String?) : ErrorDetails()

    class TraceLogDetails(override val stackTrace: String?) : ErrorDetails()

    class TraceReportDetails(override val stackTrace: String?) : ErrorDetails()

    class TraceSnapshotDetails(override val stackTrace: String?) : ErrorDetails()

    // The base keeps a fixed key, the overriding property returns the given message.
    class NullScreenDetails(override val message: String?) : ErrorDetails("null_screen_name")

    /**
     * The map itself may be null, and its values may be of any type, including null.
     */
    class InfoDetails(override val info: Map<String, Any?>?) : ErrorDetails()

    class DataDetails(override val info: Map<String, Any?>?) : ErrorDetails()

    class MessagePairDetails @JvmOverloads constructor(
        override val message: String?,
        override val stackTrace: String? = null
    ) : ErrorDetails()

    class MessagePairAltDetails @JvmOverloads constructor(
        override val message: String?,
        override val stackTrace: String? = null
    ) : ErrorDetails()

    /**
     * Carries nothing, so all three properties read as null.
     */
    class EmptyDetails : ErrorDetails()
}
