/*
 * Renders a chat message as a card with an optional rounded image or video thumbnail, a row of
 * option chips and a submit button for multi-select input. bind resets the selection state and
 * fills the image. When the message is the last one and the chat status is one of three values, it
 * also builds one option view per entry of the input card's option array. In single-selection mode
 * a tapped option is sent at once through the InputResponseHandler; in other modes taps toggle
 * entries in selectedItems or selectedTexts, up to the maximum. The submit label's alpha records
 * whether the minimum is met, and onClick reads it before sending the joined labels and a JSON
 * copy of the selection.
 */
package chat.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import chat.ui2.FormStateStore;
import core.UiUtils;
import listeners.ActionClickListener;
import listeners.InputResponseHandler;
import images.ImageLoader;
import json.JsonUtil;

public class WidgetCardViewHolder extends BaseMessageViewHolder implements View.OnClickListener {

    /**
     * Kept here as well as passed to setInputResponseHandler, because the option click listeners
     * and onClick call it directly; every use checks it for null first.
     */
    private InputResponseHandler actionListener;
    /**
     * Fixed per holder at construction; it picks the option colours and whether a tap submits at
     * once (single selection) or toggles a selection that waits for the submit button.
     */
    private Message.WidgetType widgetType;
    // Imagecard
    private ImageView cardImage;

    //Options
    private FlexboxLayout optionsContainer;
    private final ConstraintLayout mediaContainer;
    private final RelativeLayout videoContainer;
    private ImageView playIcon;

    //FooterView
    private LinearLayout submitButton;
    private TextView submitLabel;
    private TextView footerText;

    /**
     * Selections from options built without an id, compared by exact text; cleared at the start of
     * each bind so a reused holder starts empty.
     */
    private ArrayList<String> selectedTexts = new ArrayList<>();
    /**
     * Selections from options built with an id, each stored as an "id"/"text" map so both can be
     * sent; also cleared on each bind.
     */
    private ArrayList<Hashtable<String, String>> selectedItems = new ArrayList<>();
    /**
     * Set during bind when any option entry is read as a JSON object; onClick uses it to choose
     * which of the two selection lists to send.
     */
    private boolean hasRichOptions = false;
    /**
     * Copied from the input card on bind and used only for the toast shown when submit is pressed
     * before enough options are picked.
     */
    private int minimumSelection = 1;
    private ActionClickListener messageListener;

    public WidgetCardViewHolder(View view, ConstraintLayout parent, InputResponseHandler actionListener, Message.WidgetType widgetType, ActionClickListener messageListener) {
        super(view);
        setParentLayout(parent);
        setInputResponseHandler(actionListener);
        this.actionListener = actionListener;
        this.widgetType = widgetType;
        this.messageListener = messageListener;

        cardImage = view.findViewById(ViewIds.card_image);
        optionsContainer = view.findViewById(ViewIds.options_container);

        mediaContainer = view.findViewById(ViewIds.media_container);
        videoContainer = view.findViewById(ViewIds.video_container);
        playIcon = view.findViewById(ViewIds.play_icon);

        submitButton = view.findViewById(ViewIds.submit_button);
        // Tints the existing background drawable rather than replacing it, so the button keeps its
        // shape and only its colour changes.
        submitButton.getBackground().setColorFilter(ResourceUtils.getColor(submitButton.getContext(), ColorIds.submit_button_background), PorterDuff.Mode.SRC_ATOP);
        submitButton.setOnClickListener(this);

        submitLabel = view.findViewById(ViewIds.submit_label);
        submitLabel.setTypeface(UiUtils.getLabelTypeface());

        footerText = view.findViewById(ViewIds.footer_text);
        footerText.setTypeface(UiUtils.getTextTypeface());
    }

    /**
     * Builds a RelativeLayout, CardView, LinearLayout, TextView nest per option; the card gives
     * rounded corners and the inner layout takes clicks and colours. The click listener closes
     * over this option's text, id and limits, plus the shared selection lists.
     */
    private View createOptionView(final String text, final String id, final int minimumSelectionSubmit, final int maximumSelectSubmit) {
        RelativeLayout frameLayout = new RelativeLayout(optionsContainer.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);

        CardView cardView = new CardView(optionsContainer.getContext());
        RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(cardLayoutParams);
        cardView.setRadius(getCornerRadius());
        cardView.setCardElevation(0f);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);


