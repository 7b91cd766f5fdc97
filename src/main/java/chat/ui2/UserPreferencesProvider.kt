/*
 * Each invocation returns a new UserPreferences over MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.UserPreferences

internal object UserPreferencesProvider : () -> UserPreferences {
    override fun invoke(): UserPreferences {
        return UserPreferences(MessageFormatter.messagesRepository)
    }
}
