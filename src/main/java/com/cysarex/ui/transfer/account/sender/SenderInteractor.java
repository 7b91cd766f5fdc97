/*
 * Loads the sender-account list and a transfer refresh on background workers and hands the results
 * to a screen-actions view on the Android main thread. loadAccounts subscribes to the account
 * stream, and loadAccountsDelayed runs that same subscription after a pause. fetchAccounts calls
 * the transfer manager once and reports either its response or a back action. setView must be
 * called before fetchAccountsAsync, and account loads emit nothing while no view is set.
 */
package com.cysarex.ui.transfer.account.sender;

import app.budget.PaginationState;
import app.budget.SelectionBatch;
import app.data.result.NullableValue;
import app.transfer.sender.TransferSenderScreenActions;
import tracking.Tracker;
import app.util.ErrorReporter;

import workers.Workers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.cysarex.data.repository.TransferRepository;

import dalromex.TransferManager;

import tasks.TaskHandle;

import java.util.concurrent.TimeUnit;

public class SenderInteractor {

    private final TransferRepository repository;
    private final TransferManager accountService;
    private TransferSenderScreenActions view;
    /**
     * Written on a background worker when the delayed reload fires and read by the cancel lambda
     * on another thread, hence volatile; it holds only the latest reload.
     */
    private volatile TaskHandle reloadHandle;

    public SenderInteractor(TransferRepository repository, TransferManager accountService) {
        this.repository = repository;
        this.accountService = accountService;
    }

    /**
     * Ignores the batch: it serves as a stream filter that drops emissions while no view is set.
     */
    private boolean hasView(SelectionBatch batch) {
        return view != null;
    }

    private void showAccounts(Boolean refresh, SelectionBatch batch) {
        view.onAccountsLoaded(batch, refresh);
    }

    private void reloadAccounts(Boolean refresh) {
        reloadHandle = loadAccounts(refresh);
    }

    private void fetchAccounts() {
        NullableValue<PaginationState> response = accountService.refreshTransfers(repository);
        // The call runs on a worker, so both outcomes are posted to the main thread; an absent
        // response is reported to the view as a back action.
        if (response.isPresent()) AndroidSchedulers.mainThread().scheduleDirect(() -> view.onFetchResponse(response.getValue()));
        else AndroidSchedulers.mainThread().scheduleDirect(view::onBackPressed);
    }

    private static void trackFrom() {
        Tracker.track("from");
    }

    TaskHandle loadAccounts(Boolean refresh) {
        return TransferManager.observeAccounts(repository)
                .subscribeOn(Workers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::hasView)
                .subscribe(batch -> showAccounts(refresh, batch), ErrorReporter.INSTANCE::onError);
    }

    TaskHandle loadAccountsDelayed(Boolean refresh) {
        // Re-subscribes after a fixed five-second pause, giving the server time before the next
        // poll; cancelling the returned handle also cancels that later subscription.
        final TaskHandle delayed = Workers.background().schedule(() -> reloadAccounts(refresh), 5, TimeUnit.SECONDS);
        return () -> {
            delayed.cancel();
            TaskHandle current = reloadHandle;
            if (current != null) current.cancel();
        };
    }

    void fetchAccountsAsync() {
        Workers.background().execute(this::fetchAccounts);
    }

    void trackFromAsync() {
        Workers.background().execute(SenderInteractor::trackFrom);
    }

    void setView(TransferSenderScreenActions view) {
        this.view = view;
    }
}
