/*
 * Declares what the transfer sender list can be told to do: show accounts, empty or error states,
 * toggle refreshing, progress, visibility and select-all.
 */
package app.transfer.sender;

import com.cysarex.data.entity.TransferAccountDetailed;

import java.util.List;

public interface TransferSenderListView {
    void showEmptyState();

    void setRefreshing(Boolean refreshing);

    void setVisible(boolean visible);

    void showProgress();

    void hideProgress();

    void setSelectAllEnabled(boolean enabled);

    void showAccounts(List<TransferAccountDetailed> accounts);

    void showError();
}
