/*
 * Maps the Subscription model onto rows of the Realm table named RSubscription. Each getter and
 * setter reads or writes one column of the row held in proxyState, using the column keys cached in
 * RSubscriptionColumnInfo, and the two list fields sit on OsList link lists. Static methods bring
 * data in: from JSON objects and streams, from unmanaged objects through copyOrUpdate, copy and
 * update, and in bulk through insert and insertOrUpdate, which write with native table calls keyed
 * by the id primary key. Each import path passes a cache map along, so an object met twice maps to
 * one row, and nested Transaction and SubscriptionKeyword values go to their own proxy classes.
 * createDetachedCopy goes the other way and builds an unmanaged copy down to a chosen depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.Subscription;
import app.billing.store.SubscriptionKeyword;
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

public class com_cysarex_data_local_model_RSubscriptionRealmProxy extends Subscription
    implements RealmObjectProxy {

    /**
     * Holds the column key of each of the nine persisted fields. The keys are looked up once per
     * schema, so accessors can reach a column by key instead of searching by name. A new persisted
     * field needs a key field here, a lookup in the schema constructor and a line in
     * copy(ColumnInfo, ColumnInfo).
     */
    static final class RSubscriptionColumnInfo extends ColumnInfo {
        long idColKey;
        long labelColKey;
        long frequencyColKey;
        long transactionsColKey;
        long isProColKey;
        long isDeletedColKey;
        long isEndedColKey;
        long endedAtColKey;
        long keywordsColKey;

        /**
         * super(9) sizes the base for the nine columns registered below.
         */
        RSubscriptionColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            // Finds the RSubscription class in the opened schema. Each addColumnDetails call
            // records a column under its Java field name and its stored name, which are the same
            // here, and returns the key kept in the matching field.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSubscription");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.labelColKey = addColumnDetails("label", "label", objectSchemaInfo);
            this.frequencyColKey = addColumnDetails("frequency", "frequency", objectSchemaInfo);
            this.transactionsColKey = addColumnDetails("transactions", "transactions", objectSchemaInfo);
            this.isProColKey = addColumnDetails("isPro", "isPro", objectSchemaInfo);
            this.isDeletedColKey = addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            this.isEndedColKey = addColumnDetails("isEnded", "isEnded", objectSchemaInfo);
            this.endedAtColKey = addColumnDetails("endedAt", "endedAt", objectSchemaInfo);
            this.keywordsColKey = addColumnDetails("keywords", "keywords", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the given mutable flag. The base constructor handles the flag,
         * and copy(src, this) then fills the nine keys, so this constructor relies on copy listing
         * every key field.
         */
        RSubscriptionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RSubscriptionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSubscriptionColumnInfo src = (RSubscriptionColumnInfo) rawSrc;
            final RSubscriptionColumnInfo dst = (RSubscriptionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.labelColKey = src.labelColKey;
            dst.frequencyColKey = src.frequencyColKey;
            dst.transactionsColKey = src.transactionsColKey;
            dst.isProColKey = src.isProColKey;
            dst.isDeletedColKey = src.isDeletedColKey;
            dst.isEndedColKey = src.isEndedColKey;
            dst.endedAtColKey = src.endedAtColKey;
            dst.keywordsColKey = src.keywordsColKey;
        }
    }

    /**
     * Passed as the alias argument to every builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads. It describes the columns this proxy expects to find, and
     * getExpectedObjectSchemaInfo hands it out.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy is bound to, set by realm$injectObjectContext. Every
     * getter and setter takes its key from here, so a key that does not match the open file would
     * read the wrong column.
     */
    private RSubscriptionColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row and carries the flags used during construction. It
     * stays null until realm$injectObjectContext runs, so every accessor, hashCode and equals
     * depend on that call having happened first.
     */
    private ProxyState<Subscription> proxyState;
    /**
     * Wrapper for the transactions link list. The first realmGet$transactions call builds it and
     * later calls reuse it, so all callers share one RealmList over the same OsList.
     */
    private RealmList<Transaction> transactionsRealmList;
    /**
     * Wrapper for the keywords link list, built on first use by realmGet$keywords and then reused
     * in the same way as transactionsRealmList.
     */
    private RealmList<SubscriptionKeyword> keywordsRealmList;

    /**
     * Marks construction as finished so that setters stop taking their under-construction branch.
     * proxyState must already be set from the thread's object context by
     * realm$injectObjectContext, which is why every path that calls this constructor fills that
     * context first.
     */
    com_cysarex_data_local_model_RSubscriptionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context belongs to the current thread, so only a proxy built on the same thread as
        // the objectContext.set call picks up these values.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RSubscriptionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Subscription>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // checkIfValid runs before every read, so use of a Realm that is no longer usable fails
        // here rather than inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is ignored while the object is under construction.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        // The primary key should never change.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");

    }

    @Override
    public String realmGet$label() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.labelColKey);
    }

    @Override
    public void realmSet$label(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'label' to null.");
            }
            // Writes through the table by row key, because the proxy is not marked as finished
            // yet.
            row.getTable().setString(columnInfo.labelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'label' to null.");
        }
        // The normal path for a finished object: after the validity check, the row writes the
        // column directly.
        proxyState.getRow$realm().setString(columnInfo.labelColKey, value);
    }

    @Override
    public String realmGet$frequency() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.frequencyColKey);
    }

    @Override
    public void realmSet$frequency(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frequency' to null.");
            }
            row.getTable().setString(columnInfo.frequencyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'frequency' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.frequencyColKey, value);
    }

    @Override
    public RealmList<Transaction> realmGet$transactions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (transactionsRealmList != null) {
            return transactionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.transactionsColKey);
            // The wrapper is bound to this proxy's Realm and typed to Transaction, so items read
            // from it come back as managed Transaction objects.
            transactionsRealmList = new RealmList<Transaction>(Transaction.class, osList, proxyState.getRealm$realm());
            return transactionsRealmList;
        }
    }

    @Override
    public void realmSet$transactions(RealmList<Transaction> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("transactions")) {
                return;
            }
            // An unmanaged list is rebuilt before linking. Items that are null or already managed
            // are kept as they are. Any other item goes through copyToRealmOrUpdate, so each
            // element has a row key by the time the links are written.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Transaction> original = value;
                value = new RealmList<Transaction>();
                for (Transaction item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path reach the link writing below. The
        // construction path differs only in the filtering and conversion done above.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.transactionsColKey);
        // objects is the new list length, or 0 when value is null.
        int objects = (value == null) ? 0 : value.size();
        // Matching lengths reuse the stored slots with setRow, with no removal. For example, two
        // new items over a stored list of two overwrite slots 0 and 1. checkValidObject rejects an
        // item that is not a managed object of this Realm before its row key is read.
        if (value != null && value.size() == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
            return;
        }

        // Any other length empties the stored list first. For example, three new items over a
        // stored list of five end as exactly three links. A null value ends as an empty list.
        links.removeAll();
        if (value == null) {
            return;
        }
        for (int i = 0; i < objects; i++) {
            RealmModel linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            // Links are appended in the order of value, and an item listed twice gives two links
            // to the same row.
            links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public boolean realmGet$isPro() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isProColKey);
    }

    @Override
    public void realmSet$isPro(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Written as a default value through the table because the proxy is still under
            // construction.
            row.getTable().setBoolean(columnInfo.isProColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isProColKey, value);
    }

    @Override
    public boolean realmGet$isDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDeletedColKey);
    }

    @Override
    public void realmSet$isDeleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDeletedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDeletedColKey, value);
    }

    @Override
    public boolean realmGet$isEnded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isEndedColKey);
    }

    @Override
    public void realmSet$isEnded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isEndedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isEndedColKey, value);
    }

    @Override
    public String realmGet$endedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.endedAtColKey);
    }

    @Override
    public void realmSet$endedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.endedAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // On a finished object null is written as a stored null, not as an empty string.
            proxyState.getRow$realm().setNull(columnInfo.endedAtColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.endedAtColKey, value);
    }

    @Override
    public RealmList<SubscriptionKeyword> realmGet$keywords() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (keywordsRealmList != null) {
            return keywordsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.keywordsColKey);
            // The wrapper is typed to SubscriptionKeyword and bound to this proxy's Realm.
            keywordsRealmList = new RealmList<SubscriptionKeyword>(SubscriptionKeyword.class, osList, proxyState.getRealm$realm());
            return keywordsRealmList;
        }
    }

    @Override
    public void realmSet$keywords(RealmList<SubscriptionKeyword> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("keywords")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SubscriptionKeyword> original = value;
                value = new RealmList<SubscriptionKeyword>();
                for (SubscriptionKeyword item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.keywordsColKey);
        int objects = (value == null) ? 0 : value.size();
        // For example, one keyword over a stored list of one is set in slot 0, while one keyword
        // over a stored list of two is removed and re-added.
        if (value != null && value.size() == links.size()) {
            // Equal lengths: overwrite each element in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
            return;
        }

        // A null value leaves the keywords list empty.
        links.removeAll();
        if (value == null) {
            return;
        }
        for (int i = 0; i < objects; i++) {
            RealmModel linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RSubscription", false, 9, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "label", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "frequency", RealmFieldType.STRING, false, false, true);
        // A list of links to RTransaction. Its order is the order of the link list and is kept as
        // written.
        builder.addPersistedLinkProperty(NO_ALIAS, "transactions", RealmFieldType.LIST, "RTransaction");
        builder.addPersistedProperty(NO_ALIAS, "isPro", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isDeleted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isEnded", RealmFieldType.BOOLEAN, false, false, true);
        // The final false leaves endedAt optional, which is why realmSet$endedAt accepts null.
        builder.addPersistedProperty(NO_ALIAS, "endedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "keywords", RealmFieldType.LIST, "RSubscriptionKeyword");
        return builder.build();
    }

    /**
     * Returns the description built once at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys against a live schema. The schema must contain the RSubscription
     * class, because the constructor looks it up by that name.
     */
    public static RSubscriptionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSubscriptionColumnInfo(schemaInfo);
    }

    /**
     * The table name for this model, which differs from the Java class name Subscription.
     */
    public static String getSimpleClassName() {
        return "RSubscription";
    }

    /**
     * Holds the same table name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSubscription";
    }

    @SuppressWarnings("cast")
    public static Subscription createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // List keys present in the JSON are added to the excluded fields passed to
        // createObjectInternal. The list setters then skip them during construction, and they are
        // filled from the arrays further down.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("transactions")) {
            excludeFields.add("transactions");
        }
        if (json.has("keywords")) {
            excludeFields.add("keywords");
        }
        Subscription obj = null;
        // With update set, a row whose id matches the JSON id is wrapped in a proxy. The
        // thread-local context is set only for the constructor and cleared in finally, so a failed
        // construction does not leave it set for the next object on this thread.
        if (update) {
            Table table = realm.getTable(Subscription.class);
            RSubscriptionColumnInfo columnInfo = (RSubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id is never searched for, so rowIndex stays NO_MATCH and a new object is
            // created below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are off and no fields are excluded, so setters on this proxy
                    // write to the existing row as on any managed object.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Subscription.class), false, Collections.<String> emptyList());
                    obj = new com_cysarex_data_local_model_RSubscriptionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing id key always throws. An explicit JSON null is passed to
            // createObjectInternal as a null primary key, and a number is passed as a long.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_cysarex_data_local_model_RSubscriptionRealmProxy) realm.createObjectInternal(Subscription.class, null, true, excludeFields);
            } else {
                obj = (com_cysarex_data_local_model_RSubscriptionRealmProxy) realm.createObjectInternal(Subscription.class, json.getLong("id"), true, excludeFields);
            }
        }
        // A JSON null for label or frequency still reaches the setter, which throws
        // IllegalArgumentException because those columns are required.
        if (json.has("label")) {
            if (json.isNull("label")) {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$label(null);
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$label((String) json.getString("label"));
            }
        }
        if (json.has("frequency")) {
            if (json.isNull("frequency")) {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$frequency(null);
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$frequency((String) json.getString("frequency"));
            }
        }
        // A JSON null for transactions goes to the setter as null, which empties the list.
        if (json.has("transactions")) {
            if (json.isNull("transactions")) {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$transactions(null);
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmGet$transactions().clear();
                // An array replaces the list: it was cleared just above, then each element is
                // turned into a managed Transaction and appended. For example, [a, b] leaves
                // exactly two links in that order, even if the row had more before.
                JSONArray array = json.getJSONArray("transactions");
                for (int i = 0; i < array.length(); i++) {
                    Transaction item = com_cysarex_data_local_model_RTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmGet$transactions().add(item);
                }
            }
        }
        // The three boolean columns reject a JSON null here directly, so the setter is never
        // called with a missing value.
        if (json.has("isPro")) {
            if (json.isNull("isPro")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$isPro((boolean) json.getBoolean("isPro"));
            }
        }
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("isEnded")) {
            if (json.isNull("isEnded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isEnded' to null.");
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$isEnded((boolean) json.getBoolean("isEnded"));
            }
        }
        // endedAt is the one field where a JSON null is stored as a null value.
        if (json.has("endedAt")) {
            if (json.isNull("endedAt")) {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$endedAt(null);
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$endedAt((String) json.getString("endedAt"));
            }
        }
        // keywords is handled like transactions: a null empties the list, and an array clears it
        // and appends one managed SubscriptionKeyword per element.
        if (json.has("keywords")) {
            if (json.isNull("keywords")) {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmSet$keywords(null);
            } else {
                ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmGet$keywords().clear();
                JSONArray array = json.getJSONArray("keywords");
                for (int i = 0; i < array.length(); i++) {
                    SubscriptionKeyword item = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj).realmGet$keywords().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static Subscription createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Subscription obj = new Subscription();
        final com_cysarex_data_local_model_RSubscriptionRealmProxyInterface objProxy = (com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader already stands past
                // the value when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // Setting id on the unmanaged object is allowed. Only a finished proxy throws
                    // on an id change.
                    objProxy.realmSet$id((long) reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("label")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Nulls for label and frequency are kept on the unmanaged object. The
                    // required-field rule applies later, when the object is copied into the Realm.
                    objProxy.realmSet$label(null);
                } else {
                    objProxy.realmSet$label((String) reader.nextString());
                }
            } else if (name.equals("frequency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$frequency(null);
                } else {
                    objProxy.realmSet$frequency((String) reader.nextString());
                }
            } else if (name.equals("transactions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transactions(null);
                } else {
                    // A new empty list is set first so the loop can append to it. Each array
                    // element is parsed from the same reader by the Transaction proxy, which
                    // leaves the reader after that element.
                    objProxy.realmSet$transactions(new RealmList<Transaction>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Transaction item = com_cysarex_data_local_model_RTransactionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$transactions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isPro")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
                } else {
                    // Booleans are read as JSON booleans. Any other token type makes the reader
                    // throw.
                    objProxy.realmSet$isPro((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
                } else {
                    objProxy.realmSet$isDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isEnded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isEnded' to null.");
                } else {
                    objProxy.realmSet$isEnded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("endedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endedAt(null);
                } else {
                    objProxy.realmSet$endedAt((String) reader.nextString());
                }
            } else if (name.equals("keywords")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$keywords(null);
                } else {
                    // Keywords are read into a fresh list in the same way as transactions.
                    objProxy.realmSet$keywords(new RealmList<SubscriptionKeyword>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SubscriptionKeyword item = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$keywords().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Values of unknown keys are skipped whole, including nested objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is unmanaged up to here. copyToRealmOrUpdate returns the managed counterpart,
        // and that is what the caller receives.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by filling the thread-local context that
     * realm$injectObjectContext reads, with default values off and no excluded fields, and
     * clearing it once the proxy exists.
     */
    static com_cysarex_data_local_model_RSubscriptionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Subscription.class), false, Collections.<String> emptyList());
        com_cysarex_data_local_model_RSubscriptionRealmProxy obj = new com_cysarex_data_local_model_RSubscriptionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies one Subscription into realm and returns the managed result. An object already managed
     * by a Realm at the same path is returned as is, and one managed on another thread is refused.
     * An object already in cache returns its earlier copy, which ends cycles. With update set and
     * a row of the same id present, that row is updated from object; otherwise copy creates a new
     * row.
     */
    public static Subscription copyOrUpdate(Realm realm, RSubscriptionColumnInfo columnInfo, Subscription object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and unmanaged ones skip this shortcut and are copied, even when they come
        // from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for the whole copy operation,
        // including nested lists.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Subscription) cachedRealmObject;
        }

        Subscription realmObject = null;
        // canUpdate drops to false when no row has the id, so copy is used even in update mode.
        // copy still receives the caller's update flag so nested items can be updated.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Subscription.class);
            long pkColumnKey = columnInfo.idColKey;
            // Looks up the row by the source object's id. For example, a Subscription with id 7
            // finds the row whose id column holds 7.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cysarex_data_local_model_RSubscriptionRealmProxy();
                    // The proxy is cached before update runs, so a nested object that links back
                    // to this Subscription resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Returns the updated existing row or the newly created one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. The plain columns are collected in an OsObjectBuilder and
     * written by createNewObject. The new proxy is cached before the lists are filled, so nested
     * items that link back find it. Each list is then cleared and refilled from the source,
     * reusing cached copies and sending the rest through their own copyOrUpdate with the caller's
     * update flag.
     */
    public static Subscription copy(Realm realm, RSubscriptionColumnInfo columnInfo, Subscription newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Subscription) cachedRealmObject;
        }

        com_cysarex_data_local_model_RSubscriptionRealmProxyInterface realmObjectSource = (com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) newObject;

        Table table = realm.getTable(Subscription.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Plain fields first; linked lists are filled in after the object exists.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.labelColKey, realmObjectSource.realmGet$label());
        builder.addString(columnInfo.frequencyColKey, realmObjectSource.realmGet$frequency());
        builder.addBoolean(columnInfo.isProColKey, realmObjectSource.realmGet$isPro());
        builder.addBoolean(columnInfo.isDeletedColKey, realmObjectSource.realmGet$isDeleted());
        builder.addBoolean(columnInfo.isEndedColKey, realmObjectSource.realmGet$isEnded());
        builder.addString(columnInfo.endedAtColKey, realmObjectSource.realmGet$endedAt());

        // The row is created here with every plain column set, and newProxyInstance wraps it in a
        // proxy.
        com_cysarex_data_local_model_RSubscriptionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list as it was created.
        RealmList<Transaction> transactionsList = realmObjectSource.realmGet$transactions();
        if (transactionsList != null) {
            RealmList<Transaction> transactionsRealmList = realmObjectCopy.realmGet$transactions();
            // The list is cleared before appending, so only the source items end up in it.
            transactionsRealmList.clear();
            for (int i = 0; i < transactionsList.size(); i++) {
                Transaction transactionsItem = transactionsList.get(i);
                // An item already copied earlier in this operation reuses its managed copy, so a
                // Transaction shared by two Subscriptions becomes one row.
                Transaction cachetransactions = (Transaction) cache.get(transactionsItem);
                if (cachetransactions != null) {
                    transactionsRealmList.add((Transaction) cachetransactions);
                } else {
                    transactionsRealmList.add(com_cysarex_data_local_model_RTransactionRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RTransactionRealmProxy.RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class), transactionsItem, update, cache, flags));
                }
            }
        }

        // The keywords list is copied by the same rules as transactions, using the
        // SubscriptionKeyword column info.
        RealmList<SubscriptionKeyword> keywordsList = realmObjectSource.realmGet$keywords();
        if (keywordsList != null) {
            RealmList<SubscriptionKeyword> keywordsRealmList = realmObjectCopy.realmGet$keywords();
            keywordsRealmList.clear();
            for (int i = 0; i < keywordsList.size(); i++) {
                SubscriptionKeyword keywordsItem = keywordsList.get(i);
                SubscriptionKeyword cachekeywords = (SubscriptionKeyword) cache.get(keywordsItem);
                if (cachekeywords != null) {
                    keywordsRealmList.add((SubscriptionKeyword) cachekeywords);
                } else {
                    keywordsRealmList.add(com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.RSubscriptionKeywordColumnInfo) realm.getSchema().getColumnInfo(SubscriptionKeyword.class), keywordsItem, update, cache, flags));
                }
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through native table calls, without building a proxy, and returns
     * its row key. An object already managed at this path returns its key unchanged. An existing
     * row with the same id makes throwDuplicatePrimaryKeyException throw. Null strings are left
     * unwritten, booleans are always written, and list items not yet in cache are inserted through
     * their own proxies and linked by key.
     */
    public static long insert(Realm realm, Subscription object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Subscription.class);
        // The native pointer is read once and reused by each nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        RSubscriptionColumnInfo columnInfo = (RSubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // rowIndex holds the row key returned for the new row, and that key is used for every
            // later write.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the lists are written, so an item that refers back to this
        // object reuses the row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$label = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$label();
        if (realmGet$label != null) {
            // The final false argument marks these writes as ordinary values rather than defaults.
            Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, rowIndex, realmGet$label, false);
        }
        String realmGet$frequency = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$frequency();
        if (realmGet$frequency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frequencyColKey, rowIndex, realmGet$frequency, false);
        }

        RealmList<Transaction> transactionsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$transactions();
        if (transactionsList != null) {
            // Items are appended in source order. A cached key is reused, so an item listed twice
            // links the same row twice.
            OsList transactionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionsColKey);
            for (Transaction transactionsItem : transactionsList) {
                Long cacheItemIndextransactions = cache.get(transactionsItem);
                if (cacheItemIndextransactions == null) {
                    cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insert(realm, transactionsItem, cache);
                }
                transactionsOsList.addRow(cacheItemIndextransactions);
            }
        }

        // The booleans are written whatever their value, because a primitive boolean has no unset
        // state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isPro(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isDeleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEndedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isEnded(), false);
        String realmGet$endedAt = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endedAtColKey, rowIndex, realmGet$endedAt, false);
        }

        RealmList<SubscriptionKeyword> keywordsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$keywords();
        if (keywordsList != null) {
            // The keywords list is filled like transactions, inserting uncached items through the
            // SubscriptionKeyword proxy.
            OsList keywordsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.keywordsColKey);
            for (SubscriptionKeyword keywordsItem : keywordsList) {
                Long cacheItemIndexkeywords = cache.get(keywordsItem);
                if (cacheItemIndexkeywords == null) {
                    cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insert(realm, keywordsItem, cache);
                }
                keywordsOsList.addRow(cacheItemIndexkeywords);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert(Realm, Subscription, Map). Table, pointer and column info are looked up
     * once for the whole batch. Objects already in cache are skipped, so a Subscription listed
     * twice is written once. Managed objects at this path are recorded by key and skipped. For
     * every other object the steps and the duplicate-id rule match the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        RSubscriptionColumnInfo columnInfo = (RSubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnKey = columnInfo.idColKey;
        Subscription object = null;
        while (objects.hasNext()) {
            object = (Subscription) objects.next();
            // An object already in cache was written earlier in this batch or as a nested item,
            // and is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // Recording the key lets later nested lists link to this managed object
                        // without inserting it.
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
                } else {
                    // Throws on the first duplicate id. Objects written earlier in the batch stay
                    // written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$label = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$label();
                if (realmGet$label != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, rowIndex, realmGet$label, false);
                }
                String realmGet$frequency = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$frequency();
                if (realmGet$frequency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.frequencyColKey, rowIndex, realmGet$frequency, false);
                }

                RealmList<Transaction> transactionsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$transactions();
                if (transactionsList != null) {
                    OsList transactionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionsColKey);
                    for (Transaction transactionsItem : transactionsList) {
                        Long cacheItemIndextransactions = cache.get(transactionsItem);
                        if (cacheItemIndextransactions == null) {
                            cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insert(realm, transactionsItem, cache);
                        }
                        transactionsOsList.addRow(cacheItemIndextransactions);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isPro(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isDeleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isEndedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isEnded(), false);
                String realmGet$endedAt = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$endedAt();
                if (realmGet$endedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endedAtColKey, rowIndex, realmGet$endedAt, false);
                }

                RealmList<SubscriptionKeyword> keywordsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$keywords();
                if (keywordsList != null) {
                    OsList keywordsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.keywordsColKey);
                    for (SubscriptionKeyword keywordsItem : keywordsList) {
                        Long cacheItemIndexkeywords = cache.get(keywordsItem);
                        if (cacheItemIndexkeywords == null) {
                            cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insert(realm, keywordsItem, cache);
                        }
                        keywordsOsList.addRow(cacheItemIndexkeywords);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of raising a
     * duplicate error. Every column is written, with null strings stored through nativeSetNull,
     * and both lists are rewritten, so the row's columns and links are set from object.
     */
    public static long insertOrUpdate(Realm realm, Subscription object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        RSubscriptionColumnInfo columnInfo = (RSubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
        }
        // Cached before the lists are written, so nested items that point back here reuse this
        // row.
        cache.put(object, rowIndex);
        String realmGet$label = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$label();
        if (realmGet$label != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, rowIndex, realmGet$label, false);
        } else {
            // Unlike insert, a null label is written as null rather than left as it was.
            Table.nativeSetNull(tableNativePtr, columnInfo.labelColKey, rowIndex, false);
        }
        String realmGet$frequency = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$frequency();
        if (realmGet$frequency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frequencyColKey, rowIndex, realmGet$frequency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.frequencyColKey, rowIndex, false);
        }

        // The link list of a reused row already holds its old links. Equal lengths overwrite the
        // slots in place. Any other length empties the list and appends, so a stored list of three
        // and a source of two ends with two links. A null source list empties the stored one.
        OsList transactionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionsColKey);
        RealmList<Transaction> transactionsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$transactions();
        if (transactionsList != null && transactionsList.size() == transactionsOsList.size()) {
            // Equal lengths: overwrite each element in place.
            int objects = transactionsList.size();
            for (int i = 0; i < objects; i++) {
                Transaction transactionsItem = transactionsList.get(i);
                Long cacheItemIndextransactions = cache.get(transactionsItem);
                if (cacheItemIndextransactions == null) {
                    // Nested items not yet in cache go to the Transaction proxy's insertOrUpdate,
                    // which returns the row key to link.
                    cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionsItem, cache);
                }
                transactionsOsList.setRow(i, cacheItemIndextransactions);
            }
        } else {
            transactionsOsList.removeAll();
            if (transactionsList != null) {
                for (Transaction transactionsItem : transactionsList) {
                    Long cacheItemIndextransactions = cache.get(transactionsItem);
                    if (cacheItemIndextransactions == null) {
                        cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionsItem, cache);
                    }
                    transactionsOsList.addRow(cacheItemIndextransactions);
                }
            }
        }

        // Booleans are written on every call, overwriting the stored value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isPro(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isDeleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEndedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isEnded(), false);
        String realmGet$endedAt = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endedAtColKey, rowIndex, realmGet$endedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, rowIndex, false);
        }

        // The keywords list follows the same in-place or clear-and-append rule as transactions.
        OsList keywordsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.keywordsColKey);
        RealmList<SubscriptionKeyword> keywordsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$keywords();
        if (keywordsList != null && keywordsList.size() == keywordsOsList.size()) {
            // Equal lengths: overwrite each element in place.
            int objects = keywordsList.size();
            for (int i = 0; i < objects; i++) {
                SubscriptionKeyword keywordsItem = keywordsList.get(i);
                Long cacheItemIndexkeywords = cache.get(keywordsItem);
                if (cacheItemIndexkeywords == null) {
                    cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insertOrUpdate(realm, keywordsItem, cache);
                }
                keywordsOsList.setRow(i, cacheItemIndexkeywords);
            }
        } else {
            keywordsOsList.removeAll();
            if (keywordsList != null) {
                for (SubscriptionKeyword keywordsItem : keywordsList) {
                    Long cacheItemIndexkeywords = cache.get(keywordsItem);
                    if (cacheItemIndexkeywords == null) {
                        cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insertOrUpdate(realm, keywordsItem, cache);
                    }
                    keywordsOsList.addRow(cacheItemIndexkeywords);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate(Realm, Subscription, Map). It shares the table lookup across the
     * batch, skips objects already in cache or already managed at this path, and upserts each
     * remaining object by id with the same per-column and per-list rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        RSubscriptionColumnInfo columnInfo = (RSubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnKey = columnInfo.idColKey;
        Subscription object = null;
        while (objects.hasNext()) {
            object = (Subscription) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$label = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$label();
                if (realmGet$label != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, rowIndex, realmGet$label, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.labelColKey, rowIndex, false);
                }
                String realmGet$frequency = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$frequency();
                if (realmGet$frequency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.frequencyColKey, rowIndex, realmGet$frequency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.frequencyColKey, rowIndex, false);
                }

                OsList transactionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.transactionsColKey);
                RealmList<Transaction> transactionsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$transactions();
                // The loop count is named objectsCount because objects already names the iterator
                // parameter.
                if (transactionsList != null && transactionsList.size() == transactionsOsList.size()) {
                    // Equal lengths: overwrite each element in place.
                    int objectsCount = transactionsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Transaction transactionsItem = transactionsList.get(i);
                        Long cacheItemIndextransactions = cache.get(transactionsItem);
                        if (cacheItemIndextransactions == null) {
                            cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionsItem, cache);
                        }
                        transactionsOsList.setRow(i, cacheItemIndextransactions);
                    }
                } else {
                    // A length mismatch or a null source list clears the stored links before any
                    // re-adding.
                    transactionsOsList.removeAll();
                    if (transactionsList != null) {
                        for (Transaction transactionsItem : transactionsList) {
                            Long cacheItemIndextransactions = cache.get(transactionsItem);
                            if (cacheItemIndextransactions == null) {
                                cacheItemIndextransactions = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionsItem, cache);
                            }
                            transactionsOsList.addRow(cacheItemIndextransactions);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isPro(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isDeleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isEndedColKey, rowIndex, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$isEnded(), false);
                String realmGet$endedAt = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$endedAt();
                if (realmGet$endedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endedAtColKey, rowIndex, realmGet$endedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, rowIndex, false);
                }

                OsList keywordsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.keywordsColKey);
                RealmList<SubscriptionKeyword> keywordsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) object).realmGet$keywords();
                // Keywords for each batch object are written by the same equal-length rule.
                if (keywordsList != null && keywordsList.size() == keywordsOsList.size()) {
                    // Equal lengths: overwrite each element in place.
                    int objectsCount = keywordsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        SubscriptionKeyword keywordsItem = keywordsList.get(i);
                        Long cacheItemIndexkeywords = cache.get(keywordsItem);
                        if (cacheItemIndexkeywords == null) {
                            cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insertOrUpdate(realm, keywordsItem, cache);
                        }
                        keywordsOsList.setRow(i, cacheItemIndexkeywords);
                    }
                } else {
                    keywordsOsList.removeAll();
                    if (keywordsList != null) {
                        for (SubscriptionKeyword keywordsItem : keywordsList) {
                            Long cacheItemIndexkeywords = cache.get(keywordsItem);
                            if (cacheItemIndexkeywords == null) {
                                cacheItemIndexkeywords = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.insertOrUpdate(realm, keywordsItem, cache);
                            }
                            keywordsOsList.addRow(cacheItemIndexkeywords);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Subscription, following links down to maxDepth. It
     * returns null past maxDepth or for null input. The cache maps each source to its copy and the
     * lowest depth at which that source was met, so shared or cyclic references yield one copy.
     */
    public static Subscription createDetachedCopy(Subscription realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Subscription unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Subscription();
            // The new copy is cached before its fields are filled, so a cycle back to this object
            // finds it instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Subscription) cachedObject.object;
            }
            // Met again at a smaller depth, the cached copy is refilled. For example, an object
            // first met at depth 2 and later at depth 1 is recopied from depth 1, so its lists
            // reach one level further before maxDepth.
            unmanagedObject = (Subscription) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com_cysarex_data_local_model_RSubscriptionRealmProxyInterface unmanagedCopy = (com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) unmanagedObject;
        com_cysarex_data_local_model_RSubscriptionRealmProxyInterface realmSource = (com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObject;
        // Plain fields are copied at every depth. Only the lists are limited by maxDepth.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$label(realmSource.realmGet$label());
        unmanagedCopy.realmSet$frequency(realmSource.realmGet$frequency());

        // Deep copy of transactions
        if (currentDepth == maxDepth) {
            // At maxDepth the lists are set to null rather than copied, so with maxDepth 0 the
            // copy holds only the plain fields.
            unmanagedCopy.realmSet$transactions(null);
        } else {
            RealmList<Transaction> managedlistTransactions = realmSource.realmGet$transactions();
            RealmList<Transaction> unmanagedlistTransactions = new RealmList<Transaction>();
            unmanagedCopy.realmSet$transactions(unmanagedlistTransactions);
            // nextDepth never passes maxDepth here, because this branch runs only while
            // currentDepth is below it.
            int nextDepth = currentDepth + 1;
            int size = managedlistTransactions.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied by the Transaction proxy with the shared cache, so a
                // Transaction reached through two paths is copied once.
                Transaction item = com_cysarex_data_local_model_RTransactionRealmProxy.createDetachedCopy(managedlistTransactions.get(i), nextDepth, maxDepth, cache);
                unmanagedlistTransactions.add(item);
            }
        }
        unmanagedCopy.realmSet$isPro(realmSource.realmGet$isPro());
        unmanagedCopy.realmSet$isDeleted(realmSource.realmGet$isDeleted());
        unmanagedCopy.realmSet$isEnded(realmSource.realmGet$isEnded());
        unmanagedCopy.realmSet$endedAt(realmSource.realmGet$endedAt());

        // Deep copy of keywords
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$keywords(null);
        } else {
            // Keywords are copied one level deeper in the same way, through the
            // SubscriptionKeyword proxy.
            RealmList<SubscriptionKeyword> managedlistKeywords = realmSource.realmGet$keywords();
            RealmList<SubscriptionKeyword> unmanagedlistKeywords = new RealmList<SubscriptionKeyword>();
            unmanagedCopy.realmSet$keywords(unmanagedlistKeywords);
            int nextDepth = currentDepth + 1;
            int size = managedlistKeywords.size();
            for (int i = 0; i < size; i++) {
                SubscriptionKeyword item = com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.createDetachedCopy(managedlistKeywords.get(i), nextDepth, maxDepth, cache);
                unmanagedlistKeywords.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row realmObject with every field of newObject, using one
     * OsObjectBuilder and updateExistingTopLevelObject, and returns realmObject. Lists are rebuilt
     * in full. Nested items not in cache go through their own copyOrUpdate with update forced to
     * true.
     */
    static Subscription update(Realm realm, RSubscriptionColumnInfo columnInfo, Subscription realmObject, Subscription newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_cysarex_data_local_model_RSubscriptionRealmProxyInterface realmObjectSource = (com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) newObject;
        Table table = realm.getTable(Subscription.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is added as well. It matches the row, because copyOrUpdate found the row by this
        // id.
        builder.addInteger(columnInfo.idColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addString(columnInfo.labelColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$label());
        builder.addString(columnInfo.frequencyColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$frequency());

        RealmList<Transaction> transactionsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$transactions();
        if (transactionsList != null) {
            // A new list of managed items is built here, and the builder writes it over the stored
            // links as a whole.
            RealmList<Transaction> transactionsManagedCopy = new RealmList<Transaction>();
            for (int i = 0; i < transactionsList.size(); i++) {
                Transaction transactionsItem = transactionsList.get(i);
                Transaction cachetransactions = (Transaction) cache.get(transactionsItem);
                if (cachetransactions != null) {
                    transactionsManagedCopy.add(cachetransactions);
                } else {
                    transactionsManagedCopy.add(com_cysarex_data_local_model_RTransactionRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RTransactionRealmProxy.RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class), transactionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.transactionsColKey, transactionsManagedCopy);
        } else {
            // A null source list writes an empty list, so update clears the stored links rather
            // than keeping them.
            builder.addObjectList(columnInfo.transactionsColKey, new RealmList<Transaction>());
        }

        builder.addBoolean(columnInfo.isProColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$isPro());
        builder.addBoolean(columnInfo.isDeletedColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$isDeleted());
        builder.addBoolean(columnInfo.isEndedColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$isEnded());
        builder.addString(columnInfo.endedAtColKey, ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$endedAt());

        RealmList<SubscriptionKeyword> keywordsList = ((com_cysarex_data_local_model_RSubscriptionRealmProxyInterface) realmObjectSource).realmGet$keywords();
        if (keywordsList != null) {
            RealmList<SubscriptionKeyword> keywordsManagedCopy = new RealmList<SubscriptionKeyword>();
            for (int i = 0; i < keywordsList.size(); i++) {
                SubscriptionKeyword keywordsItem = keywordsList.get(i);
                SubscriptionKeyword cachekeywords = (SubscriptionKeyword) cache.get(keywordsItem);
                if (cachekeywords != null) {
                    keywordsManagedCopy.add((SubscriptionKeyword) cachekeywords);
                } else {
                    keywordsManagedCopy.add(com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RSubscriptionKeywordRealmProxy.RSubscriptionKeywordColumnInfo) realm.getSchema().getColumnInfo(SubscriptionKeyword.class), keywordsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.keywordsColKey, keywordsManagedCopy);
        } else {
            // Likewise, a null keywords list clears the stored keywords.
            builder.addObjectList(columnInfo.keywordsColKey, new RealmList<SubscriptionKeyword>());
        }

        // Every column is written in this one call, after all nested copies exist, so each linked
        // row is present before it is linked.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RSubscription = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{label:");
        stringBuilder.append(realmGet$label());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frequency:");
        stringBuilder.append(realmGet$frequency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transactions:");
        stringBuilder.append("RealmList<RTransaction>[").append(realmGet$transactions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPro:");
        stringBuilder.append(realmGet$isPro());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(realmGet$isDeleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEnded:");
        stringBuilder.append(realmGet$isEnded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endedAt:");
        // endedAt is the only field checked for null here, and it prints the word null.
        stringBuilder.append(realmGet$endedAt() != null ? realmGet$endedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{keywords:");
        stringBuilder.append("RealmList<RSubscriptionKeyword>[").append(realmGet$keywords().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // Seed 17 and multiplier 31 combine the parts in order, and a null path or table name adds
        // 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by xoring its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_cysarex_data_local_model_RSubscriptionRealmProxy aRSubscription = (com_cysarex_data_local_model_RSubscriptionRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRSubscription.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen snapshot and a live object of the same row are never equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs must match, so the same row seen at two different versions compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSubscription.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row key is the last check, after path, version and table already agree.
        if (proxyState.getRow$realm().getObjectKey() != aRSubscription.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
