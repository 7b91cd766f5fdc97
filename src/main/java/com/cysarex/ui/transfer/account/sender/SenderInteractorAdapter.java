/*
 * Bridges screen callbacks to the sender interactor, passing it the currently attached view before
 * each call whose results reach that view.
 */
package com.cysarex.ui.transfer.account.sender;

import app.transfer.sender.TransferSenderCallbacks;
import app.transfer.sender.TransferSenderScreenActions;

import mvp.BaseInteractor;

import tasks.TaskHandle;

class SenderInteractorAdapter extends BaseInteractor<TransferSenderScreenActions> implements TransferSenderCallbacks {

    private final SenderInteractor interactor;

    SenderInteractorAdapter(SenderInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onRefresh() {
        interactor.setView(getView());
        interactor.fetchAccountsAsync();
    }

    @Override
    public void onDismiss() {
        // No view is passed here because tracking never touches it.
        interactor.trackFromAsync();
    }

    @Override
    public TaskHandle observeAccounts(Boolean refresh) {
        interactor.setView(getView());
        // Account observation takes the delayed path, so each retry waits before re-subscribing;
        // observeSelection below subscribes at once.
        return interactor.loadAccountsDelayed(refresh);
    }

    @Override
    public TaskHandle observeSelection(Boolean checked) {
        interactor.setView(getView());
        return interactor.loadAccounts(checked);
    }
}
