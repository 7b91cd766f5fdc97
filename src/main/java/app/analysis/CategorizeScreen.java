/*
 * Sets the contract a categorize screen implements: it exposes its list views, progress dialog and
 * owning CategorizeActivity, holds the selection mode and selected account, category, period and
 * month, and offers refresh, dialog and progress hooks.
 */
package app.analysis;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cysarex.ui.analysis.CategorizeActivity;

public interface CategorizeScreen {
    /**
     * A boxed Boolean, so an implementation may return null and callers should not unbox it
     * blindly.
     */
    Boolean isSelectionMode();
    void clearSelection();
    long getAccountId();
    void selectCategory(long categoryId);
    void selectAccount(long accountId);
    RelativeLayout getRootLayout();
    RecyclerView getRecyclerView();
    void showEmptyState();
    long getPeriodStart();
    long getPeriodEnd();
    void selectPeriod(long period);
    void selectMonth(long month);
    long getSelectedMonth();
    void setSelectionMode(Boolean selectionMode);
    ProgressDialog getProgressDialog();
    void showDialog(String title, String message);
    String getTitle();

    @Deprecated
    Context getContext();

    CategorizeActivity getActivity();

    void refreshData();

    void updateSelection(long itemId, boolean selectionMode);

    void showProgress(boolean enable);
}
