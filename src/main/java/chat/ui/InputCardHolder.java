/*
 * Renders a chat message with an optional display image and, when it is the last message of a chat
 * in status 2, 5 or 6 with an input card, a text field and a submit button. Text typed into the
 * field reaches a shared FormStateStore through this holder's TextWatcher callbacks, under the key
 * "value". The submit handler reads the text back from that store, not from the field. A non-blank
 * trimmed value goes to the InputResponseHandler and clears the store; otherwise an error line
 * shows until the next edit.
 */
package chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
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

import chat.ui2.FormStateStore;
import images.ImageLoader;
import core.UiUtils;
import listeners.ActionClickListener;
import callbacks.InputResponseHandler;

public class InputCardHolder extends BaseMessageViewHolder implements TextWatcher {

    private InputResponseHandler actionListener;
    private ImageView displayImage;
    private LinearLayout inputContainer;
    private EditText inputField;
    private ImageView iconView;
    private TextView errorText;
    private RelativeLayout submitButton;
    private TextView timeText;
    /**
     * Passed in rather than created here, so what it holds persists across calls to bind on this
     * holder and is what submit reads.
     */
    private FormStateStore formStore;

    public InputCardHolder(View itemView, ConstraintLayout parent, InputResponseHandler actionListener, FormStateStore questionSharedStore, ActionClickListener listener) {
        super(itemView, listener);
        setParentLayout(parent);
        this.actionListener = actionListener;
        this.formStore = questionSharedStore;

        displayImage = (ImageView) itemView.findViewById(ViewIds.displayCardImage);
        inputField = (EditText) itemView.findViewById(ViewIds.inputField);
        // Rounded background with a 4dp corner radius, filled with the theme's widget background
        // colour.
        inputField.setBackground(ResourceUtils.createRoundedDrawable(0, ResourceUtils.getAttrColor(inputField.getContext(), ColorIds.widgetBackground), UiUtils.dpToPx(4f), 0, 0));
        inputField.setTypeface(UiUtils.getRegularTypeface());
        styleInputField(inputField);

        inputContainer = (LinearLayout) itemView.findViewById(ViewIds.inputContainer);
        submitButton = (RelativeLayout) itemView.findViewById(ViewIds.submitButton);
        iconView = (ImageView) itemView.findViewById(ViewIds.submitIcon);
        iconView.setColorFilter(ResourceUtils.getAttrColor(iconView.getContext(), ColorIds.submitIconTint));
        errorText = (TextView) itemView.findViewById(ViewIds.inputErrorText);
        errorText.setTypeface(UiUtils.getRegularTypeface());
        timeText = (TextView) itemView.findViewById(ViewIds.inputTimeText);
        timeText.setTypeface(UiUtils.getRegularTypeface());
    }

    @Override
    public void bind(SalesIQChat chat, final Message message) {
        super.bind(chat, message);
        FormStateStore.renderMessageContent(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());

        // Stays true unless an image is shown; combined below with whether the input area is
        // shown.
        boolean hideNoDisplay = true;
        // True only when there is neither a display image nor an active input field
        boolean noCardContent = false;

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getImage() != null) {
            displayImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(displayImage, message.getMeta().getDisplayCard().getImage(), 10f);
            hideNoDisplay = false;
        } else {
            displayImage.setVisibility(View.GONE);
        }

        // Set even when the image is gone; it reports the message captured by this call to bind.
        displayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActionClickListener().onDisplayCardClick(message);
            }
        });

        // The input area appears only for the last message, a non-null chat in status 2, 5 or 6,
        // and a meta that carries an input card; every other case hides it.
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)
                && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            inputContainer.setVisibility(View.VISIBLE);
            inputField.setHint(message.getMeta().getInputCard().getPlaceholder());
            errorText.setVisibility(View.GONE);
            // A value already in the store wins over the card's own value, so text typed before a
            // rebind is restored. Example: the store holds "abc" and the card value is "x"; the
            // field shows "abc" with the cursor at 3.
            Hashtable<String, String> fieldValues = this.formStore.getFieldValues();
            String existingValue = null;

            if (fieldValues != null) {
                existingValue = fieldValues.get("value");
            }

            // If this holder is attached as the field's watcher, each setText below also fires
            // onTextChanged and rewrites the store with that text, and setText(null) stores an
            // empty string.
            if (existingValue != null && existingValue.length() > 0) {
                inputField.setText(existingValue);
                inputField.setSelection(inputField.getText().toString().length());
            } else if (message.getMeta().getInputCard().getValue() != null) {
                Hashtable<String, String> newValues = new Hashtable<>();
                newValues.put("value", message.getMeta().getInputCard().getValue());
                this.formStore.setFieldValues(newValues);
                inputField.setText(message.getMeta().getInputCard().getValue());
                inputField.setSelection(inputField.getText().toString().length());
            } else {
                // Clears text left in this view by an earlier bind.
                inputField.setText(null);
            }

            configureInputField(inputField);
            applyRoundedBackground(submitButton, UiUtils.dpToPx(3), ColorIds.submitButtonBackground);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only text that reached the store, through onTextChanged or the seeding
                    // above, can be submitted.
                    Hashtable<String, String> savedValues = formStore.getFieldValues();
                    String inputValue = null;

                    if (savedValues != null) {
                        inputValue = savedValues.get("value");
                    }

                    // Whitespace-only input counts as empty. The trimmed value is sent as both
                    // display text and value. The store is then set to null, so a later bind falls
                    // back to the card's value.
                    if (inputValue != null && inputValue.trim().length() > 0) {
                        actionListener.onInputResponse(inputValue.trim(), Message.WidgetType.WidgetInputName, inputValue.trim(), null);
                        formStore.setFieldValues(null);
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        // Shows the card's first error string, or the default message when that
                        // list is null or empty.
                        List<String> validationErrors = message.getMeta().getInputCard().getError();

                        if (validationErrors != null && validationErrors.size() > 0) {
                            errorText.setText(String.valueOf(validationErrors.get(0)));
                        } else {
                            errorText.setText(StringResources.defaultInputError);
                        }
                    }
                }
            });
        } else {
            inputContainer.setVisibility(View.GONE);
            // True only when both the input area and the display image are hidden.
            noCardContent = hideNoDisplay;
        }

        bindTimeText(message, noCardContent, timeText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change replaces the whole store table with a new one that holds only "value", so
        // any other keys are dropped.
        Hashtable<String, String> updatedValues = new Hashtable<>();
        updatedValues.put("value", s.toString());
        formStore.setFieldValues(updatedValues);
    }

    /**
     * Removes this holder as the input field's text watcher.
     */
    public void removeTextWatcher() {
        inputField.removeTextChangedListener(this);
    }

    /**
     * Adds this holder as the input field's text watcher.
     */
    public void addTextWatcher() {
        inputField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error line left by a failed submit.
        errorText.setVisibility(View.GONE);
    }

}
