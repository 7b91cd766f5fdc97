/*
 * Declares the callbacks the transfer sender screen exposes: refresh, dismiss, and two observers
 * that return a TaskHandle, each taking a nullable Boolean flag.
 */
package app.transfer.sender;

import mvp.BaseCallbacks;

import tasks.TaskHandle;

public interface TransferSenderCallbacks extends BaseCallbacks<TransferSenderScreenActions> {

    void onRefresh();

    void onDismiss();

    TaskHandle observeAccounts(Boolean fixTransferable);

    TaskHandle observeSelection(Boolean fixTransferable);
}
