/*
 * Shows an info message as styled text with clickable links; MessageFormatter builds the text from
 * the message's info payload and the chat's status.
 */
package chat.ui;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import chat.ui2.MessageFormatter;

public class TextInfoHolder extends BaseMessageViewHolder {
    public TextView linkText;

    public TextInfoHolder(View itemView) {
        super(itemView);
        linkText = (TextView) itemView.findViewById(ViewIds.infoMessageText);
        // Lets taps on link spans in the formatted text trigger those links.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bindInfoMessage(SalesIQChat chat, @NonNull Message message) {
        // Clearing first means a reused holder shows nothing when the info message or chat is null
        // or formatting returns null.
        linkText.setText(null);
        Message.InfoMessage infoMessage = message.getInfoMessage();

        if (infoMessage != null && chat != null) {
            Spannable formatted = MessageFormatter.Companion.formatInfoMessage(linkText.getContext(), chat.getStatus(), infoMessage, true);

            if (formatted != null) {
                linkText.setText(formatted);
            }
        }
    }
}
