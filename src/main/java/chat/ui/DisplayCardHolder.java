/*
 * Renders a card message in a chat list: its text, an optional rounded image, a list of links and
 * a list of action buttons, each list in its own RecyclerView with a fresh adapter per bind. Link
 * rows open their URL, while action rows either open a link or, for client actions, hand the
 * action to the handler from ZohoLiveChat.a_2.b(). Client actions are tracked through tables
 * persisted in ActionStore, each keyed by message id and matched on d, c and b against the client
 * action name, label and name. On every bind a pending entry restarts an ActionTimer for the
 * seconds left, and its onFinish marks the entry as timed out. Handler callbacks and timeouts
 * write results back to ActionStore, then notifyDataSetChanged makes the rows rebind and read
 * them.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.a_2;
import com.zoho.livechat.android.h_2;
import com.zoho.livechat.android.l_2;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;
import com.zoho.livechat.android.m_2;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.domain.entities.Message.Meta.DisplayCard.Action;
import com.zoho.livechat.android.modules.messages.domain.entities.Message.Meta.DisplayCard.Link;
import com.zoho.livechat.android.n_2;
import com.zoho.livechat.android.p_2;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.livechat.android.v_2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import actions.ActionStore;
import actions.ActionTimer;
import listeners.ActionClickListener;
import clock.SyncClock;
import core.UiUtils;
import chat.ui2.FormStateStore;
import images.ImageLoader;
import views.DimenUtil;
import views.ViewBackgroundUtils;

/**
 * The two layout managers are created once and reused across binds; actionAdapter is replaced on
 * each bind that has actions and is the adapter the inner callbacks refresh.
 */
public class DisplayCardHolder extends BaseMessageViewHolder {
    private ImageView imageView;
    private RecyclerView linksView;
    private LinearLayoutManager linksLayoutManager;
    private LinearLayout actionsContainer;
    private LinearLayout actionsLayout;
    private RecyclerView actionsView;
    private LinearLayoutManager actionsLayoutManager;
    private ActionAdapter actionAdapter;
    private ConstraintLayout cardLayout;

    private ActionClickListener listener;

    public DisplayCardHolder(View itemView, ConstraintLayout adapterLayout, ActionClickListener listener) {
        super(itemView);
        setAdapterLayout(adapterLayout);
        this.listener = listener;

        cardLayout = (ConstraintLayout) itemView.findViewById(m_2.b3);
        // The card and the actions container share drawable l_2.C, each tinted with h_2.R0 using
        // SRC_ATOP so the shape keeps its outline but takes that color.
        cardLayout.setBackground(cardLayout.getContext().getResources().getDrawable(l_2.C));
        cardLayout.getBackground().setColorFilter(k0_2.e(cardLayout.getContext(), h_2.R0), PorterDuff.Mode.SRC_ATOP);

        imageView = (ImageView) itemView.findViewById(m_2.P1);

        linksView = (RecyclerView) itemView.findViewById(m_2.N2);
        // getBackground() must return a drawable here, so the layout has to give these views a
        // background; both lists are tinted h_2.J and their containers h_2.R0.
        linksView.getBackground().setColorFilter(k0_2.e(linksView.getContext(), h_2.J), PorterDuff.Mode.SRC_ATOP);
        linksLayoutManager = new LinearLayoutManager(linksView.getContext());

        actionsContainer = (LinearLayout) itemView.findViewById(m_2.M2);
        actionsContainer.setBackground(actionsContainer.getContext().getResources().getDrawable(l_2.C));
        actionsContainer.getBackground().setColorFilter(k0_2.e(actionsContainer.getContext(), h_2.R0), PorterDuff.Mode.SRC_ATOP);

        actionsLayout = (LinearLayout) itemView.findViewById(m_2.L2);
        actionsLayout.getBackground().setColorFilter(k0_2.e(actionsLayout.getContext(), h_2.R0), PorterDuff.Mode.SRC_ATOP);

        actionsView = (RecyclerView) itemView.findViewById(m_2.K2);
        actionsView.getBackground().setColorFilter(k0_2.e(actionsView.getContext(), h_2.J), PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsView.getContext());
    }

