/*
 * Renders a chat message with an optional display image. When it is the last message of a chat in
 * status 2, 5 or 6, it also shows either a single-thumb Slider or a two-thumb RangeSlider, chosen
 * by the widget type given at construction. Both sliders move over indices into the input card's
 * value list, so position 2 stands for the third entry. Change listeners keep the value label in
 * step with the thumbs. The send button turns the current indices into display text and a value
 * for the InputResponseHandler. Listeners read the message through getMessage when each event
 * fires rather than capturing it at bind.
 */
package chat.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.zoho.livechat.android.ColorIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import json.GsonFactory;
import chat.ui2.FormStateStore;
import core.UiUtils;
import listeners.ActionClickListener;
import callbacks.InputResponseHandler;
import util.DimenUtil;
import util.ListUtils;
import views.ViewBackgroundUtils;
import images.ImageLoader;

public class SliderMessageHolder extends BaseMessageViewHolder {

    private ConstraintLayout container;
    private ImageView displayImage;

    private LinearLayout sliderLayout;
    private Slider singleSlider;
    private RangeSlider rangeSlider;

    private RelativeLayout valueLayout;
    private TextView selectedValueText;
    private TextView startLabel;
    private TextView endLabel;
    private TextView timeText;
    private LinearLayout sendButtonLayout;
    private TextView titleText;
    private ActionClickListener cardActionListener;
    /**
     * Fixed per holder. Bind, the label update and the send handler all branch on it: WidgetSlider
     * selects the single slider and any other type selects the range slider.
     */
    private Message.WidgetType messageType;

    public SliderMessageHolder(View itemView, ConstraintLayout parent, InputResponseHandler actionListener, Message.WidgetType type, ActionClickListener listener) {
        super(itemView);
        setParentLayout(parent);
        setInputResponseHandler(actionListener);
        this.messageType = type;
        this.cardActionListener = listener;

        container = (ConstraintLayout) itemView.findViewById(ViewIds.messageContainer);
        container.setOnClickListener(null);
        displayImage = (ImageView) itemView.findViewById(ViewIds.displayCardImage);
        sliderLayout = (LinearLayout) itemView.findViewById(ViewIds.sliderLayout);
        sendButtonLayout = (LinearLayout) itemView.findViewById(ViewIds.sendButtonLayout);
        titleText = (TextView) itemView.findViewById(ViewIds.sendButtonText);

        // SRC_ATOP tints the existing background drawable with the widget colour while keeping its
        // shape.
        sendButtonLayout.getBackground().setColorFilter(ResourceUtils.getAttrColor(sendButtonLayout.getContext(), ColorIds.widgetBackground), PorterDuff.Mode.SRC_ATOP);
        titleText.setTypeface(UiUtils.getMediumTypeface());
        titleText.setText(StringResources.sendButtonLabel);
        titleText.setTextColor(ResourceUtils.getPrimaryTextColor(titleText.getContext()));

        singleSlider = (Slider) itemView.findViewById(ViewIds.singleSlider);
        rangeSlider = (RangeSlider) itemView.findViewById(ViewIds.rangeSlider);

        valueLayout = (RelativeLayout) itemView.findViewById(ViewIds.sliderValueLayout);
        androidx.core.view.ViewCompat.setBackground(valueLayout, createTrackBackground());
        selectedValueText = (TextView) itemView.findViewById(ViewIds.sliderValueText);
        selectedValueText.setTypeface(UiUtils.getRegularTypeface());
        startLabel = (TextView) itemView.findViewById(ViewIds.sliderStartLabel);
        startLabel.setTypeface(UiUtils.getRegularTypeface());
        endLabel = (TextView) itemView.findViewById(ViewIds.sliderEndLabel);
        endLabel.setTypeface(UiUtils.getRegularTypeface());
        timeText = (TextView) itemView.findViewById(ViewIds.sliderTimeText);
        timeText.setTypeface(UiUtils.getRegularTypeface());

        // fromUser is ignored, so programmatic changes made in bind also refresh the label.
        singleSlider.addOnChangeListener((slider, value, fromUser) -> onSliderChanged(slider, value, fromUser));
        rangeSlider.addOnChangeListener((slider, value, fromUser) -> onRangeSliderChanged(slider, value, fromUser));
        // The handler and type are the constructor's arguments, captured once; the message comes
        // from getMessage at click time.
        sendButtonLayout.setOnClickListener((v) -> onSendClicked(actionListener, type, v));
        displayImage.setOnClickListener((v) -> onCardClicked(listener, v));
    }

