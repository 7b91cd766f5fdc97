/*
 * Renders a chat card that asks for an email address and keeps the typed text in a shared
 * FormStateStore under the key "value", so the text is restored when the card is bound again. The
 * holder is its own TextWatcher: onTextChanged writes each edit into the store and
 * afterTextChanged hides the error. watchInput and unwatchInput attach and detach that watcher, so
 * edits reach the store only while it is attached. bindMessage shows the input only on the last
 * message, and only when the chat status is one of the allowed codes and the meta carries an input
 * card. Submit checks the stored value, not the field, against the platform email pattern, then
 * passes it to the InputResponseHandler and clears the store.
 */
package chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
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
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.util.Hashtable;
import java.util.List;

import core.UiUtils;

import listeners.ActionClickListener;
import listeners.InputResponseHandler;

import chat.ui2.FormStateStore;

import images.ImageLoader;

public class InputCardViewHolder extends BaseMessageViewHolder implements TextWatcher {

    private ConstraintLayout container;
    private ImageView displayImage;
    private LinearLayout inputLayout;
    private EditText inputField;
    private RelativeLayout submitButton;
    private TextView statusText;
    private TextView errorText;
    private InputResponseHandler actionListener;
    private FormStateStore inputStore;

    public InputCardViewHolder(View itemView, ConstraintLayout containerLayout, InputResponseHandler actionListener, FormStateStore inputStore, ActionClickListener actionClickListener) {
        super(itemView, actionClickListener);
        setContainerLayout(containerLayout);
        this.actionListener = actionListener;
        this.inputStore = inputStore;
        container = itemView.findViewById(ViewIds.INPUT_CARD_CONTAINER);
        displayImage = itemView.findViewById(ViewIds.DISPLAY_IMAGE);
        inputField = itemView.findViewById(ViewIds.INPUT_FIELD);
        inputField.setBackground(ResourceUtils.createRoundedShapeDrawable(0, ResourceUtils.getAttributeColor(inputField.getContext(), ColorIds.INPUT_BACKGROUND), UiUtils.dpToPx(4.0F), 0, 0));
        inputField.setTypeface(UiUtils.getRegularTypeface());
        setupInputField(inputField);
        inputLayout = itemView.findViewById(ViewIds.INPUT_LAYOUT);
        submitButton = itemView.findViewById(ViewIds.SUBMIT_BUTTON);
        errorText = itemView.findViewById(ViewIds.ERROR_TEXT);
        errorText.setTypeface(UiUtils.getRegularTypeface());
        statusText = itemView.findViewById(ViewIds.STATUS_TEXT);
        statusText.setTypeface(UiUtils.getRegularTypeface());
    }

    /**
     * When showing, the error text is the first entry of the input card's error list, or the
     * default string when that list is null or empty. Meta must be non-null when show is true. If
     * meta has no input card, the view becomes visible with the text it already held.
     */
    private void showInputError(boolean show, Message.Meta meta) {
        if (show) {
            errorText.setVisibility(View.VISIBLE);
            if(meta.getInputCard() != null) {
                List<String> errors = meta.getInputCard().getError();
                if (errors != null && errors.size() > 0) {
                    errorText.setText(errors.get(0));
                } else {
                    errorText.setText(StringResources.DEFAULT_ERROR);
                }
            }
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(SalesIQChat chat, final Message message) {
        super.bindMessage(chat, message);
        setBackgroundStyle(container, ColorIds.INPUT_CARD_BACKGROUND);
        FormStateStore.renderContent(getTextView(), message.getContent(), message, isSelf(), !message.isLastMessage());
        // The footer's flag is true only when neither the image nor the input is shown.
        boolean isImageHidden = true;
        boolean isInputShown = false;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getImage() != null) {
            displayImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(displayImage, message.getMeta().getDisplayCard().getImage(), 12.0f);
            isImageHidden = false;
        } else {
            displayImage.setVisibility(View.GONE);
        }
        // The listener is set even when the image is hidden, and it forwards the bound message to
        // the action listener.
        displayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getActionClickListener().onActionClick(message);
            }
        });
        // Chat status codes 2, 6 and 5 allow input
        if (message.isLastMessage() && chat != null
                && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)
                && message.getMeta() != null) {
            if (message.getMeta().getInputCard() != null) {
                isInputShown = true;
                inputLayout.setVisibility(View.VISIBLE);
                inputField.setHint(message.getMeta().getInputCard().getPlaceholder());
                Hashtable<String, String> values = inputStore.getFormValues();
                String value = (values != null) ? values.get("value") : null;
                if (value != null && !value.isEmpty()) {
                    inputField.setText(value);
                    inputField.setSelection(inputField.getText().toString().length());
                } else if (message.getMeta().getInputCard().getValue() != null) {
                    Hashtable<String, String> newValue = new Hashtable<String, String>();
                    newValue.put("value", message.getMeta().getInputCard().getValue());
                    inputStore.setFormValues(newValue);
                    inputField.setText(message.getMeta().getInputCard().getValue());
                    inputField.setSelection(inputField.getText().toString().length());
                } else {
                    inputField.setText(null);
                }
                // On bind, the error shows only for non-empty trimmed text that fails the pattern.
                // For example, "abc" shows the error, while "" shows none.
                String emailValue = inputField.getText().toString().trim();
                boolean showEmailError = emailValue.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches();
                showInputError(showEmailError, message.getMeta());
                focusInput(inputField);
                applyButtonStyle(submitButton, UiUtils.dpToPx(3.0F), ColorIds.ACCENT);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit reads the store rather than the field, so the check uses the text
                        // recorded while the watcher was attached. Blank or invalid values show
                        // the error. A valid value is trimmed and sent as both arguments with the
                        // email widget type. The store is then set to null, so the next bind falls
                        // back to the card's preset.
                        Hashtable<String, String> values = inputStore.getFormValues();
                        String value = (values != null) ? values.get("value") : null;
                        if (value != null && value.trim().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()) {
                            actionListener.submitInput(value.trim(), Message.WidgetType.WidgetInputEmail, value.trim(), null);
                            inputStore.setFormValues(null);
                        } else {
                            showInputError(true, message.getMeta());
                        }
                    }
                });
            } else {
                inputLayout.setVisibility(View.GONE);
            }
        } else {
            inputLayout.setVisibility(View.GONE);
        }
        bindFooter(message, !isInputShown && isImageHidden, statusText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error. The text is checked again only on bind or on submit.
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change stores a fresh table holding just the full current text under "value". Any
        // other keys from the previous table are therefore not kept.
        Hashtable<String, String> value = new Hashtable<String, String>();
        value.put("value", s.toString());
        inputStore.setFormValues(value);
    }

    /**
     * This undoes watchInput, so later edits stop updating the store.
     */
    public void unwatchInput() {
        inputField.removeTextChangedListener(this);;
    }

    public void watchInput() {
        inputField.addTextChangedListener(this);;
    }
}