        LinearLayout layout = new LinearLayout(optionsContainer.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        LiveChatUtil.applySelectableItemBackground(layout);
        layout.setMinimumWidth(UiUtils.dpToPx(42));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Single-selection chips use their own colour pair; any other widget type starts with the
        // unselected multi-select colours, which the click handler swaps for the selected pair.
        if (widgetType == Message.WidgetType.WidgetSingleSelection) {
            layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.single_select_option_background));
        } else {
            layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.option_background));
        }
        layout.setClickable(true);


        TextView textView = new TextView(optionsContainer.getContext());
        textView.setTypeface(UiUtils.getTextTypeface());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(getHorizontalMargin(), getVerticalMargin(), getHorizontalMargin(), getVerticalMargin());
        textView.setLayoutParams(textParams);
        textView.setTextSize(14);

        if (widgetType == Message.WidgetType.WidgetSingleSelection) {
            textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.single_select_option_text));
        } else {
            textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.option_text));
        }
        textView.setText(text);
        textView.setTypeface(UiUtils.getTextTypeface());


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetType == Message.WidgetType.WidgetSingleSelection) {
                    if (actionListener != null)
                        actionListener.onInputResponse(text, Message.WidgetType.WidgetSingleSelection, text, id);
                } else {
                    boolean itemInserted = true;
                    // A non-null id means the option came from an object entry, so it is tracked
                    // in selectedItems; otherwise it is tracked by text in selectedTexts.
                    if (id != null) {
                        // Looks for an existing selection with the same text, ignoring case; a
                        // match removes it and breaks out, so itemInserted ends false only on a
                        // match. For example, with "Red" and "Blue" selected, tapping "blue"
                        // deselects "Blue".
                        for (int i = 0; i < selectedItems.size(); i++) {
                            Hashtable<String, String> item = selectedItems.get(i);
                            if (item != null) {
                                String itemText = LiveChatUtil.getString(item.get("text"));
                                if (text.equalsIgnoreCase(itemText)) {
                                    selectedItems.remove(i);
                                    layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.option_background));
                                    textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.option_text));
                                    itemInserted = false;
                                    break;
                                } else {
                                    itemInserted = true;
                                }
                            }
                        }

                        if (itemInserted) {
                            // A maximum of 0 means no cap. With a maximum of 2 and two items
                            // already chosen, a third tap shows the toast and adds nothing.
                            if (maximumSelectSubmit != 0 && selectedItems.size() == maximumSelectSubmit) {
                                Toast.makeText(cardView.getContext(), StringResources.max_selection_reached, Toast.LENGTH_SHORT).show();
                            } else {
                                Hashtable<String, String> map = new Hashtable<>();
                                map.put("id", id);
                                map.put("text", text);
                                selectedItems.add(map);
                                layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.selected_option_background));
                                textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.selected_option_text));
                            }
                        }

                        // The alpha here is the submit button's enabled flag: onClick submits only
                        // when it is exactly 1. With a minimum of 2 and one item chosen it stays
                        // 0.38.
                        if (selectedItems.size() < minimumSelectionSubmit) {
                            submitLabel.setAlpha(0.38f);
                        } else {
                            submitLabel.setAlpha(1f);
                        }

                    } else {
                        // Plain options toggle on an exact, case-sensitive match of the text.
                        if (selectedTexts.contains(text)) {
                            selectedTexts.remove(text);
                            layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.option_background));
                            textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.option_text));
                        } else {
                            if (maximumSelectSubmit != 0 && selectedTexts.size() == maximumSelectSubmit) {
                                Toast.makeText(cardView.getContext(), StringResources.max_selection_reached, Toast.LENGTH_SHORT).show();
                            } else {
                                selectedTexts.add(text);
                                layout.setBackgroundColor(ResourceUtils.getColor(layout.getContext(), ColorIds.selected_option_background));
                                textView.setTextColor(ResourceUtils.getColor(textView.getContext(), ColorIds.selected_option_text));
                            }
                        }

                        // Same minimum check as the id branch, counted over selectedTexts instead.
                        if (selectedTexts.size() < minimumSelectionSubmit) {
                            submitLabel.setAlpha(0.38f);
                        } else {
                            submitLabel.setAlpha(1f);
                        }
                    }
                }
            }
        });

        layout.addView(textView);
        cardView.addView(layout);
        frameLayout.addView(cardView);
        return frameLayout;
    }

    /**
     * Opens the card's link only when the listener and every step of the meta, display card, link
     * info and URL chain are present; any missing step returns without doing anything.
     */
    private void openCardLink(Message message, View view) {
        if (messageListener == null) {
            return;
        }
        if (message.getMeta() == null) {
            return;
        }
        if (message.getMeta().getDisplayCard() == null) {
            return;
        }
        if (message.getMeta().getDisplayCard().getLinkInfo() == null) {
            return;
        }
        if (message.getMeta().getDisplayCard().getLinkInfo().getUrl() == null) {
            return;
        }

        LiveChatUtil.openUrl(LiveChatUtil.getString(message.getMeta().getDisplayCard().getLinkInfo().getUrl()));
    }

    /**
     * Converts the dp value to pixels before setting it; the cast assumes the footer's parent
     * gives it margin layout params.
     */
    private void setFooterMargin(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footerText.getLayoutParams();
        layoutParams.bottomMargin = UiUtils.dpToPx(margin);
        footerText.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        // The selection lists and flag are cleared right after the base bind because holders are
        // reused. Stale selections from another message would otherwise leak into this card's
        // state and its submit payload.
        super.bind(chat, message);
        String imageUrl = null;
        boolean hideFooter = true;
        selectedTexts.clear();
        selectedItems.clear();
        hasRichOptions = false;

        FormStateStore.setContent(getMessageTextView(), message.getContent(), message, getMessageTheme(), !message.isLastMessage());

        mediaContainer.setVisibility(View.GONE);

        // The image block runs when the card has an image or a link thumbnail; the card image is
        // preferred and the thumbnail is the fallback.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && (message.getMeta().getDisplayCard().getImage() != null
                || message.getMeta().getDisplayCard().getLinkInfo() != null && message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl() != null)) {
            imageUrl = message.getMeta().getDisplayCard().getImage();
            if (imageUrl == null) {
                imageUrl = LiveChatUtil.getString(message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl());
            }

            // For video cards the thumbnail replaces the card image whenever link info exists, and
            // the play overlay opens the card link instead of the image.
            if (message.getMeta().getDisplayCard().getType() == Message.WidgetType.WidgetVideo) {
                if (message.getMeta() != null && message.getMeta().getDisplayCard() != null
                        && message.getMeta().getDisplayCard().getLinkInfo() != null) {
                    imageUrl = LiveChatUtil.getString(message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl());
                }
                mediaContainer.setVisibility(View.VISIBLE);
                playIcon.setImageResource(DrawableIds.ic_play);
                playIcon.setPadding(0, 0, 0, 0);

                videoContainer.setOnClickListener(view -> openCardLink(message, view));
            }
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(cardImage, imageUrl, 10);
            // Any shown image keeps the footer visible; an options row can also clear this flag
            // later in bind.
            hideFooter = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }

        // Attached on every bind, whether or not the image is visible, so it always refers to the
        // message currently bound.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.onImageClick(message);
            }
        });


        // #region [ Options / Input Card ]
        optionsContainer.setVisibility(View.GONE);
        // Options and submit button are hidden by default and shown again only when all the
        // conditions below hold, so older messages lose their interactive part.
        submitButton.setVisibility(View.GONE);
        optionsContainer.setPadding(0, 0, 0, 0);
        // Options are offered only on the last message of a chat whose status is 2, 6 or 5.
        if (message.getMeta() != null && message.isLastMessage() && chat != null && (chat.getStatus() == 2 ||
                chat.getStatus() == 6 || chat.getStatus() == 5)) {
            if (message.getMeta().getInputCard() != null) {
                minimumSelection = message.getMeta().getInputCard().getMinimumSelection();
                JsonArray optionsArray = null;

                // Clears chips from a previous bind before rebuilding; this happens only when an
                // input card is present.
                optionsContainer.removeAllViews();

                if (message.getMeta().getInputCard().getOptions() != null) {
                    optionsArray = message.getMeta().getInputCard().getOptions().g();
                }

                if (optionsArray != null && !optionsArray.isEmpty()) {
                    hideFooter = false;
                    optionsContainer.setPadding(0, 0, 0, getBottomPadding());
                    optionsContainer.setVisibility(View.VISIBLE);

                    // The submit button is shown only for multi-select widgets. Because the
                    // selection lists were just cleared, the label starts dimmed unless the
                    // minimum is 0 or less.
                    if (this.widgetType == Message.WidgetType.WidgetMultiSelect) {
                        submitButton.setVisibility(View.VISIBLE);
                        if (selectedTexts.size() < message.getMeta().getInputCard().getMinimumSelection()) {
                            submitLabel.setAlpha(0.38f);
                        } else {
                            submitLabel.setAlpha(1f);
                        }
                    }

                    // Each usable entry becomes a chip. Entries read as JSON objects supply text
                    // and id and mark the card as having rich options; other entries use their
                    // string value with a null id.
                    for (int i = 0; i < optionsArray.size(); i++) {
                        View optionItem = null;
                        final JsonElement optionObj = optionsArray.r(i);
                        if (optionObj != null && !optionObj.n()) {
                            if (optionObj.o()) {
                                hasRichOptions = true;
                                optionItem = createOptionView(optionObj.getAsJsonObject().x("text").getAsString(), optionObj.getAsJsonObject().x("id").getAsString(), message.getMeta().getInputCard().getMinimumSelection(), message.getMeta().getInputCard().getMaximumSelection());
                            } else if (!optionObj.n()) {
                                optionItem = createOptionView(optionObj.getAsString(), null, message.getMeta().getInputCard().getMinimumSelection(), message.getMeta().getInputCard().getMaximumSelection());
                            }

                            if (optionItem != null) {
                                optionsContainer.addView(optionItem);
                            }
                        }
                    }
                }

            }
        }
        // #endregion [ Options / Input Card ]


        setFooter(message, hideFooter, footerText);
        // The footer margin depends on the submit button's visibility, so this must run after the
        // options section has decided it: 4dp under the button, 10dp otherwise.
        if (submitButton.getVisibility() == View.VISIBLE) {
            setFooterMargin(4);
        } else {
            setFooterMargin(10);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; option chips have their own listeners.
        if (v.getId() == submitButton.getId()) {
            // Alpha 1 means the option handlers or bind found the minimum met; any other value
            // shows the minimum-selection toast instead of sending.
            if (submitLabel.getAlpha() == 1f) {
                // Object options store id and text pairs in selectedItems, while plain string
                // options store only the text in selectedTexts; hasRichOptions decides which list
                // is sent. It is reset at the start of each bind and set to true there when an
                // object option is seen.
                if (hasRichOptions) {
                    if (!selectedItems.isEmpty()) {
                        if (actionListener != null) {
                            ArrayList<String> labels = new ArrayList<>();
                            for (int i = 0; i < selectedItems.size(); i++) {
                                labels.add(selectedItems.get(i).get("text"));
                            }
                            // The shown text joins the labels, e.g. "Red, Blue" for two picks; the
                            // value sent alongside is the JSON of the id/text maps.
                            actionListener.onInputResponse(TextUtils.join(", ", labels), Message.WidgetType.WidgetMultiSelect, JsonUtil.toJson(selectedItems), null);
                        }
                    }
                } else {
                    if (!selectedTexts.isEmpty()) {
                        if (actionListener != null) {
                            // Plain options send the joined texts plus a JSON copy of the text
                            // list, with no id.
                            actionListener.onInputResponse(TextUtils.join(", ", selectedTexts), Message.WidgetType.WidgetMultiSelect, JsonUtil.toJson(selectedTexts), null);
                        }
                    }
                }
            } else {
                showMinimumSelectionToast(minimumSelection);
            }

        }
    }
}