    private void onImageClicked(Message msg, View view) {
        listener.onImageClick(msg);
    }

    @Override
    public void bind(SalesIQChat chat, Message msg) {
        super.bind(chat, msg);
        FormStateStore.setMessageText(getMessageTextView(), msg.getContent(), msg, getMessageStyle());
        // Both lists start hidden so a recycled holder never shows the previous card's links or
        // actions; each reappears only when this message has content for it.
        linksView.setVisibility(View.GONE);
        actionsContainer.setVisibility(View.GONE);
        if (msg.getMeta() != null && msg.getMeta().getDisplayCard() != null) {
            final List<Link> links = msg.getMeta().getDisplayCard().getLinks();
            if (links != null && !links.isEmpty()) {
                linksView.setVisibility(View.VISIBLE);
                linksView.setLayoutManager(linksLayoutManager);
                linksView.setAdapter(new LinkAdapter(links));
            }
            if (msg.getMeta().getDisplayCard().getActions() != null) {
                final List<Action> actions = msg.getMeta().getDisplayCard().getActions();
                // Drop client actions that the app has not registered
                for (int i = actions.size() - 1; i >= 0; i--) {
                    Action action = actions.get(i);
                    if (action != null && "client_action".equalsIgnoreCase(action.getType()) && !ZohoLiveChat.a_2.a().contains(action.getClientActionName())) {
                        actions.remove(i);
                    }
                }
                // If every action was filtered out, the container stays hidden; for example, a
                // card whose only action is a client action not in ZohoLiveChat.a_2.a() shows no
                // action area.
                if (!actions.isEmpty()) {
                    actionsContainer.setVisibility(View.VISIBLE);
                    actionsView.setLayoutManager(actionsLayoutManager);
                    actionAdapter = new ActionAdapter(actions, msg);
                    actionsView.setAdapter(actionAdapter);
                } else actionsContainer.setVisibility(View.GONE);
            }
        }
        if (msg.getMeta() != null && msg.getMeta().getDisplayCard() != null && msg.getMeta().getDisplayCard().getImage() != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(imageView, msg.getMeta().getDisplayCard().getImage(), 10);
        } else imageView.setVisibility(View.GONE);

        // The listener is set on every bind so the lambda holds the current message rather than
        // one from an earlier bind.
        imageView.setOnClickListener(view -> onImageClicked(msg, view));
    }

