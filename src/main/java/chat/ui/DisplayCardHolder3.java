/*
 * Renders a chat message that carries a display card: a horizontally scrolling strip of element
 * images, a title and subtitle, and a vertical list of action buttons beneath them. bind fills the
 * holder from the message meta, building a CardAdapter for the elements and an ActionAdapter for
 * the actions that remain after filtering out client actions with unregistered names. The card
 * adapter's scroll listener keeps scrollPosition at the first visible element, and the action
 * adapter reads it to choose the element an action applies to. Client-action runs and their
 * outcomes are kept as entries in ActionStore, matched by message id, name, label and client
 * action name. Countdown timers for pending actions live in a static table shared by every holder,
 * so a running timer can be found again after the holder is rebound.
 */
package chat.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v_2;

import com.zoho.commons.PagerScrollingIndicator;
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
import com.zoho.livechat.android.utils.MobilistenUtil;
import com.zoho.livechat.android.utils.ResourceUtils;

import chat.ui2.FormStateStore;
import actions.ActionStore;
import actions.ActionTimer;
import clock.SyncClock;
import core.UiUtils;
import listeners.ActionClickListener;
import images.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DisplayCardHolder3 extends BaseMessageViewHolder {
    private CardAdapter cardAdapter;
    ActionAdapter actionAdapter;
    private ConstraintLayout cardContainer;
    private LinearLayout cardsLayout;
    private RecyclerView cardsRecycler;
    private LinearLayoutManager cardsLayoutManager;
    private LinearLayout footerLayout;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView actionsRecycler;
    private LinearLayoutManager actionsLayoutManager;

    private TextView timeView;
    private ActionClickListener clickListener;
    /**
     * Index of the first visible card, updated only when the strip comes to rest after scrolling;
     * bind does not reset it, so it carries over until the next settled scroll.
     */
    private int scrollPosition = 0;
    private RecyclerView.OnScrollListener cardsScrollListener;
    /**
     * Static, so it is shared by every instance of this holder and outlives any single bind;
     * entries are keyed by timerKey and removed when a timer finishes or its action is found
     * already finished.
     */
    private static final Hashtable<String, ActionTimer> runningTimers = new Hashtable<>();

    /**
     * Joins the four parts with "|", e.g. message "m1", name "pay", label "Pay now", client action
     * "openPay" gives "m1|pay|Pay now|openPay"; string concatenation turns a null part into the
     * text "null".
     */
    private static String timerKey(String messageId, String name, String label, String clientActionName) {
        return messageId + "|" + name + "|" + label + "|" + clientActionName;
    }

    /**
     * Looks up the views and styles them once per holder: the container, the card strip and the
     * footer each get a rounded drawable using the base holder's cornerRadius(). The layout
     * managers are created here but attached in bind only when there is content for them.
     */
    public DisplayCardHolder3(View itemView, ConstraintLayout layout, ActionClickListener listener) {
        super(itemView);
        super.attachLayout(layout);
        clickListener = listener;
        cardContainer=itemView.findViewById(ViewIds.displayCardContainer);
        cardContainer.setBackground(ResourceUtils.createDrawable(0,ResourceUtils.getColor(cardContainer.getContext(),ColorIds.cardBackground),cornerRadius(),0,0));
        cardsLayout=itemView.findViewById(ViewIds.cardsLayout);
        cardsLayout.setBackground(ResourceUtils.createDrawable(0,ResourceUtils.getColor(cardsLayout.getContext(),ColorIds.cardBackground),cornerRadius(),0,0));
        footerLayout=itemView.findViewById(ViewIds.footerLayout);
        footerLayout.setBackground(ResourceUtils.createDrawable(0,ResourceUtils.getColor(footerLayout.getContext(),ColorIds.footerBackground),cornerRadius(),0,0));
        cardsRecycler = cardsLayout.findViewById(ViewIds.cardsRecycler);
        cardsLayoutManager = new LinearLayoutManager(cardsRecycler.getContext(), RecyclerView.HORIZONTAL, false);
        v_2 cardSnapHelper = new v_2();
        cardSnapHelper.b(cardsRecycler);
        titleView = itemView.findViewById(ViewIds.cardTitle);
        titleView.setTypeface(UiUtils.typeface());
        subtitleView = itemView.findViewById(ViewIds.cardSubtitle);
        actionsRecycler = itemView.findViewById(ViewIds.actionsRecycler);
        // SRC_ATOP recolours the existing background drawable while keeping its shape.
        actionsRecycler.getBackground().setColorFilter(ResourceUtils.getColor(actionsRecycler.getContext(),ColorIds.actionsBackground), PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsRecycler.getContext());

        styleTextView(subtitleView);
        timeView=itemView.findViewById(ViewIds.cardTime);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        FormStateStore.bindContent(contentView(),message.getContent(),message,isOutgoing(),false);
        if(message.getMeta()!=null && message.getMeta().getDisplayCard()!=null) {
            List<Message.Meta.DisplayCard.Element> elements = message.getMeta().getDisplayCard().getElements();
            if (elements != null && !elements.isEmpty()) {
                // The layout manager and adapter are only set when there is at least one element;
                // for an empty card the previous adapter is cleared.
                cardsRecycler.setLayoutManager(cardsLayoutManager);
                cardAdapter = new CardAdapter(message.getMeta().getDisplayCard(), message);
                cardsRecycler.setAdapter(cardAdapter);
                // The holder is recycled, so the strip is moved back to the first card instead of
                // keeping the offset left by a previous message.
                cardsRecycler.scrollToPosition(0);

                PagerScrollingIndicator indicator = itemView.findViewById(ViewIds.pagerIndicator);
                // In right-to-left layouts the indicator is mirrored by rotating it 180 degrees
                // about its vertical axis; the else branch sets it back to 0 because a recycled
                // view may still be rotated.
                if (MobilistenUtil.isRtl())
                    indicator.setRotationY(180);
                else
                    indicator.setRotationY(0);
                indicator.attachToRecyclerView(cardsRecycler);

            } else
                cardsRecycler.setAdapter(null);
            String title = message.getMeta().getDisplayCard().getTitle();
            if (title != null) {
                FormStateStore.bindTitle(titleView, title, message, true, false, true);
            } else
                titleView.setText(null);
            String subTitle = message.getMeta().getDisplayCard().getSubTitle();
            if (subTitle != null) {
                subtitleView.setVisibility(View.VISIBLE);
                FormStateStore.bindTitle(subtitleView, subTitle, message, true,true,true);
            } else
                subtitleView.setVisibility(View.GONE);

            // With neither a title nor a subtitle, the time is shown in the header; otherwise the
            // header time is hidden and the card's own time view is used.
            if (title == null && subTitle == null) {
                headerTimeView().setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
            } else {
                headerTimeView().setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
            }

            List<Message.Meta.DisplayCard.Action> tempActions = message.getMeta().getDisplayCard().getActions();
            // Cleared before filtering, so a message whose actions are all dropped does not keep
            // showing the buttons of a previously bound message.
            actionsRecycler.setAdapter(null);
            if(tempActions!=null) {
                // Filtering works on a copy, so removing items never changes the message's own
                // action list.
                List<Message.Meta.DisplayCard.Action> actions = new ArrayList<>(tempActions);
                // Walks backwards so that removing index i from the copy only shifts indices that
                // have already been visited, keeping the copy aligned with tempActions; e.g. [url,
                // client A (unregistered), client B (registered)] becomes [url, client B].
                for (int i = tempActions.size() - 1; i >= 0; i--) {
                    if ("client_action".equalsIgnoreCase(LiveChatUtil.getString(tempActions.get(i).getType()))) {
                        // A client action is dropped only when it has a name and that name is not
                        // registered; one with a null client action name is kept.
                        if (tempActions.get(i).getClientActionName() != null && !ZohoLiveChat.ClientActions.names().contains(tempActions.get(i).getClientActionName()))
                            actions.remove(i);
                    }
                }

                // When every action was filtered out, no adapter is set; the one from an earlier
                // bind was removed above.
                if (actions.size() > 0) {
                    actionsRecycler.setLayoutManager(actionsLayoutManager);
                    actionAdapter = new ActionAdapter(actions, message.getMeta().getDisplayCard(), message);
                    actionsRecycler.setAdapter(actionAdapter);

                }
            }
        }

        // Runs on every bind, including messages without a display card.
        timeView.setText(message.getFormattedClientTime());

    }

    /**
     * Adapter over the card's element list that shows one image card per element and, on tap,
     * reports the message and position to the holder's click listener.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        private List<Message.Meta.DisplayCard.Element> elements;
        private Message message;
        private Message.Meta.DisplayCard displayCard;

        /**
         * Keeps the element list as returned by the display card; getItemCount treats a null list
         * as empty.
         */
        CardAdapter(Message.Meta.DisplayCard displayCard, Message message) {
            this.displayCard=displayCard;
            this.elements =displayCard.getElements();
            this.message = message;
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cardItem, parent, false));
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            try {
                // Reads the element through getAdapterPosition() rather than the position
                // argument.
                Message.Meta.DisplayCard.Element element = this.elements.get(holder.getAdapterPosition());
                // Visibility is set on every bind because a reused holder may have been changed by
                // an earlier bind.
                holder.imageView.setVisibility(View.VISIBLE);
                    if (element.getImage() != null)
                        ImageLoader.load(holder.imageView, element.getImage());
                    else
                        holder.imageView.setImageDrawable(null);

                    // The scroll listener from the previous bind is removed before a new one is
                    // added, so only one sits on the shared card strip.
                    if (cardsScrollListener != null)
                        cardsRecycler.removeOnScrollListener(cardsScrollListener);
                    // Records the first visible element once scrolling settles; e.g. swiping from
                    // card 0 to card 2 sets scrollPosition to 2. The action adapter reads this
                    // value when it binds rows and when a client action is clicked.
                    cardsScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if(newState== RecyclerView.SCROLL_STATE_IDLE)
                                DisplayCardHolder3.this.scrollPosition = ((LinearLayoutManager)cardsRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                        }
                    };
                    cardsRecycler.addOnScrollListener(cardsScrollListener);

            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the holder's current
                    // adapter position rather than the one it had when bound.
                    clickListener.onItemClick(message, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            int childCount;
            if(elements==null){
                childCount=0;
            }
            else {
                childCount=elements.size();
            }
            return childCount;
        }

        class CardViewHolder extends RecyclerView.ViewHolder {

            private CardView cardView;
            private LinearLayout container;
            ImageView imageView;


            /**
             * Tints are applied once when the item view is created, not on each bind.
             */
            CardViewHolder(View itemView) {
                super(itemView);
                container=itemView.findViewById(ViewIds.imageContainer);
                container.setBackgroundColor(ResourceUtils.getColor(container.getContext(),ColorIds.imageContainerBackground));
                cardView = itemView.findViewById(ViewIds.imageCard);
                cardView.getBackground().setColorFilter(ResourceUtils.getColor(cardView.getContext(),ColorIds.cardBackground), PorterDuff.Mode.SRC_ATOP);
                imageView = itemView.findViewById(ViewIds.cardImage);
            }

        }
    }


    /**
     * Adapter for the card's action rows: URL actions open their link, client actions go through
     * runClientAction, and each row's label or spinner reflects the stored ActionStore entry. It
     * also receives ActionTimer callbacks through LoaderTimerListener. countDownTimer holds the
     * timer last looked up or started during a bind and is overwritten for each client-action row.
     */
    public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> implements LoaderTimerListener {
        private List<Message.Meta.DisplayCard.Action> actions;
        Message message;
        private Message.Meta.DisplayCard displayCard;
        private ActionTimer countDownTimer;

        ActionAdapter(List<Message.Meta.DisplayCard.Action> list, Message.Meta.DisplayCard data, Message message) {
            actions = list;
            displayCard = data;
            this.message = message;
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.actionItem, parent, false));
        }

        /**
         * Scans the stored list of one-entry tables for the first whose entry under the message id
         * matches on client action name, label and name, removes it and appends the new table at
         * the end, so the matched item moves to the end of the store. The list is saved back
         * whether or not a match was found.
         */
        private void replaceCachedEntry(Hashtable<String, ActionEntry> hashtable, ActionEntry entry) {
            ArrayList<Hashtable<String, ActionEntry>> values = ActionStore.get();
            Hashtable<String, ActionEntry> value;
            ActionEntry tempEntry;

            if (values != null) {
                for (int i = 0; i < values.size(); i++) {
                    value = values.get(i);
                    if (value != null) {
                        tempEntry = value.get(entry.messageId);
                        if ((tempEntry != null) && tempEntry.clientActionName.equals((entry.clientActionName)) && (tempEntry.label).equals(entry.label) && (tempEntry.name).equals(entry.name)) {
                            // break follows the removal straight away, so the index shift from
                            // remove does not affect the loop and at most one item is replaced.
                            values.remove(i);
                            values.add(hashtable);
                            break;
                        }
                    }
                }
            }

            ActionStore.save(values);
        }

        /**
         * Uses the same match as replaceCachedEntry: the first matching item is removed and,
         * unless removeOnly is set, the new table is appended at the end.
         */
        private void updateCachedEntry(Hashtable<String, ActionEntry> hashtable, Message message, String name, String label, String clientActionName, boolean removeOnly) {
            ArrayList<Hashtable<String, ActionEntry>> values = ActionStore.get();
            Hashtable<String, ActionEntry> value;
            ActionEntry tempEntry;

            for (int i = 0; i < values.size(); i++) {
                value = values.get(i);
                if (value != null) {
                    tempEntry = value.get(message.getId());
                    if ((tempEntry != null) && tempEntry.clientActionName.equals((clientActionName)) && (tempEntry.label).equals(label) && (tempEntry.name).equals(name)) {
                        values.remove(i);
                        if (!removeOnly)
                            values.add(hashtable);
                        // The store is only written back when a matching entry was found
                        ActionStore.save(values);
                        // Returning after the first match means duplicates further down the list
                        // are left untouched.
                        return;
                    }
                }
            }
        }

        /**
         * An action runs only when no stored entry for this message matches its client action
         * name, label and name, so a stored record blocks repeat clicks until it is removed. When
         * it runs and a handler is registered, a pending entry is saved before the handler is
         * called, and each handler callback records the outcome through reportActionResult.
         */
        private void runClientAction(String clientActionName, String label, String name, View v) {
            ArrayList<Hashtable<String, ActionEntry>> actionEntries = ActionStore.get();

            boolean isExecutable = true;
            Hashtable<String, ActionEntry> value;
            ActionEntry tempEntry;
            if (actionEntries != null && actionEntries.size() > 0) {

                for (int i = 0; i < actionEntries.size(); i++) {
                    value = actionEntries.get(i);
                    if (value != null) {
                        tempEntry = value.get(message.getId());
                        if ((tempEntry != null) && tempEntry.clientActionName.equals((clientActionName)) && (tempEntry.label).equals(label) && (tempEntry.name).equals(name)) {
                            isExecutable = false;
                            break;
                        }
                    }
                }
            }

            if (isExecutable && ZohoLiveChat.ClientActions.handler() != null) {
                // The element is the one at scrollPosition, meaning the card that was first
                // visible when scrolling last stopped.
                Message.Meta.DisplayCard.Element element = displayCard.getElements().get(scrollPosition);
                // The start time comes from SyncClock.now(); remainingSeconds later counts elapsed
                // time from this value, and a nonzero start time is what marks the entry as
                // pending.
                ActionEntry entry = new ActionEntry(message.getId(), element.getId(), name, label, clientActionName, true, null, null, SyncClock.now(), null);

                if (actionEntries == null)
                    actionEntries = new ArrayList<>();

                Hashtable<String, ActionEntry> hashtable = new Hashtable<>();
                hashtable.put(message.getId(), entry);
                // Each store item is a separate table holding one entry, appended rather than
                // merged into an existing table.
                actionEntries.add(hashtable);
                ActionStore.save(actionEntries);

                ActionRef actionRef = new ActionRef(element.getId(), name, label, clientActionName);
                try {
                    // The four callbacks map to status "success" or "failure", with the optional
                    // string stored as the result text.
                    ZohoLiveChat.ClientActions.handler().handleCustomAction(actionRef, new SalesIQCustomActionListener() {
                        @Override
                        public void onFailure() {
                            reportActionResult(message, actionRef, "failure", null);
                            actionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess() {
                            reportActionResult(message, actionRef, "success", null);
                            actionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            reportActionResult(message, actionRef, "failure", errorMessage);
                            actionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess(String result) {
                            reportActionResult(message, actionRef, "success", result);
                            actionAdapter.notifyDataSetChanged();
                        }

                    });

                    // Refreshing right after dispatch makes the row rebind from the pending entry,
                    // which has a start time but no status, so it shows the progress bar and
                    // starts a countdown.
                    actionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }
            }
        }

        /**
         * Builds a finished entry (not executing, start time 0) carrying the status and result,
         * and swaps it in for the stored pending entry of the same action. updateCachedEntry saves
         * only when it finds a match, so without a pending entry nothing is stored. The refresh
         * then lets the row show the result.
         */
        final void reportActionResult(Message message, ActionRef actionRef, String status, String result) {
            ActionEntry entry = new ActionEntry(LiveChatUtil.getString(message.getId()), actionRef.elementId, (actionRef.name), (actionRef.label), (actionRef.clientActionName), false, status, result, 0, null);
            Hashtable<String, ActionEntry> hashtable = new Hashtable<>();
            hashtable.put(LiveChatUtil.getString(message.getId()), entry);
            updateCachedEntry(hashtable, message, (actionRef.name), (actionRef.label), (actionRef.clientActionName), false);
            actionAdapter.notifyDataSetChanged();
        }

        /**
         * Reads the timeout in milliseconds from preferences (default 30000) and subtracts the
         * whole seconds elapsed since startedAt; e.g. with the default and a start 12.5 s ago, 30
         * - 12 = 18. A startedAt of 0 or less returns 0.
         */
        public int remainingSeconds(long startedAt) {
            int timeout;
            long timeoutMillis = UiUtils.preferences().getLong("timeout", 30000);

            timeout = (int) timeoutMillis / 1000;
            int remainingSeconds = 0;
            if (startedAt > 0) {
                int elapsedSeconds = (int) ((SyncClock.now() - startedAt) / 1000);
                remainingSeconds = timeout - elapsedSeconds;
            }

            return remainingSeconds;
        }

        @Override
        public void onTick(int remainingSeconds) {
        }

        @Override
        public void onFinish(ActionEntry entry) {
            entry.executing = Boolean.FALSE;
            entry.status = "timeout";
            entry.statusMessage = "Timeout";
            entry.startTime = 0L;
            runningTimers.remove(timerKey(entry.messageId, entry.name, entry.label, entry.clientActionName));

            Hashtable<String, ActionEntry> hashtable = new Hashtable<>();
            hashtable.put(entry.messageId, entry);
            replaceCachedEntry(hashtable, entry);
            actionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {

            try {
                Message.Meta.DisplayCard.Action actionItem = actions.get(position);
                String buttonText = actionItem.getLabel();
                String actionName = actionItem.getName();
                // The element at scrollPosition stays null when the card has no element list; it
                // is only used to decide whether to clear a finished entry below.
                Message.Meta.DisplayCard.Element element =null;
                if(displayCard.getElements()!=null)
                    element = displayCard.getElements().get(scrollPosition);

                holder.labelView.setText(buttonText);
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setTextColor(ResourceUtils.getColor(holder.labelView.getContext(),ColorIds.actionTextColor));
                holder.progressBar.setVisibility(View.GONE);

                if (actionItem.getType().equalsIgnoreCase("url")) {
                    final String link = actionItem.getLink();
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveChatUtil.handleUri(v.getContext(), link);
                        }
                    });
                } else if (actionItem.getType().equalsIgnoreCase("client_action")) {
                    final String clientActionName = actionItem.getClientActionName();
                    boolean isExecuted = false;
                    ArrayList<Hashtable<String, ActionEntry>> slist = ActionStore.get();
                    Hashtable<String, ActionEntry> item;
                    ActionEntry cachedEntry;
                    if (slist != null && slist.size() > 0) {
                        for (int i = 0; i < slist.size(); i++) {
                            item = slist.get(i);
                            if (item != null) {
                                cachedEntry = item.get(message.getId());
                                if ((cachedEntry != null) && cachedEntry.clientActionName.equals((clientActionName)) && (cachedEntry.label).equals(buttonText) && (cachedEntry.name).equals(actionName)) { //NO need to check element id

                                    // Picks up a timer already running for this action from the
                                    // shared table, e.g. one started before this row was recycled.
                                    countDownTimer = runningTimers.get(timerKey(message.getId(), actionName, buttonText, clientActionName));
                                    // A nonzero start time means the action is still pending: any
                                    // existing timer is cancelled and a new one started for the
                                    // time left, e.g. 18 s left gives ActionTimer(18000, 1000,
                                    // cachedEntry), so at most one timer counts down per action
                                    // key.
                                    if (cachedEntry.startTime != 0) {
                                        int remainingSeconds = remainingSeconds(cachedEntry.startTime);
                                        if (remainingSeconds != 0) {
                                            isExecuted = true;
                                            if (countDownTimer != null)
                                                countDownTimer.cancel();
                                            countDownTimer = new ActionTimer(remainingSeconds * 1000, 1000, cachedEntry);
                                            countDownTimer.setListener(this);
                                            countDownTimer.start();
                                            runningTimers.put(timerKey(message.getId(), actionName, buttonText, clientActionName), countDownTimer);
                                        }
                                    } else if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        runningTimers.remove(timerKey(message.getId(), actionName, buttonText, clientActionName));
                                    }

                                    // A status means the action finished: the label shows the
                                    // status message, with the stored "Timeout" text replaced by a
                                    // string resource, in green for success and red for failure or
                                    // timeout. With a null status message the label keeps the
                                    // button text and default colour.
                                    if (cachedEntry.status != null) {
                                        holder.labelView.setVisibility(View.VISIBLE);
                                        if (cachedEntry.statusMessage != null) {
                                            if (cachedEntry.statusMessage.equalsIgnoreCase("Timeout"))
                                                holder.labelView.setText(holder.labelView.getContext().getResources().getString(StringResources.actionTimeout));
                                            else
                                                holder.labelView.setText(cachedEntry.statusMessage);
                                            if (cachedEntry.status.equalsIgnoreCase("success"))
                                                holder.labelView.setTextColor(Color.GREEN);
                                            else if (cachedEntry.status.equalsIgnoreCase("failure") || cachedEntry.status.equalsIgnoreCase("timeout"))
                                                holder.labelView.setTextColor(Color.RED);
                                        }
                                        // After the result has been shown, the stored entry is
                                        // removed (removeOnly is true, so the table built here is
                                        // not stored), and the next bind shows the plain button
                                        // again so the action can be run again.
                                        ActionEntry entry;
                                        if (element != null) {
                                            entry = new ActionEntry(message.getId(), element.getId(), actionName, buttonText, clientActionName, false, null, null, 0, isExecuted ? countDownTimer : null);
                                            Hashtable<String, ActionEntry> hashtable = new Hashtable<>();
                                            hashtable.put(message.getId(), entry);
                                            updateCachedEntry(hashtable, message, (actionName), (buttonText), (clientActionName), true);
                                        }
                                    } else {
                                        // An entry with no status is still running, so the spinner
                                        // replaces the label.
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.labelView.setVisibility(View.GONE);
                                    }
                                    // Only the first matching entry in the store is used.
                                    break;
                                } else
                                    holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Set for every client-action row whatever its state; runClientAction itself
                    // declines when a stored entry exists.
                    holder.actionButton.setOnClickListener(v -> runClientAction(clientActionName, buttonText, actionName, v));
                }
                // The divider is hidden under the last row only.
                if (position == getItemCount() - 1)
                    holder.dividerView.setVisibility(View.GONE);
                else
                    holder.dividerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }

        }

        @Override
        public int getItemCount() {
            int childCount;
            if(actions==null){
                childCount=0;
            }
            else {
                childCount=actions.size();
            }
            return childCount;
        }

        class ActionViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout actionButton;
            private TextView labelView;
            private View dividerView;
            private ProgressBar progressBar;

            ActionViewHolder(View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(ViewIds.actionButton);
                labelView = itemView.findViewById(ViewIds.actionLabel);
                labelView.setTypeface(UiUtils.typeface());
                dividerView = itemView.findViewById(ViewIds.actionDivider);
                this.progressBar = itemView.findViewById(ViewIds.actionProgress);
            }
        }
    }
}
