/*
 * Each invocation returns a new CategoryView over MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.CategoryView

internal object CategoryViewProvider : () -> CategoryView {
    override fun invoke(): CategoryView {
        return CategoryView(MessageFormatter.messagesRepository)
    }
}
