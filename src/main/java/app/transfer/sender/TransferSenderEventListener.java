/*
 * Declares a listener with start and stop hooks for the transfer sender screen.
 */
package app.transfer.sender;

import mvp.BaseListener;

public interface TransferSenderEventListener extends BaseListener<Object> {

    void onStart();

    void onStop();
}
