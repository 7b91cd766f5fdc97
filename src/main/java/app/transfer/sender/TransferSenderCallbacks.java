package app.transfer.sender;

import mvp.BaseCallbacks;

import rx.Disposable;

/**
 * Callbacks the transfer sender screen implements, bound to TransferSenderScreenActions through
 * BaseCallbacks.
 */
public interface TransferSenderCallbacks extends BaseCallbacks<TransferSenderScreenActions> {

    void onRefresh();

    void onDismiss();

    /**
     * Each observe method returns a Disposable that the caller owns and must dispose to stop
     * receiving updates.
     */
    Disposable observeAccounts(Boolean fixTransferable);

    Disposable observeSelection(Boolean fixTransferable);
}
