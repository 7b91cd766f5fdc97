/*
 * Declares the operations an account row calls back into: click and selection signals, animation
 * and loading queries, the item count, and setters that receive the picked account's fields.
 */
package app.transfer.sender;

import mvp.BaseActions;

public interface TransferSenderItemActions extends BaseActions<TransferSenderListView> {

    void onItemClicked();

    void setChecked(Boolean checked);

    void onSelectionDone();

    boolean isLoading();

    void onAnimationStart();

    void onHeaderShown();

    void onAnimationEnd();

    void setAccountName(String name);

    void setBalance(long value);

    void setAccountId(long accountId);

    int getItemCount();

    void setUpdatedAt(long value);

    void setDescription(String description);
}
