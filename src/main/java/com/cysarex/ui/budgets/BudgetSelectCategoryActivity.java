/*
 * Screen for choosing which categories a budget covers. onCreate reads budgetId from the intent (0
 * if absent), attaches this activity to the injected BudgetView and has it load categories into
 * the RecyclerView. The activity owns four maps keyed by category id and exposes them through
 * getters for the view model to fill and read. The load and update callbacks each wait 500 ms on
 * MainScheduler, then hide the progress dialog, re-enable selection, and either show a generic
 * error or flag CacheManager for refresh. onCategoryChecked counts selected categories, refuses to
 * let the count drop to zero, and forwards each accepted change to the view model.
 */
package com.cysarex.ui.budgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.limit.BudgetSettingsView;
import app.ui4.ProgressDialogs;
import app.views.SnackbarUtils;

import scheduler.MainScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import base.BaseActivity;

import org.jetbrains.annotations.NotNull;

import repository.Injector;

import cache.CacheManager;

public class BudgetSelectCategoryActivity extends BaseActivity implements BudgetSettingsView
{
    /**
     * Lazy: the view model is resolved on the first getValue() call, which happens in onCreate.
     */
    private final Lazy<BudgetView> viewModel = Injector.inject(BudgetView.class);
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Category id to parent id. In onCategoryChecked, a parent above 0 leads to
     * setCategorySelected and any other value leads to addCategory.
     */
    private HashMap<Long, Long> parentIds = new HashMap<>();
    private HashMap<Long, Double> amounts = new HashMap<>();
    /**
     * Only its size is checked here: a non-empty map is what lets a user check trigger the dialog
     * and the view-model update.
     */
    private HashMap<Long, Boolean> pendingSelections = new HashMap<Long, Boolean>();
    /**
     * Category id to checked flag. Counts skip key 2, and a false entry is kept rather than
     * removed.
     */
    private HashMap<Long, Boolean> selectedCategories = new HashMap<Long, Boolean>();
    /**
     * Cleared when a specific category is checked and set again by hideProgress, which every load
     * and update callback path reaches.
     */
    private boolean selectable = true;
    long budgetId;

    private void initPresenters() {
        attachActivity(this);
        initActionBar();
    }

    /**
     * Sets up the list after initPresenters. The onCategoryChecked call passes displayMessage true
     * and a null id, so it only counts and shows the message. It opens no dialog, makes no
     * view-model call and leaves selection enabled.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(com.cysarex.R.id.budget_category_list_cat);
        initPresenters();

        onCategoryChecked(true, null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        viewModel.getValue().loadCategories();
    }

    /**
     * Every path that ends a pending operation goes through here, so selection is re-enabled and
     * any open dialog is dismissed in one place.
     */
    private void hideProgress() {
        setSelectable(true);
        ProgressDialogs.dismissDialog(progressDialog);
    }

    private void showErrorAndHideProgress() {
        hideProgress();
        SnackbarUtils.showError(findViewById(android.R.id.content),
                com.cysarex.R.string.error_generic);
    }

    private void onCacheClearedAndHide() {
        CacheManager.getInstance().setNeedsRefresh(true);
        hideProgress();
    }

    private void showUpdateError() {
        SnackbarUtils.showError(findViewById(android.R.id.content), com.cysarex.R.string.error_generic);
        hideProgress();
    }

    private void onRefreshDone() {
        hideProgress();
        CacheManager.getInstance().setNeedsRefresh(true);
    }

    private void showSelectedCount(int count) {
        // count is both the plural quantity and the format argument, e.g. 3 picks the "other" form
        // and fills in 3.
        String message = getResources().getQuantityString(com.cysarex.R.plurals.budget_setting_selected_cat, count, count);
        showMessage(message);
    }

    private void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void onLoadFinished() {
        // The 500 ms delay on the main scheduler also defers the cache refresh flag until the
        // dialog is dismissed.
        MainScheduler.get().schedule(this::onRefreshDone, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onUpdateFinished() {
        MainScheduler.get().schedule(this::onCacheClearedAndHide, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public HashMap<Long, Double> getAmounts() {
        return this.amounts;
    }

    @Override
    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public HashMap<Long, Boolean> getPendingSelections() {
        return this.pendingSelections;
    }

    @Override
    public @NotNull String getScreenName() {
        return "BudgetSelectCategory";
    }

    @Override
    public void onLoadError() {
        MainScheduler.get().schedule(this::showErrorAndHideProgress, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public HashMap<Long, Long> getParentIds() {
        return this.parentIds;
    }

    @Override
    public HashMap<Long, Boolean> getSelectedCategories() {
        return this.selectedCategories;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onUpdateError() {
        MainScheduler.get().schedule(this::showUpdateError, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Finishes directly without calling super and applies the slide-back animation pair.
     */
    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(com.cysarex.R.anim.slide_in_left, com.cysarex.R.anim.slide_out_right);
    }

    /**
     * The layout must be set before setupRecyclerView looks up the list, and attachView must run
     * before that method calls loadCategories.
     */
    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(com.cysarex.R.layout.budget_settings_categories);
        budgetId = getIntent().getLongExtra("budgetId", 0L);
        viewModel.getValue().attachView(this, budgetId);
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        // Detaches before super so the view model stops reaching a destroyed activity.
        viewModel.getValue().detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCategoryChecked(boolean displayMessage, Long categoryId) {
        int count = 0;
        if (categoryId != null) {
            setSelectable(false);
        }

        if (selectedCategories.size() > 0) {
            for (Map.Entry<Long, Boolean> item : selectedCategories.entrySet()) {
                if (item.getValue() && item.getKey() != 2) {
                    count++;
                }
            }

            if (!displayMessage && pendingSelections.size() > 0) {
                progressDialog = ProgressDialogs.createDialogOrNull(getContext());
                count = 0;

                if (selectedCategories.size() > 0) {
                    for (Map.Entry<Long, Boolean> entry : selectedCategories.entrySet()) {
                        if (!entry.getKey().equals(Long.valueOf(2)) && entry.getValue()) {
                            count++;
                        }
                    }
                }

                // The zero case hides progress at once. In the other branch the dialog stays open
                // until onUpdateFinished or onUpdateError schedules its dismissal.
                if (count == 0) {
                    // at least one category has to stay selected: revert the change
                    hideProgress();
                    SnackbarUtils.showInfo(findViewById(android.R.id.content), com.cysarex.R.string.budgets_settings_at_least_one);
                    // Requires categoryId to be non-null and present in selectedCategories, since
                    // the Boolean is unboxed for the negation.
                    selectedCategories.put(categoryId, !selectedCategories.get(categoryId));
                    viewModel.getValue().setCategorySelected(categoryId, selectedCategories.get(categoryId));
                } else {
                    for (Map.Entry<Long, Long> item : this.parentIds.entrySet()) {
                        Long key = item.getKey();
                        Long value = item.getValue();
                        // Only the entry for the checked category is acted on. Key 2 is never
                        // forwarded, and an id missing from parentIds sends nothing.
                        if(!key.equals(Long.valueOf(2)) && key.equals(categoryId)) {
                            if(value > Long.valueOf(0)) {
                                viewModel.getValue().setCategorySelected(key, selectedCategories.get(item.getKey()));
                            } else {
                                viewModel.getValue().addCategory(key);
                            }
                        }
                    }
                }
            }
        }

        // Shows whichever count was computed last, or 0 when selectedCategories is empty.
        showSelectedCount(count);
    }
}
