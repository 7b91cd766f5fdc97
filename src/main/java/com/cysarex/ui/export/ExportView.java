/*
 * Contract that ExportActivity fulfils for its attached presenter, plus the header's all-accounts
 * listener. The handler and the refresh runnable drive the delayed period refresh.
 */
package com.cysarex.ui.export;

import android.os.Handler;

import com.cysarex.data.entity.AccountWithBank;

import java.util.List;

public interface ExportView
    extends ExportHeaderView.AllAccountsListener {

  Handler getHandler();

  void showAccounts(List<AccountWithBank> bankWithAccounts);

  Runnable getRefreshRunnable();

  void showExportSuccess();

  void showExportError();
}