    /**
     * Uses the same sizes as styleSlider: 2dp ticks, a 4dp track, an 8dp thumb and an 18dp halo.
     * The thumb takes the same colour as the active part of the track.
     */
    private void styleRangeSlider(int activeTickColor, int inactiveTickColor, int trackInactiveColor, int trackActiveColor) {
        rangeSlider.setTickTintList(ColorStateList.valueOf(activeTickColor));
        rangeSlider.setTickActiveTintList(ColorStateList.valueOf(activeTickColor));
        rangeSlider.setTickInactiveTintList(ColorStateList.valueOf(inactiveTickColor));
        rangeSlider.setTickActiveRadius(DimenUtil.dpToPx(2));
        rangeSlider.setTickInactiveRadius(DimenUtil.dpToPx(2));
        rangeSlider.setTrackTintList(ColorStateList.valueOf(trackInactiveColor));
        rangeSlider.setTrackActiveTintList(ColorStateList.valueOf(trackActiveColor));
        rangeSlider.setTrackHeight(DimenUtil.dpToPx(4));
        rangeSlider.setThumbTintList(ColorStateList.valueOf(trackActiveColor));
        rangeSlider.setThumbRadius(DimenUtil.dpToPx(8));
        rangeSlider.setHaloRadius(DimenUtil.dpToPx(18));
        rangeSlider.setLabelBehavior(2);
    }

    private void styleSlider(int activeTickColor, int inactiveTickColor, int trackInactiveColor, int trackActiveColor) {
        singleSlider.setTickTintList(ColorStateList.valueOf(activeTickColor));
        singleSlider.setTickActiveTintList(ColorStateList.valueOf(activeTickColor));
        singleSlider.setTickInactiveTintList(ColorStateList.valueOf(inactiveTickColor));
        singleSlider.setTickActiveRadius(DimenUtil.dpToPx(2));
        singleSlider.setTickInactiveRadius(DimenUtil.dpToPx(2));
        singleSlider.setTrackTintList(ColorStateList.valueOf(trackInactiveColor));
        singleSlider.setTrackActiveTintList(ColorStateList.valueOf(trackActiveColor));
        singleSlider.setTrackHeight(DimenUtil.dpToPx(4));
        singleSlider.setThumbTintList(ColorStateList.valueOf(trackActiveColor));
        singleSlider.setThumbRadius(DimenUtil.dpToPx(8));
        singleSlider.setHaloRadius(DimenUtil.dpToPx(18));
        singleSlider.setLabelBehavior(2);
    }

