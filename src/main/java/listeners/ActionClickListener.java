package listeners;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.io.File;

/**
 * Clicks inside the chat's message rows: cards, their images and items, buttons, files, the retry
 * of a message and the end of the chat. Each has an empty default, so a screen handles only the
 * clicks it offers.
 */
public interface ActionClickListener {

    default void onButtonClick() {
    }

    default void onCardClick(Message message) {
    }

    default void onCardImageClick(Message message) {
    }

    default void onDisplayCardClick(Message message) {
    }

    default void onImageClick(Message message) {
    }

    /** A click on the item at [position] of a card's list. */
    default void onClick(Message message, int position) {
    }

    /** A click on the item at [position] of a card's list. */
    default void onItemClick(Message message, int position) {
    }

    default void onRetryClick(Message message) {
    }

    default void onEndChat() {
    }

    default void openFile(File file) {
    }
}
