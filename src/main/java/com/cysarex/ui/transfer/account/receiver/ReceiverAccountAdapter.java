/*
 * Feeds a RecyclerView list of transfer accounts with no header or footer rows, building each row
 * with AccountReceiverViewHolder. setItems copies the given accounts into the adapter's own list
 * and refreshes the whole list. When a row is bound, it is told whether it starts a new group,
 * where a group is a run of adjacent accounts with the same isInternal value.
 */
package com.cysarex.ui.transfer.account.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import selection.AccountSelectionListener;

import com.cysarex.R;

import transfer.TransferAccount;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAccountAdapter extends HeaderFooterAdapter<TransferAccount> {

    private final List<TransferAccount> items;
    private final Context context;

    private AccountSelectionListener activity;

    ReceiverAccountAdapter(Context context, AccountSelectionListener activity) {
        super(false, false);
        this.context = context;
        this.items = new ArrayList<>();
        this.activity = activity;
        // Stable ids come from getItemIdAt, which returns each account's getId.
        setHasStableIds(true);
    }

    @Override
    protected List<TransferAccount> getItems() {
        return items;
    }

    @Override
    public Long getItemIdAt(int position) {
        return items.get(position).getId();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.transfer_receiver_account_item, parent, false);
        return new AccountReceiverViewHolder(view, context, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AccountReceiverViewHolder rows are bound.
        if (holder instanceof AccountReceiverViewHolder)
            ((AccountReceiverViewHolder) holder).bind(items.get(position), position, isGroupStart(position));
    }

    /**
     * Example: with isInternal flags [true, true, false], positions 0 and 2 start groups and
     * position 1 does not.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) return true;
        TransferAccount previous = items.get(position - 1);
        TransferAccount current = items.get(position);
        return !java.lang.Boolean.valueOf(current.isInternal()).equals(previous.isInternal());
    }

    public void setItems(List<TransferAccount> items) {
        // A null list is ignored and the current items stay. Otherwise the entries are copied, so
        // later changes to the caller's list don't reach the adapter until setItems is called
        // again.
        if (items == null) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
