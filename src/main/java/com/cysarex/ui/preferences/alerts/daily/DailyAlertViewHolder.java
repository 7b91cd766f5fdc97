/*
 * Binds one DailyPush row: the account name with an enable switch, plus an optional bank-name
 * header and an optional shadow chosen by the adapter. A user toggle, or a tap on the row, reports
 * item.withEnabled(isChecked) to the ItemChangeListener. Changes caused by bind itself are not
 * reported.
 */
package com.cysarex.ui.preferences.alerts.daily;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.date.FontLoader;
import app.util.ErrorReporter;

import com.cysarex.R;
import com.cysarex.data.entity.DailyPush;

public class DailyAlertViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout headerContainer;
    private final TextView headerTitle;
    private final TextView itemTitle;
    private final SwitchCompat itemSwitch;
    private final View shadow;

    private DailyPush item;

    public interface ItemChangeListener {

        void onItemChanged(DailyPush item);

    }

    DailyAlertViewHolder(Context context, View itemView, ItemChangeListener listener) {
        super(itemView);
        headerContainer = itemView.findViewById(R.id.list_header_container);
        headerTitle = itemView.findViewById(R.id.list_header_title);
        View itemContainer = itemView.findViewById(R.id.list_item_container);
        itemTitle = itemView.findViewById(R.id.list_item_title);
        itemSwitch = itemView.findViewById(R.id.list_item_switch);
        shadow = itemView.findViewById(R.id.list_shadow);

        FontLoader.applyFont("fonts/Inter-Regular.ttf", headerTitle);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", itemTitle);

        itemSwitch.setVisibility(View.VISIBLE);
        itemTitle.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
        headerTitle.setTextColor(ContextCompat.getColor(context, R.color.gunMetal));
        // This callback also fires when bind calls setChecked; onSwitchToggled filters those calls
        // out.
        itemSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchToggled(listener, buttonView, isChecked);
        });
        // A tap anywhere on the row flips the switch, which then goes through the same switch
        // callback.
        itemContainer.setOnClickListener(this::onItemClicked);
    }

    private void onSwitchToggled(ItemChangeListener listener, CompoundButton buttonView, boolean isChecked) {
        // Only a state that differs from the bound item counts as a user change; bind sets the
        // switch to item.isEnable(), so that call returns here.
        if (item.isEnable() == isChecked) {
            return;
        }
        listener.onItemChanged(item.withEnabled(isChecked));
    }

    private void onItemClicked(View v) {
        itemSwitch.setChecked(!itemSwitch.isChecked());
    }

    public void bind(DailyPush item, boolean showsHeader, boolean showsShadow) {
        try {
            // Assigned before setChecked so that the callback compares against the new item, not
            // the one previously bound to this recycled holder.
            this.item = item;
            itemTitle.setText(item.getAccountName());
            headerTitle.setText(item.getAccountBankName());
            if (!showsHeader) {
                headerContainer.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
            }
            if (!showsShadow) {
                shadow.setVisibility(View.GONE);
            } else {
                shadow.setVisibility(View.VISIBLE);
            }
            itemSwitch.setChecked(item.isEnable());
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }
}
