/*
 * Shows a chat message with an end-chat text below its content, rounded at the bottom corners in
 * colour Q0. The text appears only for the last message, when its meta sets hideInput to true and
 * the chat status is 1, 5, 6 or 7. Tapping it calls onEndChat on the ActionClickListener, if one
 * was given.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import chat.ui2.FormStateStore;

import views.ViewBackgroundUtils;

import core.UiUtils;

import listeners.ActionClickListener;

public class EndChatViewHolder extends BaseMessageViewHolder {
    private TextView endText;
    private ActionClickListener callback;

    public EndChatViewHolder(View itemView, ConstraintLayout container, ActionClickListener callback) {
        super(itemView);
        setContainer(container);
        this.callback = callback;
        endText = itemView.findViewById(ViewIds.J5);
        endText.setTypeface(UiUtils.getSecondaryTypeface());
        float radius = getCornerRadius();
        // Only the bottom corners are rounded.
        float[] customRadii = new float[]{0F, 0F, 0F, 0F, radius, radius, radius, radius};
        ViewBackgroundUtils.setRoundedBackground(endText, ResourceUtils.getColor(endText.getContext(), ColorIds.Q0), customRadii);
    }

    /**
     * The tapped view is ignored; a null callback makes the tap do nothing.
     */
    private void notifyEnd(View v) {
        if (callback!=null) {
            callback.onEndChat();
        }
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        FormStateStore.bindContent(getContentView(), message.getContent(), message, isOutgoing());
        endText.setText(StringResources.i1);
        // Boolean.TRUE.equals treats a null hideInput as false, so the text stays hidden unless
        // the flag is set to true.
        if (message.isLastMessage() && (message.getMeta()!=null && Boolean.TRUE.equals(message.getMeta().getHideInput())) && (chat.getStatus() == 1 || chat.getStatus() == 7 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            endText.setVisibility(View.VISIBLE);
            endText.setOnClickListener(view -> {
                this.notifyEnd(view);
            });
        } else {
            endText.setVisibility(View.GONE);
        }

    }
}
