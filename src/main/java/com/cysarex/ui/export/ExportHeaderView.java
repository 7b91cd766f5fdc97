package com.cysarex.ui.export;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.date.FontLoader;

import com.cysarex.R;

/**
 * Header view of the export accounts list,
 * which controls the all accounts switch.
 *
 * You can implement the {@link AllAccountsListener}
 * to receive switch state change calls.
 */

public class ExportHeaderView extends LinearLayout {

  /**
   * Receives every all-accounts state change; it must not be null, since it is called without a
   * check.
   */
  private final ExportHeaderView.AllAccountsListener listener;
  SwitchCompat allAccountsSwitch;

  /**
   * Create a new view.
   *
   * @param context to inflate this view
   * @param listener to pass switch state
   */

  public ExportHeaderView(final Context context,
                          final ExportHeaderView.AllAccountsListener listener) {
    super(context);
    this.listener = listener;

    // Inflation must come before the findViewById calls below, which would otherwise return null.
    inflate(getContext(), R.layout.export_header, this);

    allAccountsSwitch = findViewById(R.id.all_accounts_switch);
    TextView allAccountsText = findViewById(R.id.all_accounts_row_text);
    View allAccountsRow = findViewById(R.id.all_accounts_row);
    TextView accountsSubHeaderText = findViewById(R.id.all_accounts_header_title);

    FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", accountsSubHeaderText);

    accountsSubHeaderText.setText(R.string.export_account_selection);

    // The switch starts on, matching the adapter's initial showAllAccounts of true.
    allAccountsSwitch.setChecked(true);
    allAccountsText.setText(R.string.export_export_all_account);
    allAccountsRow.setOnClickListener(this::onAllAccountsRowClicked);
  }

  private void toggleAllAccounts() {
    // The listener receives the state before the toggle, the opposite of what the switch shows
    // afterwards.
    listener.onAllAccountsSwitchChanged(allAccountsSwitch.isChecked());
    allAccountsSwitch.toggle();
  }

  private void onAllAccountsRowClicked(View v) {
    toggleAllAccounts();
  }

  public SwitchCompat getAllAccountsSwitch() {
    return allAccountsSwitch;
  }


  /**
   * Bind and implement this interface to get
   * notified on all accounts switch state change.
   */

  interface AllAccountsListener {
    /**
     * state is the switch value before it is toggled.
     */
    void onAllAccountsSwitchChanged(boolean state);
  }

}
