/*
 * Performs the screen's exits: each event finishes the hosting activity when the context is one,
 * then asks the shared transfer navigator to move on.
 */
package com.cysarex.ui.transfer.account.sender;

import android.app.Activity;
import android.content.Context;

import app.transfer.sender.TransferSenderEventListener;

import com.cysarex.ui.transfer.TransferNavigator;

import mvp.BaseRouter;

class SenderRouter extends BaseRouter<Object> implements TransferSenderEventListener {
    private final Context context;
    private TransferNavigator transferController;

    SenderRouter(Context context, TransferNavigator transferController) {
        this.context = context;
        this.transferController = transferController;
    }

    @Override
    public void onStart() {
        if (context instanceof Activity) ((Activity) context).finish();
        transferController.continueFlow(context);
    }

    @Override
    public void onStop() {
        if (context instanceof Activity) ((Activity) context).finish();
        // Reached from the presenter's onHeaderShown, this exit goes to the amount step with the
        // flag set to true.
        transferController.goToAmount(context, true);
    }
}
