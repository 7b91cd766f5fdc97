/*
 * Screen where the user picks accounts and a date period and requests an export. onCreate builds
 * the header and adapter and starts the account load through ExportPresenter. The presenter is
 * attached in onStart, detached in onStop and onDestroy, and reports back through showAccounts,
 * showExportSuccess and showExportError. Account selections live in a static map keyed by account
 * id. The export menu item runs startExport, which checks plan access, collects the ids and start
 * and end dates into an ExportJson, and hands it to the presenter.
 */
package com.cysarex.ui.export;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import settings.CampaignModelBase;
import app.category2.PlanHelper;
import app.date.FontLoader;
import app.environment.LoginAvailability;
import app.prefs.premium.PremiumStatus;
import app.settings.ToggleFlags;
import app.views.SnackbarUtils;

import com.cysarex.R;
import com.cysarex.data.entity.AccountWithBank;
import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;
import com.cyrotia.network.dto.json.ExportJson;

import app.util.ErrorReporter;

import base.BaseActivity;

import presenter.ExportPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import repository.Injector;

public class ExportActivity
    extends BaseActivity
    implements ExportView {

  /**
   * Static, so selections outlive any one activity instance and are shared through
   * getSelectedAccounts. Each key is an account id, and its ToggleFlags hold the checked and pro
   * flags read below.
   */
  final static private LongSparseArray<ToggleFlags> selectedAccounts= new LongSparseArray<>();
  ExportAccountsAdapter adapter;
  ExportHeaderView header;
  /**
   * Resolved lazily through Injector; nothing is created until the first getValue call.
   */
  private final Lazy<ExportPresenter> exportInteractor = Injector.inject(ExportPresenter.class);
  private final Lazy<CampaignModelBase> exportSettings = Injector.inject(CampaignModelBase.class);
  private final Lazy<LoginAvailability> accountsRepository = Injector.inject(LoginAvailability.class);
  private final Lazy<PremiumStatus> exportPolicy = Injector.inject(PremiumStatus.class);
  private final Lazy<EncryptedPreferences> encryptedPrefs = Injector.inject(EncryptedPreferences.class);
  private final Lazy<PlanHelper> permissionRequester = Injector.inject(PlanHelper.class);
  private View rootView;
  private View progressView;
  private Handler handler;
  private Runnable refreshRunnable;
  private RecyclerView accountsList;
  private TextView periodSubheader;
  private MenuItem exportMenuItem;

  /**
   * Needs onCreateOptionsMenu to have run, because exportMenuItem is assigned there.
   */
  private void showLoading() {
    exportMenuItem.setVisible(false);
    progressView.setVisibility(View.VISIBLE);
  }

  @SuppressWarnings({"checkstyle:FinalParameters"})
  private void setupScreen() {
    try {
      exportSettings.getValue()
          .setupView(rootView);

      // The no-argument Handler binds to the Looper of the thread running onCreate, so posted
      // refreshes run on that thread.
      handler = new Handler();
      // Kept in a field so onConfigurationChanged can remove and re-post this same instance.
      refreshRunnable = () -> refreshExportState();

      final LinearLayoutManager linearLayoutManager =
          new LinearLayoutManager(this);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      accountsList.setLayoutManager(linearLayoutManager);

      periodSubheader.setText(R.string.export_period_selection);
      FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", periodSubheader);

      // Starts loading accounts; the list arrives later through showAccounts.
      exportInteractor.getValue().loadAccounts();
    } catch (Exception ex) {
      ErrorReporter.INSTANCE.onError(ex);
    }
  }

  private ExportJson buildExportJson(final List<Long> selectedAccountIds,
                                     final String exportFrom,
                                     final String exportTo) {
    return new ExportJson(
        selectedAccountIds,
        exportFrom, exportTo, "ITEM");
  }

  private void showExportConfirmation() {
    String confirmation = getString(R.string.export_confirm);
    // The stored email fills the export_confirm format string, with "" used when no email is
    // stored.
    String email = encryptedPrefs.getValue().getString(Entry.EMAIL, "");
    String message = String.format(confirmation, email);
    new AlertDialog.Builder(this, R.style.AlertDialogStyle)
        .setTitle(R.string.export_sent)
        .setMessage(message)
        .setPositiveButton(R.string.ok, ExportActivity::dismissDialog)
        .show();
  }

  static LongSparseArray<ToggleFlags> getSelectedAccounts() {
    return selectedAccounts;
  }

  private void hideLoading() {
    exportMenuItem.setVisible(true);
    progressView.setVisibility(View.GONE);
  }

  @SuppressWarnings("ConstantConditions")
  private void refreshExportState() {
    if (exportSettings != null) {
      // Refreshes the start date, then the end date, then the period views.
      exportSettings.getValue().refreshStartDate();
      exportSettings.getValue().refreshEndDate();
      exportSettings.getValue().refreshPeriodViews();
    }
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Counts entries whose flags are checked, skipping null ones. For example, {1: checked, 2:
   * unchecked, 3: checked} gives 2.
   */
  @SuppressWarnings("checkstyle")
  static int countCheckedAccounts() {
    int counter = 0;
    for (int i = 0; i < selectedAccounts.size(); i++) {
      long key = selectedAccounts.keyAt(i);
      ToggleFlags obj = selectedAccounts.get(key);
      if (obj != null && obj.isChecked()) {
        counter++;
      }
    }
    return counter;
  }

  @NotNull
  public static Intent createIntent(Context context) {
    return new Intent(context, ExportActivity.class);
  }

  /**
   * With the all-accounts switch on, the result is true. Otherwise it is false as soon as any
   * checked entry is a pro account. For example, {5: checked, pro} gives false.
   */
  private Boolean checkExportEligibility() {
    if (header.allAccountsSwitch.isChecked()) {
      return true;
    }
    if (selectedAccounts.size() > 0) {
      for (int i = 0; i < selectedAccounts.size(); i++) {
        long key = selectedAccounts.keyAt(i);
        ToggleFlags obj = selectedAccounts.get(key);
        if (obj.isChecked() || header.allAccountsSwitch.isChecked()) {
          if (obj.isPro()) {
            return false;
          }
        }
      }
    }
    return true;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  @SuppressWarnings("ConstantConditions")
  public void startExport() {
    Boolean exportAllowed = checkExportEligibility();

    // Without the needed access, the user is asked for a plan and the export stops here.
    if (!exportPolicy.getValue().hasProAccess(exportAllowed)) { // Ask for the required plan
      int requiredPlan = permissionRequester.getValue().getDefaultPlan();

      // A plus user whose selection includes a pro account is asked for plan 3 instead of the
      // default plan.
      if (exportPolicy.getValue().isPlus() && !exportAllowed) {
        requiredPlan = 3;
      }
      permissionRequester.getValue().requestPlan(this, requiredPlan);

      return;
    }

    try {
      // Goes ahead when at least one account is checked, or when the switch is on and the map has
      // any entry. With the switch on and an empty map, a warning is shown instead.
      if (countCheckedAccounts() > 0
          || (getSelectedAccounts().size() > 0
          && header.getAllAccountsSwitch().isChecked())) {
        showLoading();
        // Ids follow the same checked-or-switch rule, and pro accounts are included only for pro
        // users.
        List<Long> selectedAccountIds = getSelectedAccountIds();
        final String exportFrom = getExportSettings().getStartDate();
        final String exportTo = getExportSettings().getEndDate();
        exportInteractor.getValue().export(
            buildExportJson(selectedAccountIds,
                exportFrom, exportTo));
      } else {
        SnackbarUtils.showWarning(rootView, R.string.export_noaccountselected);
      }
    } catch (IllegalStateException exp) {
      ErrorReporter.INSTANCE.onError(exp);
    }
  }

  @Override
  public void onAllAccountsSwitchChanged(boolean state) {
    // ExportHeaderView reports the switch state before toggling it, so !state is the switch's new
    // state. For example, a checked switch reports true, the adapter gets false and shows its
    // rows, and the switch becomes unchecked.
    adapter.setShowAllAccounts(!state);
  }

  @NotNull
  @Override
  public String getScreenName() {
    return "Export";
  }

  /* =========================
   * Export view interface
   * ========================= */

  @Override
  public void showAccounts(List<AccountWithBank> bankWithAccounts) {
    adapter.setItems(bankWithAccounts);
  }

  @Override
  public Runnable getRefreshRunnable() {
    return refreshRunnable;
  }

  @Override
  public void showExportSuccess() {
    hideLoading();
    showExportConfirmation();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    try {
      // Removing any pending refresh before posting means a burst of configuration changes ends in
      // a single refresh, 500 ms after the last one.
      getHandler().removeCallbacks(
          getRefreshRunnable()
      );
      getHandler().postDelayed(
          getRefreshRunnable(),
          500L);
    } catch (Exception ex) {
      ErrorReporter.INSTANCE.onError(ex);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_export);

    setTitle(R.string.drawer_export);

    // The header must exist before the adapter, which wraps it as its header row.
    header = new ExportHeaderView(this, this);
    adapter = new ExportAccountsAdapter(header, permissionRequester.getValue());

    rootView = findViewById(R.id.container);
    progressView = findViewById(R.id.pb_export);
    accountsList = findViewById(R.id.export_list_accounts);
    periodSubheader = findViewById(R.id.period_export_subheader);

    setupScreen();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_export, menu);
    // Kept so showLoading and hideLoading can hide or show the export action.
    exportMenuItem = menu.findItem(R.id.export);
    return true;
  }

  @Override
  public void onDestroy() {
    // Detaches again here as well as in onStop.
    exportInteractor.getValue().detach();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.export:
        startExport();
        return true;

      case android.R.id.home:
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    exportInteractor.getValue().attach(this);
    // The presenter is attached first, then the list gets its adapter; onStop undoes both in
    // reverse.
    accountsList.setAdapter(adapter);
  }

  @Override
  public void onStop() {
    accountsList.setAdapter(null);
    exportInteractor.getValue().detach();
    super.onStop();
  }

  @Override
  public void showExportError() {
    hideLoading();
    SnackbarUtils.showError(rootView, R.string.export_error);
  }

  @NonNull
  @SuppressWarnings({"checkstyle:FinalParameters"})
  public List<Long> getSelectedAccountIds() {
    List<Long> accountIDs = new ArrayList<>();

    if (selectedAccounts.size() > 0) {
      for (int i = 0; i < selectedAccounts.size(); i++) {
        long key = selectedAccounts.keyAt(i);
        ToggleFlags obj = selectedAccounts.get(key);

        if (obj.isChecked() || header.allAccountsSwitch.isChecked()) {
          if (!obj.isPro() || exportPolicy.getValue().isPro()) {
            accountIDs.add(key);
          }
        }
      }
    }

    return accountIDs;
  }

  public CampaignModelBase getExportSettings() {
    return exportSettings.getValue();
  }

}