    /**
     * Rounded 4dp backing for the value label, coloured from the theme attribute.
     */
    private GradientDrawable createTrackBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DimenUtil.dpToPx(4));
        background.setColor(ResourceUtils.getAttrColor(itemView.getContext(), ColorIds.sliderValueBackground));
        return background;
    }

    /**
     * Requires a non-null meta. With no input card it returns an empty list, which stops the send
     * handler and the single label from indexing into it.
     */
    @NonNull
    private static List<Object> getInputValues(Message message) {
        return message.getMeta().getInputCard() != null ? message.getMeta().getInputCard().getValues() : new ArrayList<>();
    }

    private void onSliderChanged(Slider slider, float value, boolean fromUser) {
        updateSingleLabel((int) value);
    }

    private void onRangeSliderChanged(RangeSlider slider, float value, boolean fromUser) {
        updateRangeLabel(slider);
    }

    /**
     * Truncates toward zero; with step size 1 starting at 0, slider values are whole numbers, so
     * this gives the index.
     */
    private static Integer toInteger(Float value) {
        return value.intValue();
    }

    private static String toIntegerString(Float value) {
        return String.valueOf(value.intValue());
    }

    /**
     * Nothing is sent when the values list is empty, the handler is null, or the range slider has
     * fewer than two thumbs, since text then stays null.
     */
    private void onSendClicked(InputResponseHandler actionListener, Message.WidgetType type, View v) {
        List<Object> values = getInputValues(getMessage());
        String text = null;
        String value = null;
        Message.WidgetType widgetType = null;

        if (!values.isEmpty() && actionListener != null) {
            if (type == Message.WidgetType.WidgetSlider) {
                widgetType = Message.WidgetType.WidgetSlider;
                // The thumb position indexes values directly, and the entry must be a String or
                // the cast throws. Text and value are the same entry.
                text = (String) values.get((int) singleSlider.getValue());
                value = text;
            } else {
                widgetType = Message.WidgetType.WidgetRangeSlider;
                List<Integer> indexes = ListUtils.map(rangeSlider.getValues(), SliderMessageHolder::toInteger);
                if (indexes.size() > 1) {
                    List<Object> inputValues = getInputValues(getMessage());
                    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
                    // Each selected entry is parsed as an integer and formatted with the default
                    // locale's grouping. Example: with values ["1000","2500","5000"] and thumbs at
                    // 0 and 2, an English locale gives "1,000 - 5,000". Entries that do not parse
                    // throw NumberFormatException.
                    text = formatter.format(Integer.parseInt((String) inputValues.get(indexes.get(0)))) + " - " + formatter.format(Integer.parseInt((String) inputValues.get(indexes.get(1))));
                    // The value passes the thumb positions as strings, such as ["0","2"], through
                    // GsonFactory.getGson().w, so it carries indices rather than the entries.
                    value = GsonFactory.getGson().w(ListUtils.map(rangeSlider.getValues(), SliderMessageHolder::toIntegerString));
                }
            }

            // The null check covers the range case with fewer than two thumbs; isEmpty also drops
            // an empty single entry.
            if (text != null && !TextUtils.isEmpty(text)) {
                actionListener.onInputResponse(text, widgetType, value, null);
            }
        }
    }

    private void onCardClicked(ActionClickListener listener, View v) {
        listener.onDisplayCardClick(getMessage());
    }

    private static Integer toBoxedInteger(Float value) {
        return value.intValue();
    }

    /**
     * Builds the same "a - b" text as the send handler, so the label matches what will be sent. It
     * does nothing with fewer than two thumbs, as with a one-value card.
     */
    private void updateRangeLabel(RangeSlider slider) {
        List<Integer> indexes = ListUtils.map(slider.getValues(), SliderMessageHolder::toBoxedInteger);
        if (indexes.size() > 1) {
            List<Object> inputValues = getInputValues(getMessage());
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            selectedValueText.setText(formatter.format(Integer.parseInt((String) inputValues.get(indexes.get(0)))) + " - " + formatter.format(Integer.parseInt((String) inputValues.get(indexes.get(1)))));
        }
    }

    /**
     * Skips when values is empty or the holder is a range type, so a single index never overwrites
     * a range holder's label.
     */
    private void updateSingleLabel(int index) {
        List<Object> values = getInputValues(getMessage());
        if (!values.isEmpty() && messageType == Message.WidgetType.WidgetSlider) {
            selectedValueText.setText((String) values.get(index));
        }
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        applyBackgroundColor(container, ColorIds.messageBubbleBackground);
        FormStateStore.renderMessageContent(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        boolean hideNoDisplay = true;
        // True only when there is neither a display image nor an active slider
        boolean noCardContent = false;

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getImage() != null) {
            displayImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(displayImage, message.getMeta().getDisplayCard().getImage(), 10f);
            hideNoDisplay = false;
        } else {
            displayImage.setVisibility(View.GONE);
        }

        // Unlike the input card holder, this check does not require an input card; getInputValues
        // then yields an empty list.
        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            sliderLayout.setVisibility(View.VISIBLE);
            sendButtonLayout.setVisibility(View.VISIBLE);

            // Track and tick colours all derive from the theme accent, with withAlpha applied at
            // levels 14 and 54.
            int activeColor = ResourceUtils.getAttrColor(itemView.getContext(), ColorIds.sliderAccent);
            int inactiveColor = ResourceUtils.withAlpha(activeColor, 14);
            int activeTickColor = ResourceUtils.withAlpha(activeColor, 54);
            int inactiveTickColor = ResourceUtils.withAlpha(-1, 54);
            List<Object> values = getInputValues(message);

            if (messageType == Message.WidgetType.WidgetSlider) {
                ViewBackgroundUtils.hide(rangeSlider);
                ViewBackgroundUtils.show(singleSlider);
                styleSlider(inactiveTickColor, activeTickColor, inactiveColor, activeColor);
                singleSlider.setStepSize(1f);
                singleSlider.setValueFrom(0f);
                // valueTo is size minus 1 so that every index is a stop; for example, 4 values
                // give stops 0 to 3. A single value still uses 1, since Slider needs valueTo above
                // valueFrom, and the slider is disabled so it rests on index 0.
                singleSlider.setValueTo(values.size() == 1 ? 1f : values.size() - 1);
                singleSlider.setEnabled(values.size() > 1);
                if (message.getMeta() != null && message.getMeta().getInputCard() != null && message.getMeta().getInputCard().getDefaultValue() != null) {
                    // The default is found in values by ListUtils.indexOf; a default that is not
                    // found falls back to the first entry.
                    int index = ListUtils.indexOf(values, message.getMeta().getInputCard().getDefaultValue());
                    if (index > -1) {
                        singleSlider.setValue(index);
                    } else {
                        singleSlider.setValue(0f);
                    }
                } else {
                    singleSlider.setValue(0f);
                }
                // Called directly because setting the slider to its current value fires no change
                // listener, for example on a rebind that keeps index 0.
                updateSingleLabel((int) singleSlider.getValue());
            } else {
                ViewBackgroundUtils.hide(singleSlider);
                ViewBackgroundUtils.show(rangeSlider);
                styleRangeSlider(inactiveTickColor, activeTickColor, inactiveColor, activeColor);
                rangeSlider.setStepSize(1f);
                rangeSlider.setValueFrom(0f);
                rangeSlider.setValueTo(values.size() == 1 ? 1f : values.size() - 1);
                rangeSlider.setEnabled(values.size() > 1);
                // Two thumbs need two distinct positions; with a single value one thumb rests on it.
                if (values.size() > 1) {
                    rangeSlider.setValues(0f, 1f);
                    updateRangeLabel(rangeSlider);
                } else
                    rangeSlider.setValues(0f);
                // Keeps the two thumbs at least one step apart, so the two labelled entries
                // differ.
                rangeSlider.setMinSeparationValue(1f);
            }

            // The edge labels show the first and last entries; get(0) requires the card to supply
            // at least one value whenever this branch runs.
            startLabel.setText(values.get(0).toString());
            endLabel.setText(values.get(values.size() - 1).toString());
        } else {
            sendButtonLayout.setVisibility(View.GONE);
            sliderLayout.setVisibility(View.GONE);
            // True only when both the slider area and the display image are hidden.
            noCardContent = hideNoDisplay;
        }

        bindTimeText(message, noCardContent, timeText);
    }
}
