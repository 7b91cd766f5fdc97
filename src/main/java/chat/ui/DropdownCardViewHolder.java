/*
 * Binds a chat message that carries a dropdown input card. It shows the optional card image, the
 * message text and the time, and on the right messages it shows a tappable input that opens a
 * dialog listing the card's options. While the dialog is open, the picks live in selectedValues,
 * which the outer holder, the inner adapter, the chip renderer and the confirm button all share.
 * Each toggle goes through SelectionCallback into renderChips, which redraws the chip row in the
 * dialog header. bindMessage must run before the dialog opens, because it sets the options,
 * limits, label and preselected value that the dialog reads.
 */
package chat.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.ColorIds;
import com.zoho.livechat.android.DrawableIds;
import app.resources.ids.LayoutIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.FlowLayout;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import json.GsonFactory;
import chat.ui2.FormStateStore;
import core.UiUtils;
import dialogs.DialogFactory;
import listeners.ActionClickListener;
import listeners.InputResponseHandler;
import images.ImageLoader;

/**
 * One instance is reused across messages, so every field set in bindMessage is overwritten, or
 * reset, on each bind.
 */
public class DropdownCardViewHolder extends BaseMessageViewHolder {

    private TextView placeholderText;
    private LinearLayout inputContainer;
    private RelativeLayout rootLayout;
    private ImageView arrowIcon;
    private ImageView cardImage;
    private TextView footerText;
    private ActionClickListener actionHandler;
    InputResponseHandler responseHandler;
    /**
     * Options of the most recently bound card. This is null when that card has no options, and the
     * adapter then shows zero rows.
     */
    JsonArray options = new JsonArray();
    /**
     * Picks for the dialog that is currently open. They are cleared when a dialog opens, on cancel
     * and after a successful send.
     */
    ArrayList<Message.RespondedMessage.Value> selectedValues = new ArrayList<>();
    /**
     * The option the card marked as selected, found during bind. It is reset to null on each bind,
     * so a preselection from an earlier message cannot leak into this one.
     */
    Message.RespondedMessage.Value selectedValue;
    /**
     * Created anew for each dialog. refreshAdapter dereferences it, so it only works once a dialog
     * has been shown.
     */
    OptionsAdapter adapter = null;
    boolean multipleSelection = true;
    /**
     * A maxSelection of 0 means no upper limit, as the adapter's check shows. minSelection is only
     * enforced when confirm is pressed.
     */
    int maxSelection = 0, minSelection = 0;
    private String selectLabel;

    /**
     * Looks up and styles the child views once. Listeners are attached later in bindMessage
     * because they depend on the message being shown.
     */
    public DropdownCardViewHolder(View view, final ConstraintLayout chats_container, InputResponseHandler responseHandler, ActionClickListener actionHandler) {
        super(view);
        selectedValue = null;
        super.setContainerLayout(chats_container);
        this.actionHandler = actionHandler;
        this.responseHandler = responseHandler;
        cardImage = (ImageView) view.findViewById(ViewIds.iv_message_image);
        placeholderText = (TextView) view.findViewById(ViewIds.tv_placeholder_text);
        placeholderText.setBackground(ResourceUtils.createShapeDrawable(Color.TRANSPARENT, ResourceUtils.getThemeColor(placeholderText.getContext(), ColorIds.placeholder_background), UiUtils.dpToPx(4), Color.TRANSPARENT, Color.TRANSPARENT));
        placeholderText.setTypeface(UiUtils.getRegularTypeface());
        inputContainer = (LinearLayout) view.findViewById(ViewIds.ll_input_dropdown);
        rootLayout = (RelativeLayout)view.findViewById(ViewIds.rl_root);
        arrowIcon = (ImageView)view.findViewById(ViewIds.iv_arrow_rl);
        arrowIcon.setColorFilter(ResourceUtils.getThemeColor(arrowIcon.getContext(), ColorIds.arrow_tint), PorterDuff.Mode.SRC_ATOP);
        footerText = (TextView)view.findViewById(ViewIds.tv_outside_message_time);
        footerText.setTypeface(UiUtils.getRegularTypeface());
    }


