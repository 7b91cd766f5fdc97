/*
 * Renders a chat message whose meta carries a display card as a horizontal row of cards, each with
 * an image, title, subtitle and a vertical list of action rows. bindMessage counts the visible
 * actions of every card into maxNoActions, and each card's ActionAdapter reads that count to pad
 * its list so all cards get the same number of rows. URL actions open their link, while client
 * actions go to the app's registered custom action handler. Their pending state, countdown and
 * result live in ActionStore as tables keyed by message id and matched on element id, client
 * action name, label and name. Results and timeouts rewrite the stored entry and call
 * notifyDataSetChanged on cardAdapter, so the next bind reads the store to show a progress bar,
 * the result text or the plain label.
 */
package chat.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ActionEntry;
import com.zoho.livechat.android.ActionRef;
import com.zoho.livechat.android.ColorIds;
import app.resources.ids.LayoutIds;
import app.res.StringResources;
import app.resources.ids.ViewIds;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.ResourceUtils;
import com.zoho.livechat.android.utils.TextUtil;

import chat.ui2.FormStateStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import actions.ActionStore;
import actions.ActionTimer;

import clock.SyncClock;
import core.UiUtils;

import listeners.ActionClickListener;

import dimens.DimenUtil;

import images.ImageLoader;

/**
 * Holder for display card messages; the nested adapters share its fields, reading maxNoActions and
 * notifying cardAdapter and actionAdapter from their callbacks.
 */
public class DisplayCardHolder2 extends BaseMessageViewHolder {

    /**
     * Receives taps on a card's image, together with the message and that card's adapter position.
     */
    private ActionClickListener actionListener;
    private ConstraintLayout cardContainer;
    private LinearLayoutManager cardManager;
    /**
     * Replaced by a new ElementAdapter on each bind that has elements; action callbacks notify it
     * so every card rebinds and reads ActionStore again.
     */
    private ElementAdapter cardAdapter;
    /**
     * Largest number of visible actions on any card of the bound message, written by bindMessage
     * and read by every ActionAdapter for its item count and padding offset; it stays 0 until a
     * message with elements is bound.
     */
    private int maxNoActions = 0;
    /**
     * Both this and actionAdapter are overwritten for each card that has actions, so they hold the
     * layout manager and adapter of the card bound most recently; saveActionResult and the result
     * callbacks notify that adapter.
     */
    private LinearLayoutManager actionManager;
    private ActionAdapter actionAdapter;
    private ConstraintLayout userContainer;

    /**
     * Rounded bubble backgrounds are built once here rather than on every bind, and a horizontal,
     * non-reversed layout manager makes the cards scroll side by side.
     */
    public DisplayCardHolder2(View view, ConstraintLayout maxWidthContainer, ActionClickListener itemClickListener) {
        super(view);
        super.setMaxWidthContainer(maxWidthContainer);
        actionListener = itemClickListener;

        cardContainer = view.findViewById(ViewIds.message_container);
        Drawable drawable = ResourceUtils.createDrawable(0, ResourceUtils.getColor(cardContainer.getContext(), ColorIds.bubble_background), BaseMessageViewHolder.getBubbleCornerRadius(), 0, 0);
        cardContainer.setBackground(drawable);
        cardManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        getCardList().setLayoutManager(cardManager);

        userContainer = view.findViewById(ViewIds.user_container);
        userContainer.setBackground(ResourceUtils.createDrawable(0, ResourceUtils.getColor(userContainer.getContext(), ColorIds.bubble_background), BaseMessageViewHolder.getBubbleCornerRadius(), 0, 0));
    }

