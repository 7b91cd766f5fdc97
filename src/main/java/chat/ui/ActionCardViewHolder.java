/*
 * Renders a chat message that carries an input card: the message text, an optional rounded card
 * image, and an action button. The button appears only on the last message of a chat whose status
 * is 2, 5 or 6. Tapping the image goes to the ActionClickListener. Tapping the button waits 200
 * ms, then opens an InputCardFragment whose arguments hold the bound message's meta as JSON under
 * the key "data". The fragment's reply is relayed to the InputResponseHandler. bindMessage must
 * run before a click, because the click reads the message that bindMessage stored.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import chat.ui2.FormStateStore;

import fragments.InputCardFragment;

import core.UiUtils;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

import images.ImageLoader;

import json.GsonFactory;

public class ActionCardViewHolder extends BaseMessageViewHolder implements View.OnClickListener {

    private TextView timeView;
    private ImageView cardImageView;
    private LinearLayout actionButton;
    private TextView actionLabel;
    private ImageView arrowIcon;
    /**
     * The same handler given to the base class; it may be null, and dispatchResult then drops the
     * fragment's reply.
     */
    InputResponseHandler cardListener;

    private ActionClickListener messageHandler;

    public ActionCardViewHolder(View itemView, ConstraintLayout layout, InputResponseHandler listener, ActionClickListener clickListener) {
        super(itemView);
        super.setMessageLayout(layout);
        super.setInputResponseHandler(listener);
        this.cardListener = listener;
        this.messageHandler = clickListener;

        cardImageView = itemView.findViewById(ViewIds.card_image);
        actionButton = itemView.findViewById(ViewIds.action_button);
        timeView = itemView.findViewById(ViewIds.time_view);
        // SRC_ATOP paints the resolved color only where the background drawable already has
        // pixels, so the button keeps its shape but takes the themed color.
        actionButton.getBackground().setColorFilter(ResourceUtils.resolveColor(actionButton.getContext(), ColorIds.action_button_background), PorterDuff.Mode.SRC_ATOP);
        actionLabel = itemView.findViewById(ViewIds.action_label);
        actionLabel.setTypeface(UiUtils.getMediumTypeface());
        arrowIcon = itemView.findViewById(ViewIds.arrow_icon);
        arrowIcon.setColorFilter(ResourceUtils.resolveColor(itemView.getContext(), ColorIds.action_arrow));
    }

    @Override
    public void bindMessage(final SalesIQChat chat, final Message msg) {
        super.bindMessage(chat, msg);

        FormStateStore.setMessageText(getMessageTextView(), msg.getContent(), msg, isLeftAligned(), !msg.isLastMessage());

        // The time starts hidden and is shown only if the image or the action button ends up
        // visible; with no image on a message that is not the last, it stays hidden.
        boolean hideTime = true;
        if (msg.getMeta() != null && msg.getMeta().getDisplayCard() != null && msg.getMeta().getDisplayCard().getImage() != null) {
            cardImageView.setVisibility(View.VISIBLE);
            hideTime = false;
            ImageLoader.loadRoundedImage(cardImageView, msg.getMeta().getDisplayCard().getImage(), 10);
        } else {
            cardImageView.setVisibility(View.GONE);
            hideTime = true;
        }

        cardImageView.setOnClickListener((View v) -> onCardImageClick(msg, v));

        // Only these three raw status values of a non-null chat, on the last message, show the
        // button; in every other case the button is gone and keeps no new click listener.
        if (msg.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            String label = msg.getMeta().getInputCard().getLabel();
            // A card without its own label falls back to the default string resource.
            if (label == null) {
                actionLabel.setText(StringResources.default_action_label);
            } else {
                actionLabel.setText(label);
            }
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
            hideTime = false;
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // getMessage() is the message that super.bindMessage stored at the top of this method.
        bindTimeView(getMessage(), hideTime, timeView);
    }

    private void onCardImageClick(final Message msg, @NonNull final View v) {
        messageHandler.onImageClick(msg);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == actionButton.getId()) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The button's context must be an AppCompatActivity; any other context makes
                    // this cast throw.
                    AppCompatActivity activity = (AppCompatActivity) actionButton.getContext();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    InputCardFragment frgmt = new InputCardFragment();
                    // The method reference resolves to the anonymous Runnable's dispatchResult
                    // below, not to a member of the view holder.
                    frgmt.setResponseListener(this::dispatchResult);
                    Bundle data = new Bundle();
                    // The meta is serialized when the click fires, so it reflects whatever message
                    // is bound at that moment.
                    data.putString("data", GsonFactory.getInstance().toJson(ActionCardViewHolder.this.getMessage().getMeta()));
                    frgmt.setArguments(data);
                    fm.s().b(android.R.id.content, frgmt).h(null).j();

                }

                // Forwards all four reply values unchanged to the handler given at construction.
                private void dispatchResult(String data, Message.WidgetType type, String value, String secondaryValue) {
                    if (cardListener != null) {
                        cardListener.onInputResponse(data, type, value, secondaryValue);
                    }
                }

            }, 200);

        }
    }
}
