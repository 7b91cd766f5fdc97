/*
 * Drives the sender-account list screen: it asks its callbacks to fetch or observe accounts,
 * renders each loaded batch and decides whether to poll again. A fetch response with the matching
 * code resets retry state and starts an immediate selection load. Each batch is rendered only when
 * its list hash changes. It is then either compared by timestamp (refresh loads) or scanned for
 * stale accounts (other loads) to decide on a retry. Retries are capped by retryCount and end by
 * clearing the flag that isLoading reports, while navigation goes to the event listener and the
 * shared navigator.
 */
package com.cysarex.ui.transfer.account.sender;

import app.budget.PaginationState;
import app.budget.SelectionBatch;
import app.transfer.sender.TransferSenderCallbacks;
import app.transfer.sender.TransferSenderEventListener;
import app.transfer.sender.TransferSenderItemActions;
import app.transfer.sender.TransferSenderListView;
import app.transfer.sender.TransferSenderScreenActions;

import com.cysarex.data.entity.TransferAccountDetailed;
import com.cysarex.ui.transfer.TransferNavigator;

import mvp.BasePresenter;

import tasks.TaskHandle;

import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SenderPresenter extends BasePresenter<TransferSenderListView, TransferSenderCallbacks, TransferSenderEventListener> implements TransferSenderItemActions, TransferSenderScreenActions {

    private TaskHandle loadSubscription;
    private final TransferNavigator transferController;
    /**
     * Starts at 0, which equals Objects.hashCode(null), so a first batch with a null list is not
     * rendered, while an empty list (hash 1) is.
     */
    private Integer lastAccountsHash = 0;
    private List<TransferAccountDetailed> accounts;
    private TaskHandle refreshSubscription;
    private Integer retryCount = 0;
    /**
     * Set from the first account's timestamp on the first refresh load and kept until a fetch
     * response resets it to empty; later refresh loads compare against it.
     */
    private String lastDate = "";

    private boolean active = true;

    SenderPresenter(
            TransferSenderCallbacks listener,
            TransferSenderEventListener eventListener,
            TransferNavigator transferController
    ) {
        super(listener, eventListener);
        this.transferController = transferController;
    }

    private void cancelLoadSubscription() {
        if (loadSubscription != null) loadSubscription.cancel();
    }

    private void cancelRefreshSubscription() {
        if (refreshSubscription != null) refreshSubscription.cancel();
    }

    @Override
    public void onAnimationEnd() {
        getEventListener().onStart();
    }

    @Override
    public void onAnimationStart() {
        // Leads, through the interactor, to onFetchResponse or onBackPressed on the main thread.
        getCallbacks().onRefresh();
    }

    @Override
    public void onAccountsLoaded(SelectionBatch batch, Boolean refresh) {
        if (!isViewAttached()) return;
        if (batch == null || !batch.active) {
            getView().showError();
            getView().showEmptyState();
        } else {
            this.accounts = batch.entries;
            getView().setRefreshing(refresh);
            // Re-renders and updates select-all only when the list hash differs from the last one
            // shown, so repeated polls with the same list leave the view alone.
            if (!lastAccountsHash.equals(Objects.hashCode(accounts))) {
                lastAccountsHash = Objects.hashCode(accounts);
                getView().showAccounts(accounts);
                getView().setVisible(false);
                if (accounts != null && accounts.size() > 0) {
                    getView().setSelectAllEnabled(true);
                } else {
                    getView().setSelectAllEnabled(false);
                }
            }
            if (accounts != null && !accounts.isEmpty()) {
                if (refresh) {
                    TransferAccountDetailed account = accounts.get(0);
                    // On the first refresh load the timestamp is recorded, and a retry follows if
                    // the values derived from today and from that timestamp differ.
                    if (lastDate == null || lastDate.isEmpty()) {
                        lastDate = account.getUpdatedAt();
                        LocalDate currentDate = new LocalDate();
                        DateTime dateFromApi = new DateTime(account.getUpdatedAt());
                        if (!currentDate.Q().equals(dateFromApi.x0())) {
                            retryLoad(true);
                        }
                    } else {
                        // The timestamp still equals the recorded one, so the data has not changed
                        // yet and another delayed poll is made.
                        if (lastDate.equals(account.getUpdatedAt())) {
                            retryLoad(true);
                        }
                    }
                } else {
                    if (transferController.getCreatedAt() != null) {
                        boolean needToLoad = false;
                        // Stops at the first account whose non-empty timestamp is older than
                        // today; accounts with null or empty timestamps never trigger a load.
                        for (TransferAccountDetailed account : accounts) {
                            if (account.getUpdatedAt() != null && !account.getUpdatedAt().isEmpty()) {
                                if (account.isOlderThanToday()) {
                                    needToLoad = true;
                                    break;
                                }
                            }
                        }
                        if (needToLoad) {
                            setActive(true);
                            getView().hideProgress();
                            retryLoad(false);
                        } else {
                            setActive(false);
                            getView().hideProgress();
                        }
                    } else {
                        setActive(false);
                        getView().hideProgress();
                    }
                }
            }
        }
    }

    @Override
    public void setChecked(Boolean checked) {
        cancelRefreshSubscription();
        // Cancels the previous selection subscription first, so only one is live at a time.
        refreshSubscription = getCallbacks().observeSelection(checked);
    }

    @Override
    public void onBackPressed() {
        if (isViewAttached()) getView().showEmptyState();
    }

    @Override
    public void onSelectionDone() {
        getCallbacks().onDismiss();
    }

    @Override
    public void onHeaderShown() {
        getEventListener().onStop();
    }

    @Override
    public void onFetchResponse(PaginationState response) {
        // code 202: reset retry state and reload
        if (response != null && response.loading && response.offset == 202) {
            lastDate = "";
            retryCount = 0;
            // Reloading with checked=true takes the immediate path, and its batch arrives with
            // refresh true, restarting the timestamp check from an empty lastDate.
            setChecked(true);
        } else {
            if (isViewAttached()) {
                getView().showEmptyState();
            }
        }
    }

    public void retryLoad(Boolean refresh) {
        // Allows two retries per reset: retryCount goes 0→1 and 1→2 with a new delayed
        // subscription each time, and the third call stops loading and hides progress.
        if (retryCount != null && retryCount < 2) {
            retryCount++;
            cancelLoadSubscription();
            loadSubscription = getCallbacks().observeAccounts(refresh);
        } else {
            setActive(false);
            getView().hideProgress();
        }
    }

    @Override
    public boolean isLoading() {
        // Reports the flag that retryLoad and the stale-account scan clear once polling ends.
        return active;
    }

    @Override
    public void onItemClicked() {
        getView().showProgress();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void cancelSubscriptions() {
        cancelRefreshSubscription();
        // Both handles are cancelled; the load handle also cancels any pending delayed reload.
        cancelLoadSubscription();
    }

    @Override
    public int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void setAppToAppId(long appToAppId) {
        transferController.setAppToAppId(appToAppId);
    }

    @Override
    public void setReceiverAlias(String receiverAlias) {
        transferController.setReceiverAlias(receiverAlias);
    }

    @Override
    public void setTransferId(long transferId) {
        transferController.setTransferId(transferId);
    }

    @Override
    public void setSenderAlias(String senderAlias) {
        transferController.setSenderAlias(senderAlias);
    }

    @Override
    public void setSenderAccountId(long senderAccountId) {
        transferController.setSenderAccountId(senderAccountId);
    }
}
