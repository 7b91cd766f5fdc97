/*
 * Shows a message that asks the user to type a value, with an optional display-card image and a
 * time label. For the last message of a chat in status 2, 5 or 6 that has an input card, bind
 * reveals a text field, a submit button and a show/hide toggle. It also restores any text held
 * under the key value in the shared FormStateStore. While the watcher is attached, each edit
 * rewrites that state and hides the error text. Submitting non-empty text sends it to the
 * InputResponseHandler as the display value with a masked message, then clears the stored state.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.DrawableIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.util.Hashtable;

import chat.ui2.FormStateStore;

import images.ImageLoader;

import core.UiUtils;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

public class InputViewHolder extends BaseMessageViewHolder implements TextWatcher {
    private EditText inputField;
    private LinearLayout inputContainer;
    private LinearLayout submitButton;
    private TextView sendLabel;
    private RelativeLayout visibilityToggle;
    private ImageView visibilityIcon;
    private TextView errorText;
    private FormStateStore inputCallback;
    private InputResponseHandler listener;
    private ImageView cardImage;
    private TextView timeLabel;
    private ConstraintLayout root;

    public InputViewHolder(View itemView, ConstraintLayout container, InputResponseHandler listener, FormStateStore inputCallback, ActionClickListener actionCallback) {
        super(itemView, actionCallback);
        setContainer(container);
        this.listener = listener;
        this.inputCallback = inputCallback;
        root=itemView.findViewById(ViewIds.a3);
        cardImage=itemView.findViewById(ViewIds.P1);
        inputContainer = itemView.findViewById(ViewIds.c2);
        inputField = itemView.findViewById(ViewIds.b2);
        // The field's background is built in code from colour J and a 4 dp value.
        inputField.setBackground(ResourceUtils.createBackground(0, ResourceUtils.getColor(inputField.getContext(), ColorIds.J), UiUtils.dpToPx(4F), 0, 0));
        inputField.setTypeface(UiUtils.getPrimaryTypeface());
        setupInput(inputField);
        submitButton = itemView.findViewById(ViewIds.B1);
        submitButton.getBackground().setColorFilter(ResourceUtils.getColor(submitButton.getContext(), ColorIds.J), PorterDuff.Mode.SRC_ATOP);
        sendLabel = itemView.findViewById(ViewIds.D1);
        sendLabel.setTextColor(ResourceUtils.getColor(submitButton.getContext(), ColorIds.a));
        sendLabel.setTypeface(UiUtils.getSecondaryTypeface());
        visibilityToggle = itemView.findViewById(ViewIds.e2);
        visibilityIcon = itemView.findViewById(ViewIds.d2);
        visibilityIcon.setColorFilter(ResourceUtils.getColor(visibilityIcon.getContext(), ColorIds.e1), PorterDuff.Mode.SRC_ATOP);
        errorText = itemView.findViewById(ViewIds.Y1);
        errorText.setTypeface(UiUtils.getPrimaryTypeface());
        timeLabel = itemView.findViewById(ViewIds.j5);
        timeLabel.setTypeface(UiUtils.getPrimaryTypeface());
    }

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        super.bind(chat, message);
        applyBackground(root, ColorIds.R0);
        FormStateStore.bindContent(getContentView(), message.getContent(), message, isOutgoing(), !message.isLastMessage());
        // The time label is shown only when neither the card image nor the input is visible.
        boolean showTime = true;
        if (message.getMeta()!=null && message.getMeta().getDisplayCard()!=null && message.getMeta().getDisplayCard().getImage()!=null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(cardImage, message.getMeta().getDisplayCard().getImage(),10F);
            showTime = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }
        cardImage.setOnClickListener(v -> {
            getActionClickListener().onCardClick(message);
        });
        // This branch also needs non-null meta and input card; if either is missing, the field and
        // button are hidden.
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            inputContainer.setVisibility(View.VISIBLE);
            inputField.setHint(message.getMeta().getInputCard().getPlaceholder());
            submitButton.setVisibility(View.VISIBLE);
            // Clears any error left visible by an earlier bind of this holder.
            errorText.setVisibility(View.GONE);
            // State comes from the FormStateStore passed to the constructor, so text typed before
            // a rebind comes back. A missing map or an empty value leaves the field blank.
            Hashtable<String, String> cb = inputCallback.getState();
            String value = null;
            if (cb != null) {
                value = cb.get("value");
            }

            if (value != null && value.length() > 0) {
                inputField.setText(value);
                // Puts the cursor after the restored text.
                inputField.setSelection(inputField.getText().toString().length());
            } else {
                // If the watcher is attached during bind, this setText and the one above also fire
                // onTextChanged and write the shown text back into the state.
                inputField.setText(null);
            }

            visibilityToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null transformation means the text is readable, so the tap masks it;
                    // otherwise the tap unmasks it.
                    if (inputField.getTransformationMethod() == null) {
                        inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // Moves the cursor back to the end after switching modes.
                        inputField.setSelection(inputField.getText().length());
                        // The icon drawable is replaced, so colour e1 has to be applied again to
                        // the new drawable.
                        visibilityIcon.setImageDrawable(visibilityIcon.getContext().getResources().getDrawable(DrawableIds.q3));
                        visibilityIcon.setColorFilter(ResourceUtils.getColor(visibilityIcon.getContext(), ColorIds.e1), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        inputField.setTransformationMethod(null);
                        inputField.setSelection(inputField.getText().length());
                        visibilityIcon.setImageDrawable(visibilityIcon.getContext().getResources().getDrawable(DrawableIds.r3));
                        visibilityIcon.setColorFilter(ResourceUtils.getColor(visibilityIcon.getContext(), ColorIds.e1), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows error b2 and sends nothing; the next edit hides the error
                    // again through afterTextChanged.
                    if (inputField != null && inputField.getText() != null && inputField.getText().length() > 0) {
                        // The typed text goes only in the display argument. The message argument
                        // is the fixed masked string, and the id is null.
                        listener.onResponse("********", Message.WidgetType.WidgetInputName, inputField.getText().toString(), null);
                        // Clearing the state means a later bind finds no value and empties the
                        // field.
                        inputCallback.setState(null);
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(StringResources.b2);
                    }
                }
            });
            showTime = false;
        } else {
            inputContainer.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }
        refreshInput(inputField);
        // showTime is false if either the image branch or the input branch ran. For example, a
        // message with no card image that is not the last one keeps it true.
        bindTime(message, showTime, timeLabel);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change stores a new map holding only the value key, replacing the previous state;
        // bind reads that same key back.
        Hashtable<String, String> cb = new Hashtable<>();
        cb.put("value", s.toString());
        inputCallback.setState(cb);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error text.
        errorText.setVisibility(View.GONE);
    }

    /**
     * bind does not attach this watcher; these two methods add it to the field and remove it.
     */
    public void unregisterWatcher() {
        inputField.removeTextChangedListener(this);
    }

    public void registerWatcher() {
        inputField.addTextChangedListener(this);
    }
}