    /**
     * Acts as the LoaderTimerListener for every ActionTimer it starts, so timer expiry comes back
     * through onFinish.
     */
    public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> implements LoaderTimerListener {
        private final List<Action> actions;
        private Message message;
        /**
         * Shared across all rows and overwritten by each row that restores a cached entry.
         */
        private ActionTimer timer;

        ActionAdapter(List<Action> actions, Message message) {
            this.actions = actions;
            this.message = message;
        }

        @Override
        public int getItemCount() {
            if (actions == null) return 0;
            return actions.size();
        }

        // Seconds left of the configured timeout, counted from startTime
        public int remainingSeconds(long startTime) {
            // The cast applies to the long before the division, so the default 30000 ms gives 30.
            // Example: a startTime 12 seconds before SyncClock.now() gives 30 - 12 = 18, while a
            // startTime of 0 or less returns 0, which callers treat as no countdown.
            int remaining = (int) UiUtils.getPreferences().getLong("timeout", 30000) / 1000;
            if (startTime > 0) {
                long last = (SyncClock.now() - startTime) / 1000;
                remaining = remaining - (int) last;
            } else remaining = 0;
            return remaining;
        }

        @Override
        public void onTick(int millisUntilFinished) {

        }

        @Override
        public void onFinish(a_2 entry) {
            entry.f = false;
            entry.g = "timeout";
            entry.h = "Timeout";
            entry.i = 0;
            // The entry is wrapped in a one-entry table keyed by e, the same key that
            // replaceCachedEntry looks it up under.
            Hashtable<String, a_2> enrty = new Hashtable<>();
            enrty.put(entry.e, entry);
            replaceCachedEntry(enrty, entry);
            if (actionAdapter != null) actionAdapter.notifyDataSetChanged();
        }

        /**
         * Records a handler callback. It builds a fresh entry for the message id with the status
         * and optional message, swaps it in for the cached table matching the action's b, c and d
         * (name, label and client action name as passed to v_2 on click), and refreshes the list
         * so the row shows the result.
         */
        private void saveResult(Message msg, final v_2 action, String status, String message) {
            a_2 actionEntry = new a_2(LiveChatUtil.getString(msg.getId()), action.a, action.b, action.c, action.d, false, status, message, 0, null);
            Hashtable<String, a_2> entry = new Hashtable<>();
            entry.put(LiveChatUtil.getString(msg.getId()), actionEntry);
            updateCache(entry, msg, action.b, action.c, action.d, false);
            if (actionAdapter != null) {
                actionAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Finds the first cached table whose entry under actionEntry.e has the same d, c and b,
         * removes it, appends the new table at the end and saves. If the store returns null or
         * nothing matches, nothing is saved.
         */
        private void replaceCachedEntry(Hashtable<String, a_2> entry, a_2 actionEntry) {
            ArrayList<Hashtable> cache = ActionStore.getActions();
            if (cache != null) {
                for (int j = 0; j < cache.size(); j++) {
                    Hashtable table = cache.get(j);
                    if (table != null) {
                        a_2 prev = (a_2) table.get(actionEntry.e);
                        if (prev != null && prev.d.equals(actionEntry.d) && prev.c.equals(actionEntry.c) && prev.b.equals(actionEntry.b)) {
                            cache.remove(j);
                            cache.add(entry);
                            ActionStore.saveActions(cache);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Matches like replaceCachedEntry but looks up by message id with explicit name, label and
         * field. It handles only the first match: any running timer on it is cancelled before its
         * table is removed, and the new table is appended only when remove is false.
         */
        private void updateCache(Hashtable<String, a_2> entry, Message msg, String name, String label, String field, boolean remove) {
            ArrayList<Hashtable> cache = ActionStore.getActions();
            for (int j = 0; j < cache.size(); j++) {
                Hashtable table = cache.get(j);
                if (table != null) {
                    a_2 prev = (a_2) table.get(msg.getId());
                    if (prev != null && prev.d.equals(field) && prev.c.equals(label) && prev.b.equals(name)) {
                        if (prev.j != null) prev.j.cancel();
                        cache.remove(j);
                        if (!remove)
                            cache.add(entry);
                        ActionStore.saveActions(cache);
                        break;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            try {
                // Each row is reset first (label visible in h_2.a, spinner hidden) because rows
                // are recycled and the client-action branch below may change both.
                final Action action = actions.get(position);
                final String label = action.getLabel();
                final String name = action.getName();
                final String type = action.getType();

                holder.labelView.setText(label);
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setTextColor(k0_2.e(holder.labelView.getContext(), h_2.a));
                holder.progressBar.setVisibility(View.GONE);
                if ("url".equalsIgnoreCase(type)) {
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = action.getLink();
                            LiveChatUtil.openUrl(url);
                        }
                    });
                } else if (type.equalsIgnoreCase("client_action")) {
                    // Stays true unless a pending countdown is restarted below; it decides whether
                    // the rebuilt entry carries that timer.
                    boolean isManual = true;
                    String clientActionName = action.getClientActionName();
                    ArrayList<Hashtable> cache = ActionStore.getActions();
                    // Restore the state of an action that was already triggered
                    if (cache != null && cache.size() > 0) {
                        for (int j = 0; j < cache.size(); j++) {
                            Hashtable table = cache.get(j);
                            if (table != null) {
                                // Only an entry under this message's id whose d, c and b equal
                                // this action's client action name, label and name counts as a
                                // match.
                                a_2 prev = (a_2) table.get(message.getId());
                                if (prev != null && prev.d.equals(clientActionName) && prev.c.equals(label)
                                        && prev.b.equals(name)) {
                                    timer = prev.j;
                                    long startTime = prev.i;
                                    // A start value of 0 means no countdown. Otherwise any old
                                    // timer is cancelled and a new one is started for the seconds
                                    // left, e.g. 18 gives ActionTimer(18000, 1000, prev), and it
                                    // is stored on prev so updateCache can later cancel it.
                                    if (startTime != 0) {
                                        int remaining = remainingSeconds(startTime);
                                        if (remaining != 0) {
                                            isManual = false;
                                            if (timer != null)
                                                timer.cancel();
                                            timer = new ActionTimer(remaining * 1000, 1000, prev);
                                            timer.setListener(this);
                                            timer.start();
                                            prev.j = timer;
                                        }
                                    }
                                    // A non-null g means a result is in: the label shows h, or the
                                    // localized p_2.v0 text for Timeout, in green for success and
                                    // red for failure or timeout. updateCache is then called with
                                    // remove true, so the cached entry is dropped, the result
                                    // shows only on this bind, and a later tap can trigger the
                                    // action again.
                                    if (prev.g != null) {
                                        holder.labelView.setVisibility(View.VISIBLE);
                                        if (prev.h != null) {
                                            if (prev.h.equalsIgnoreCase("Timeout")) {
                                                holder.labelView.setText(holder.labelView.getContext().getResources().getString(p_2.v0));
                                            } else {
                                                holder.labelView.setText(prev.h);
                                            }
                                            if (prev.g.equalsIgnoreCase("success")) {
                                                holder.labelView.setTextColor(Color.GREEN);
                                            } else if (prev.g.equalsIgnoreCase("failure") || prev.g.equalsIgnoreCase("timeout")) {
                                                holder.labelView.setTextColor(Color.RED);
                                            }
                                        }
                                        a_2 actionEntry = new a_2(message.getId(), message.getId(), name, label, clientActionName, false, null, null, 0, (isManual == false ? timer : null));
                                        Hashtable<String, a_2> entry = new Hashtable<>();
                                        entry.put(String.valueOf(message.getId()), actionEntry);
                                        updateCache(entry, message, name, label, clientActionName, true);
                                        break;
                                    }
                                    // The entry matched but has no result yet, so the spinner
                                    // replaces the label while the action is pending.
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.labelView.setVisibility(View.GONE);
                                    break;
                                } else {
                                    // A non-matching table hides the spinner, and the loop
                                    // continues with the next table.
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    final String clientActionNameFinal = clientActionName;
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap starts the action only when no cached entry matches it, so a
                            // pending action, or one whose result is not yet shown, is not
                            // triggered twice.
                            ArrayList<Hashtable> actionList = ActionStore.getActions();
                            boolean create = true;
                            if (actionList != null && actionList.size() > 0) {
                                for (int j = 0; j < actionList.size(); j++) {
                                    Hashtable table = actionList.get(j);
                                    if (table != null) {
                                        a_2 prev = (a_2) table.get(message.getId());
                                        if (prev != null && prev.d.equals(clientActionNameFinal)
                                                && prev.c.equals(label) && prev.b.equals(name)) {
                                            create = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Also requires a non-null handler from ZohoLiveChat.a_2.b() and the
                            // name in ZohoLiveChat.a_2.a(). The entry is saved with
                            // SyncClock.now() as its start before the handler runs, so a rebind
                            // during the call shows the spinner and restores the countdown.
                            if (create && ZohoLiveChat.a_2.b() != null && ZohoLiveChat.a_2.a().contains(clientActionNameFinal)) {
                                a_2 actionEntry = new a_2(message.getId(), message.getId(), name,
                                        label, clientActionNameFinal, true, null, null, SyncClock.now(), null);
                                if (actionList == null) actionList = new ArrayList<>();
                                Hashtable<String, a_2> hash = new Hashtable<>();
                                hash.put(message.getId(), actionEntry);
                                actionList.add(hash);
                                ActionStore.saveActions(actionList);

                                // The handler receives a v_2 built from name, label and client
                                // action name, and each of the four callbacks funnels into
                                // saveResult with success or failure and the optional message.
                                final v_2 actionRef = new v_2(null, name, label, clientActionNameFinal);
                                try {
                                    ZohoLiveChat.a_2.b().handleCustomAction(actionRef, new SalesIQCustomActionListener() {
                                        @Override
                                        public void onFailure() {
                                            saveResult(message, actionRef, "failure", null);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            saveResult(message, actionRef, "success", null);
                                        }

                                        @Override
                                        public void onFailure(String s) {
                                            saveResult(message, actionRef, "failure", s);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            saveResult(message, actionRef, "success", s);
                                        }
                                    });

                                    // Rebinds right after the call so the row switches to the
                                    // pending spinner; if the handler throws, the exception is
                                    // logged and the saved entry stays in the store.
                                    if (actionAdapter != null)
                                        actionAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    LiveChatUtil.log(e);
                                }
                            }
                        }
                    });
                }

                // The last row hides its divider so the list does not end with a line.
                if (position == getItemCount() - 1) holder.divider.setVisibility(View.GONE);
                else holder.divider.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(n_2.M0, parent, false);
            return new ActionViewHolder(itemView);
        }

        class ActionViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout container;
            private TextView labelView;
            private View divider;
            private ProgressBar progressBar;

            ActionViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(m_2.v1);
                // Each row background is color h_2.J with a 10 dp corner radius.
                ViewBackgroundUtils.applyCornerRadius(container, k0_2.e(container.getContext(), h_2.J), null, DimenUtil.dpToPx(10));
                labelView = (TextView) view.findViewById(m_2.r1);
                labelView.setTypeface(UiUtils.getDefaultTypeface());
                divider = view.findViewById(m_2.t1);
                progressBar = (ProgressBar) view.findViewById(m_2.s1);
            }
        }
    }

    public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
        private final List<Link> links;

        LinkAdapter(List<Link> links) {
            this.links = links;
        }

        @Override
        public int getItemCount() {
            if(links == null) return 0;
            return links.size();
        }

        @Override
        public void onBindViewHolder(LinkViewHolder holder, int position) {
            // Only the last link row rounds its last two corners with the card radius, using zeros
            // for the first two x/y pairs; every other row gets a flat h_2.J color.
            if (position == getItemCount() - 1) {
                float radius = getCardCornerRadius();
                float[] radiusValues = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                ViewBackgroundUtils.applyCornerRadii(holder.container, k0_2.e(getContext(), h_2.J), radiusValues);
            } else {
                ViewBackgroundUtils.applyColor(holder.container, k0_2.e(getContext(), h_2.J));
            }
            final Link link = links.get(position);
            final String text = link.getText();
            final String url = link.getUrl();
            final String icon = link.getIcon();
            // Blank or whitespace-only text falls back to the URL; for example, text "  " shows
            // the URL instead.
            if (text != null && text.trim().length() > 0) holder.textView.setText(text);
            else holder.textView.setText(url);
            // Without an icon URL, the default drawable l_2.F1 tinted h_2.M is shown.
            if(icon != null) ImageLoader.loadImage(holder.iconView, icon);
            else {
                holder.iconView.setImageDrawable(holder.iconView.getContext().getResources().getDrawable(l_2.F1));
                holder.iconView.setColorFilter(k0_2.e(holder.iconView.getContext(), h_2.M));
            }
            // Without a URL the listener is cleared, since a recycled row would keep its old one.
            if (url != null) {
                // The lambda captures this row's URL, so each bind replaces any earlier target.
                holder.container.setOnClickListener(view -> openLink(holder, url, view));
            } else {
                holder.container.setOnClickListener(null);
            }
            if (position == getItemCount() - 1) holder.divider.setVisibility(View.GONE);
            else holder.divider.setVisibility(View.VISIBLE);
        }

        private static void openLink(LinkViewHolder holder, String url, View view) {
            LiveChatUtil.handleUri(holder.itemView.getContext(), url);
        }

        @Override
        public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(n_2.P0, parent, false);
            return new LinkViewHolder(itemView);
        }

        class LinkViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            private ImageView iconView;
            private TextView textView;
            private View divider;

            LinkViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(m_2.I2);
                iconView = (ImageView) view.findViewById(m_2.H2);
                textView = (TextView) view.findViewById(m_2.J2);
                textView.setTypeface(UiUtils.getDefaultTypeface());
                divider = view.findViewById(m_2.G2);
            }
        }
    }
}
