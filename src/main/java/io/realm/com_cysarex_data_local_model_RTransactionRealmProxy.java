/*
 * Binds the Transaction model to the "RTransaction" table of a Realm database. Each instance wraps
 * one row through a ProxyState, and its realmGet$ and realmSet$ accessors read and write that row
 * using the column keys kept in RTransactionColumnInfo. Static methods move data in and out:
 * createOrUpdateUsingJsonObject and createUsingJsonStream parse JSON, insert and insertOrUpdate
 * write unmanaged objects straight into native table cells, copyOrUpdate with copy and update
 * builds rows through OsObjectBuilder and returns managed proxies, and createDetachedCopy produces
 * unmanaged Transaction graphs up to a depth limit. The insert, copy and detach paths pass an
 * identity cache down into the account, category and refund proxies, so a shared or cyclic object
 * is handled once. A proxy must be constructed while the thread-local object context holds its
 * Realm, row and column info, which newProxyInstance and the lookup branches set and then clear.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.AccountBankTemp;
import app.billing.store.Category;
import app.billing.store.Refund;
import app.billing.store.Transaction;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclassing Transaction lets a managed instance stand in wherever the model type is used, while
 * every overridden accessor goes to the bound row instead of the Java fields. Implementing
 * RealmObjectProxy lets callers reach its ProxyState and, through it, the row key that other rows
 * link to.
 */
