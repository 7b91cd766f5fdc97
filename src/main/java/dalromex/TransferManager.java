/*
 * Wraps TransferRepository calls. Synchronous methods copy the Resource2 outcome into small holder
 * objects. Observable methods stream repository results, mostly filtered to finished resources and
 * mapped by a private mapper. Most methods report exceptions to ErrorReporter and return null,
 * false or an empty NullableValue instead of throwing. The only instance state is the encrypted
 * preferences, which refreshTransfers uses to skip a refresh while the last successful one is
 * under a day old.
 */
package dalromex;

import app.budget.AmountItem;
import app.budget.FilterCriteria;
import app.budget.PageResult;
import app.budget.PaginationState;
import app.budget.SelectionBatch;
import app.budget.SelectionState;
import app.budget.TagGroup;

import app.data.result.NullableValue;

import app.util.ErrorReporter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cysarex.data.entity.TransferAccountDetailed;
import com.cysarex.data.entity.TransferData;
import com.cysarex.data.entity.TransferDataList;
import com.cysarex.data.repository.TransferRepository;
import com.cysarex.ui.transfer.TransferNavigator;
import com.cysarex.utils.Resource2;
import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;
import com.cyrotia.network.dto.json.TransferCreateJson;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.joda.time.DateTime;

import api.response.PaginationJson;

import retry.RetryHelper;

public class TransferManager {
    /**
     * Read and written only by isRefreshDue and refreshTransfers, under
     * TRANSFER_LAST_REFRESH_ACCOUNT, as a DateTime string.
     */
    private final EncryptedPreferences preferences;

