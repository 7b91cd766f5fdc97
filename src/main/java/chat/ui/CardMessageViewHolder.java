/*
 * Shows a message with a display card that has an optional image and, on the last message of a
 * chat in certain states, an action button that opens an input form. bindMessage stores the
 * message, binds its text, shows or hides the image and decides whether the button appears. Taps
 * on the image go to the ActionClickListener. A tap on the button opens InputCardFragment with the
 * message meta as JSON. Answers from that fragment return through sendAction to the
 * InputResponseHandler given to the constructor.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import json.GsonFactory;

import chat.ui2.FormStateStore;

import core.UiUtils;

import forms.InputCardFragment;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

import images.ImageLoader;

public class CardMessageViewHolder extends BaseMessageViewHolder implements View.OnClickListener {

    private ImageView  cardImage;
    private LinearLayout actionButton;
    private TextView actionLabel;
    private ImageView icon;
    private Message message;
    private ActionClickListener handler;
    private InputResponseHandler listener;

    public CardMessageViewHolder(View itemView, ConstraintLayout parent, InputResponseHandler responseListener, ActionClickListener onClickListener) {
        super(itemView);
        setParentLayout(parent);
        setInputResponseHandler(responseListener);
        // The response handler is kept here as well as in the base holder, because sendAction
        // reads this field.
        this.listener = responseListener;
        handler = onClickListener;
        cardImage = itemView.findViewById(ViewIds.cardImage);
        actionButton = itemView.findViewById(ViewIds.cardActionButton);
        // Tints the button's background drawable in place with the action color; the icon gets the
        // accent color below.
        actionButton.getBackground().setColorFilter(ResourceUtils.resolveColor(actionButton.getContext(), ColorIds.actionButtonColor), PorterDuff.Mode.SRC_ATOP);
        actionLabel = itemView.findViewById(ViewIds.cardActionLabel);
        actionLabel.setTypeface(UiUtils.getTitleTypeface());
        icon = itemView.findViewById(ViewIds.cardActionIcon);
        icon.setColorFilter(ResourceUtils.getAccentColor(itemView.getContext()));
    }

    private void sendAction(String dataType, Message.WidgetType widgetType, Object object, String input) {
        // Answers with a null data type, or answers that arrive when no handler was given, are
        // dropped.
        if (listener != null && dataType != null) {
            listener.onInputResponse(dataType, widgetType, object, input);
        }
    }

    private void onCardClick(Message message, View view) {
        // The handler is called without a null check, so image taps need a non-null
        // ActionClickListener.
        handler.onDisplayCardClick(message);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // Kept so that onClick can read the meta of the most recently bound message.
        this.message = message;
        // Binds the content into the message text view; the last argument is true for every
        // message except the last one.
        FormStateStore.bindContent(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getImage() != null) {
            cardImage.setVisibility(View.VISIBLE);
            // Loads the card image with a corner radius of 10.
            ImageLoader.loadRoundedImage(cardImage, message.getMeta().getDisplayCard().getImage(), 10);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // The image click listener is set even when the image is hidden.
        cardImage.setOnClickListener(v -> onCardClick(message, v));
        // The action button appears only on the last message while the chat status is 2, 5 or 6.
        // It also needs meta and its input card to be present.
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)
                && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            actionButton.setVisibility(View.VISIBLE);
            String text = message.getMeta().getInputCard().getLabel();
            if (text == null) {
                // A missing label falls back to a default string resource, so no earlier bind's
                // text is left on the button.
                actionLabel.setText(StringResources.defaultInputCardLabel);
            } else {
                actionLabel.setText(text);
            }
            if (chat.getStatus() == 4 || chat.getStatus() == 3) {
                actionButton.setVisibility(View.GONE);
            } else {
                // The button uses this holder as its click target, and onClick checks the view id
                // before acting.
                actionButton.setOnClickListener(this);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            if (message.getMeta() != null) {
                // The cast requires the button's context to be an AppCompatActivity; the form is
                // added over android.R.id.content, the activity's content root.
                FragmentManager frm = ((AppCompatActivity) actionButton.getContext()).getSupportFragmentManager();
                InputCardFragment t = new InputCardFragment();
                Bundle b = new Bundle();
                // The whole meta is serialized to JSON and passed as the fragment's argument under
                // the key "data".
                b.putString("data", GsonFactory.getInstance().toJson(message.getMeta()));
                t.setArguments(b);
                // The fragment is tagged and added to the back stack under its class name, so Back
                // removes the form and returns to the chat.
                frm.beginTransaction().add(android.R.id.content, t, InputCardFragment.class.getName()).addToBackStack(InputCardFragment.class.getName()).commit();
                // Form answers go to sendAction, which forwards them to the response handler.
                t.setResponseListener((dataType, widgetType, object, input) -> sendAction(dataType, widgetType, object, input));
            }
        }
    }
}