    /**
     * Binds the message text through the base holder and FormStateStore, then counts visible
     * actions per card. Example: cards with actions [url, registered client action, unregistered
     * client action] and [url] give counts 2 and 1, so maxNoActions becomes 2. When the meta or
     * its display card is null, the card list's visibility is left as it was.
     */
    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        FormStateStore.bindContent(getMessageView(), message.getContent(), message, isOperatorMessage());
        if(message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            List<Message.Meta.DisplayCard.Element> items = message.getMeta().getDisplayCard().getElements();
            if(items != null && items.size() > 0) {
                maxNoActions = 0;
                for(int index = 0; index < items.size(); index++) {
                    ArrayList<Message.Meta.DisplayCard.Action> actions = (ArrayList<Message.Meta.DisplayCard.Action>) items.get(index).getActions();
                    if(actions != null) {
                        int visibleActions = 0;
                        for(int actionIndex = 0; actionIndex < actions.size(); actionIndex++) {
                            Message.Meta.DisplayCard.Action action=  actions.get(actionIndex);
                            // A client action counts only when its name is registered with
                            // CustomActions; every other type counts. This is the same rule the
                            // filter in ElementAdapter.onBindViewHolder uses, so the count matches
                            // the rows each card shows.
                            if (!"client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType())) || ZohoLiveChat.CustomActions.getRegisteredNames().contains(action.getClientActionName())) {
                                visibleActions++;
                            }
                        }
                        // maxNoActions is reset at the start of each bind. It keeps the largest
                        // visible count among this message's cards, and every card's action
                        // list is padded to that height.
                        if(maxNoActions < visibleActions) maxNoActions = visibleActions;
                    }
                }
                getCardList().setVisibility(View.VISIBLE);
                // A fresh adapter on each bind, so a recycled holder does not show the previous
                // message's cards.
                cardAdapter = new ElementAdapter(items, message);
                getCardList().setAdapter(cardAdapter);
                cardAdapter.notifyDataSetChanged();
            } else {
                getCardList().setVisibility(View.GONE);
            }
        }
    }

    /**
     * One item per card element; binding a card also drops unregistered client actions from it and
     * gives it its own ActionAdapter.
     */
    public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ElementViewHolder> {
        private final List<Message.Meta.DisplayCard.Element> elements;
        private final Message message;

        ElementAdapter(List<Message.Meta.DisplayCard.Element> elements, Message message) {
            this.elements = elements;
            this.message = message;
        }


        @Override
        public int getItemCount() {
            // A null element list yields no cards instead of failing.
            if(elements == null) return 0;
            return elements.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ElementViewHolder holder, int position) {
            // Only the first card shows the leading spacer, 52dp wide when the operator image is
            // shown and otherwise the base holder's start spacer width; later cards hide it so
            // they sit directly after one another.
            if(holder.getBindingAdapterPosition() == 0) {
                ViewGroup.LayoutParams params = holder.cardLayout.getLayoutParams();
                if(LiveChatUtil.canShowOperatorImageInChat()) {
                    params.width = UiUtils.dpToPx(52);
                } else {
                    params.width = BaseMessageViewHolder.getStartSpacerWidth();
                }
                holder.cardLayout.setLayoutParams(params);
                holder.cardLayout.setVisibility(View.VISIBLE);
            } else {
                holder.cardLayout.setVisibility(View.GONE);
            }

            // The image is loaded only when one is set. Otherwise the image is cleared, so a
            // recycled holder does not keep what it showed before.
            Message.Meta.DisplayCard.Element item = elements.get(position);
            if(item.getImage() != null) ImageLoader.load(holder.imageView, item.getImage());
            else holder.imageView.setImageDrawable(null);
            holder.titleView.setText(item.getTitle());
            FormStateStore.bindSubtitle(holder.subtitleView, item.getSubTitle(), message, true, false, true);

            holder.actionsList.setAdapter(null);
            List<Message.Meta.DisplayCard.Action> actions = item.getActions();
            if(actions != null) {
                // Client actions the app has not registered are not shown
                for (int actionIndex = actions.size() - 1; actionIndex >= 0; actionIndex--) {
                    // Walking from the end means a removal only shifts entries already checked, so
                    // none is skipped; remove(action) deletes the first element equal to it.
                    Message.Meta.DisplayCard.Action action = actions.get(actionIndex);
                    if (action != null) {
                        if ("client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType())) && !ZohoLiveChat.CustomActions.getRegisteredNames().contains(action.getClientActionName())) {
                            actions.remove(action);
                        }
                    }
                }

                // With no remaining actions, no adapter is set here. The previous card's action
                // adapter was cleared above, so a recycled holder shows none.
                if(actions.size() > 0) {
                    // Each card's nested RecyclerView needs its own layout manager, so one is
                    // created per card; the default orientation stacks actions vertically.
                    actionManager = new LinearLayoutManager(holder.actionsList.getContext());
                    holder.actionsList.setLayoutManager(actionManager);
                    // The element id is passed so stored client action entries can be matched to
                    // this card and no other.
                    actionAdapter = new ActionAdapter(item.getId(), actions, message);
                    holder.actionsList.setAdapter(actionAdapter);
                }
            }

            // The position is read when the tap happens, not at bind time, so it stays correct
            // after items move.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onClick(message, holder.getAdapterPosition());
                }
            });
        }

        @NonNull
        @Override
        public ElementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.display_card_item, parent, false);
            ElementViewHolder holder = new ElementViewHolder(v);
            // The subtitle's movement method is set once per holder here rather than on every
            // bind.
            holder.subtitleView.setMovementMethod(TextUtil.getMovementMethod());
            return holder;
        }

        class ElementViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout contentLayout;
            private ImageView imageView;
            private TextView titleView, subtitleView;
            private RecyclerView actionsList;
            private LinearLayout cardLayout;

            ElementViewHolder(@NonNull View itemView) {
                super(itemView);

                contentLayout = itemView.findViewById(ViewIds.card_content);
                // Width of the image column beside the card: 16dp, or 52dp when the operator image
                // is shown.
                int imageContainerSize = DimenUtil.dpToPx(16);
                if(LiveChatUtil.canShowOperatorImageInChat()) {
                    imageContainerSize = DimenUtil.dpToPx(52);
                }
                // Card content width is the max content width minus the horizontal margin and the
                // image column. Example: 1000px max, 100px margin and 52dp at density 2 (104px)
                // give 796px.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(getMaxContentWidth() - (getHorizontalMargin() + imageContainerSize), ViewGroup.LayoutParams.WRAP_CONTENT);
                // An 8dp right margin keeps a gap between neighbouring cards.
                params.setMargins(0, 0, UiUtils.dpToPx(8), 0);
                contentLayout.setLayoutParams(params);
                Drawable drawable = ResourceUtils.createDrawable(0, ResourceUtils.getColor(contentLayout.getContext(), ColorIds.bubble_background), BaseMessageViewHolder.getBubbleCornerRadius(), 0, 0);
                contentLayout.setBackground(drawable);

                cardLayout = itemView.findViewById(ViewIds.card_spacer);
                imageView = itemView.findViewById(ViewIds.card_image);
                titleView = itemView.findViewById(ViewIds.card_title);
                titleView.setTypeface(UiUtils.getRegularTypeface());
                subtitleView = itemView.findViewById(ViewIds.card_subtitle);
                subtitleView.setTypeface(UiUtils.getBoldTypeface());
                actionsList = itemView.findViewById(ViewIds.card_actions);
                // SRC_ATOP tints the actions list's existing background with the actions colour
                // while keeping its shape.
                actionsList.getBackground().setColorFilter(ResourceUtils.getColor(actionsList.getContext(), ColorIds.actions_background), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Lists one card's actions and, as the LoaderTimerListener of the countdowns it starts, marks
     * a client action as timed out when its countdown ends.
     */
    public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> implements LoaderTimerListener {

        private List<Message.Meta.DisplayCard.Action> actions;
        private String elementId;
        private Message message;
        /**
         * The countdown most recently started by this adapter; a restart cancels it before
         * replacing it.
         */
        private ActionTimer timer;

        ActionAdapter(String elementId, List<Message.Meta.DisplayCard.Action> actions, Message message) {
            this.elementId = elementId;
            this.actions = actions;
            this.message = message;
        }

        // Every card gets as many rows as the card with the most actions, so the cards line up
        @Override
        public int getItemCount() {
            if(actions == null) return 0;
            return maxNoActions;
        }

        @Override
        public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
            try {
                // Leading rows are padding for cards with fewer actions
                if(holder.getAdapterPosition() >= maxNoActions - actions.size()) {
                    int actionPosition = position - (maxNoActions - actions.size());
                    Message.Meta.DisplayCard.Action action = actions.get(actionPosition);
                    String label = action.getLabel();
                    String name = action.getName();
                    String elementId = this.elementId;
                    // Label, colour and progress bar are reset first because a recycled row may
                    // still show an earlier status or spinner.
                    holder.labelView.setText(label);
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setTextColor(ResourceUtils.getColor(holder.labelView.getContext(), ColorIds.action_text));
                    holder.progressBar.setVisibility(View.GONE);
                    if ("url".equalsIgnoreCase(action.getType())) {
                        holder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveChatUtil.handleUri(v.getContext(), action.getLink());
                            }
                        });
                    } else if ("client_action".equalsIgnoreCase(action.getType())) {
                        // For a client action, ActionStore is searched for an entry this row
                        // already has: each stored table maps a message id to an ActionEntry, and
                        // the entry must also match this card's element id, client action name,
                        // label and name.
                        String clientActionName = action.getClientActionName();
                        ArrayList<Hashtable> storedActions = ActionStore.getAll();
                        if (storedActions != null && storedActions.size() > 0) {
                            for (int index = 0; index < storedActions.size(); index++) {
                                Hashtable item = storedActions.get(index);
                                if (item != null) {
                                    ActionEntry storedAction = (ActionEntry) item.get(message.getId());
                                    if (storedAction != null) {
                                        if (storedAction.elementId.equals(elementId) && storedAction.clientActionName.equals(clientActionName) && storedAction.label.equals(label) && storedAction.name.equals(name)) {
                                            timer = storedAction.timer;
                                            boolean startTimer = false;
                                            // Resume the countdown of an action that is still waiting for its result
                                            if (storedAction.startTime != 0) {
                                                // Example: a timeout preference of 30000 ms gives 30
                                                // s; an action started 12.4 s ago leaves 30 - 12 =
                                                // 18, so the countdown restarts with 18000 ms and
                                                // ticks every 1000 ms.
                                                int timerMs = getRemainingSeconds(storedAction.startTime);
                                                if (timerMs != 0) {
                                                    // The earlier countdown is cancelled so only one
                                                    // runs for this adapter.
                                                    if (timer != null) timer.cancel();
                                                    timer = new ActionTimer(timerMs * 1000, 1000L, storedAction);
                                                    timer.setListener(this);
                                                    timer.start();
                                                    startTimer = true;
                                                }
                                            }

                                            // A stored status means the handler answered or the
                                            // countdown ran out: the status message is shown,
                                            // green for success, red for failure or timeout.
                                            if (storedAction.status != null) {
                                                holder.labelView.setVisibility(View.VISIBLE);
                                                if(storedAction.statusMessage != null) {
                                                    // The stored text "Timeout", written by onFinish, is
                                                    // shown as the localized action_timeout string.
                                                    if(storedAction.statusMessage.equalsIgnoreCase("Timeout")) holder.labelView.setText(holder.labelView.getContext().getResources().getString(StringResources.action_timeout));
                                                    else holder.labelView.setText(storedAction.statusMessage);
                                                    if (storedAction.status.equalsIgnoreCase("success")) holder.labelView.setTextColor(Color.GREEN);
                                                    else if (storedAction.status.equalsIgnoreCase("failure") || storedAction.status.equalsIgnoreCase("timeout")) holder.labelView.setTextColor(Color.RED);
                                                }

                                                // storeActionEntry is called with remove set to
                                                // true, which deletes the matching stored entry, so
                                                // the result shows on this bind and a later bind
                                                // shows the plain label again.
                                                ActionEntry entry = new ActionEntry(message.getId(), elementId, name, label, clientActionName, false, null, null, 0L, startTimer ? timer:null);
                                                Hashtable newStoredAction = new Hashtable<String, ActionEntry>();
                                                newStoredAction.put(message.getId(), entry);
                                                storeActionEntry(newStoredAction, message, elementId, name, label, clientActionName, true);
                                            }

                                            else {
                                                // A matching entry with no status is still waiting,
                                                // so a spinner replaces the label.
                                                holder.progressBar.setVisibility(View.VISIBLE);
                                                holder.labelView.setVisibility(View.GONE);
                                            }
                                            // Only the first matching entry is used.
                                            break;
                                        }
                                    }
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                        // A tap runs the client action once: it is skipped while a matching entry
                        // is already stored, whether pending or holding a result not yet shown.
                        holder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Hashtable> storedActions = ActionStore.getAll();
                                boolean canAddActionToStore = true;
                                if (storedActions != null && storedActions.size() > 0) {
                                    for (int index = 0; index < storedActions.size(); index++) {
                                        Hashtable item = storedActions.get(index);
                                        if (item != null) {
                                            ActionEntry storedAction = (ActionEntry) item.get(message.getId());
                                            if (storedAction != null) {
                                                if (storedAction.elementId.equals(elementId) && storedAction.clientActionName.equals(clientActionName) && storedAction.label.equals(label) && storedAction.name.equals(name)) {
                                                    canAddActionToStore = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Nothing happens when no custom action handler is registered, and
                                // no entry is stored.
                                if (canAddActionToStore && ZohoLiveChat.CustomActions.getHandler() != null) {
                                    // The entry records SyncClock.now() as its start time; the
                                    // countdown itself starts when the row is bound again and
                                    // finds this start time.
                                    ActionEntry actionEntry = new ActionEntry(message.getId(), elementId, name, label, clientActionName, true, null, null, SyncClock.now(), null);
                                    if (storedActions == null) storedActions = new ArrayList<Hashtable>();
                                    Hashtable hashtable = new Hashtable();
                                    hashtable.put(message.getId(), actionEntry);
                                    storedActions.add(hashtable);
                                    // The pending entry is saved before the handler is called,
                                    // because saveActionResult only replaces an entry that is
                                    // already stored.
                                    ActionStore.saveAll(storedActions);

                                    ActionRef actionRef = new ActionRef(elementId, name, label, clientActionName);
                                    try {
                                        // Each callback records the status and optional message
                                        // for this action and then rebinds, so the row shows the
                                        // result.
                                        ZohoLiveChat.CustomActions.getHandler().handleCustomAction(actionRef, new SalesIQCustomActionListener() {
                                            @Override
                                            public void onFailure() {
                                                saveActionResult(message, actionRef, "failure", null);
                                                actionAdapter.notifyDataSetChanged();
                                                cardAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                saveActionResult(message, actionRef, "success", null);
                                                actionAdapter.notifyDataSetChanged();
                                                cardAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onFailure(String s) {
                                                saveActionResult(message, actionRef, "failure", s);
                                                actionAdapter.notifyDataSetChanged();
                                                cardAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                saveActionResult(message, actionRef, "success", s);
                                                actionAdapter.notifyDataSetChanged();
                                                cardAdapter.notifyDataSetChanged();
                                            }

                                        });
                                        // Rebinding right after handing the action over makes the
                                        // row find its new pending entry, show the spinner and
                                        // start the countdown.
                                        cardAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        // An exception from the handler is logged and the tap ends
                                        // there.
                                        LiveChatUtil.log(e);
                                    }
                                }
                            }
                        });
                    }
                    // The last row hides its divider; every other action row shows one.
                    if (position == getItemCount() - 1) holder.divider.setVisibility(View.GONE);
                    else holder.divider.setVisibility(View.VISIBLE);
                } else {
                    // Padding rows show no divider and take the bubble colour so they blend into
                    // the card.
                    holder.divider.setVisibility(View.GONE);
                    holder.container.setBackgroundColor(ResourceUtils.getColor(holder.container.getContext(), ColorIds.bubble_background));
                }
            } catch (Exception e) {
                // Any failure while binding is logged and the row keeps whatever it showed before.
                LiveChatUtil.log(e);
            }
        }

        /**
         * Seconds left before a pending client action times out. The "timeout" preference is in
         * milliseconds, default 30000, and is turned into seconds; a start time of 0 or less gives
         * 0.
         */
        public int getRemainingSeconds(long startTime){
            int timeoutInSeconds = (int) UiUtils.getPreferences().getLong("timeout", 30 * 1000)/1000;
            return startTime > 0 ? timeoutInSeconds - (int)((SyncClock.now() - startTime)/1000) : 0;
        }

        /**
         * Builds a finished entry with the given status and message, a zero start time and no
         * timer, then swaps it in for the stored pending entry; if no matching entry is stored,
         * nothing is saved.
         */
        private void saveActionResult(Message message, ActionRef actionRef, String status, String msg) {
            ActionEntry entry = new ActionEntry(LiveChatUtil.getString(message.getId()), actionRef.elementId, actionRef.name, actionRef.label, actionRef.clientActionName, false, status, msg, 0, null);
            Hashtable newAction = new Hashtable<String, ActionEntry>();
            newAction.put(LiveChatUtil.getString(message.getId()), entry);
            storeActionEntry(newAction, message, actionRef.elementId, actionRef.name, actionRef.label, actionRef.clientActionName, false);
            actionAdapter.notifyDataSetChanged();
        }

        /**
         * Replaces the first stored entry matching the given entry's message id, element id,
         * client action name, label and name with newAction, appending it at the end. The store is
         * left unchanged when nothing matches.
         */
        private void replaceStoredAction(Hashtable newAction, ActionEntry entry) {
            ArrayList<Hashtable> storedActions = ActionStore.getAll();
            if (storedActions != null) {
                for (int index = 0; index < storedActions.size(); index++) {
                    Hashtable item = storedActions.get(index);
                    if (item != null) {
                        ActionEntry storedAction = (ActionEntry) item.get(entry.messageId);
                        if (storedAction != null) {
                            if (storedAction.elementId.equals(entry.elementId) && storedAction.clientActionName.equals(entry.clientActionName) && storedAction.label.equals(entry.label) && storedAction.name.equals(entry.name)) {
                                storedActions.remove(index);
                                storedActions.add(newAction);
                                ActionStore.saveAll(storedActions);
                                return;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Finds the first stored entry for this message and action. If one is found it is removed,
         * and newAction is appended only when remove is false; the store is saved only when a
         * match exists.
         */
        private void storeActionEntry(Hashtable newAction, Message message, String elementId, String actionName, String actionLabel, String clientActionName, boolean remove) {
            ArrayList<Hashtable> storedActions = ActionStore.getAll();
            boolean canAddNewActionToStore = true;
            int actionIndex = -1;
            for (int index = 0; index < storedActions.size(); index++) {
                Hashtable storedActionTable = storedActions.get(index);
                if (storedActionTable != null) {
                    ActionEntry storedAction = (ActionEntry) storedActionTable.get(message.getId());
                    if (storedAction != null) {
                        if (storedAction.elementId.equals(elementId) && storedAction.clientActionName.equals(clientActionName) && storedAction.label.equals(actionLabel) && storedAction.name.equals(actionName)) {
                            canAddNewActionToStore = false;
                            actionIndex = index;
                            break;
                        }
                    }
                }
            }

            if (!canAddNewActionToStore) {
                storedActions.remove(actionIndex);
                if (!remove) {
                    storedActions.add(newAction);
                }
                ActionStore.saveAll(storedActions);
            }
        }

        /**
         * Ticks change nothing on screen; only onFinish acts on a countdown.
         */
        @Override
        public void onTick(int millis) {

        }

        /**
         * An entry is still pending only when the first matching stored entry has no status and
         * the same start time as the countdown's entry. A different start time means the action
         * was started again after this countdown began.
         */
        private boolean isStillPending(ActionEntry action) {
            ArrayList<Hashtable> storedActions = ActionStore.getAll();
            if (storedActions == null) return false;
            for (Hashtable item : storedActions) {
                if (item != null) {
                    ActionEntry storedAction = (ActionEntry) item.get(action.messageId);
                    if (storedAction != null && storedAction.elementId.equals(action.elementId) && storedAction.clientActionName.equals(action.clientActionName) && storedAction.label.equals(action.label) && storedAction.name.equals(action.name)) {
                        return storedAction.status == null && storedAction.startTime == action.startTime;
                    }
                }
            }
            return false;
        }

        @Override
        public void onFinish(ActionEntry action) {
            // A countdown whose entry already has a result or was started again leaves it as it is.
            if (!isStillPending(action)) return;
            // The entry is turned into a finished timeout, and its start time is cleared so a
            // rebind does not restart the countdown.
            action.inProgress = false;
            action.status = "timeout";
            action.statusMessage = "Timeout";
            action.startTime = 0;
            Hashtable newAction = new Hashtable<String, ActionEntry>();
            newAction.put(action.messageId,action);
            // The stored entry is replaced and all cards are rebound, so the row shows the timeout
            // text in red.
            replaceStoredAction(newAction, action);
            cardAdapter.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated without attaching; the RecyclerView attaches them.
            ActionViewHolder holder = new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.display_card_action_item, parent, false));
            return holder;
        }

        /**
         * Holds one action row: a container that takes the clicks, the label, a progress bar shown
         * while waiting, and a divider.
         */
        class ActionViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout container;
            private ProgressBar progressBar;
            private TextView labelView;
            private View divider;

            ActionViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(ViewIds.action_container);
                labelView = itemView.findViewById(ViewIds.action_label);
                labelView.setTypeface(UiUtils.getRegularTypeface());
                divider = itemView.findViewById(ViewIds.action_divider);
                progressBar = itemView.findViewById(ViewIds.action_progress);
            }
        }
    }
}
