/*
 * Defines a closed set of SDK failure kinds, each with a fixed snake_case type tag plus optional
 * message and stack trace text. The sealed base is not a Throwable, so these are plain values that
 * describe a failure rather than something thrown, and a when over SdkException can cover every
 * subtype without an else branch. Subclasses supply detail by overriding message or stackTrace as
 * constructor properties, and any property they leave alone keeps the base value.
 */
package app.exception

/**
 * type defaults to "exception", but every subclass here passes its own tag; message and stackTrace
 * are open, so a subclass's constructor property replaces the base getter, and values given to
 * this constructor matter only for a property the subclass does not override.
 */
sealed class SdkException(val type: String = "exception",
                          open val message: String? = null, open val stackTrace: String? = null ) {


    /**
     * Carries only its tag; message and stackTrace are both null.
     */
    class LauncherException: SdkException("launcher_exception")

    class DeviceConfigException(override val stackTrace: String?):
        SdkException("device_config_exception")

    class MessagesSyncDataException(override val message: String?, override val stackTrace: String?):
        SdkException("messages_sync_data_exception")

    class BotTriggerAfterTimeoutException(override val message: String?):
        SdkException("bot_trigger_received_after_timed_out")

    class BotTriggerWaitingTimeoutException(override val message: String?):
        SdkException("bot_trigger_waiting_timed_out")

    class VisitorFailureGuestAcknowledgedException(override val stackTrace: String?): SdkException("visitor_failure_guest_acknowledged")
    class VisitorFailureReRegistrationAcknowledgedException(override val stackTrace: String?): SdkException("visitor_failure_re_registration_acknowledged")

    class OpenConversationInsufficientDataException(override val message: String?): SdkException("open_conversation_insufficient_data")
    class OpenConversationException(override val message: String?, override val stackTrace: String?): SdkException("open_conversation_exception")


    class ChatIdNullFromOpenConversationException(override val message: String?): SdkException("chat_id_is_null_from_open_conversation")
    class DuplicateConversationException(override val message: String?): SdkException("tried_to_create_duplicate_conversation")

    class GetMessagesInsufficientDataException(override val message: String?): SdkException("get_messages_insufficient_data")

    class JoinConversationInsufficientDataException(override val message: String?): SdkException("join_conversation_insufficient_data")
    class ReadMessageInsufficientDataException(override val message: String?): SdkException("read_message_insufficient_data")

    class GetMessagesZldtNullException(override val message: String?): SdkException("get_messages_zldt_is_null")






    class NullScreenNameException(override val message: String?): SdkException("null_screen_name")

    class NullResponseFromOpenConversationException(override val message: String?): SdkException("null_response_from_open_conversation")


    /**
     * message is the fixed text given here; stackTrace is also passed to the base, but the
     * overriding property returns the same value either way.
     */
    class ApplicationContextFromAttachInfoException(override val stackTrace: String?): SdkException("application_context_from_attach_info", "Application context from MobilistenInitProvider.kt is null", stackTrace= stackTrace)
    /**
     * Same fixed message as the attach-info variant; stackTrace reaches callers only through the
     * override, since the base receives null for it.
     */
    class ApplicationContextException(override val stackTrace: String?): SdkException("application_context", "Application context from MobilistenInitProvider.kt is null")


    /**
     * Each of these three fixed-text variants takes stackTrace from the caller and a constant
     * message from the base.
     */
    class EncryptedPrefsDeletionException(override val stackTrace: String?):
        SdkException("encrypted_shared_preferences_deletion_failed", "EncryptedSharedPreferences deletion failed")

    class EncryptedPrefsCreationException(override val stackTrace: String?):
        SdkException("encrypted_shared_preferences_creation_failed", "EncryptedSharedPreferences creation failed")

    class EncryptedPrefsMasterKeyException(override val stackTrace: String?):
        SdkException("encrypted_shared_preferences_master_key_creation_failed", "EncryptedSharedPreferences master key creation failed")

}