    public TransferManager(EncryptedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Stop condition for observeTransfer's polling. Only the mapped statuses "succeeded" and
     * "failed" count as done. Any other value, including null, keeps polling because equals is
     * called on the literals.
     */
    private static boolean isTransferDone(TransferData transferData) {
        String status = TransferNavigator.mapStatusCode(transferData.getStatus());
        return "succeeded".equals(status) || "failed".equals(status);
    }

    /**
     * The selected flag mirrors repository success, and label gets the uuid only when it is
     * non-null. Any exception, including a null data object on success, is reported and gives
     * null, so callers must handle null as well as selected == false.
     */
    public static SelectionState createTransfer(TransferRepository repository, TransferCreateJson json) {
        try {
            SelectionState state = new SelectionState();

            Resource2<TransferData> resource = repository.createTransfer(json);
            state.selected = resource.isSuccess();
            if (!state.selected) {
                return state;
            }

            TransferData td = resource.getData();
            if (td.getUuid() != null) {
                state.label = td.getUuid();
            }

            return state;
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * On success, account holds the data. On failure, limit holds the error type's ordinal and
     * query holds the message. Query is preset to "" so it stays empty if reading the message
     * throws. A missing error object makes the ordinal read throw, and the outer catch turns that
     * into null.
     */
    public static FilterCriteria fetchAccountDetails(TransferRepository repository, String scope, String cursor) {
        try {
            FilterCriteria result = new FilterCriteria();

            Resource2<TransferAccountDetailed> resource = repository.createTransferAccount(scope, cursor);
            result.enabled = resource.isSuccess();

            if (result.enabled) {
                result.account = resource.getData();
                return result;
            }

            result.query = "";
            result.limit = resource.getError().getType().ordinal();

            try {
                result.query = resource.getError().getMessage();
            } catch (Exception e) {
                ErrorReporter.INSTANCE.onError(e);
            }

            return result;
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * Default for isRefreshDue when nothing is stored. Two days back is older than the one-day
     * limit, so a first run counts as due.
     */
    private String currentDateString() {
        return DateTime.now().minusDays(2).toString();
    }

    /**
     * subscribeOn moves the repository subscription to the io scheduler. mapTransfers counts and
     * orders each finished result.
     */
    public static Observable<PageResult> observeTransfers(long transferId, TransferRepository repository) {
        return repository.observeTransferStatus(transferId)
                .subscribeOn(Schedulers.io())
                .filter(Resource2::isFinished)
                .map(raw -> mapTransfers(raw));
    }

    /**
     * Same pipeline for the account list. mapAccounts has no catch, so its exceptions reach the
     * subscriber as errors.
     */
    public static Observable<SelectionBatch> observeAccounts(TransferRepository repository) {
        return repository.observeAccounts()
                .subscribeOn(Schedulers.io())
                .filter(Resource2::isFinished)
                .map(raw -> mapAccounts(raw));
    }

    /**
     * RetryHelper.pollUntil repeats the transfer stream with isTransferDone as the stop condition.
     * No scheduler or isFinished filter is set here.
     */
    public static Observable<AmountItem> observeTransfer(TransferRepository repository, String transferId) {

        return RetryHelper.INSTANCE.pollUntil(
                        repository.observeTransfer(transferId),
                        120,
                        2,
                        TransferManager::isTransferDone
                )
                .map(raw -> mapTransferDetails(raw));
    }

    /**
     * Resources are appended only when the list is non-null and non-empty. title is set only to a
     * non-empty next-page URI, so on the last page it keeps its default.
     */
    public static TagGroup fetchPayees(TransferRepository repository, String cursor) {
        try {
            TagGroup result = new TagGroup();

            Resource2<TransferDataList> resource = repository.fetchDocument(cursor);
            result.enabled = resource.isSuccess();
            if (!result.enabled) {
                return result;
            }

            TransferDataList items = resource.getData();
            if (items.getResources() != null && items.getResources().size() > 0) {
                result.tags.addAll(items.getResources());
            }

            if (items.getPagination() != null) {
                PaginationJson pagination = items.getPagination();
                if (pagination.getNextUri() != null && !pagination.getNextUri().isEmpty()) {
                    result.title = pagination.getNextUri();
                }
            }

            return result;

        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * Case-insensitive order in the default locale. A null name throws. compareByTitle is
     * identical.
     */
    private static int compareByName(TransferAccountDetailed a, TransferAccountDetailed b) {
        return a.getName().toLowerCase(Locale.getDefault())
                .compareTo(b.getName().toLowerCase(Locale.getDefault()));
    }

    /**
     * Compared in reverse so internal entries come first. If a is internal and b is not,
     * false.compareTo(true) gives -1, placing a first. A null isInternal throws on unboxing.
     */
    private static int compareByFavourite(TransferAccountDetailed a, TransferAccountDetailed b) {
        Boolean internalA = a.isInternal();
        Boolean internalB = b.isInternal();
        return Boolean.valueOf(internalB).compareTo(internalA);
    }

    private static int compareByTitle(TransferAccountDetailed a, TransferAccountDetailed b) {
        return a.getName().toLowerCase(Locale.getDefault())
                .compareTo(b.getName().toLowerCase(Locale.getDefault()));
    }

    private static int compareByDate(TransferAccountDetailed a, TransferAccountDetailed b) {
        return Long.valueOf(a.getItem().getId()).compareTo(Long.valueOf(b.getItem().getId()));
    }

    /**
     * Both a failed resource and a thrown exception give false.
     */
    public static boolean checkTransfer(TransferRepository repository, String primaryId, String secondaryId) {
        try {
            return repository.confirmTransfer(primaryId, secondaryId).isSuccess();
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return false;
    }

    /**
     * Each entry adds one to pageIndex if internal and to totalCount otherwise. Collections.sort
     * is stable, so the second sort keeps name order within each group. Example: [b external, A
     * internal, c internal] becomes [A, b, c], then [A, c, b]. The repository's list is sorted in
     * place.
     */
    private static PageResult mapTransfers(Resource2<List<TransferAccountDetailed>> resource) {
        try {
            PageResult result = new PageResult();

            result.hasMore = resource.isSuccess();
            if (!result.hasMore) {
                return result;
            }

            result.items = resource.getData();
            if (result.items != null && result.items.size() > 0) {
                for (TransferAccountDetailed item : result.items) {
                    if (item.isInternal()) {
                        result.pageIndex++;
                    } else {
                        result.totalCount++;
                    }
                }

                Collections.sort(result.items, (a, b) -> compareByName(a, b));
                Collections.sort(result.items, (a, b) -> compareByFavourite(a, b));
            }

            return result;
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * Collects distinct item ids in first-seen order. It then sorts by title and stably by id,
     * giving ascending id with ties in name order. Example: [b id 2, z id 1, a id 2] becomes [a,
     * b, z], then [z, a, b].
     */
    private static SelectionBatch mapAccounts(Resource2<List<TransferAccountDetailed>> resource) {
        SelectionBatch batch = new SelectionBatch();

        batch.active = resource.isSuccess();
        if (!batch.active) {
            return batch;
        }

        batch.items = resource.getData();
        if (batch.items != null && batch.items.size() > 0) {
            for (TransferAccountDetailed entry : batch.items) {
                if (!batch.ids.contains(entry.getItem().getId())) {
                    batch.ids.add(entry.getItem().getId());
                }
            }

            Collections.sort(batch.items, (a, b) -> compareByTitle(a, b));
            Collections.sort(batch.items, (a, b) -> compareByDate(a, b));
        }

        return batch;
    }

    /**
     * Optional fields are copied only when non-null, and amount only when positive, so missing,
     * zero or negative values keep the AmountItem defaults. date is copied even when null.
     */
    private static AmountItem mapTransferDetails(Resource2<TransferData> resource) {
        try {
            AmountItem item = new AmountItem();

            item.pending = resource.isSuccess();
            if (!item.pending) {
                return item;
            }

            TransferData td = resource.getData();
            if (td.getStatus() != null) {
                item.title = td.getStatus();
            }
            if (td.getResultMessage() != null) {
                item.note = td.getResultMessage();
            }

            item.date = td.getDate();

            if (td.getExternalReference() != null) {
                item.slug = td.getExternalReference();
            }
            if (td.getAmount() > 0) {
                item.amount = td.getAmount();
            }
            if (td.getLabel() != null) {
                item.description = td.getLabel();
            }
            if (td.getSenderAccount() != null) {
                item.sourceAccount = td.getSenderAccount();
            }
            if (td.getReceiverAccount() != null) {
                item.targetAccount = td.getReceiverAccount();
            }

            return item;
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * Drops unfinished resources but keeps the caller's scheduler and the raw Resource2.
     */
    public static Observable<Resource2<Unit>> submitTransfer(
            TransferRepository repository,
            String primaryId,
            String secondaryId
    ) {
        return repository.verifyTransfer(primaryId, secondaryId)
                .filter(Resource2::isFinished);
    }

    /**
     * An unparsable stored value makes the DateTime constructor throw, which refreshTransfers
     * catches. Example: a stored time 30 hours ago is before now minus one day, so a refresh is
     * due; 10 hours ago is not.
     */
    private boolean isRefreshDue() {
        String lastRefresh = preferences.getString(
                Entry.TRANSFER_LAST_REFRESH_ACCOUNT,
                currentDateString()
        );
        // A refresh is due only when the stored date is earlier than the reference date built by
        // DateTime.now().minusDays(1).
        return new DateTime(lastRefresh).getMillis() < DateTime.now().minusDays(1).getMillis();
    }

    public NullableValue<PaginationState> refreshTransfers(TransferRepository repository) {
        try {
            if (!isRefreshDue()) {
                return NullableValue.empty();
            }

            PaginationState state = new PaginationState();

            Resource2<Unit> resource = repository.refreshAll();
            state.loading = resource.isSuccess();
            // A failed refresh returns before the timestamp is written, so the next call is still
            // due and retries.
            if (!state.loading) {
                return NullableValue.of(state);
            }

            // Reads the error type only when the resource carries an error.
            if (resource.getError() != null) {
                state.offset = resource.getError().getType().ordinal();
            }

            // The timestamp is saved after a successful refresh.
            preferences.putString(Entry.TRANSFER_LAST_REFRESH_ACCOUNT, DateTime.now().toString());

            return NullableValue.of(state);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return NullableValue.empty();
    }
}
