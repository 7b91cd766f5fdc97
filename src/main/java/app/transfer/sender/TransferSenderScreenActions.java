/*
 * Declares the screen-level actions for the sender list: showing a batch of accounts, reacting to
 * a picked account with its pagination state, and handling back.
 */
package app.transfer.sender;

import mvp.BaseActions;

import app.budget.SelectionBatch;
import app.budget.PaginationState;

public interface TransferSenderScreenActions extends BaseActions<TransferSenderListView> {

    void showAccounts(SelectionBatch batch, Boolean selected);

    void onAccountPicked(PaginationState state);

    void onBackPressed();
}