    /**
     * Builds the Value pair from the option's "value" and "label" entries. Row checks, chip
     * removal and the sent response all compare these Values by equals, and the label argument may
     * be null.
     */
    private Message.RespondedMessage.Value parseValue(JsonObject optionObj){
        Message.RespondedMessage.Value v = new Message.RespondedMessage.Value(optionObj.x("value").l(), optionObj.x("label").n() ? null : optionObj.x("label").l());
        return v;
    }

    @Override
    public void bindMessage(SalesIQChat chat, final Message message) {
        super.bindMessage(chat, message);

        FormStateStore.setMessageText(getMessageTextView(), message.getContent(), message, true, !message.isLastMessage());

        // Starts true and is set false when an image is shown or an input card is active, so the
        // time view is affected only when neither is present.
        boolean shouldHide = true;
        if(message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getImage() != null){
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(cardImage, message.getMeta().getDisplayCard().getImage(), 10);
            shouldHide = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // Attached even when the image is hidden; a GONE view receives no taps.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.onImageClick(message);
            }
        });

        // The input is offered only on the last message, when the card has an input section and
        // the chat status is 2, 5 or 6; every other case takes the else branch.
        if(message.isLastMessage() && message.getMeta() != null && message.getMeta().getInputCard() != null && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)){
            inputContainer.setVisibility(View.VISIBLE);
            placeholderText.setText(message.getMeta().getInputCard().getPlaceholder());
            // Replaces the options from any earlier bind, or sets them to null when the card has
            // none.
            options = message.getMeta().getInputCard().getOptions() != null ? message.getMeta().getInputCard().getOptions().g() : null;
            selectedValue = null;
            if(options != null) {
                // Scans all options for one flagged as selected. If several are flagged, each
                // overwrites the previous one, so for options [A flagged, B, C flagged]
                // selectedValue ends as C.
                for (int i = 0; i < options.size(); i++) {
                    JsonElement option = options.r(i);
                    if(option.o()) {
                        JsonObject optionObj = option.h();
                        if(optionObj.z("selected") && Boolean.TRUE.equals(optionObj.x("selected").b())){
                            selectedValue = parseValue(optionObj);
                        }
                    }
                }
            }
            // A null multiple flag counts as single selection.
            multipleSelection = message.getMeta().getInputCard().isMultiple() != null && Boolean.TRUE.equals(message.getMeta().getInputCard().isMultiple());
            maxSelection = message.getMeta().getInputCard().getMaximumSelection();
            minSelection = message.getMeta().getInputCard().getMinimumSelection();
            selectLabel = message.getMeta().getInputCard().getSelectLabel();
            // Snapshots the preselection at bind time. Every later dialog opened from this bind
            // starts from it, even if chip removal clears the selectedValue field in the meantime.
            final Message.RespondedMessage.Value current = selectedValue;

            View.OnClickListener showListener = v -> showSelectionDialog(current, v);

            // Both the input row and the root layout open the dialog, so a tap anywhere on the
            // card works.
            inputContainer.setOnClickListener(showListener);
            rootLayout.setOnClickListener(showListener);

            // An active input card never hides the time view
            shouldHide = false;
        } else {
            // Clears the root listener so a recycled holder bound to a non-input message cannot
            // open a dialog for stale options.
            inputContainer.setVisibility(View.GONE);
            rootLayout.setOnClickListener(null);
        }
        setMessageTime(message, shouldHide, footerText);
    }

    /**
     * Rebinds every visible row. onBindViewHolder fires the selection callback for checked rows,
     * so this also redraws the chips.
     */
    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds the chip row from chipsValues. labelTextView is the dialog's confirm button, so its
     * colour switches from tertiary to the active colour whenever at least one chip is drawn. A
     * preselected value that is missing from the list takes a special first pass, described below.
     */
    private void renderChips(final FlowLayout flowLayout, final View titleSegment, TextView labelTextView, ArrayList<Message.RespondedMessage.Value> chipsValues, final SelectionCallback callback) {

        // Reads selectedValue at call time. Removing chips or rows can set it to null, and after
        // that it is no longer added back.
        final Message.RespondedMessage.Value singleSelection = selectedValue;
        flowLayout.removeAllViews();
        // Default empty state: the title is visible and the chip row hidden. Drawing any chip
        // flips both.
        titleSegment.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.GONE);

        labelTextView.setTextColor(ResourceUtils.getThemeColor(labelTextView.getContext(), android.R.attr.textColorTertiary));

        if (singleSelection != null && singleSelection.getLabel() != null && singleSelection.getLabel().length() > 0 && !chipsValues.contains(singleSelection)) {
            chipsValues.add(singleSelection);
            labelTextView.setTextColor(ResourceUtils.getThemeColor(labelTextView.getContext(), ColorIds.label_active_text));
            View textView = LayoutInflater.from(itemView.getContext()).inflate(LayoutIds.item_selected_chip, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final View segmentedChip = (LinearLayout) textView.findViewById(ViewIds.ll_chip);
            segmentedChip.setLayoutParams(layoutParams);
            segmentedChip.setBackground(ResourceUtils.createShapeDrawable(Color.TRANSPARENT, ResourceUtils.getThemeColor(segmentedChip.getContext(), ColorIds.input_background), UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f), ResourceUtils.getThemeColor(segmentedChip.getContext(), ColorIds.chip_stroke)));
            final ImageView removeImage = (ImageView) textView.findViewById(ViewIds.iv_chip_remove);
            removeImage.setColorFilter(ResourceUtils.getThemeColor(removeImage.getContext(), ColorIds.chip_remove_tint));
            final TextView segmentedChipTextView = (TextView) textView.findViewById(ViewIds.tv_chip_label);
            segmentedChipTextView.setTextColor(ResourceUtils.getThemeColor(segmentedChipTextView.getContext(), android.R.attr.textColorPrimary));
            segmentedChipTextView.setTypeface(UiUtils.getRegularTypeface());
            segmentedChipTextView.setText(singleSelection.getLabel());

            // INVISIBLE rather than GONE keeps the title's space, so the dialog header does not
            // shift when chips appear.
            titleSegment.setVisibility(View.INVISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.addView(textView);

            removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshAdapter();
                    if (!chipsValues.contains(singleSelection)) {
                        chipsValues.add(singleSelection);
                    }
                    else {
                        chipsValues.remove(singleSelection);
                    }
                    if (chipsValues.isEmpty()){
                        selectedValue = null;
                    }
                }
            });
            
            // The callback passed in is the lambda from showSelectionDialog, so this re-enters
            // renderChips with the same list and draws all chips.
            callback.onSelectionChanged(chipsValues, callback);
            return;
        }

        // One chip per value, drawn in list order. For picks [Red, Blue], two chips appear
        // labelled Red and Blue.
        for (int index = 0; index < chipsValues.size(); index++) {

            labelTextView.setTextColor(ResourceUtils.getThemeColor(labelTextView.getContext(), ColorIds.label_active_text));
            View textView = LayoutInflater.from(itemView.getContext()).inflate(LayoutIds.item_selected_chip, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final View segmentedChip = (LinearLayout) textView.findViewById(ViewIds.ll_chip);
            segmentedChip.setLayoutParams(layoutParams);
            segmentedChip.setBackground(ResourceUtils.createShapeDrawable(Color.TRANSPARENT, ResourceUtils.getThemeColor(segmentedChip.getContext(), ColorIds.input_background), UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f), ResourceUtils.getThemeColor(segmentedChip.getContext(), ColorIds.chip_stroke)));

            // Captures the index the chip was drawn at. Because every removal re-renders the row
            // through the callback, the indexes are rebuilt after each change.
            final int position = index;
            final ImageView removeImage = (ImageView) textView.findViewById(ViewIds.iv_chip_remove);
            removeImage.setColorFilter(ResourceUtils.getThemeColor(removeImage.getContext(), ColorIds.chip_remove_tint));
            final TextView segmentedChipTextView = (TextView) textView.findViewById(ViewIds.tv_chip_label);
            segmentedChipTextView.setTextColor(ResourceUtils.getThemeColor(segmentedChipTextView.getContext(), android.R.attr.textColorPrimary));
            segmentedChipTextView.setTypeface(UiUtils.getRegularTypeface());
            segmentedChipTextView.setText(chipsValues.get(index).getLabel());

            titleSegment.setVisibility(View.INVISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.addView(textView);

            removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshAdapter();
                    Message.RespondedMessage.Value value = chipsValues.get(position);
                    if (!chipsValues.contains(value)) {
                        chipsValues.add(value);
                    }
                    else {
                        chipsValues.remove(value);
                        if (value.equals(selectedValue)) {
                            selectedValue = null;
                        }
                    }
                    if (chipsValues.isEmpty()){
                        selectedValue = null;
                    }
                    // Redraws the chips, and restores the empty title state if the list is now
                    // empty.
                    callback.onSelectionChanged(chipsValues, callback);
                }
            });
        }
    }
    /**
     * The callback passes itself along so that renderChips can trigger a further redraw through
     * the same wiring.
     */
    interface SelectionCallback {
        void onSelectionChanged (ArrayList<Message.RespondedMessage.Value> values, SelectionCallback callback);
    }

    
    /**
     * Builds a new dialog on each tap. singleSelection is the value captured at bind time and
     * becomes the initial pick.
     */
    private void showSelectionDialog(final Message.RespondedMessage.Value singleSelection, final View anchor) {

        // Starts from an empty pick list, so picks from a dialog that was dismissed any other way
        // do not carry over.
        selectedValues.clear();
        final AlertDialog.Builder customDialog = DialogFactory.createBuilder(anchor.getContext());
        // The anchor's context must be an AppCompatActivity for this cast to succeed.
        final View inflatedView = ((AppCompatActivity) anchor.getContext()).getLayoutInflater().inflate(LayoutIds.dialog_dropdown, null);
        customDialog.u(inflatedView);

        final View titleSegment = inflatedView.findViewById(ViewIds.dropdown_title);
        final FlowLayout selectedChipsLayout = inflatedView.findViewById(ViewIds.fl_selected_chips);

        final TextView confirmButton = (TextView) inflatedView.findViewById(ViewIds.tv_confirm);
        // The card's select label replaces the layout's button text only when it is non-empty.
        if (selectLabel != null && selectLabel.length() > 0){
            confirmButton.setText(selectLabel);
        }
        confirmButton.setTypeface(UiUtils.getMediumTypeface());
        // Starts in the tertiary colour; renderChips switches it to the active colour once chips
        // exist.
        confirmButton.setTextColor(ResourceUtils.getThemeColor(confirmButton.getContext(), android.R.attr.textColorTertiary));

        final TextView cancelButton = (TextView) inflatedView.findViewById(ViewIds.tv_cancel);
        cancelButton.setTypeface(UiUtils.getMediumTypeface());
        cancelButton.setTextColor(ResourceUtils.getThemeColor(cancelButton.getContext(), android.R.attr.textColorTertiary));

        cancelButton.setPadding(BaseMessageViewHolder.getHorizontalPadding(), BaseMessageViewHolder.getVerticalPadding(), BaseMessageViewHolder.getHorizontalPadding(), BaseMessageViewHolder.getVerticalPadding());
        confirmButton.setPadding(BaseMessageViewHolder.getHorizontalPadding(), BaseMessageViewHolder.getVerticalPadding(), BaseMessageViewHolder.getHorizontalPadding(), BaseMessageViewHolder.getVerticalPadding());
        LiveChatUtil.applySelectableItemBackground(cancelButton);
        LiveChatUtil.applySelectableItemBackground(confirmButton);

        final EditText searchBox = (EditText) inflatedView.findViewById(ViewIds.et_search);
        searchBox.setTypeface(UiUtils.getRegularTypeface());

        RelativeLayout searchLayout = (RelativeLayout) inflatedView.findViewById(ViewIds.rl_search);
        searchLayout.getBackground().setColorFilter(ResourceUtils.getThemeColor(searchLayout.getContext(), ColorIds.input_background), PorterDuff.Mode.SRC_ATOP);

        final TextView emptyTv = inflatedView.findViewById(ViewIds.tv_empty);
        emptyTv.setVisibility(View.GONE);

        final RecyclerView dropDownRV = (RecyclerView) inflatedView.findViewById(ViewIds.rv_options);

        // Created before the button listeners because those listeners dismiss this instance.
        final AlertDialog dialog = customDialog.a();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(DrawableIds.dialog_background);
        }

        // A preselection with an empty or null label is ignored and the dialog opens with nothing
        // picked.
        if (singleSelection != null && singleSelection.getLabel() != null && singleSelection.getLabel().length() > 0) {
            if (!selectedValues.contains(singleSelection)) {
                selectedValues.add(singleSelection);
            }
        }

        // The adapter starts on the full option list. Its callback is bound to this dialog's chip
        // row, title and confirm button.
        adapter = new OptionsAdapter(options, (values, callback1) -> renderChips(selectedChipsLayout, titleSegment, confirmButton, values, callback1));

        dropDownRV.setAdapter(adapter);
        dropDownRV.setHasFixedSize(true);
        dropDownRV.setLayoutManager(new LinearLayoutManager(anchor.getContext()));

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A query that is empty or only whitespace restores the full list. A non-blank
                // query is filtered untrimmed, so " re" only matches labels that contain a space
                // followed by "re".
                if (s.toString().trim().length() > 0) {
                    if (filterOptions(s, options).size() == 0) {
                        emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        emptyTv.setVisibility(View.GONE);
                    }
                    // Only the adapter's items change. Picks live in selectedValues, so a picked
                    // option hidden by the filter stays picked and reappears checked when the
                    // filter changes.
                    adapter.updateItems(filterOptions(s, options));
                } else {
                    adapter.updateItems(options);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With minSelection 2 and one pick, a toast reports the minimum and the dialog
                // stays open. With two or more picks, it is dismissed and the response is sent.
                if (selectedValues.size() > 0) {
                    int selectionCount = selectedValues.size();
                    if (selectionCount < minSelection) {
                        Toast.makeText(itemView.getContext(), itemView.getContext().getString(StringResources.min_selection_required, minSelection), Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // Sends the labels joined by ", " (for example "Red, Blue") as the visible
                        // text, alongside the serialized pick list and the dropdown widget type.
                        responseHandler.sendInputResponse(TextUtils.join(", ", Message.RespondedMessage.Value.getLabels(selectedValues)), Message.WidgetType.WidgetInputDropdown, GsonFactory.getGson().w(selectedValues), null);
                        selectedValues.clear();
                    }
                } else {
                    // With no picks, handleEmptySelection decides what to do, given the minimum.
                    handleEmptySelection(minSelection);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards picks so the next dialog starts clean.
                selectedValues.clear();
                dialog.dismiss();
            }
        });

        dialog.show();

        // Sized after show to the screen size minus 50dp in each dimension; on a 400dp-wide screen
        // the dialog is 350dp wide.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(UiUtils.getScreenWidth() - UiUtils.dpToPx(50), UiUtils.getScreenHeight() - UiUtils.dpToPx(50));
        }
    }

    /**
     * Shows option rows from a JsonArray that can be swapped for filtering. Checked state is
     * derived from the outer selectedValues on every bind rather than stored per row.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>  {

        JsonArray items;
        SelectionCallback selectionCallback;
        OptionsAdapter(JsonArray items, SelectionCallback callback) {
            super();
            this.items = items;
            this.selectionCallback = callback;
        }

        @Override
        public int getItemCount() {
            // A null option list yields an empty dialog instead of failing.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        /**
         * Replaces the list and redraws all rows. Used for both the filtered and the full list.
         */
        public void updateItems(JsonArray items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rowLayout;
            AppCompatCheckBox checkBox;
            TextView labelText;

            public OptionViewHolder(View view) {
                super(view);
                rowLayout = (RelativeLayout) view.findViewById(ViewIds.rl_option_row);
                checkBox = (AppCompatCheckBox) view.findViewById(ViewIds.cb_option);
                labelText = (TextView) view.findViewById(ViewIds.tv_option_label);
                labelText.setTypeface(UiUtils.getRegularTypeface());
                labelText.setTextColor(ResourceUtils.getThemeColor(labelText.getContext(), ColorIds.option_text));
            }
        }

        @androidx.annotation.NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int i) {
            return new OptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_dropdown_option, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final OptionViewHolder holder, final int i) {
            // The row label comes from the option's "label" entry, while equality uses the Value
            // built by parseValue.
            JsonElement option = items.r(i);
            if(option.o()) {
                JsonObject optionObj = option.h();
                String label = null;
                if (!optionObj.x("label").n()) {
                    label = optionObj.x("label").l();
                }
                final String labelText = label;
                final Message.RespondedMessage.Value respondedValue = parseValue(optionObj);
                holder.labelText.setText(label);

                // Reflects membership by Value equality. Checked rows also fire the callback, so
                // binding itself refreshes the chip row.
                if (!selectedValues.contains(respondedValue)) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                    selectionCallback.onSelectionChanged(selectedValues, selectionCallback);
                }
                // A row tap and a checkbox tap apply the same selection rules to selectedValues.
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multipleSelection) {
                            if (!selectedValues.contains(respondedValue)) {
                                // With a limit of 3 and 3 picks, a fourth pick is refused with a
                                // toast; a limit of 0 never refuses.
                                if (maxSelection == 0 || selectedValues.size() != maxSelection) {
                                    holder.checkBox.setChecked(true);
                                    selectedValues.add(respondedValue);
                                } else {
                                    Toast.makeText(holder.rowLayout.getContext(), StringResources.max_selection_reached, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                holder.checkBox.setChecked(false);
                                selectedValues.remove(respondedValue);

                                // Unpicking the preselected option (labels compared ignoring case)
                                // also clears selectedValue, so renderChips will not add it back.
                                if (selectedValue != null) {
                                    if (selectedValue.getLabel() != null && selectedValue.getLabel().equalsIgnoreCase(labelText)) {
                                        selectedValue = null;
                                    }
                                }
                            }
                        }
                        else {
                            // Single selection: picking replaces the whole list and picking the
                            // same row again empties it. The full refresh unchecks the previously
                            // picked row.
                            selectedValue = null;
                            if (!selectedValues.contains(respondedValue)) {
                                selectedValues.clear();
                                selectedValues.add(respondedValue);
                                holder.checkBox.setChecked(true);
                            }
                            else {
                                selectedValues.clear();
                                holder.checkBox.setChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // getOwner returns the enclosing holder, so this is the same shared list;
                        // the callback redraws the chips after each change.
                        OptionsAdapter.this.selectionCallback.onSelectionChanged(OptionsAdapter.this.getOwner().selectedValues, selectionCallback);
                    }
                });
                // A CompoundButton has already toggled itself when its click listener runs, so
                // each branch sets the checked state explicitly to match the list.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multipleSelection) {
                            if (!selectedValues.contains(respondedValue)) {
                                if (maxSelection == 0 || selectedValues.size() != maxSelection) {
                                    holder.checkBox.setChecked(true);
                                    selectedValues.add(respondedValue);
                                } else {
                                    Toast.makeText(holder.rowLayout.getContext(), StringResources.max_selection_reached, Toast.LENGTH_SHORT).show();
                                    // Undoes the automatic check when the limit refuses the pick.
                                    holder.checkBox.setChecked(false);
                                }
                            } else {
                                holder.checkBox.setChecked(false);
                                selectedValues.remove(respondedValue);
                                if (selectedValue != null) {
                                    if (selectedValue.getLabel() != null && selectedValue.getLabel().equalsIgnoreCase(labelText)) {
                                        selectedValue = null;
                                    }
                                }
                            }
                        }
                        else {
                            selectedValue = null;
                            if (!selectedValues.contains(respondedValue)) {
                                selectedValues.clear();
                                selectedValues.add(respondedValue);
                                holder.checkBox.setChecked(true);
                            }
                            else {
                                selectedValues.clear();
                                holder.checkBox.setChecked(false);

                                if (selectedValue != null) {
                                    if (selectedValue.getLabel() != null && selectedValue.getLabel().equalsIgnoreCase(labelText)) {
                                        selectedValue = null;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        OptionsAdapter.this.selectionCallback.onSelectionChanged(OptionsAdapter.this.getOwner().selectedValues, selectionCallback);
                    }
                });
            }
        }

        /**
         * The enclosing holder, whose selectedValues the click listeners report to the callback.
         */
        final DropdownCardViewHolder getOwner() {
            return DropdownCardViewHolder.this;
        }
    }

    /**
     * Returns a new array holding the matching option objects in their original order; a null list
     * gives an empty array. Options without a usable label are skipped.
     */
    public JsonArray filterOptions (CharSequence sequence, JsonArray list) {
        JsonArray filtered = new JsonArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            JsonElement option = list.r(i);
            if(option.o()) {
                JsonObject optionObj = option.h();
                if (optionObj.x("label") != null && !optionObj.x("label").n()) {
                    // Pattern.quote makes the query literal, so characters such as "." or "("
                    // match themselves. With case-insensitive find, "re" matches both "Red" and
                    // "Green".
                    if (Pattern.compile(Pattern.quote(sequence.toString()), Pattern.CASE_INSENSITIVE)
                            .matcher(optionObj.x("label").l()).find()) {
                        filtered.q(optionObj);
                    }
                }
            }

        }
        return filtered;
    }
}