public class com_cysarex_data_local_model_RTransactionRealmProxy extends Transaction
        implements RealmObjectProxy {

    /**
     * Maps each of the 34 persisted Transaction properties to the opaque long key of its column in
     * the open schema. The keys are looked up once per schema and then passed to every Row, Table
     * and builder call. Adding or renaming a property therefore means updating the field list, the
     * schema constructor, copy(src, dst) and the expected schema together.
     */
    static final class RTransactionColumnInfo extends ColumnInfo {
        long idColKey;
        long amountColKey;
        long descriptionColKey;
        long dateColKey;
        long millisColKey;
        long creditColKey;
        long accountIdColKey;
        long categoryIdColKey;
        long currentMonthColKey;
        long isUseInBalanceColKey;
        long fullDescriptionColKey;
        long noteColKey;
        long isDeletedColKey;
        long isNewColKey;
        long descriptionCleanColKey;
        long expenseTypeColKey;
        long fullDescriptionCleanColKey;
        long noteCleanColKey;
        long timestampLastUpdateColKey;
        long timestampLastUpdateMetadataColKey;
        long timestampLastUpdateCategoryColKey;
        long accountColKey;
        long categoryColKey;
        long isFutureColKey;
        long isCheckedColKey;
        long optimizationVerticalColKey;
        long refundingColKey;
        long refundByColKey;
        long cashbackIdColKey;
        long cashbackAmountColKey;
        long cashbackTypeColKey;
        long merchantIdColKey;
        long merchantNameColKey;
        long isCanBeUnlockedColKey;

        /**
         * Reads the "RTransaction" object info from the live schema and asks addColumnDetails for
         * each key. super(34) sizes the base class for exactly the 34 registrations below. Each
         * call passes the Java field name and the column name, which are identical for every
         * property here.
         */
        RTransactionColumnInfo(OsSchemaInfo schemaInfo) {
            super(34);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RTransaction");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.amountColKey = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.millisColKey = addColumnDetails("millis", "millis", objectSchemaInfo);
            this.creditColKey = addColumnDetails("credit", "credit", objectSchemaInfo);
            this.accountIdColKey = addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.categoryIdColKey = addColumnDetails("categoryId", "categoryId", objectSchemaInfo);
            this.currentMonthColKey = addColumnDetails("currentMonth", "currentMonth", objectSchemaInfo);
            this.isUseInBalanceColKey = addColumnDetails("isUseInBalance", "isUseInBalance", objectSchemaInfo);
            this.fullDescriptionColKey = addColumnDetails("fullDescription", "fullDescription", objectSchemaInfo);
            this.noteColKey = addColumnDetails("note", "note", objectSchemaInfo);
            this.isDeletedColKey = addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            this.isNewColKey = addColumnDetails("isNew", "isNew", objectSchemaInfo);
            this.descriptionCleanColKey = addColumnDetails("descriptionClean", "descriptionClean", objectSchemaInfo);
            this.expenseTypeColKey = addColumnDetails("expenseType", "expenseType", objectSchemaInfo);
            this.fullDescriptionCleanColKey = addColumnDetails("fullDescriptionClean", "fullDescriptionClean", objectSchemaInfo);
            this.noteCleanColKey = addColumnDetails("noteClean", "noteClean", objectSchemaInfo);
            this.timestampLastUpdateColKey = addColumnDetails("timestampLastUpdate", "timestampLastUpdate", objectSchemaInfo);
            this.timestampLastUpdateMetadataColKey = addColumnDetails("timestampLastUpdateMetadata", "timestampLastUpdateMetadata", objectSchemaInfo);
            this.timestampLastUpdateCategoryColKey = addColumnDetails("timestampLastUpdateCategory", "timestampLastUpdateCategory", objectSchemaInfo);
            this.accountColKey = addColumnDetails("account", "account", objectSchemaInfo);
            this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
            this.isFutureColKey = addColumnDetails("isFuture", "isFuture", objectSchemaInfo);
            this.isCheckedColKey = addColumnDetails("isChecked", "isChecked", objectSchemaInfo);
            this.optimizationVerticalColKey = addColumnDetails("optimizationVertical", "optimizationVertical", objectSchemaInfo);
            this.refundingColKey = addColumnDetails("refunding", "refunding", objectSchemaInfo);
            this.refundByColKey = addColumnDetails("refundBy", "refundBy", objectSchemaInfo);
            this.cashbackIdColKey = addColumnDetails("cashbackId", "cashbackId", objectSchemaInfo);
            this.cashbackAmountColKey = addColumnDetails("cashbackAmount", "cashbackAmount", objectSchemaInfo);
            this.cashbackTypeColKey = addColumnDetails("cashbackType", "cashbackType", objectSchemaInfo);
            this.merchantIdColKey = addColumnDetails("merchantId", "merchantId", objectSchemaInfo);
            this.merchantNameColKey = addColumnDetails("merchantName", "merchantName", objectSchemaInfo);
            this.isCanBeUnlockedColKey = addColumnDetails("isCanBeUnlocked", "isCanBeUnlocked", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class records the mutability flag, and
         * copy(src, this) then transfers every column key, so the new instance resolves the same
         * columns as src.
         */
        RTransactionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance rather than this, so a mutable view and an immutable view of the
         * same keys can exist side by side without one affecting the other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RTransactionColumnInfo(this, mutable);
        }

        /**
         * Overwrites each of the 34 key fields of dst with the matching field of src. Both casts
         * assume the arguments are of this class and throw ClassCastException otherwise. A key
         * left out of this list would keep whatever value dst held before, so the list must stay
         * in step with the field declarations.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RTransactionColumnInfo src = (RTransactionColumnInfo) rawSrc;
            final RTransactionColumnInfo dst = (RTransactionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.amountColKey = src.amountColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.dateColKey = src.dateColKey;
            dst.millisColKey = src.millisColKey;
            dst.creditColKey = src.creditColKey;
            dst.accountIdColKey = src.accountIdColKey;
            dst.categoryIdColKey = src.categoryIdColKey;
            dst.currentMonthColKey = src.currentMonthColKey;
            dst.isUseInBalanceColKey = src.isUseInBalanceColKey;
            dst.fullDescriptionColKey = src.fullDescriptionColKey;
            dst.noteColKey = src.noteColKey;
            dst.isDeletedColKey = src.isDeletedColKey;
            dst.isNewColKey = src.isNewColKey;
            dst.descriptionCleanColKey = src.descriptionCleanColKey;
            dst.expenseTypeColKey = src.expenseTypeColKey;
            dst.fullDescriptionCleanColKey = src.fullDescriptionCleanColKey;
            dst.noteCleanColKey = src.noteCleanColKey;
            dst.timestampLastUpdateColKey = src.timestampLastUpdateColKey;
            dst.timestampLastUpdateMetadataColKey = src.timestampLastUpdateMetadataColKey;
            dst.timestampLastUpdateCategoryColKey = src.timestampLastUpdateCategoryColKey;
            dst.accountColKey = src.accountColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.isFutureColKey = src.isFutureColKey;
            dst.isCheckedColKey = src.isCheckedColKey;
            dst.optimizationVerticalColKey = src.optimizationVerticalColKey;
            dst.refundingColKey = src.refundingColKey;
            dst.refundByColKey = src.refundByColKey;
            dst.cashbackIdColKey = src.cashbackIdColKey;
            dst.cashbackAmountColKey = src.cashbackAmountColKey;
            dst.cashbackTypeColKey = src.cashbackTypeColKey;
            dst.merchantIdColKey = src.merchantIdColKey;
            dst.merchantNameColKey = src.merchantNameColKey;
            dst.isCanBeUnlockedColKey = src.isCanBeUnlockedColKey;
        }
    }

    /**
     * The internal name "RTransaction" differs from the Java class name Transaction.
     * createExpectedObjectSchemaInfo and getSimpleClassName both take the table name from this
     * constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RTransaction";
    }

    private static final String NO_ALIAS = "";
    /**
     * Initialised once when the class loads, so getExpectedObjectSchemaInfo hands out the same
     * description of the 34 expected properties on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext, from the thread's object context. Every getter
     * and setter reads its column keys from here.
     */
    private RTransactionColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the Realm, the bound row,
     * the accept-default flag, the excluded field names and whether construction has finished; the
     * setters consult all of these.
     */
    private ProxyState<Transaction> proxyState;
    /**
     * Cached wrapper over the row's refunding link list. realmGet$refunding creates it on first
     * use and returns the same instance on every later call.
     */
    private RealmList<Refund> refundingRealmList;
    /**
     * The same lazy cache as refundingRealmList, used for the refundBy link list read by
     * realmGet$refundBy.
     */
    private RealmList<Refund> refundByRealmList;

    /**
     * proxyState must already be filled when this body runs; otherwise the call throws
     * NullPointerException. realm$injectObjectContext fills it from the context that
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject set just before calling
     * new. Marking construction finished moves every setter from its default-value branch to its
     * validated branch.
     */
    com_cysarex_data_local_model_RTransactionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info found in the thread-local object context,
     * and creates the ProxyState that every accessor depends on.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so a proxy already bound to a row is never moved to whatever
        // row the context holds later.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the caller must have set it on this same thread before the
        // proxy is constructed. The column info it holds is cast to this class's type, which fails
        // if the context was set for another model.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RTransactionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Transaction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the excluded field names are consulted only by the setters,
        // and only while construction is still in progress.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Exposes the state so other code can read this object's Realm and row, for example to take
     * its object key when linking to it, or to compare Realm paths in insert and copyOrUpdate.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each getter first calls checkIfValid on the Realm, so that use of a closed Realm, or use
     * from the wrong thread, fails before the row is read. The id is then read as a long from the
     * primary key column.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * id is the primary key and is fixed when the row is created. While the proxy is being
     * constructed, the call returns without writing because the row already holds its key. After
     * construction it validates the Realm and then always throws RealmException, even if value
     * equals the stored id.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // cannot change primary key
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the required double column directly; the schema makes it non-nullable, so no null
     * check comes first.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.amountColKey);
    }

    /**
     * Shows the pattern every scalar setter here follows. During construction the value is written
     * through the Table with the default flag true, or is dropped entirely when the context does
     * not accept defaults, leaving the row as it was created. After construction the Realm is
     * validated and the row cell is set directly.
     */
    @Override
    public void realmSet$amount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.amountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.amountColKey, value);
    }

    /**
     * Returns description as stored; the schema marks the column as required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * description is required in the schema, so null is rejected in both branches with
     * IllegalArgumentException. In the construction branch the null check runs after the
     * accept-default test, so a null passed while defaults are ignored returns quietly instead of
     * throwing.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }

    /**
     * Returns date exactly as stored; this proxy neither parses nor validates its format.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateColKey);
    }

    /**
     * Follows the rules of realmSet$description: the column is required, so null throws after the
     * Realm check in the normal branch, and after the accept-default test in the construction
     * branch.
     */
    @Override
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
            }
            row.getTable().setString(columnInfo.dateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.dateColKey, value);
    }

    /**
     * millis lives in an integer column as a long and is read back without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$millis() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.millisColKey);
    }

    /**
     * Stores millis unchanged in the integer column, using the default-flagged Table write while
     * the proxy is under construction.
     */
    @Override
    public void realmSet$millis(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.millisColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.millisColKey, value);
    }

    /**
     * credit is a required string column that the schema also marks as indexed.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$credit() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creditColKey);
    }

    /**
     * Rejects null like the other required strings, before any write reaches the indexed credit
     * column.
     */
    @Override
    public void realmSet$credit(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'credit' to null.");
            }
            row.getTable().setString(columnInfo.creditColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'credit' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.creditColKey, value);
    }

    /**
     * accountId is an indexed integer column holding a plain number. It is separate from the
     * account link, and no code in this class keeps the two in step.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$accountId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.accountIdColKey);
    }

    /**
     * Writes accountId without looking at the account link; setting one does not change the other.
     */
    @Override
    public void realmSet$accountId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.accountIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.accountIdColKey, value);
    }

    /**
     * categoryId, like accountId, is an indexed integer that is independent of the category link
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$categoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.categoryIdColKey);
    }

    /**
     * Writes categoryId only and leaves the category link untouched.
     */
    @Override
    public void realmSet$categoryId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.categoryIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.categoryIdColKey, value);
    }

    /**
     * The column stores a long, which is narrowed to int here. A value written through this proxy
     * always fits, because the setter takes an int, but a stored value outside the int range would
     * lose its high bits in the cast.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$currentMonth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentMonthColKey);
    }

    /**
     * The int is widened to long for the integer column. For example, 11 is stored as 11L and read
     * back as 11 by the getter.
     */
    @Override
    public void realmSet$currentMonth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.currentMonthColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.currentMonthColKey, value);
    }

    /**
     * Booleans are kept in a boolean column and returned without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isUseInBalance() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isUseInBalanceColKey);
    }

    /**
     * Sets isUseInBalance through the same construction and normal branches as the numeric
     * setters.
     */
    @Override
    public void realmSet$isUseInBalance(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isUseInBalanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isUseInBalanceColKey, value);
    }

    /**
     * fullDescription is a required string column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fullDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullDescriptionColKey);
    }

    /**
     * Null is rejected here as it is for description. The JSON import passes a JSON null straight
     * to this setter, so such input ends in IllegalArgumentException.
     */
    @Override
    public void realmSet$fullDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fullDescription' to null.");
            }
            row.getTable().setString(columnInfo.fullDescriptionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'fullDescription' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.fullDescriptionColKey, value);
    }

    /**
     * note is optional in the schema, so a null cell is returned as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$note() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noteColKey);
    }

    /**
     * Unlike the required strings, null here clears the cell: setNull in the normal branch, and
     * Table.setNull with the default flag during construction.
     */
    @Override
    public void realmSet$note(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.noteColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noteColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.noteColKey, value);
    }

    /**
     * isDeleted is an ordinary boolean column; reading it says nothing about whether the row
     * itself still exists.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDeletedColKey);
    }

    /**
     * Only stores the flag; this call does not remove the row.
     */
    @Override
    public void realmSet$isDeleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDeletedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDeletedColKey, value);
    }

    /**
     * Returns the stored isNew flag.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isNew() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNewColKey);
    }

    /**
     * Sets the isNew flag, with the usual construction-time check.
     */
    @Override
    public void realmSet$isNew(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNewColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNewColKey, value);
    }

    /**
     * descriptionClean is stored separately from description; nothing in this proxy derives one
     * from the other.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$descriptionClean() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionCleanColKey);
    }

    /**
     * Required string: null throws IllegalArgumentException, and any other value is written as
     * given.
     */
    @Override
    public void realmSet$descriptionClean(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'descriptionClean' to null.");
            }
            row.getTable().setString(columnInfo.descriptionCleanColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'descriptionClean' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionCleanColKey, value);
    }

    /**
     * expenseType is a required string; its content is not validated here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$expenseType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expenseTypeColKey);
    }

    /**
     * Uses the same null rejection as the other required strings. The stored text is not checked
     * against any list of types.
     */
    @Override
    public void realmSet$expenseType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expenseType' to null.");
            }
            row.getTable().setString(columnInfo.expenseTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'expenseType' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.expenseTypeColKey, value);
    }

    /**
     * fullDescriptionClean is another required string column, independent of fullDescription.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fullDescriptionClean() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullDescriptionCleanColKey);
    }

    /**
     * Null throws; otherwise the value is written unchanged.
     */
    @Override
    public void realmSet$fullDescriptionClean(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fullDescriptionClean' to null.");
            }
            row.getTable().setString(columnInfo.fullDescriptionCleanColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'fullDescriptionClean' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.fullDescriptionCleanColKey, value);
    }

    /**
     * noteClean is required even though note itself is optional, so the two columns differ in what
     * they accept.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$noteClean() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noteCleanColKey);
    }

    /**
     * Rejects null, unlike realmSet$note, which clears the cell instead.
     */
    @Override
    public void realmSet$noteClean(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'noteClean' to null.");
            }
            row.getTable().setString(columnInfo.noteCleanColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'noteClean' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.noteCleanColKey, value);
    }

    /**
     * timestampLastUpdate is read as a raw long; this class imposes no unit on it.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$timestampLastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampLastUpdateColKey);
    }

    /**
     * Writes the long as given.
     */
    @Override
    public void realmSet$timestampLastUpdate(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampLastUpdateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampLastUpdateColKey, value);
    }

    /**
     * Returns timestampLastUpdateMetadata as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$timestampLastUpdateMetadata() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampLastUpdateMetadataColKey);
    }

    /**
     * Writes the metadata timestamp as given.
     */
    @Override
    public void realmSet$timestampLastUpdateMetadata(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampLastUpdateMetadataColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampLastUpdateMetadataColKey, value);
    }

    /**
     * Returns timestampLastUpdateCategory as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$timestampLastUpdateCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampLastUpdateCategoryColKey);
    }

    /**
     * Writes the category timestamp as given.
     */
    @Override
    public void realmSet$timestampLastUpdateCategory(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampLastUpdateCategoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampLastUpdateCategoryColKey, value);
    }

    /**
     * An empty link returns null. Otherwise the linked row key is read, and the Realm materialises
     * an AccountBankTemp for that row with no excluded fields, so the result is managed by the
     * same Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public AccountBankTemp realmGet$account() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.accountColKey)) {
            return null;
        }
        return (AccountBankTemp) proxyState.getRealm$realm().get(AccountBankTemp.class, proxyState.getRow$realm().getLink(columnInfo.accountColKey), false, Collections.<String>emptyList());
    }

    /**
     * The Realm is fetched before the branch because the construction path may need it to copy an
     * unmanaged account. After construction no copy is made: the value goes straight to
     * checkValidObject before its key is linked, and null clears the link.
     */
    @Override
    public void realmSet$account(AccountBankTemp value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in excludeFields are skipped here so the caller can set them itself
            // later. createOrUpdateUsingJsonObject excludes account whenever its JSON carries that
            // key.
            if (proxyState.getExcludeFields$realm().contains("account")) {
                return;
            }

            // A link can only hold the key of a row in this Realm, so an unmanaged account is
            // first copied with copyToRealmOrUpdate, and the returned managed copy replaces value.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.accountColKey);
                return;
            }
            // checkValidObject vets the linked object before its row key is read from that
            // object's own ProxyState.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.accountColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.accountColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.accountColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Mirrors realmGet$account for the category link: it returns null when the link is empty, and
     * otherwise a managed Category for the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public Category realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryColKey)) {
            return null;
        }
        return (Category) proxyState.getRealm$realm().get(Category.class, proxyState.getRow$realm().getLink(columnInfo.categoryColKey), false, Collections.<String>emptyList());
    }

    /**
     * Uses the same flow as realmSet$account. Construction honours the accept-default flag and
     * excludeFields and copies an unmanaged category in, while the normal branch validates the
     * value and then links or clears it.
     */
    @Override
    public void realmSet$category(Category value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("category")) {
                return;
            }

            // Copies an unmanaged category into the Realm so that a row key exists to store in the
            // link.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.categoryColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.categoryColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.categoryColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.categoryColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Returns the isFuture flag as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isFuture() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFutureColKey);
    }

    /**
     * Writes isFuture through the shared setter pattern.
     */
    @Override
    public void realmSet$isFuture(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFutureColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFutureColKey, value);
    }

    /**
     * Returns the isChecked flag as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isChecked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCheckedColKey);
    }

    /**
     * Writes isChecked through the shared setter pattern.
     */
    @Override
    public void realmSet$isChecked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCheckedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCheckedColKey, value);
    }

    /**
     * optimizationVertical is optional, so null is a legal result.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$optimizationVertical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.optimizationVerticalColKey);
    }

    /**
     * Null clears this optional cell instead of throwing, in both branches.
     */
    @Override
    public void realmSet$optimizationVertical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.optimizationVerticalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.optimizationVerticalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.optimizationVerticalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.optimizationVerticalColKey, value);
    }

    /**
     * The first call wraps the row's link list in a RealmList and keeps it; later calls skip the
     * lookup. The wrapper is a managed list, so changes made through it go straight to the row's
     * stored list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Refund> realmGet$refunding() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (refundingRealmList != null) {
            return refundingRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.refundingColKey);
            refundingRealmList = new RealmList<Refund>(Refund.class, osList, proxyState.getRealm$realm());
            return refundingRealmList;
        }
    }

    /**
     * During construction this method only screens and prepares value, then falls through to the
     * same write code as the normal branch. The scalar setters, by contrast, return from their
     * construction branch.
     */
    @Override
    public void realmSet$refunding(RealmList<Refund> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("refunding")) {
                return;
            }

            // An unmanaged list is rebuilt into a new list. Null entries and already-managed items
            // are kept as they are, and every other item is replaced by its copyToRealmOrUpdate
            // result. The caller's list is not modified.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Refund> original = value;
                value = new RealmList<Refund>();
                for (Refund item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Fetches the row's list afresh instead of using refundingRealmList, so the write goes to
        // the stored list directly.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.refundingColKey);
        // Equal sizes: overwrite rows in place; otherwise rebuild the list.
        if (value == null || value.size() != osList.size()) {
            // For example, with 3 stored entries, a new list of 3 overwrites positions 0 to 2,
            // while a list of 2 or 4 empties the stored list and then appends each entry. A null
            // value just empties it.
            osList.removeAll();
            if (value == null) {
                return;
            }
            // Each entry is checked with checkValidObject before its row key is appended. An entry
            // that fails the check stops the loop with the earlier entries already written.
            for (RealmModel linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // The positional overwrite keeps the list length: entry i replaces stored position i.
            for (int i = 0, size = value.size(); i < size; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Uses the same lazy, cached wrapper as realmGet$refunding, for the refundBy list.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Refund> realmGet$refundBy() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (refundByRealmList != null) {
            return refundByRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.refundByColKey);
            refundByRealmList = new RealmList<Refund>(Refund.class, osList, proxyState.getRealm$realm());
            return refundByRealmList;
        }
    }

    /**
     * Applies the same screening and write rules as realmSet$refunding to the refundBy column,
     * with its own excluded-field name.
     */
    @Override
    public void realmSet$refundBy(RealmList<Refund> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("refundBy")) {
                return;
            }

            // Builds a managed-only copy of an unmanaged list: each unmanaged Refund is copied
            // into the Realm, while nulls and managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Refund> original = value;
                value = new RealmList<Refund>();
                for (Refund item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.refundByColKey);
        // Equal sizes: overwrite rows in place; otherwise rebuild the list.
        if (value == null || value.size() != osList.size()) {
            // The rebuild case covers a size mismatch or a null value. The stored list is emptied
            // first and, for a non-null value, refilled in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (RealmModel linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Equal sizes: each stored position i is overwritten with entry i once that entry
            // passes checkValidObject.
            for (int i = 0, size = value.size(); i < size; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * cashbackId is optional, so null comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$cashbackId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cashbackIdColKey);
    }

    /**
     * Null clears the optional cashbackId cell rather than throwing.
     */
    @Override
    public void realmSet$cashbackId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cashbackIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cashbackIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashbackIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cashbackIdColKey, value);
    }

    /**
     * cashbackAmount is an optional double. The getter therefore checks isNull first and returns
     * null for an empty cell; otherwise it returns the stored value boxed as a Double.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$cashbackAmount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cashbackAmountColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.cashbackAmountColKey);
    }

    /**
     * A null Double clears the cell; any other value is unboxed for the double write.
     */
    @Override
    public void realmSet$cashbackAmount(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cashbackAmountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.cashbackAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashbackAmountColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.cashbackAmountColKey, value);
    }

    /**
     * cashbackType is an optional string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$cashbackType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cashbackTypeColKey);
    }

    /**
     * Null clears the optional cashbackType cell.
     */
    @Override
    public void realmSet$cashbackType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cashbackTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cashbackTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashbackTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cashbackTypeColKey, value);
    }

    /**
     * merchantId is an optional string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$merchantId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.merchantIdColKey);
    }

    /**
     * Null clears the optional merchantId cell.
     */
    @Override
    public void realmSet$merchantId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.merchantIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.merchantIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.merchantIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.merchantIdColKey, value);
    }

    /**
     * merchantName is an optional string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$merchantName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.merchantNameColKey);
    }

    /**
     * Null clears the optional merchantName cell.
     */
    @Override
    public void realmSet$merchantName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.merchantNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.merchantNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.merchantNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.merchantNameColKey, value);
    }

    /**
     * isCanBeUnlocked is a required boolean column.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isCanBeUnlocked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCanBeUnlockedColKey);
    }

    /**
     * The last scalar setter, with the same two-branch shape as realmSet$amount.
     */
    @Override
    public void realmSet$isCanBeUnlocked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCanBeUnlockedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCanBeUnlockedColKey, value);
    }

    /**
     * Describes the columns this proxy expects the "RTransaction" table to have, in the same order
     * as the column info fields. It is the one place in this class where the type, index and
     * required flags of each property are declared.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the 34 persisted properties added below and no computed ones,
        // and the boolean marks the class as not embedded.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", ClassNameHelper.INTERNAL_CLASS_NAME, false, 34, 0);
        // flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        // Read with the flag order noted above, amount is required but neither primary nor
        // indexed; only id has the first flag set.
        builder.addPersistedProperty("", "amount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "date", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "millis", RealmFieldType.INTEGER, false, false, true);
        // credit, accountId and categoryId are the only properties with the indexed flag set.
        builder.addPersistedProperty("", "credit", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("", "accountId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "categoryId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "currentMonth", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isUseInBalance", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "fullDescription", RealmFieldType.STRING, false, false, true);
        // note is the first optional property (last flag false), which matches realmSet$note
        // accepting null. The other optional properties are optimizationVertical and the five
        // cashback and merchant properties.
        builder.addPersistedProperty("", "note", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isDeleted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isNew", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "descriptionClean", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "expenseType", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "fullDescriptionClean", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "noteClean", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "timestampLastUpdate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "timestampLastUpdateMetadata", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "timestampLastUpdateCategory", RealmFieldType.INTEGER, false, false, true);
        // Link properties take no flags. They name the target table, here "RAccountBankTemp", and
        // an object link such as account may be empty.
        builder.addPersistedLinkProperty("", "account", RealmFieldType.OBJECT, "RAccountBankTemp");
        builder.addPersistedLinkProperty("", "category", RealmFieldType.OBJECT, "RCategory");
        builder.addPersistedProperty("", "isFuture", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isChecked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "optimizationVertical", RealmFieldType.STRING, false, false, false);
        // refunding and refundBy are both lists of links into the same "RRefund" table, but they
        // are stored as separate columns with independent contents.
        builder.addPersistedLinkProperty("", "refunding", RealmFieldType.LIST, "RRefund");
        builder.addPersistedLinkProperty("", "refundBy", RealmFieldType.LIST, "RRefund");
        builder.addPersistedProperty("", "cashbackId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cashbackAmount", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "cashbackType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "merchantId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "merchantName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isCanBeUnlocked", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info by looking up each key in the given schema.
     */
    public static RTransactionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RTransactionColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal table name, not the Java class name.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Creates or updates a Transaction from a JSONObject. With update true it first looks for a
     * row with the same id and, if one is found, binds a proxy to it; otherwise a new row is
     * created with the JSON id. Each property present in the JSON is then applied through its
     * setter, and nested objects and lists go through the related proxies with the same update
     * flag. Keys absent from the JSON leave those fields untouched.
     */
    public static Transaction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // A capacity of 4 covers the four relation keys that may be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_cysarex_data_local_model_RTransactionRealmProxy obj = null;
        // An existing row is looked up only in update mode; with update false the create branch
        // always runs.
        if (update) {
            Table table = realm.getTable(Transaction.class);
            // The column info comes from the Realm's schema, so the primary key column key matches
            // the open file.
            long pkColumnKey = ((RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for a missing id and for an explicit null, so in either case no
            // lookup is made and the create branch below decides.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context binds the proxy to the found row with no excluded fields. The
                    // finally block clears it even if construction throws, so a later construction
                    // on this thread cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Transaction.class), false, Collections.<String> emptyList());
                    // Because the constructor finishes construction, every setter called below on
                    // this proxy takes its normal branch and writes straight into the existing
                    // row.
                    obj = new com_cysarex_data_local_model_RTransactionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. For example, update true with {"id": 5}
        // and no row 5 creates a new row with id 5.
        if (obj == null) {
            // A relation present in the JSON is excluded from the construction-time defaults,
            // because it is set explicitly further down.
            if (json.has("account")) {
                excludeFields.add("account");
            }
            if (json.has("category")) {
                excludeFields.add("category");
            }
            if (json.has("refunding")) {
                excludeFields.add("refunding");
            }
            if (json.has("refundBy")) {
                excludeFields.add("refundBy");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id is passed on as a null primary key;
                    // createObjectInternal decides whether that is allowed for this integer key.
                    obj = (io.realm.com_cysarex_data_local_model_RTransactionRealmProxy) realm.createObjectInternal(Transaction.class, null, true, excludeFields);
                } else {
                    // A new row is created with the JSON id and with defaults accepted; relations
                    // listed in excludeFields are skipped by their setters during construction.
                    obj = (io.realm.com_cysarex_data_local_model_RTransactionRealmProxy) realm.createObjectInternal(Transaction.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Without an "id" key no row can be created, so input such as {"amount": 2.5}
                // fails here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Fields are applied in schema order. A JSON null for a primitive column such as amount
        // throws before its setter runs, even though the earlier fields of this object have
        // already been written.
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            } else {
                obj.realmSet$amount((double) json.getDouble("amount"));
            }
        }
        // A JSON null for a required string is passed to the setter, which throws
        // IllegalArgumentException for description.
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.realmSet$description(null);
            } else {
                obj.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                obj.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("millis")) {
            if (json.isNull("millis")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'millis' to null.");
            } else {
                obj.realmSet$millis((long) json.getLong("millis"));
            }
        }
        if (json.has("credit")) {
            if (json.isNull("credit")) {
                obj.realmSet$credit(null);
            } else {
                obj.realmSet$credit((String) json.getString("credit"));
            }
        }
        if (json.has("accountId")) {
            if (json.isNull("accountId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
            } else {
                obj.realmSet$accountId((long) json.getLong("accountId"));
            }
        }
        if (json.has("categoryId")) {
            if (json.isNull("categoryId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'categoryId' to null.");
            } else {
                obj.realmSet$categoryId((long) json.getLong("categoryId"));
            }
        }
        // currentMonth is read with getInt to match the int setter.
        if (json.has("currentMonth")) {
            if (json.isNull("currentMonth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currentMonth' to null.");
            } else {
                obj.realmSet$currentMonth((int) json.getInt("currentMonth"));
            }
        }
        if (json.has("isUseInBalance")) {
            if (json.isNull("isUseInBalance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUseInBalance' to null.");
            } else {
                obj.realmSet$isUseInBalance((boolean) json.getBoolean("isUseInBalance"));
            }
        }
        if (json.has("fullDescription")) {
            if (json.isNull("fullDescription")) {
                obj.realmSet$fullDescription(null);
            } else {
                obj.realmSet$fullDescription((String) json.getString("fullDescription"));
            }
        }
        // For the optional note, a JSON null clears the cell through the setter instead of
        // failing.
        if (json.has("note")) {
            if (json.isNull("note")) {
                obj.realmSet$note(null);
            } else {
                obj.realmSet$note((String) json.getString("note"));
            }
        }
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
            } else {
                obj.realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("isNew")) {
            if (json.isNull("isNew")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNew' to null.");
            } else {
                obj.realmSet$isNew((boolean) json.getBoolean("isNew"));
            }
        }
        if (json.has("descriptionClean")) {
            if (json.isNull("descriptionClean")) {
                obj.realmSet$descriptionClean(null);
            } else {
                obj.realmSet$descriptionClean((String) json.getString("descriptionClean"));
            }
        }
        if (json.has("expenseType")) {
            if (json.isNull("expenseType")) {
                obj.realmSet$expenseType(null);
            } else {
                obj.realmSet$expenseType((String) json.getString("expenseType"));
            }
        }
        if (json.has("fullDescriptionClean")) {
            if (json.isNull("fullDescriptionClean")) {
                obj.realmSet$fullDescriptionClean(null);
            } else {
                obj.realmSet$fullDescriptionClean((String) json.getString("fullDescriptionClean"));
            }
        }
        if (json.has("noteClean")) {
            if (json.isNull("noteClean")) {
                obj.realmSet$noteClean(null);
            } else {
                obj.realmSet$noteClean((String) json.getString("noteClean"));
            }
        }
        if (json.has("timestampLastUpdate")) {
            if (json.isNull("timestampLastUpdate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdate' to null.");
            } else {
                obj.realmSet$timestampLastUpdate((long) json.getLong("timestampLastUpdate"));
            }
        }
        if (json.has("timestampLastUpdateMetadata")) {
            if (json.isNull("timestampLastUpdateMetadata")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdateMetadata' to null.");
            } else {
                obj.realmSet$timestampLastUpdateMetadata((long) json.getLong("timestampLastUpdateMetadata"));
            }
        }
        if (json.has("timestampLastUpdateCategory")) {
            if (json.isNull("timestampLastUpdateCategory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdateCategory' to null.");
            } else {
                obj.realmSet$timestampLastUpdateCategory((long) json.getLong("timestampLastUpdateCategory"));
            }
        }
        // account is built or updated from the nested object by the RAccountBankTemp proxy, with
        // the same update flag, and then linked. A JSON null clears the link.
        if (json.has("account")) {
            if (json.isNull("account")) {
                obj.realmSet$account(null);
            } else {
                AccountBankTemp accountObj = com_cysarex_data_local_model_RAccountBankTempRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("account"), update);
                obj.realmSet$account(accountObj);
            }
        }
        // category follows the same nested pattern, through the RCategory proxy.
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                Category categoryObj = com_cysarex_data_local_model_RCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                obj.realmSet$category(categoryObj);
            }
        }
        if (json.has("isFuture")) {
            if (json.isNull("isFuture")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFuture' to null.");
            } else {
                obj.realmSet$isFuture((boolean) json.getBoolean("isFuture"));
            }
        }
        if (json.has("isChecked")) {
            if (json.isNull("isChecked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
            } else {
                obj.realmSet$isChecked((boolean) json.getBoolean("isChecked"));
            }
        }
        if (json.has("optimizationVertical")) {
            if (json.isNull("optimizationVertical")) {
                obj.realmSet$optimizationVertical(null);
            } else {
                obj.realmSet$optimizationVertical((String) json.getString("optimizationVertical"));
            }
        }
        // A null refunding value empties the list through the setter. Otherwise the list is
        // cleared and refilled in JSON order, with each element created or updated by the RRefund
        // proxy, so {"refunding": []} leaves the list empty.
        if (json.has("refunding")) {
            if (json.isNull("refunding")) {
                obj.realmSet$refunding(null);
            } else {
                obj.realmGet$refunding().clear();
                JSONArray array = json.getJSONArray("refunding");
                for (int i = 0; i < array.length(); i++) {
                    Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$refunding returns the cached managed list, so each add goes
                    // straight to the row.
                    obj.realmGet$refunding().add(item);
                }
            }
        }
        // refundBy is replaced in the same way as refunding.
        if (json.has("refundBy")) {
            if (json.isNull("refundBy")) {
                obj.realmSet$refundBy(null);
            } else {
                obj.realmGet$refundBy().clear();
                JSONArray array = json.getJSONArray("refundBy");
                for (int i = 0; i < array.length(); i++) {
                    Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$refundBy().add(item);
                }
            }
        }
        if (json.has("cashbackId")) {
            if (json.isNull("cashbackId")) {
                obj.realmSet$cashbackId(null);
            } else {
                obj.realmSet$cashbackId((String) json.getString("cashbackId"));
            }
        }
        // cashbackAmount is optional, so a JSON null clears it rather than throwing.
        if (json.has("cashbackAmount")) {
            if (json.isNull("cashbackAmount")) {
                obj.realmSet$cashbackAmount(null);
            } else {
                obj.realmSet$cashbackAmount((double) json.getDouble("cashbackAmount"));
            }
        }
        if (json.has("cashbackType")) {
            if (json.isNull("cashbackType")) {
                obj.realmSet$cashbackType(null);
            } else {
                obj.realmSet$cashbackType((String) json.getString("cashbackType"));
            }
        }
        if (json.has("merchantId")) {
            if (json.isNull("merchantId")) {
                obj.realmSet$merchantId(null);
            } else {
                obj.realmSet$merchantId((String) json.getString("merchantId"));
            }
        }
        if (json.has("merchantName")) {
            if (json.isNull("merchantName")) {
                obj.realmSet$merchantName(null);
            } else {
                obj.realmSet$merchantName((String) json.getString("merchantName"));
            }
        }
        // isCanBeUnlocked is required, so a JSON null throws.
        if (json.has("isCanBeUnlocked")) {
            if (json.isNull("isCanBeUnlocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCanBeUnlocked' to null.");
            } else {
                obj.realmSet$isCanBeUnlocked((boolean) json.getBoolean("isCanBeUnlocked"));
            }
        }
        // Returns the proxy bound to the found or newly created row.
        return obj;
    }

    /**
     * JsonReader is part of android.util from API level 11 onward, which is what the HONEYCOMB
     * target marks.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Transaction createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is filled as a plain unmanaged Transaction while the stream is read, and is
        // copied into the Realm only at the end. The setters called on it are the model's own, not
        // this proxy's.
        Transaction obj = new Transaction();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object. Nested account, category and
        // refund objects are consumed from the same reader by their own proxies.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the exception is thrown, so the reader is not
                // left on the null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id((long) reader.nextLong());
                }
                // Records that the primary key was seen. The check after endObject needs this flag
                // because keys may arrive in any order.
                jsonHasPrimaryKey = true;
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
                } else {
                    obj.realmSet$amount((double) reader.nextDouble());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$description(null);
                } else {
                    obj.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$date(null);
                } else {
                    obj.realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("millis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'millis' to null.");
                } else {
                    obj.realmSet$millis((long) reader.nextLong());
                }
            } else if (name.equals("credit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$credit(null);
                } else {
                    obj.realmSet$credit((String) reader.nextString());
                }
            } else if (name.equals("accountId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
                } else {
                    obj.realmSet$accountId((long) reader.nextLong());
                }
            } else if (name.equals("categoryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'categoryId' to null.");
                } else {
                    obj.realmSet$categoryId((long) reader.nextLong());
                }
            } else if (name.equals("currentMonth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currentMonth' to null.");
                } else {
                    obj.realmSet$currentMonth((int) reader.nextInt());
                }
            } else if (name.equals("isUseInBalance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isUseInBalance' to null.");
                } else {
                    obj.realmSet$isUseInBalance((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fullDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$fullDescription(null);
                } else {
                    obj.realmSet$fullDescription((String) reader.nextString());
                }
            } else if (name.equals("note")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$note(null);
                } else {
                    obj.realmSet$note((String) reader.nextString());
                }
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
                } else {
                    obj.realmSet$isDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isNew")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNew' to null.");
                } else {
                    obj.realmSet$isNew((boolean) reader.nextBoolean());
                }
            } else if (name.equals("descriptionClean")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$descriptionClean(null);
                } else {
                    obj.realmSet$descriptionClean((String) reader.nextString());
                }
            } else if (name.equals("expenseType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$expenseType(null);
                } else {
                    obj.realmSet$expenseType((String) reader.nextString());
                }
            } else if (name.equals("fullDescriptionClean")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$fullDescriptionClean(null);
                } else {
                    obj.realmSet$fullDescriptionClean((String) reader.nextString());
                }
            } else if (name.equals("noteClean")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$noteClean(null);
                } else {
                    obj.realmSet$noteClean((String) reader.nextString());
                }
            } else if (name.equals("timestampLastUpdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdate' to null.");
                } else {
                    obj.realmSet$timestampLastUpdate((long) reader.nextLong());
                }
            } else if (name.equals("timestampLastUpdateMetadata")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdateMetadata' to null.");
                } else {
                    obj.realmSet$timestampLastUpdateMetadata((long) reader.nextLong());
                }
            } else if (name.equals("timestampLastUpdateCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestampLastUpdateCategory' to null.");
                } else {
                    obj.realmSet$timestampLastUpdateCategory((long) reader.nextLong());
                }
            } else if (name.equals("account")) {
                // A null account clears the link; otherwise the RAccountBankTemp proxy reads the
                // whole nested object from the stream.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$account(null);
                } else {
                    AccountBankTemp accountObj = com_cysarex_data_local_model_RAccountBankTempRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$account(accountObj);
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$category(null);
                } else {
                    Category categoryObj = com_cysarex_data_local_model_RCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$category(categoryObj);
                }
            } else if (name.equals("isFuture")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFuture' to null.");
                } else {
                    obj.realmSet$isFuture((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isChecked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
                } else {
                    obj.realmSet$isChecked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("optimizationVertical")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$optimizationVertical(null);
                } else {
                    obj.realmSet$optimizationVertical((String) reader.nextString());
                }
            } else if (name.equals("refunding")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$refunding(null);
                } else {
                    // A fresh unmanaged list replaces any earlier refunding value, and the array
                    // is then read element by element.
                    obj.realmSet$refunding(new RealmList<Refund>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$refunding().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("refundBy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$refundBy(null);
                } else {
                    // refundBy is read in the same way as refunding, into a fresh list of its own.
                    obj.realmSet$refundBy(new RealmList<Refund>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$refundBy().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("cashbackId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$cashbackId(null);
                } else {
                    obj.realmSet$cashbackId((String) reader.nextString());
                }
            } else if (name.equals("cashbackAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$cashbackAmount(null);
                } else {
                    obj.realmSet$cashbackAmount((double) reader.nextDouble());
                }
            } else if (name.equals("cashbackType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$cashbackType(null);
                } else {
                    obj.realmSet$cashbackType((String) reader.nextString());
                }
            } else if (name.equals("merchantId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$merchantId(null);
                } else {
                    obj.realmSet$merchantId((String) reader.nextString());
                }
            } else if (name.equals("merchantName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$merchantName(null);
                } else {
                    obj.realmSet$merchantName((String) reader.nextString());
                }
            } else if (name.equals("isCanBeUnlocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCanBeUnlocked' to null.");
                } else {
                    obj.realmSet$isCanBeUnlocked((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped together with their whole value, including nested
                // objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing id fails after the
        // nested objects have already been parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate writes the unmanaged graph and returns its managed counterpart; an
        // existing row with the same id is updated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Writes one unmanaged Transaction straight into native cells and returns its row key. cache
     * maps each model object already written to its key and is shared with the related proxies'
     * insert methods.
     */
    public static long insert(Realm realm, Transaction object, Map<RealmModel, Long> cache) {
        // A live, non-frozen object that is already managed by a Realm at the same path is not
        // written again; its existing row key is returned. A frozen object is written like an
        // unmanaged one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Comparing paths rather than Realm instances lets an object from another instance of
            // the same file count as already stored.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Transaction.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionColumnInfo columnInfo = (RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
        long pkColumnKey = columnInfo.idColKey;
        Long primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // insert never overwrites. If a row with this id exists, throwDuplicatePrimaryKeyException
        // fires; for example, inserting two objects with id 7 fails on the second.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is followed, so a related object that points back at
        // this one finds the key instead of inserting it again.
        cache.put(object, rowIndex);
        // The trailing false on each native write passes the default flag as false.
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, object.realmGet$amount(), false);
        String realmGet$description = object.realmGet$description();
        // A null required string is skipped, leaving the value the new row was created with.
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        }
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.millisColKey, rowIndex, object.realmGet$millis(), false);
        String realmGet$credit = object.realmGet$credit();
        if (realmGet$credit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditColKey, rowIndex, realmGet$credit, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, object.realmGet$accountId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColKey, rowIndex, object.realmGet$categoryId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentMonthColKey, rowIndex, object.realmGet$currentMonth(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUseInBalanceColKey, rowIndex, object.realmGet$isUseInBalance(), false);
        String realmGet$fullDescription = object.realmGet$fullDescription();
        if (realmGet$fullDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, realmGet$fullDescription, false);
        }
        String realmGet$note = object.realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteColKey, rowIndex, realmGet$note, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, object.realmGet$isDeleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewColKey, rowIndex, object.realmGet$isNew(), false);
        String realmGet$descriptionClean = object.realmGet$descriptionClean();
        if (realmGet$descriptionClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, realmGet$descriptionClean, false);
        }
        String realmGet$expenseType = object.realmGet$expenseType();
        if (realmGet$expenseType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, realmGet$expenseType, false);
        }
        String realmGet$fullDescriptionClean = object.realmGet$fullDescriptionClean();
        if (realmGet$fullDescriptionClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, realmGet$fullDescriptionClean, false);
        }
        String realmGet$noteClean = object.realmGet$noteClean();
        if (realmGet$noteClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, realmGet$noteClean, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateColKey, rowIndex, object.realmGet$timestampLastUpdate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateMetadataColKey, rowIndex, object.realmGet$timestampLastUpdateMetadata(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateCategoryColKey, rowIndex, object.realmGet$timestampLastUpdateCategory(), false);

        // For account, a cached key is reused. Otherwise the RAccountBankTemp proxy inserts the
        // account and returns its key, which is then stored in the link.
        AccountBankTemp accountObj = object.realmGet$account();
        if (accountObj != null) {
            Long cache_account = cache.get(accountObj);
            if (cache_account == null) {
                cache_account = com_cysarex_data_local_model_RAccountBankTempRealmProxy.insert(realm, accountObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountColKey, rowIndex, cache_account, false);
        }

        Category categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cache_category = cache.get(categoryObj);
            if (cache_category == null) {
                cache_category = com_cysarex_data_local_model_RCategoryRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColKey, rowIndex, cache_category, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFutureColKey, rowIndex, object.realmGet$isFuture(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColKey, rowIndex, object.realmGet$isChecked(), false);
        String realmGet$optimizationVertical = object.realmGet$optimizationVertical();
        if (realmGet$optimizationVertical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, realmGet$optimizationVertical, false);
        }

        // Entries are appended in order to the new row's refunding list. A Refund met twice gets
        // its cached key both times, so the same row is linked twice.
        RealmList<Refund> refundingList = object.realmGet$refunding();
        if (refundingList != null) {
            OsList refundingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundingColKey);
            for (Refund refundingItem : refundingList) {
                Long cacheItemIndexrefunding = cache.get(refundingItem);
                if (cacheItemIndexrefunding == null) {
                    cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insert(realm, refundingItem, cache);
                }
                refundingOsList.addRow(cacheItemIndexrefunding);
            }
        }

        RealmList<Refund> refundByList = object.realmGet$refundBy();
        if (refundByList != null) {
            OsList refundByOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundByColKey);
            for (Refund refundByItem : refundByList) {
                Long cacheItemIndexrefundBy = cache.get(refundByItem);
                if (cacheItemIndexrefundBy == null) {
                    cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insert(realm, refundByItem, cache);
                }
                refundByOsList.addRow(cacheItemIndexrefundBy);
            }
        }
        String realmGet$cashbackId = object.realmGet$cashbackId();
        if (realmGet$cashbackId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, realmGet$cashbackId, false);
        }
        Double realmGet$cashbackAmount = object.realmGet$cashbackAmount();
        if (realmGet$cashbackAmount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, realmGet$cashbackAmount, false);
        }
        String realmGet$cashbackType = object.realmGet$cashbackType();
        if (realmGet$cashbackType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, realmGet$cashbackType, false);
        }
        String realmGet$merchantId = object.realmGet$merchantId();
        if (realmGet$merchantId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, realmGet$merchantId, false);
        }
        String realmGet$merchantName = object.realmGet$merchantName();
        if (realmGet$merchantName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, realmGet$merchantName, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCanBeUnlockedColKey, rowIndex, object.realmGet$isCanBeUnlocked(), false);
        // Returns the key of the row just created for this object.
        return rowIndex;
    }

    /**
     * Bulk version of insert for an iterator of objects. The table, column info and key column are
     * fetched once, and then each object goes through the same steps with the shared cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Transaction.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionColumnInfo columnInfo = (RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
        long pkColumnKey = columnInfo.idColKey;
        Transaction object = null;
        while (objects.hasNext()) {
            object = (Transaction) objects.next();
            // Objects already in the cache are skipped silently, for example ones inserted earlier
            // as the link target of a previous item, or ones listed twice.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are only recorded with their existing key, so
                // later items that link to them reuse it.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                Long primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                // As in the single-object insert, an existing id throws instead of updating.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The key is cached before links and lists are followed, for the same cycle reason
                // as in the single-object insert.
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, object.realmGet$amount(), false);
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                }
                String realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.millisColKey, rowIndex, object.realmGet$millis(), false);
                String realmGet$credit = object.realmGet$credit();
                if (realmGet$credit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditColKey, rowIndex, realmGet$credit, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, object.realmGet$accountId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColKey, rowIndex, object.realmGet$categoryId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.currentMonthColKey, rowIndex, object.realmGet$currentMonth(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isUseInBalanceColKey, rowIndex, object.realmGet$isUseInBalance(), false);
                String realmGet$fullDescription = object.realmGet$fullDescription();
                if (realmGet$fullDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, realmGet$fullDescription, false);
                }
                String realmGet$note = object.realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteColKey, rowIndex, realmGet$note, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, object.realmGet$isDeleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewColKey, rowIndex, object.realmGet$isNew(), false);
                String realmGet$descriptionClean = object.realmGet$descriptionClean();
                if (realmGet$descriptionClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, realmGet$descriptionClean, false);
                }
                String realmGet$expenseType = object.realmGet$expenseType();
                if (realmGet$expenseType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, realmGet$expenseType, false);
                }
                String realmGet$fullDescriptionClean = object.realmGet$fullDescriptionClean();
                if (realmGet$fullDescriptionClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, realmGet$fullDescriptionClean, false);
                }
                String realmGet$noteClean = object.realmGet$noteClean();
                if (realmGet$noteClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, realmGet$noteClean, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateColKey, rowIndex, object.realmGet$timestampLastUpdate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateMetadataColKey, rowIndex, object.realmGet$timestampLastUpdateMetadata(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateCategoryColKey, rowIndex, object.realmGet$timestampLastUpdateCategory(), false);

                AccountBankTemp accountObj = object.realmGet$account();
                if (accountObj != null) {
                    Long cache_account = cache.get(accountObj);
                    if (cache_account == null) {
                        cache_account = com_cysarex_data_local_model_RAccountBankTempRealmProxy.insert(realm, accountObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.accountColKey, rowIndex, cache_account, false);
                }

                Category categoryObj = object.realmGet$category();
                if (categoryObj != null) {
                    Long cache_category = cache.get(categoryObj);
                    if (cache_category == null) {
                        cache_category = com_cysarex_data_local_model_RCategoryRealmProxy.insert(realm, categoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.categoryColKey, rowIndex, cache_category, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFutureColKey, rowIndex, object.realmGet$isFuture(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColKey, rowIndex, object.realmGet$isChecked(), false);
                String realmGet$optimizationVertical = object.realmGet$optimizationVertical();
                if (realmGet$optimizationVertical != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, realmGet$optimizationVertical, false);
                }

                // Link lists are filled only for a newly created row, so the appended entries
                // never mix with older ones.
                RealmList<Refund> refundingList = object.realmGet$refunding();
                if (refundingList != null) {
                    OsList refundingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundingColKey);
                    for (Refund refundingItem : refundingList) {
                        Long cacheItemIndexrefunding = cache.get(refundingItem);
                        if (cacheItemIndexrefunding == null) {
                            cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insert(realm, refundingItem, cache);
                        }
                        refundingOsList.addRow(cacheItemIndexrefunding);
                    }
                }

                RealmList<Refund> refundByList = object.realmGet$refundBy();
                if (refundByList != null) {
                    OsList refundByOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundByColKey);
                    for (Refund refundByItem : refundByList) {
                        Long cacheItemIndexrefundBy = cache.get(refundByItem);
                        if (cacheItemIndexrefundBy == null) {
                            cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insert(realm, refundByItem, cache);
                        }
                        refundByOsList.addRow(cacheItemIndexrefundBy);
                    }
                }
                String realmGet$cashbackId = object.realmGet$cashbackId();
                if (realmGet$cashbackId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, realmGet$cashbackId, false);
                }
                Double realmGet$cashbackAmount = object.realmGet$cashbackAmount();
                if (realmGet$cashbackAmount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, realmGet$cashbackAmount, false);
                }
                String realmGet$cashbackType = object.realmGet$cashbackType();
                if (realmGet$cashbackType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, realmGet$cashbackType, false);
                }
                String realmGet$merchantId = object.realmGet$merchantId();
                if (realmGet$merchantId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, realmGet$merchantId, false);
                }
                String realmGet$merchantName = object.realmGet$merchantName();
                if (realmGet$merchantName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, realmGet$merchantName, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCanBeUnlockedColKey, rowIndex, object.realmGet$isCanBeUnlocked(), false);
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same id is overwritten instead of
     * rejected. Every column is written, including nulls, empty links and lists, so the row ends
     * up matching the object.
     */
    public static long insertOrUpdate(Realm realm, Transaction object, Map<RealmModel, Long> cache) {
        // Uses the same early exit as insert: a live object already in a Realm at this path keeps
        // its row, and its key is returned without any writing.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Transaction.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionColumnInfo columnInfo = (RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // A new row is created only when no row has this id; otherwise rowIndex points at the
        // existing row, whose old values are replaced below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        // Caching before following links lets cycles resolve to this row.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, object.realmGet$amount(), false);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.millisColKey, rowIndex, object.realmGet$millis(), false);
        String realmGet$credit = object.realmGet$credit();
        if (realmGet$credit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditColKey, rowIndex, realmGet$credit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creditColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, object.realmGet$accountId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColKey, rowIndex, object.realmGet$categoryId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentMonthColKey, rowIndex, object.realmGet$currentMonth(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUseInBalanceColKey, rowIndex, object.realmGet$isUseInBalance(), false);
        String realmGet$fullDescription = object.realmGet$fullDescription();
        if (realmGet$fullDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, realmGet$fullDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, false);
        }
        String realmGet$note = object.realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteColKey, rowIndex, realmGet$note, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, object.realmGet$isDeleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewColKey, rowIndex, object.realmGet$isNew(), false);
        String realmGet$descriptionClean = object.realmGet$descriptionClean();
        if (realmGet$descriptionClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, realmGet$descriptionClean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, false);
        }
        String realmGet$expenseType = object.realmGet$expenseType();
        if (realmGet$expenseType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, realmGet$expenseType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, false);
        }
        String realmGet$fullDescriptionClean = object.realmGet$fullDescriptionClean();
        if (realmGet$fullDescriptionClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, realmGet$fullDescriptionClean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, false);
        }
        String realmGet$noteClean = object.realmGet$noteClean();
        if (realmGet$noteClean != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, realmGet$noteClean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateColKey, rowIndex, object.realmGet$timestampLastUpdate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateMetadataColKey, rowIndex, object.realmGet$timestampLastUpdateMetadata(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateCategoryColKey, rowIndex, object.realmGet$timestampLastUpdateCategory(), false);

        // Related objects go through their proxies' insertOrUpdate, so a linked account with an
        // existing id is updated as well.
        AccountBankTemp accountObj = object.realmGet$account();
        if (accountObj != null) {
            Long cache_account = cache.get(accountObj);
            if (cache_account == null) {
                cache_account = com_cysarex_data_local_model_RAccountBankTempRealmProxy.insertOrUpdate(realm, accountObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountColKey, rowIndex, cache_account, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.accountColKey, rowIndex);
        }

        Category categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cache_category = cache.get(categoryObj);
            if (cache_category == null) {
                cache_category = com_cysarex_data_local_model_RCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColKey, rowIndex, cache_category, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFutureColKey, rowIndex, object.realmGet$isFuture(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColKey, rowIndex, object.realmGet$isChecked(), false);
        String realmGet$optimizationVertical = object.realmGet$optimizationVertical();
        if (realmGet$optimizationVertical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, realmGet$optimizationVertical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, false);
        }
        // The row's current list is compared by size. For example, stored 2 and new 2 means
        // positions 0 and 1 are overwritten; stored 2 with new 3, or with null, means the list is
        // emptied and then refilled with 3 entries or left empty.
        OsList refundingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundingColKey);
        RealmList<Refund> refundingList = object.realmGet$refunding();
        if (refundingList != null && refundingList.size() == refundingOsList.size()) {
            // Replace all values
            int objects = refundingList.size();
            for (int i = 0; i < objects; i++) {
                Refund refundingItem = refundingList.get(i);
                Long cacheItemIndexrefunding = cache.get(refundingItem);
                if (cacheItemIndexrefunding == null) {
                    cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundingItem, cache);
                }
                // Each replaced position receives either the cached key or the key returned by the
                // RRefund proxy's insertOrUpdate.
                refundingOsList.setRow(i, cacheItemIndexrefunding);
            }
        } else {
            refundingOsList.removeAll();
            if (refundingList != null) {
                for (Refund refundingItem : refundingList) {
                    Long cacheItemIndexrefunding = cache.get(refundingItem);
                    if (cacheItemIndexrefunding == null) {
                        cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundingItem, cache);
                    }
                    refundingOsList.addRow(cacheItemIndexrefunding);
                }
            }
        }
        OsList refundByOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundByColKey);
        RealmList<Refund> refundByList = object.realmGet$refundBy();
        if (refundByList != null && refundByList.size() == refundByOsList.size()) {
            // Replace all values
            int objects = refundByList.size();
            for (int i = 0; i < objects; i++) {
                Refund refundByItem = refundByList.get(i);
                Long cacheItemIndexrefundBy = cache.get(refundByItem);
                if (cacheItemIndexrefundBy == null) {
                    cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundByItem, cache);
                }
                refundByOsList.setRow(i, cacheItemIndexrefundBy);
            }
        } else {
            refundByOsList.removeAll();
            if (refundByList != null) {
                for (Refund refundByItem : refundByList) {
                    Long cacheItemIndexrefundBy = cache.get(refundByItem);
                    if (cacheItemIndexrefundBy == null) {
                        cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundByItem, cache);
                    }
                    refundByOsList.addRow(cacheItemIndexrefundBy);
                }
            }
        }
        String realmGet$cashbackId = object.realmGet$cashbackId();
        if (realmGet$cashbackId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, realmGet$cashbackId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, false);
        }
        Double realmGet$cashbackAmount = object.realmGet$cashbackAmount();
        if (realmGet$cashbackAmount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, realmGet$cashbackAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, false);
        }
        String realmGet$cashbackType = object.realmGet$cashbackType();
        if (realmGet$cashbackType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, realmGet$cashbackType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, false);
        }
        String realmGet$merchantId = object.realmGet$merchantId();
        if (realmGet$merchantId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, realmGet$merchantId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, false);
        }
        String realmGet$merchantName = object.realmGet$merchantName();
        if (realmGet$merchantName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, realmGet$merchantName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCanBeUnlockedColKey, rowIndex, object.realmGet$isCanBeUnlocked(), false);
        // Returns the key of the row that now holds the object's data, whether that row is new or
        // existing.
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate. Each object not yet cached is written with the same
     * overwrite rules as the single-object version, and one cache is shared across the whole
     * batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Transaction.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionColumnInfo columnInfo = (RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class);
        long pkColumnKey = columnInfo.idColKey;
        Transaction object = null;
        while (objects.hasNext()) {
            object = (Transaction) objects.next();
            // An object already in the cache was written earlier in this batch and is skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                if (((Long) object.realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                // A matching id reuses the existing row; only an id not yet present creates a new
                // one.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, object.realmGet$amount(), false);
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }
                String realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.millisColKey, rowIndex, object.realmGet$millis(), false);
                String realmGet$credit = object.realmGet$credit();
                if (realmGet$credit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditColKey, rowIndex, realmGet$credit, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creditColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, object.realmGet$accountId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColKey, rowIndex, object.realmGet$categoryId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.currentMonthColKey, rowIndex, object.realmGet$currentMonth(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isUseInBalanceColKey, rowIndex, object.realmGet$isUseInBalance(), false);
                String realmGet$fullDescription = object.realmGet$fullDescription();
                if (realmGet$fullDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, realmGet$fullDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fullDescriptionColKey, rowIndex, false);
                }
                String realmGet$note = object.realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteColKey, rowIndex, realmGet$note, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noteColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, object.realmGet$isDeleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewColKey, rowIndex, object.realmGet$isNew(), false);
                String realmGet$descriptionClean = object.realmGet$descriptionClean();
                if (realmGet$descriptionClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, realmGet$descriptionClean, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionCleanColKey, rowIndex, false);
                }
                String realmGet$expenseType = object.realmGet$expenseType();
                if (realmGet$expenseType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, realmGet$expenseType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expenseTypeColKey, rowIndex, false);
                }
                String realmGet$fullDescriptionClean = object.realmGet$fullDescriptionClean();
                if (realmGet$fullDescriptionClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, realmGet$fullDescriptionClean, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fullDescriptionCleanColKey, rowIndex, false);
                }
                String realmGet$noteClean = object.realmGet$noteClean();
                if (realmGet$noteClean != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, realmGet$noteClean, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noteCleanColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateColKey, rowIndex, object.realmGet$timestampLastUpdate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateMetadataColKey, rowIndex, object.realmGet$timestampLastUpdateMetadata(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timestampLastUpdateCategoryColKey, rowIndex, object.realmGet$timestampLastUpdateCategory(), false);

                AccountBankTemp accountObj = object.realmGet$account();
                if (accountObj != null) {
                    Long cache_account = cache.get(accountObj);
                    if (cache_account == null) {
                        cache_account = com_cysarex_data_local_model_RAccountBankTempRealmProxy.insertOrUpdate(realm, accountObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.accountColKey, rowIndex, cache_account, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.accountColKey, rowIndex);
                }

                Category categoryObj = object.realmGet$category();
                if (categoryObj != null) {
                    Long cache_category = cache.get(categoryObj);
                    if (cache_category == null) {
                        cache_category = com_cysarex_data_local_model_RCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.categoryColKey, rowIndex, cache_category, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColKey, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFutureColKey, rowIndex, object.realmGet$isFuture(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColKey, rowIndex, object.realmGet$isChecked(), false);
                String realmGet$optimizationVertical = object.realmGet$optimizationVertical();
                if (realmGet$optimizationVertical != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, realmGet$optimizationVertical, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.optimizationVerticalColKey, rowIndex, false);
                }
                // The stored list is overwritten in place when its size matches and rebuilt
                // otherwise; a null list leaves the stored one empty.
                OsList refundingOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundingColKey);
                RealmList<Refund> refundingList = object.realmGet$refunding();
                if (refundingList != null && refundingList.size() == refundingOsList.size()) {
                    // Replace all values
                    int size = refundingList.size();
                    for (int i = 0; i < size; i++) {
                        Refund refundingItem = refundingList.get(i);
                        Long cacheItemIndexrefunding = cache.get(refundingItem);
                        if (cacheItemIndexrefunding == null) {
                            cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundingItem, cache);
                        }
                        refundingOsList.setRow(i, cacheItemIndexrefunding);
                    }
                } else {
                    refundingOsList.removeAll();
                    if (refundingList != null) {
                        for (Refund refundingItem : refundingList) {
                            Long cacheItemIndexrefunding = cache.get(refundingItem);
                            if (cacheItemIndexrefunding == null) {
                                cacheItemIndexrefunding = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundingItem, cache);
                            }
                            refundingOsList.addRow(cacheItemIndexrefunding);
                        }
                    }
                }
                OsList refundByOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.refundByColKey);
                RealmList<Refund> refundByList = object.realmGet$refundBy();
                if (refundByList != null && refundByList.size() == refundByOsList.size()) {
                    // Replace all values
                    int size = refundByList.size();
                    for (int i = 0; i < size; i++) {
                        Refund refundByItem = refundByList.get(i);
                        Long cacheItemIndexrefundBy = cache.get(refundByItem);
                        if (cacheItemIndexrefundBy == null) {
                            cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundByItem, cache);
                        }
                        refundByOsList.setRow(i, cacheItemIndexrefundBy);
                    }
                } else {
                    refundByOsList.removeAll();
                    if (refundByList != null) {
                        for (Refund refundByItem : refundByList) {
                            Long cacheItemIndexrefundBy = cache.get(refundByItem);
                            if (cacheItemIndexrefundBy == null) {
                                cacheItemIndexrefundBy = com_cysarex_data_local_model_RRefundRealmProxy.insertOrUpdate(realm, refundByItem, cache);
                            }
                            refundByOsList.addRow(cacheItemIndexrefundBy);
                        }
                    }
                }
                String realmGet$cashbackId = object.realmGet$cashbackId();
                if (realmGet$cashbackId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, realmGet$cashbackId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cashbackIdColKey, rowIndex, false);
                }
                Double realmGet$cashbackAmount = object.realmGet$cashbackAmount();
                if (realmGet$cashbackAmount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, realmGet$cashbackAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cashbackAmountColKey, rowIndex, false);
                }
                String realmGet$cashbackType = object.realmGet$cashbackType();
                if (realmGet$cashbackType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, realmGet$cashbackType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cashbackTypeColKey, rowIndex, false);
                }
                String realmGet$merchantId = object.realmGet$merchantId();
                if (realmGet$merchantId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, realmGet$merchantId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.merchantIdColKey, rowIndex, false);
                }
                String realmGet$merchantName = object.realmGet$merchantName();
                if (realmGet$merchantName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, realmGet$merchantName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.merchantNameColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCanBeUnlockedColKey, rowIndex, object.realmGet$isCanBeUnlocked(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Transaction from a managed one, following links and lists down to
     * maxDepth. cache maps each managed object met so far to its copy and the lowest depth it was
     * copied at, so shared and cyclic references resolve to one copy.
     */
    public static Transaction createDetachedCopy(Transaction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a missing link target, the result is null. For example, with
        // maxDepth 1, the account of an object copied at depth 1 would sit at depth 2, so it comes
        // back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Transaction unmanagedObject;
        // On a first visit the new copy is cached at currentDepth before its fields are filled, so
        // a cycle back to this object returns the same copy.
        if (cachedObject == null) {
            unmanagedObject = new Transaction();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already copied at this depth or a shallower one is returned unchanged;
                // for example, one cached at depth 1 and met again at depth 2.
                return (Transaction) cachedObject.object;
            }
            // When an object is met again at a shallower depth than before, for example depth 1
            // after depth 2, the same copy is refilled, because it now has more depth left for
            // following links.
            unmanagedObject = (Transaction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The scalar fields are copied one by one, from the managed object's getters into the
        // copy's setters.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$amount(realmObject.realmGet$amount());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$millis(realmObject.realmGet$millis());
        unmanagedObject.realmSet$credit(realmObject.realmGet$credit());
        unmanagedObject.realmSet$accountId(realmObject.realmGet$accountId());
        unmanagedObject.realmSet$categoryId(realmObject.realmGet$categoryId());
        unmanagedObject.realmSet$currentMonth(realmObject.realmGet$currentMonth());
        unmanagedObject.realmSet$isUseInBalance(realmObject.realmGet$isUseInBalance());
        unmanagedObject.realmSet$fullDescription(realmObject.realmGet$fullDescription());
        unmanagedObject.realmSet$note(realmObject.realmGet$note());
        unmanagedObject.realmSet$isDeleted(realmObject.realmGet$isDeleted());
        unmanagedObject.realmSet$isNew(realmObject.realmGet$isNew());
        unmanagedObject.realmSet$descriptionClean(realmObject.realmGet$descriptionClean());
        unmanagedObject.realmSet$expenseType(realmObject.realmGet$expenseType());
        unmanagedObject.realmSet$fullDescriptionClean(realmObject.realmGet$fullDescriptionClean());
        unmanagedObject.realmSet$noteClean(realmObject.realmGet$noteClean());
        unmanagedObject.realmSet$timestampLastUpdate(realmObject.realmGet$timestampLastUpdate());
        unmanagedObject.realmSet$timestampLastUpdateMetadata(realmObject.realmGet$timestampLastUpdateMetadata());
        unmanagedObject.realmSet$timestampLastUpdateCategory(realmObject.realmGet$timestampLastUpdateCategory());

        AccountBankTemp accountObj = realmObject.realmGet$account();
        // Links and list entries are copied one level deeper.
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$account(com_cysarex_data_local_model_RAccountBankTempRealmProxy.createDetachedCopy(accountObj, nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$category(com_cysarex_data_local_model_RCategoryRealmProxy.createDetachedCopy(realmObject.realmGet$category(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$isFuture(realmObject.realmGet$isFuture());
        unmanagedObject.realmSet$isChecked(realmObject.realmGet$isChecked());
        unmanagedObject.realmSet$optimizationVertical(realmObject.realmGet$optimizationVertical());

        // At maxDepth the lists are set to null rather than to empty lists, because their entries
        // would fall beyond the limit. A copy taken with maxDepth 0 therefore has both lists null.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$refunding(null);
        } else {
            RealmList<Refund> managedrefundingList = realmObject.realmGet$refunding();
            // A new unmanaged list is handed to the copy, and the entries are then copied in the
            // managed list's order, each through the RRefund proxy at the next depth.
            RealmList<Refund> unmanagedrefundingList = new RealmList<Refund>();
            unmanagedObject.realmSet$refunding(unmanagedrefundingList);
            int size = managedrefundingList.size();
            for (int i = 0; i < size; i++) {
                Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createDetachedCopy(managedrefundingList.get(i), nextDepth, maxDepth, cache);
                unmanagedrefundingList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$refundBy(null);
        } else {
            RealmList<Refund> managedrefundByList = realmObject.realmGet$refundBy();
            RealmList<Refund> unmanagedrefundByList = new RealmList<Refund>();
            unmanagedObject.realmSet$refundBy(unmanagedrefundByList);
            int size = managedrefundByList.size();
            for (int i = 0; i < size; i++) {
                Refund item = com_cysarex_data_local_model_RRefundRealmProxy.createDetachedCopy(managedrefundByList.get(i), nextDepth, maxDepth, cache);
                unmanagedrefundByList.add(item);
            }
        }
        unmanagedObject.realmSet$cashbackId(realmObject.realmGet$cashbackId());
        unmanagedObject.realmSet$cashbackAmount(realmObject.realmGet$cashbackAmount());
        unmanagedObject.realmSet$cashbackType(realmObject.realmGet$cashbackType());
        unmanagedObject.realmSet$merchantId(realmObject.realmGet$merchantId());
        unmanagedObject.realmSet$merchantName(realmObject.realmGet$merchantName());
        unmanagedObject.realmSet$isCanBeUnlocked(realmObject.realmGet$isCanBeUnlocked());

        // Returns the copy. Because of the cache, the same managed object met twice within the
        // depth limit yields the same unmanaged instance.
        return unmanagedObject;
    }

    /**
     * Sets the thread-local context to the given row with no excluded fields, constructs the
     * proxy, which binds itself to that row, and then clears the context.
     */
    static com_cysarex_data_local_model_RTransactionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Transaction.class), false, Collections.<String>emptyList());
        com_cysarex_data_local_model_RTransactionRealmProxy obj = new com_cysarex_data_local_model_RTransactionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Transaction for object. That is the object itself if it already lives in
     * this Realm, a cached result if it was handled earlier in this call tree, an updated existing
     * row when update is true and the id exists, and a new copy otherwise.
     */
    public static Transaction copyOrUpdate(Realm realm, RTransactionColumnInfo columnInfo, Transaction object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object owned by a Realm on another thread is rejected here, before
                // anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path means the object already belongs to this Realm, so it
                // is returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache holds proxies produced earlier in the same copy, so a shared or cyclic
        // reference returns the proxy already made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Transaction) cachedRealmObject;
        }

        com_cysarex_data_local_model_RTransactionRealmProxy realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row with this id
        // exists.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Transaction.class);
            long pkColumnKey = columnInfo.idColKey;
            // Looks up the row with the same id. No match turns the call into a plain copy even
            // though an update was requested.
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy is bound to the found row and cached before update runs, so nested
                    // objects that point back at this one reuse it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cysarex_data_local_model_RTransactionRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update writes newObject's values into the found row. copy creates a new row and still
        // passes the caller's update flag on to nested objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject and returns its proxy. Scalar columns are collected in an
     * OsObjectBuilder and written as one object. Links and lists are then set on the new proxy,
     * recursing into the related proxies' copyOrUpdate with the same update flag and import flags.
     */
    public static Transaction copy(Realm realm, RTransactionColumnInfo columnInfo, Transaction newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cached proxy means newObject was already copied in this call tree, so that proxy is
        // returned as it is.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Transaction) cachedRealmObject;
        }

        // The builder receives the caller's import flags unchanged.
        final OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Transaction.class), flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, newObject.realmGet$id());
        builder.addDouble(columnInfo.amountColKey, newObject.realmGet$amount());
        builder.addString(columnInfo.descriptionColKey, newObject.realmGet$description());
        builder.addString(columnInfo.dateColKey, newObject.realmGet$date());
        builder.addInteger(columnInfo.millisColKey, newObject.realmGet$millis());
        builder.addString(columnInfo.creditColKey, newObject.realmGet$credit());
        builder.addInteger(columnInfo.accountIdColKey, newObject.realmGet$accountId());
        builder.addInteger(columnInfo.categoryIdColKey, newObject.realmGet$categoryId());
        builder.addInteger(columnInfo.currentMonthColKey, newObject.realmGet$currentMonth());
        builder.addBoolean(columnInfo.isUseInBalanceColKey, newObject.realmGet$isUseInBalance());
        builder.addString(columnInfo.fullDescriptionColKey, newObject.realmGet$fullDescription());
        builder.addString(columnInfo.noteColKey, newObject.realmGet$note());
        builder.addBoolean(columnInfo.isDeletedColKey, newObject.realmGet$isDeleted());
        builder.addBoolean(columnInfo.isNewColKey, newObject.realmGet$isNew());
        builder.addString(columnInfo.descriptionCleanColKey, newObject.realmGet$descriptionClean());
        builder.addString(columnInfo.expenseTypeColKey, newObject.realmGet$expenseType());
        builder.addString(columnInfo.fullDescriptionCleanColKey, newObject.realmGet$fullDescriptionClean());
        builder.addString(columnInfo.noteCleanColKey, newObject.realmGet$noteClean());
        builder.addInteger(columnInfo.timestampLastUpdateColKey, newObject.realmGet$timestampLastUpdate());
        builder.addInteger(columnInfo.timestampLastUpdateMetadataColKey, newObject.realmGet$timestampLastUpdateMetadata());
        builder.addInteger(columnInfo.timestampLastUpdateCategoryColKey, newObject.realmGet$timestampLastUpdateCategory());
        builder.addBoolean(columnInfo.isFutureColKey, newObject.realmGet$isFuture());
        builder.addBoolean(columnInfo.isCheckedColKey, newObject.realmGet$isChecked());
        builder.addString(columnInfo.optimizationVerticalColKey, newObject.realmGet$optimizationVertical());
        builder.addString(columnInfo.cashbackIdColKey, newObject.realmGet$cashbackId());
        builder.addDouble(columnInfo.cashbackAmountColKey, newObject.realmGet$cashbackAmount());
        builder.addString(columnInfo.cashbackTypeColKey, newObject.realmGet$cashbackType());
        builder.addString(columnInfo.merchantIdColKey, newObject.realmGet$merchantId());
        builder.addString(columnInfo.merchantNameColKey, newObject.realmGet$merchantName());
        builder.addBoolean(columnInfo.isCanBeUnlockedColKey, newObject.realmGet$isCanBeUnlocked());

        // Add "object reference" fields
        com_cysarex_data_local_model_RTransactionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy before following links lets a nested object that points back at
        // newObject reuse this copy instead of copying it again.
        cache.put(newObject, realmObjectCopy);

        // Links are set through the proxy's setters, which now run their normal branch because
        // construction has finished.
        AccountBankTemp accountObj = newObject.realmGet$account();
        if (accountObj == null) {
            realmObjectCopy.realmSet$account(null);
        } else {
            // A cached AccountBankTemp proxy is reused; otherwise the RAccountBankTemp proxy
            // copies or updates the account with this call's update flag and import flags.
            AccountBankTemp cache_account = (AccountBankTemp) cache.get(accountObj);
            if (cache_account != null) {
                realmObjectCopy.realmSet$account(cache_account);
            } else {
                RealmSchema realmSchema = realm.getSchema();
                com_cysarex_data_local_model_RAccountBankTempRealmProxy.RAccountBankTempColumnInfo columnInfo_account = (com_cysarex_data_local_model_RAccountBankTempRealmProxy.RAccountBankTempColumnInfo) realmSchema.getColumnInfo(AccountBankTemp.class);
                realmObjectCopy.realmSet$account(com_cysarex_data_local_model_RAccountBankTempRealmProxy.copyOrUpdate(realm, columnInfo_account, accountObj, update, cache, flags));
            }
        }

        Category categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            realmObjectCopy.realmSet$category(null);
        } else {
            Category cache_category = (Category) cache.get(categoryObj);
            if (cache_category != null) {
                realmObjectCopy.realmSet$category(cache_category);
            } else {
                RealmSchema realmSchema = realm.getSchema();
                com_cysarex_data_local_model_RCategoryRealmProxy.RCategoryColumnInfo columnInfo_category = (com_cysarex_data_local_model_RCategoryRealmProxy.RCategoryColumnInfo) realmSchema.getColumnInfo(Category.class);
                realmObjectCopy.realmSet$category(com_cysarex_data_local_model_RCategoryRealmProxy.copyOrUpdate(realm, columnInfo_category, categoryObj, update, cache, flags));
            }
        }

        // The new row's list is cleared and refilled in newObject's order, with each entry taken
        // from the cache or copied through the RRefund proxy. A null list on newObject leaves the
        // new row's list as it is.
        RealmList<Refund> refundingList = newObject.realmGet$refunding();
        if (refundingList != null) {
            RealmList<Refund> refundingRealmList = realmObjectCopy.realmGet$refunding();
            refundingRealmList.clear();
            for (int i = 0; i < refundingList.size(); i++) {
                Refund refundingNewObject = refundingList.get(i);
                Refund cachedRefunding = (Refund) cache.get(refundingNewObject);
                if (cachedRefunding != null) {
                    refundingRealmList.add(cachedRefunding);
                } else {
                    refundingRealmList.add(com_cysarex_data_local_model_RRefundRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RRefundRealmProxy.RRefundColumnInfo) realm.getSchema().getColumnInfo(Refund.class), refundingNewObject, update, cache, flags));
                }
            }
        }

        // refundBy is copied in the same way as refunding, into the new row's own refundBy list.
        RealmList<Refund> refundByList = newObject.realmGet$refundBy();
        if (refundByList != null) {
            RealmList<Refund> refundByRealmList = realmObjectCopy.realmGet$refundBy();
            refundByRealmList.clear();
            for (int i = 0; i < refundByList.size(); i++) {
                Refund refundByNewObject = refundByList.get(i);
                Refund cachedRefundBy = (Refund) cache.get(refundByNewObject);
                if (cachedRefundBy != null) {
                    refundByRealmList.add(cachedRefundBy);
                } else {
                    refundByRealmList.add(com_cysarex_data_local_model_RRefundRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RRefundRealmProxy.RRefundColumnInfo) realm.getSchema().getColumnInfo(Refund.class), refundByNewObject, update, cache, flags));
                }
            }
        }
        // Returns the new managed proxy, which is also in the cache under newObject.
        return realmObjectCopy;
    }

    /**
     * Overwrites the existing row behind real with every value of newObject, links and lists
     * included, and returns real. Nested objects are always copied with update true, so related
     * rows with matching ids are updated too.
     */
    static Transaction update(Realm realm, RTransactionColumnInfo columnInfo, Transaction real, Transaction newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Transaction.class), flags);
        // The id value added here is the same one copyOrUpdate used to find the row behind real.
        builder.addInteger(columnInfo.idColKey, newObject.realmGet$id());
        builder.addDouble(columnInfo.amountColKey, newObject.realmGet$amount());
        builder.addString(columnInfo.descriptionColKey, newObject.realmGet$description());
        builder.addString(columnInfo.dateColKey, newObject.realmGet$date());
        builder.addInteger(columnInfo.millisColKey, newObject.realmGet$millis());
        builder.addString(columnInfo.creditColKey, newObject.realmGet$credit());
        builder.addInteger(columnInfo.accountIdColKey, newObject.realmGet$accountId());
        builder.addInteger(columnInfo.categoryIdColKey, newObject.realmGet$categoryId());
        builder.addInteger(columnInfo.currentMonthColKey, newObject.realmGet$currentMonth());
        builder.addBoolean(columnInfo.isUseInBalanceColKey, newObject.realmGet$isUseInBalance());
        builder.addString(columnInfo.fullDescriptionColKey, newObject.realmGet$fullDescription());
        builder.addString(columnInfo.noteColKey, newObject.realmGet$note());
        builder.addBoolean(columnInfo.isDeletedColKey, newObject.realmGet$isDeleted());
        builder.addBoolean(columnInfo.isNewColKey, newObject.realmGet$isNew());
        builder.addString(columnInfo.descriptionCleanColKey, newObject.realmGet$descriptionClean());
        builder.addString(columnInfo.expenseTypeColKey, newObject.realmGet$expenseType());
        builder.addString(columnInfo.fullDescriptionCleanColKey, newObject.realmGet$fullDescriptionClean());
        builder.addString(columnInfo.noteCleanColKey, newObject.realmGet$noteClean());
        builder.addInteger(columnInfo.timestampLastUpdateColKey, newObject.realmGet$timestampLastUpdate());
        builder.addInteger(columnInfo.timestampLastUpdateMetadataColKey, newObject.realmGet$timestampLastUpdateMetadata());
        builder.addInteger(columnInfo.timestampLastUpdateCategoryColKey, newObject.realmGet$timestampLastUpdateCategory());

        AccountBankTemp accountObj = newObject.realmGet$account();
        if (accountObj == null) {
            // A null account is written as a null link, which clears any link the existing row
            // had.
            builder.addNull(columnInfo.accountColKey);
        } else {
            AccountBankTemp cache_account = (AccountBankTemp) cache.get(accountObj);
            if (cache_account != null) {
                builder.addObject(columnInfo.accountColKey, cache_account);
            } else {
                RealmSchema realmSchema = realm.getSchema();
                com_cysarex_data_local_model_RAccountBankTempRealmProxy.RAccountBankTempColumnInfo columnInfo_account = (com_cysarex_data_local_model_RAccountBankTempRealmProxy.RAccountBankTempColumnInfo) realmSchema.getColumnInfo(AccountBankTemp.class);
                // The nested copy always uses update true here, whatever the caller passed to
                // copyOrUpdate.
                builder.addObject(columnInfo.accountColKey, com_cysarex_data_local_model_RAccountBankTempRealmProxy.copyOrUpdate(realm, columnInfo_account, accountObj, true, cache, flags));
            }
        }

        Category categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            builder.addNull(columnInfo.categoryColKey);
        } else {
            Category cache_category = (Category) cache.get(categoryObj);
            if (cache_category != null) {
                builder.addObject(columnInfo.categoryColKey, cache_category);
            } else {
                RealmSchema realmSchema = realm.getSchema();
                com_cysarex_data_local_model_RCategoryRealmProxy.RCategoryColumnInfo columnInfo_category = (com_cysarex_data_local_model_RCategoryRealmProxy.RCategoryColumnInfo) realmSchema.getColumnInfo(Category.class);
                builder.addObject(columnInfo.categoryColKey, com_cysarex_data_local_model_RCategoryRealmProxy.copyOrUpdate(realm, columnInfo_category, categoryObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.isFutureColKey, newObject.realmGet$isFuture());
        builder.addBoolean(columnInfo.isCheckedColKey, newObject.realmGet$isChecked());
        builder.addString(columnInfo.optimizationVerticalColKey, newObject.realmGet$optimizationVertical());

        RealmList<Refund> refundingList = newObject.realmGet$refunding();
        if (refundingList != null) {
            // A new unmanaged list collects the managed refunds, whether cached or freshly copied,
            // and addObjectList then replaces the row's whole list with it.
            RealmList<Refund> refundingRealmList = new RealmList<Refund>();
            for (int i = 0; i < refundingList.size(); i++) {
                Refund refundingItem = refundingList.get(i);
                Refund cachedrefunding = (Refund) cache.get(refundingItem);
                if (cachedrefunding != null) {
                    refundingRealmList.add(cachedrefunding);
                } else {
                    refundingRealmList.add(com_cysarex_data_local_model_RRefundRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RRefundRealmProxy.RRefundColumnInfo) realm.getSchema().getColumnInfo(Refund.class), refundingItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.refundingColKey, refundingRealmList);
        } else {
            // A null list on newObject still replaces the stored list, with an empty one, so the
            // row ends up with no refunding entries.
            builder.addObjectList(columnInfo.refundingColKey, new RealmList<Refund>());
        }

        RealmList<Refund> refundByList = newObject.realmGet$refundBy();
        if (refundByList != null) {
            RealmList<Refund> refundByRealmList = new RealmList<Refund>();
            for (int i = 0; i < refundByList.size(); i++) {
                Refund refundByItem = refundByList.get(i);
                Refund cachedrefundBy = (Refund) cache.get(refundByItem);
                if (cachedrefundBy != null) {
                    refundByRealmList.add(cachedrefundBy);
                } else {
                    refundByRealmList.add(com_cysarex_data_local_model_RRefundRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RRefundRealmProxy.RRefundColumnInfo) realm.getSchema().getColumnInfo(Refund.class), refundByItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.refundByColKey, refundByRealmList);
        } else {
            // The same applies to refundBy: a null list becomes an empty one.
            builder.addObjectList(columnInfo.refundByColKey, new RealmList<Refund>());
        }
        builder.addString(columnInfo.cashbackIdColKey, newObject.realmGet$cashbackId());
        builder.addDouble(columnInfo.cashbackAmountColKey, newObject.realmGet$cashbackAmount());
        builder.addString(columnInfo.cashbackTypeColKey, newObject.realmGet$cashbackType());
        builder.addString(columnInfo.merchantIdColKey, newObject.realmGet$merchantId());
        builder.addString(columnInfo.merchantNameColKey, newObject.realmGet$merchantName());
        builder.addBoolean(columnInfo.isCanBeUnlockedColKey, newObject.realmGet$isCanBeUnlocked());

        // All the values gathered above are written to the existing row in a single step.
        builder.updateExistingTopLevelObject();
        // real is the proxy bound to that row in copyOrUpdate, so its getters now return the new
        // values.
        return real;
    }
}
