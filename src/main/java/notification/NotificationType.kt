package notification

/**
 * The channels a notification setting is delivered on; kept in the feed, mail and push columns of
 * the setting's table.
 */
data class NotificationType(
    val feed: Boolean,
    val mail: Boolean,
    val push: Boolean
)
