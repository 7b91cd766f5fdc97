/*
 * Shows a chat message that carries an action button and, if the message meta has one, a
 * display-card image. bind fills the content and loads the card image. It shows the button only
 * for the last message of a chat whose status is 2, 5 or 6. Tapping the button opens an
 * InputDialogFragment 200 ms later and passes it the message meta as JSON. The dialog's result is
 * forwarded to the InputResponseHandler given to the constructor.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import dialogs.InputDialogFragment;

import core.UiUtils;

import listeners.ActionCallback;
import listeners.ActionClickListener;
import listeners.InputResponseHandler;

import com.zoho.livechat.android.modules.messages.domain.entities.Message.WidgetType;

import json.GsonFactory;

import androidx.appcompat.app.AppCompatActivity;

import chat.ui2.FormStateStore;

import views.ViewBackgroundUtils;

import images.ImageLoader;

public class ActionViewHolder extends BaseMessageViewHolder implements View.OnClickListener {
    private View actionButton;
    private TextView actionLabel;
    private ActionClickListener actionCallback;
    private InputResponseHandler listener;
    private Message message;
    private ImageView cardImage;

    public ActionViewHolder(View itemView, ConstraintLayout container, InputResponseHandler listener, ActionClickListener callback) {
        super(itemView);
        setContainer(container);
        setActionListener(listener);
        this.listener = listener;
        this.actionCallback = callback;
        cardImage=itemView.findViewById(ViewIds.P1);
        ViewBackgroundUtils.setCornerRadius(cardImage, getImageCornerRadius());
        actionButton = itemView.findViewById(ViewIds.h8);
        // SRC_ATOP tints the button's existing background drawable with colour J and keeps the
        // drawable's shape and transparency.
        actionButton.getBackground().setColorFilter(ResourceUtils.getColor(actionButton.getContext(), ColorIds.J), PorterDuff.Mode.SRC_ATOP);
        actionLabel = itemView.findViewById(ViewIds.D1);
        actionLabel.setTypeface(UiUtils.getSecondaryTypeface());
    }

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        super.bind(chat, message);
        this.message = message;
        // The final argument is true for every message except the last one.
        FormStateStore.bindContent(getContentView(), message.getContent(), message, isOutgoing(), !message.isLastMessage());
        if (message.getMeta()!=null && message.getMeta().getDisplayCard()!=null && message.getMeta().getDisplayCard().getImage()!=null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(cardImage, message.getMeta().getDisplayCard().getImage(),10F);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // The listener is set even when the image is hidden; a GONE view receives no taps, so it
        // only acts while the image is shown.
        cardImage.setOnClickListener(v -> {
            actionCallback.onCardClick(message);
        });
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            actionButton.setVisibility(View.VISIBLE);
            String label = message.getMeta().getInputCard().getLabel();
            if (label == null) {
                // A null label falls back to the string resource p2.
                actionLabel.setText(StringResources.p2);
            } else {
                actionLabel.setText(label);
            }

            // Taps reach onClick, which acts only when the tapped view has the button's id.
            actionButton.setOnClickListener(this);
        } else {
            actionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The button's context must be an AppCompatActivity, or this cast fails when
                    // the delayed runnable runs.
                    FragmentManager fragmentManager = ((AppCompatActivity)actionButton.getContext()).getSupportFragmentManager();
                    InputDialogFragment newFragment = new InputDialogFragment();
                    newFragment.setResultCallback(new ActionCallback() {
                        @Override
                        public void onAction(String message, WidgetType type, String userDisplay, String id){
                            // The dialog's result is dropped when no response handler was
                            // supplied.
                            if (listener != null) {
                                listener.onResponse(message, type, userDisplay, id);
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    // The dialog receives the whole meta as a JSON string under the key data.
                    bundle.putString("data", GsonFactory.getGson().toJson(message.getMeta()));
                    newFragment.setArguments(bundle);
                    // Passes the fragment and the android.R.id.content container id to the
                    // fragment manager through the s, b, h and j chain.
                    fragmentManager.s().b(android.R.id.content, newFragment).h(null).j();
                }
            }, 200L);
        }

    }
}
