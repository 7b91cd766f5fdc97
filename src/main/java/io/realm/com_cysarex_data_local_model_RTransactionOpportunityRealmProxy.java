/*
 * Maps the TransactionOpportunity model onto rows of the table "RTransactionOpportunity", which
 * has five columns: a long primary key id, a link to a Transaction, a boolean and two required
 * strings. A proxy instance reads and writes its own row through proxyState and through column
 * keys that the nested ColumnInfo looks up once per schema. Both are filled in from the thread's
 * BaseRealm.objectContext, which the callers here set just before constructing a proxy and clear
 * right after. Static helpers bring data in from JSON objects, JSON streams or unmanaged objects:
 * copyOrUpdate, copy and update go through OsObjectBuilder, while insert and insertOrUpdate make
 * native table calls. createDetachedCopy takes data back out as unmanaged objects, down to a
 * maximum depth. The copy, insert and detach paths share a cache map, so an object reached twice
 * is handled once, and they hand each linked Transaction to the Transaction proxy's matching
 * method.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.Transaction;
import app.billing.store.TransactionOpportunity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class com_cysarex_data_local_model_RTransactionOpportunityRealmProxy extends TransactionOpportunity
    implements RealmObjectProxy {

    /**
     * Holds the internal table name, which getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RTransactionOpportunity";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo. NO_ALIAS is declared above, so it is already set when this
     * initializer runs createExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Keeps the column key of each of the five columns, so accessors use a stored key instead of
     * looking a column up by name on every read or write.
     */
    static final class RTransactionOpportunityColumnInfo extends ColumnInfo {
        long idColKey;
        long transactionColKey;
        long isOptimizableColKey;
        long providerNameColKey;
        long verticaleColKey;

        RTransactionOpportunityColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the five columns that are registered below.
            super(5);
            // The keys are taken from the schema of the opened file, so they match its actual
            // columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RTransactionOpportunity");
            // Each call maps a field name to the column with the same name and returns that
            // column's key.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.transactionColKey = addColumnDetails("transaction", "transaction", objectSchemaInfo);
            this.isOptimizableColKey = addColumnDetails("isOptimizable", "isOptimizable", objectSchemaInfo);
            this.providerNameColKey = addColumnDetails("providerName", "providerName", objectSchemaInfo);
            this.verticaleColKey = addColumnDetails("verticale", "verticale", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): mutable is passed on to ColumnInfo, and copy(src, this) copies
         * the five keys.
         */
        RTransactionOpportunityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RTransactionOpportunityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RTransactionOpportunityColumnInfo src = (RTransactionOpportunityColumnInfo) rawSrc;
            final RTransactionOpportunityColumnInfo dst = (RTransactionOpportunityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.transactionColKey = src.transactionColKey;
            dst.isOptimizableColKey = src.isOptimizableColKey;
            dst.providerNameColKey = src.providerNameColKey;
            dst.verticaleColKey = src.verticaleColKey;
        }
    }

    /**
     * Both of these fields stay null until realm$injectObjectContext runs.
     */
    private RTransactionOpportunityColumnInfo columnInfo;
    private ProxyState<TransactionOpportunity> proxyState;

    /**
     * proxyState must already be set when this body runs, which means realm$injectObjectContext
     * has to run first with the thread's object context filled; every constructor call in this
     * class sets that context beforehand.
     */
    com_cysarex_data_local_model_RTransactionOpportunityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Does its work at most once and returns early once proxyState exists. It copies the Realm,
     * row, column info, default-value flag and excluded fields that the caller put into the
     * thread's context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RTransactionOpportunityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TransactionOpportunity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first calls checkIfValid on the owning Realm and then reads the row at the
     * stored column key.
     */
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * During construction the write is dropped, so the row keeps the key it was created with.
     * After construction, any call throws RealmException once the Realm passes its validity check.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // This is a primary key, and it cannot be changed
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link; otherwise it returns a managed Transaction for the linked
     * object key, with no excluded fields.
     */
    @Override
    public Transaction realmGet$transaction() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.transactionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Transaction.class, proxyState.getRow$realm().getLink(columnInfo.transactionColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$transaction(Transaction value) {
        // The cast throws ClassCastException if the owning instance is not a Realm;
        // copyToRealmOrUpdate below needs a Realm.
        Realm realm = (Realm) proxyState.getRealm$realm();
        // During construction the value is a default from the model's constructor. It is skipped
        // when defaults are turned off, or when "transaction" is excluded, as
        // createOrUpdateUsingJsonObject does when the JSON carries its own value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("transaction")) {
                return;
            }
            // An unmanaged Transaction is first copied into this Realm, or updates the row with
            // the same key, because a link can only point at a managed row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.transactionColKey);
            } else {
                proxyState.checkValidObject(value);
                // The final true marks this write as a default value.
                row.getTable().setLink(columnInfo.transactionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction an unmanaged value is not copied. checkValidObject rejects any
        // value that is not a valid managed object of this Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.transactionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.transactionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public boolean realmGet$isOptimizable() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isOptimizableColKey);
    }

    /**
     * During construction the value is written, flagged as a default, only if defaults are
     * accepted. Otherwise it is written after the validity check.
     */
    @Override
    public void realmSet$isOptimizable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isOptimizableColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isOptimizableColKey, value);
    }

    @Override
    public String realmGet$providerName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.providerNameColKey);
    }

    /**
     * Null is rejected in both modes because the column is required in the schema; during
     * construction the value is written only when defaults are accepted.
     */
    @Override
    public void realmSet$providerName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'providerName' to null.");
            }
            row.getTable().setString(columnInfo.providerNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'providerName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.providerNameColKey, value);
    }

    @Override
    public String realmGet$verticale() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.verticaleColKey);
    }

    /**
     * Follows the same rules as realmSet$providerName, here for the required verticale column.
     */
    @Override
    public void realmSet$verticale(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verticale' to null.");
            }
            row.getTable().setString(columnInfo.verticaleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'verticale' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.verticaleColKey, value);
    }

    /**
     * Returns "Invalid object" for a proxy whose row or Realm is no longer valid.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RTransactionOpportunity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transaction:");
        // Only shows whether a link exists, as a fixed placeholder, so printing never follows or
        // prints the linked object.
        stringBuilder.append(realmGet$transaction() != null ? "RTransaction" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOptimizable:");
        stringBuilder.append(realmGet$isOptimizable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{providerName:");
        stringBuilder.append(realmGet$providerName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verticale:");
        stringBuilder.append(realmGet$verticale());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the object key, so two proxies of the same row
     * in the same file hash alike. Example: the object key 0x100000002 folds to 1 ^ 2 = 3 through
     * rowIndex ^ (rowIndex >>> 32).
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share the exact class, Realm path, frozen state, snapshot
     * version, table name and object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_cysarex_data_local_model_RTransactionOpportunityRealmProxy aTransactionOpportunity = (com_cysarex_data_local_model_RTransactionOpportunityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTransactionOpportunity.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because of this check, two snapshots of the same row at different versions are not
        // equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTransactionOpportunity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTransactionOpportunity.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Declares five persisted properties and no computed ones; the link property points at the
     * table "RTransactionOpportunity" links to, "RTransaction".
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RTransactionOpportunity", false, 5, 0);
        // id carries the primary key flag, which is why realmSet$id refuses changes after
        // construction.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "transaction", RealmFieldType.OBJECT, "RTransaction");
        builder.addPersistedProperty(NO_ALIAS, "isOptimizable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "providerName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "verticale", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    public static RTransactionOpportunityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RTransactionOpportunityColumnInfo(schemaInfo);
    }

    /**
     * Creates a row from a JSON object, or updates an existing one. Only keys present in the JSON
     * are written, and a missing "id" throws IllegalArgumentException.
     */
    public static TransactionOpportunity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_cysarex_data_local_model_RTransactionOpportunityRealmProxy obj = null;
        // With update, an existing row with the same id is wrapped in a proxy with defaults turned
        // off, so its stored values stay until the JSON overwrites them.
        if (update) {
            Table table = realm.getTable(TransactionOpportunity.class);
            long pkColumnKey = ((RTransactionOpportunityColumnInfo) realm.getSchema().getColumnInfo(TransactionOpportunity.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A null "id" leaves rowIndex at NO_MATCH, so the flow goes on to creating an object
            // with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally block clears the thread context even if construction throws, so no
                // later proxy picks up this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TransactionOpportunity.class), false, Collections.<String> emptyList());
                    obj = new com_cysarex_data_local_model_RTransactionOpportunityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding "transaction" keeps the model constructor's default link from being
            // written when the JSON supplies its own.
            if (json.has("transaction")) {
                excludeFields.add("transaction");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument lets the constructor's defaults be written for every field
                    // not listed in excludeFields.
                    obj = (io.realm.com_cysarex_data_local_model_RTransactionOpportunityRealmProxy) realm.createObjectInternal(TransactionOpportunity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cysarex_data_local_model_RTransactionOpportunityRealmProxy) realm.createObjectInternal(TransactionOpportunity.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Absent keys keep their current value on an update, or their default on a new object.
        if (json.has("transaction")) {
            if (json.isNull("transaction")) {
                obj.realmSet$transaction(null);
            } else {
                // The nested object is imported by the Transaction proxy with the same update
                // flag. The result is managed, so the setter links it directly.
                Transaction transactionObj = com_cysarex_data_local_model_RTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transaction"), update);
                obj.realmSet$transaction(transactionObj);
            }
        }
        if (json.has("isOptimizable")) {
            if (json.isNull("isOptimizable")) {
                // A null isOptimizable throws here. A null providerName or verticale reaches the
                // setter, which throws IllegalArgumentException.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOptimizable' to null.");
            } else {
                obj.realmSet$isOptimizable(json.getBoolean("isOptimizable"));
            }
        }
        if (json.has("providerName")) {
            if (json.isNull("providerName")) {
                obj.realmSet$providerName(null);
            } else {
                obj.realmSet$providerName(json.getString("providerName"));
            }
        }
        if (json.has("verticale")) {
            if (json.isNull("verticale")) {
                obj.realmSet$verticale(null);
            } else {
                obj.realmSet$verticale(json.getString("verticale"));
            }
        }
        return obj;
    }

    /**
     * Reads the JSON stream into an unmanaged object first and copies it into the Realm only at
     * the end. An existing row with the same id is therefore overwritten.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TransactionOpportunity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TransactionOpportunity obj = new TransactionOpportunity();
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id(reader.nextLong());
                }
                foundPrimaryKey = true;
            } else if (name.equals("transaction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$transaction(null);
                } else {
                    // The nested object is read and stored by the Transaction proxy before this
                    // object exists in the Realm.
                    Transaction transactionObj = com_cysarex_data_local_model_RTransactionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$transaction(transactionObj);
                }
            } else if (name.equals("isOptimizable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOptimizable' to null.");
                } else {
                    obj.realmSet$isOptimizable(reader.nextBoolean());
                }
            } else if (name.equals("providerName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$providerName(null);
                } else {
                    obj.realmSet$providerName(reader.nextString());
                }
            } else if (name.equals("verticale")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$verticale(null);
                } else {
                    obj.realmSet$verticale(reader.nextString());
                }
            } else {
                // Unknown keys are skipped, so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object has been read, so "id" may appear in any position.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an already existing row in a proxy: the context is filled only for the constructor and
     * cleared right after.
     */
    static com_cysarex_data_local_model_RTransactionOpportunityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored to avoid creating unexpected objects from RealmModel fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TransactionOpportunity.class), false, Collections.<String>emptyList());
        com_cysarex_data_local_model_RTransactionOpportunityRealmProxy obj = new com_cysarex_data_local_model_RTransactionOpportunityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given object. It is reused as is, taken from the cache,
     * updated in place, or copied as a new row, in that order of checks.
     */
    public static TransactionOpportunity copyOrUpdate(Realm realm, RTransactionOpportunityColumnInfo columnInfo, TransactionOpportunity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object from the same file is returned unchanged. A frozen object is
        // always copied as data.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Objects from a Realm on another thread are rejected before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit is the copy already made earlier in this same operation, for example for a
        // second reference in the object graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TransactionOpportunity) cachedRealmObject;
        }

        TransactionOpportunity realmObject = null;
        boolean canUpdate = update;
        // canUpdate turns false when no row has this id, so an update of a new key falls back to
        // copy.
        if (canUpdate) {
            Table table = realm.getTable(TransactionOpportunity.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cysarex_data_local_model_RTransactionOpportunityRealmProxy();
                    // The proxy is cached before update runs, so a reference back to object during
                    // the update reuses it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the id and the plain fields into a new row, then sets the link through the proxy's
     * setter, which needs a managed or null value.
     */
    public static TransactionOpportunity copy(Realm realm, RTransactionOpportunityColumnInfo columnInfo, TransactionOpportunity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TransactionOpportunity) cachedRealmObject;
        }

        TransactionOpportunity realmObjectSource = newObject;

        Table table = realm.getTable(TransactionOpportunity.class);
        // The import flags are passed on to the builder that writes the new row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Plain fields first
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isOptimizableColKey, realmObjectSource.realmGet$isOptimizable());
        builder.addString(columnInfo.providerNameColKey, realmObjectSource.realmGet$providerName());
        builder.addString(columnInfo.verticaleColKey, realmObjectSource.realmGet$verticale());

        // The new object is cached before the link is set
        com_cysarex_data_local_model_RTransactionOpportunityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Because newObject is already in cache, a lookup of it while the link is being copied
        // finds realmObjectCopy and does not make a second row.
        Transaction transactionObj = realmObjectSource.realmGet$transaction();
        if (transactionObj == null) {
            realmObjectCopy.realmSet$transaction(null);
        } else {
            Transaction cachetransaction = (Transaction) cache.get(transactionObj);
            if (cachetransaction != null) {
                realmObjectCopy.realmSet$transaction(cachetransaction);
            } else {
                // A Transaction not seen yet is copied with the same update flag and the same
                // cache.
                realmObjectCopy.realmSet$transaction(com_cysarex_data_local_model_RTransactionRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RTransactionRealmProxy.RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class), transactionObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row and returns its object key. It throws if a row with the same
     * id already exists.
     */
    public static long insert(Realm realm, TransactionOpportunity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed in this same file is not written again; its existing key
            // is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TransactionOpportunity.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionOpportunityColumnInfo columnInfo = (RTransactionOpportunityColumnInfo) realm.getSchema().getColumnInfo(TransactionOpportunity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            // An existing row with this id makes the call throw, so insert never overwrites a row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the link is written, so a cycle that reaches this object
        // again finds it in cache and does not insert it twice.
        cache.put(object, rowIndex);

        Transaction transactionObj = object.realmGet$transaction();
        if (transactionObj != null) {
            Long cacheTransaction = cache.get(transactionObj);
            if (cacheTransaction == null) {
                // A Transaction not yet in cache is inserted first, and its row key becomes the
                // link target.
                cacheTransaction = com_cysarex_data_local_model_RTransactionRealmProxy.insert(realm, transactionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transactionColKey, rowIndex, cacheTransaction, false);
        }
        // The final false marks these writes as real values, not defaults.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOptimizableColKey, rowIndex, object.realmGet$isOptimizable(), false);
        String realmGet$providerName = object.realmGet$providerName();
        // Null strings are skipped, so the new row keeps the column's initial value.
        if (realmGet$providerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.providerNameColKey, rowIndex, realmGet$providerName, false);
        }
        String realmGet$verticale = object.realmGet$verticale();
        if (realmGet$verticale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verticaleColKey, rowIndex, realmGet$verticale, false);
        }
        return rowIndex;
    }

    /**
     * Inserts each object of the iterator with the same rules as the single insert, fetching the
     * table and column keys once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TransactionOpportunity.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionOpportunityColumnInfo columnInfo = (RTransactionOpportunityColumnInfo) realm.getSchema().getColumnInfo(TransactionOpportunity.class);
        long pkColumnKey = columnInfo.idColKey;
        TransactionOpportunity object = null;
        while (objects.hasNext()) {
            object = (TransactionOpportunity) objects.next();
            // Objects already in cache, from earlier in the batch or reached through a link, are
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this file only records its existing key and is not
                        // written.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Transaction transactionObj = object.realmGet$transaction();
                if (transactionObj != null) {
                    Long cacheTransaction = cache.get(transactionObj);
                    if (cacheTransaction == null) {
                        cacheTransaction = com_cysarex_data_local_model_RTransactionRealmProxy.insert(realm, transactionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.transactionColKey, rowIndex, cacheTransaction, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOptimizableColKey, rowIndex, object.realmGet$isOptimizable(), false);
                String realmGet$providerName = object.realmGet$providerName();
                if (realmGet$providerName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.providerNameColKey, rowIndex, realmGet$providerName, false);
                }
                String realmGet$verticale = object.realmGet$verticale();
                if (realmGet$verticale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.verticaleColKey, rowIndex, realmGet$verticale, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of causing an
     * error; it returns that row's key.
     */
    public static long insertOrUpdate(Realm realm, TransactionOpportunity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TransactionOpportunity.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionOpportunityColumnInfo columnInfo = (RTransactionOpportunityColumnInfo) realm.getSchema().getColumnInfo(TransactionOpportunity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // When a row matches, it is kept and every column below is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        cache.put(object, rowIndex);

        Transaction transactionObj = object.realmGet$transaction();
        if (transactionObj != null) {
            Long cacheTransaction = cache.get(transactionObj);
            if (cacheTransaction == null) {
                cacheTransaction = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transactionColKey, rowIndex, cacheTransaction, false);
        } else {
            // A null link is cleared explicitly, because an existing row may still hold an old
            // link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.transactionColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOptimizableColKey, rowIndex, object.realmGet$isOptimizable(), false);
        String realmGet$providerName = object.realmGet$providerName();
        if (realmGet$providerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.providerNameColKey, rowIndex, realmGet$providerName, false);
        } else {
            // Null strings write null, replacing whatever the existing row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.providerNameColKey, rowIndex, false);
        }
        String realmGet$verticale = object.realmGet$verticale();
        if (realmGet$verticale != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verticaleColKey, rowIndex, realmGet$verticale, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.verticaleColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TransactionOpportunity.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionOpportunityColumnInfo columnInfo = (RTransactionOpportunityColumnInfo) realm.getSchema().getColumnInfo(TransactionOpportunity.class);
        long pkColumnKey = columnInfo.idColKey;
        TransactionOpportunity object = null;
        while (objects.hasNext()) {
            object = (TransactionOpportunity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Transaction transactionObj = object.realmGet$transaction();
                if (transactionObj != null) {
                    Long cacheTransaction = cache.get(transactionObj);
                    if (cacheTransaction == null) {
                        cacheTransaction = com_cysarex_data_local_model_RTransactionRealmProxy.insertOrUpdate(realm, transactionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.transactionColKey, rowIndex, cacheTransaction, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.transactionColKey, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOptimizableColKey, rowIndex, object.realmGet$isOptimizable(), false);
                String realmGet$providerName = object.realmGet$providerName();
                if (realmGet$providerName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.providerNameColKey, rowIndex, realmGet$providerName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.providerNameColKey, rowIndex, false);
                }
                String realmGet$verticale = object.realmGet$verticale();
                if (realmGet$verticale != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.verticaleColKey, rowIndex, realmGet$verticale, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.verticaleColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Past that
     * depth, or for a null object, it returns null.
     */
    public static TransactionOpportunity createDetachedCopy(TransactionOpportunity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TransactionOpportunity unmanagedObject;
        if (cachedObject == null) {
            // Create a new unmanaged object and cache it
            unmanagedObject = new TransactionOpportunity();
            // The copy is stored in cache before its links are followed, so a cycle back to
            // realmObject returns this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example with maxDepth 2: an object first met at depth 2 gets a null transaction,
                // because 3 > 2. Met again at depth 1, it passes 1 < 2, so its fields are filled
                // again and its transaction is copied at depth 2.
                return (TransactionOpportunity)cachedObject.object;
            }
            unmanagedObject = (TransactionOpportunity)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        TransactionOpportunity realmObjectSource = realmObject;
        TransactionOpportunity unmanagedCopy = unmanagedObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of id
        unmanagedCopy.realmSet$id(realmObjectSource.realmGet$id());
        // Deep copy of transaction
        unmanagedCopy.realmSet$transaction(com_cysarex_data_local_model_RTransactionRealmProxy.createDetachedCopy(realmObjectSource.realmGet$transaction(), currentDepth + 1, maxDepth, cache));

        // Deep copy of isOptimizable
        unmanagedCopy.realmSet$isOptimizable(realmObjectSource.realmGet$isOptimizable());

        // Deep copy of providerName
        unmanagedCopy.realmSet$providerName(realmObjectSource.realmGet$providerName());

        // Deep copy of verticale
        unmanagedCopy.realmSet$verticale(realmObjectSource.realmGet$verticale());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that realmObject stands for with every field of newObject, link
     * included, and returns realmObject.
     */
    static TransactionOpportunity update(Realm realm, RTransactionOpportunityColumnInfo columnInfo, TransactionOpportunity realmObject, TransactionOpportunity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        TransactionOpportunity realmObjectSource = newObject;
        Table table = realm.getTable(TransactionOpportunity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Primary key
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Link to the transaction, copied into this Realm if not cached yet
        Transaction transactionObj = realmObjectSource.realmGet$transaction();
        if (transactionObj == null) {
            // A null link is written as null, so any old link on the row is cleared.
            builder.addNull(columnInfo.transactionColKey);
        } else {
            Transaction cachetransaction = (Transaction) cache.get(transactionObj);
            if (cachetransaction != null) {
                builder.addObject(columnInfo.transactionColKey, cachetransaction);
            } else {
                // A Transaction not in cache is copied with update set to true, so a row with the
                // same key is updated rather than duplicated.
                builder.addObject(columnInfo.transactionColKey, com_cysarex_data_local_model_RTransactionRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_RTransactionRealmProxy.RTransactionColumnInfo) realm.getSchema().getColumnInfo(Transaction.class), transactionObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.isOptimizableColKey, realmObjectSource.realmGet$isOptimizable());
        builder.addString(columnInfo.providerNameColKey, realmObjectSource.realmGet$providerName());
        builder.addString(columnInfo.verticaleColKey, realmObjectSource.realmGet$verticale());

        // Writes the collected values into the existing row with the matching primary key;
        // realmObject already stands for that row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

}
