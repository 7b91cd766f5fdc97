/*
 * Maps AlertSettingsRealm objects onto rows of the Realm table "RTransactionNotificationSetting",
 * which has eight columns: an int primary key id, the booleans feed, mail, push, debitActivated
 * and creditActivated, and the nullable doubles debitThreshold and creditThreshold. A nested
 * ColumnInfo resolves the column keys from the schema, and each proxy instance reads and writes
 * its row through a ProxyState filled from the thread-local BaseRealm.objectContext. Because of
 * that, every place here that constructs a proxy sets that context first and clears it afterwards.
 * The static helpers bring unmanaged objects into a realm (copyOrUpdate choosing between copy and
 * update, insert, insertOrUpdate), build objects from JSON, and turn managed objects back into
 * plain copies. Proxy identity in equals and hashCode rests on realm path, table name and object
 * key.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.AlertSettingsRealm;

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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed view of one row. It is handed out wherever an AlertSettingsRealm is expected, and its
 * realmGet$/realmSet$ methods replace the accessors that the base type declares (other helpers
 * here call them on AlertSettingsRealm references). Each accessor first checks the owning realm,
 * then reads or writes the row instead of plain Java fields.
 */
@SuppressWarnings("all")
public class com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy extends AlertSettingsRealm
    implements RealmObjectProxy {

    /**
     * Holds the table keys of the eight columns, looked up by name in the schema entry
     * "RTransactionNotificationSetting". Every getter, setter and insert path indexes the row
     * through these longs, so a column renamed in the schema must also be renamed in the lookups
     * below.
     */
    static final class RTransactionNotificationSettingColumnInfo extends ColumnInfo {
        long idColKey;
        long feedColKey;
        long mailColKey;
        long pushColKey;
        long debitThresholdColKey;
        long debitActivatedColKey;
        long creditThresholdColKey;
        long creditActivatedColKey;

        RTransactionNotificationSettingColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 sizes the base mapping for exactly the eight addColumnDetails calls that
            // follow. Adding a column means raising this count as well.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RTransactionNotificationSetting");
            // addColumnDetails records the Java field name against the internal column name, which
            // are identical for every column here, and returns the key used for all later row
            // access.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.feedColKey = addColumnDetails("feed", "feed", objectSchemaInfo);
            this.mailColKey = addColumnDetails("mail", "mail", objectSchemaInfo);
            this.pushColKey = addColumnDetails("push", "push", objectSchemaInfo);
            this.debitThresholdColKey = addColumnDetails("debitThreshold", "debitThreshold", objectSchemaInfo);
            this.debitActivatedColKey = addColumnDetails("debitActivated", "debitActivated", objectSchemaInfo);
            this.creditThresholdColKey = addColumnDetails("creditThreshold", "creditThreshold", objectSchemaInfo);
            this.creditActivatedColKey = addColumnDetails("creditActivated", "creditActivated", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base constructor copies the shared mapping
         * and mutability flag, and copy(src, this) then carries over the eight column keys.
         */
        RTransactionNotificationSettingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance instead of sharing this one, so callers can hold a mutable or
            // immutable snapshot of the keys.
            return new RTransactionNotificationSettingColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two ColumnInfo objects are of this type. Any other subclass
            // would fail here with a ClassCastException.
            final RTransactionNotificationSettingColumnInfo src = (RTransactionNotificationSettingColumnInfo) rawSrc;
            final RTransactionNotificationSettingColumnInfo dst = (RTransactionNotificationSettingColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.feedColKey = src.feedColKey;
            dst.mailColKey = src.mailColKey;
            dst.pushColKey = src.pushColKey;
            dst.debitThresholdColKey = src.debitThresholdColKey;
            dst.debitActivatedColKey = src.debitActivatedColKey;
            dst.creditThresholdColKey = src.creditThresholdColKey;
            dst.creditActivatedColKey = src.creditActivatedColKey;
        }
    }

    /**
     * Passed as the alias argument every time the schema builder below asks for one.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Any accessor called before that
     * fails with a NullPointerException.
     */
    private RTransactionNotificationSettingColumnInfo columnInfo;
    private ProxyState<AlertSettingsRealm> proxyState;

    /**
     * This body dereferences proxyState, so the object context must already have been injected by
     * the time it runs. That is why every construction site in this class calls objectContext.set
     * before new. Once construction is marked finished, setters write straight to the row instead
     * of taking the default-value branch.
     */
    com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the state captured by the first, so a proxy stays bound to the row
        // it was created for even if the thread-local context changes later.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and has to be filled by the caller beforehand, as
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding column info for this class, which the set calls
        // in this file supply from the schema for AlertSettingsRealm.
        this.columnInfo = (RTransactionNotificationSettingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AlertSettingsRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the object is still under construction (field
        // initialisers of the model) get written into the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Every object-context set call in this file passes an empty exclusion list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        // checkIfValid stops access through a realm that is closed or used from the wrong thread
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long. Values only ever reach it from int sources in this file,
        // so narrowing back to int keeps them intact.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    public void realmSet$id(int value) {
        // During construction the row already exists with its key, so an initial value for id from
        // the model is dropped whatever acceptDefaultValue says.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Once construction has finished, any call throws, even one that passes the current value,
        // because the primary key of an existing row is fixed.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    public boolean realmGet$feed() {
        proxyState.getRealm$realm().checkIfValid();
        // The boolean columns are declared required in the schema, so there is no null check here,
        // unlike the threshold getters.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.feedColKey);
    }

    public void realmSet$feed(boolean value) {
        // The construction branch handles model field initialisers. They are written only when the
        // context allowed default values, and otherwise dropped so that an existing row is not
        // overwritten.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // The write goes through the table with the row's object key, and the trailing true
            // marks the value as a default rather than an explicit change.
            row$realm.getTable().setBoolean(columnInfo.feedColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The normal path after construction writes the value into the bound row once the realm
        // has been checked.
        proxyState.getRow$realm().setBoolean(columnInfo.feedColKey, value);
    }

    public boolean realmGet$mail() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mailColKey);
    }

    public void realmSet$mail(boolean value) {
        // Same construction rule as realmSet$feed: the value is dropped unless default values are
        // accepted, and then written with the default marker.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.mailColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mailColKey, value);
    }

    public boolean realmGet$push() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pushColKey);
    }

    public void realmSet$push(boolean value) {
        // Same construction handling as the other boolean setters, applied to the push column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.pushColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.pushColKey, value);
    }

    public Double realmGet$debitThreshold() {
        proxyState.getRealm$realm().checkIfValid();
        // debitThreshold is a nullable column, so a stored null comes back as a null Double
        // instead of being read as a number.
        if (proxyState.getRow$realm().isNull(columnInfo.debitThresholdColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.debitThresholdColKey);
    }

    public void realmSet$debitThreshold(Double value) {
        // Nullable setters mirror the boolean ones for the construction phase, but route a null
        // value to setNull instead of setDouble.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // A null Double cannot be unboxed for setDouble, so it is stored as a column null,
            // still flagged as a default value.
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.debitThresholdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDouble(columnInfo.debitThresholdColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null clears the column; for example realmSet$debitThreshold(null)
        // after 50.0 makes the getter return null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.debitThresholdColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.debitThresholdColKey, value);
    }

    public boolean realmGet$debitActivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.debitActivatedColKey);
    }

    public void realmSet$debitActivated(boolean value) {
        // Same construction handling as realmSet$feed, for the debitActivated column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.debitActivatedColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.debitActivatedColKey, value);
    }

    public Double realmGet$creditThreshold() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as realmGet$debitThreshold: a column null is returned as a null
        // Double.
        if (proxyState.getRow$realm().isNull(columnInfo.creditThresholdColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.creditThresholdColKey);
    }

    public void realmSet$creditThreshold(Double value) {
        // Same null-aware construction branch as realmSet$debitThreshold, applied to
        // creditThreshold.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.creditThresholdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDouble(columnInfo.creditThresholdColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column so that realmGet$creditThreshold returns null afterwards.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creditThresholdColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.creditThresholdColKey, value);
    }

    public boolean realmGet$creditActivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.creditActivatedColKey);
    }

    public void realmSet$creditActivated(boolean value) {
        // Same construction handling as the other boolean setters, for creditActivated.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.creditActivatedColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.creditActivatedColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this class expects, and the 8 matches the eight addPersistedProperty
        // calls below. Adding a field means adding a property here, a key in the column info,
        // accessors and every copy, insert and JSON branch.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RTransactionNotificationSetting", false, 8, 0);
        // id is the only property whose first flag is set, and it is the column that every lookup
        // in this file searches by primary key.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "feed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mail", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "push", RealmFieldType.BOOLEAN, false, false, true);
        // The two DOUBLE properties are the only ones with the final flag false, which fits the
        // null checks in their accessors and insert paths.
        builder.addPersistedProperty(NO_ALIAS, "debitThreshold", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "debitActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "creditThreshold", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "creditActivated", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh key mapping for the given schema, looking up each column by name as the first
     * constructor does.
     */
    public static RTransactionNotificationSettingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RTransactionNotificationSettingColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RTransactionNotificationSetting";
    }

    /**
     * Exposes the internal table name as a compile-time constant, the same string that
     * getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RTransactionNotificationSetting";
    }

    @SuppressWarnings("cast")
    static AlertSettingsRealm update(Realm realm, RTransactionNotificationSettingColumnInfo columnInfo, AlertSettingsRealm realmObject, AlertSettingsRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AlertSettingsRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, ((int) newObject.realmGet$id()));
        builder.addBoolean(columnInfo.feedColKey, newObject.realmGet$feed());
        builder.addBoolean(columnInfo.mailColKey, newObject.realmGet$mail());
        builder.addBoolean(columnInfo.pushColKey, newObject.realmGet$push());
        builder.addDouble(columnInfo.debitThresholdColKey, newObject.realmGet$debitThreshold());
        builder.addBoolean(columnInfo.debitActivatedColKey, newObject.realmGet$debitActivated());
        builder.addDouble(columnInfo.creditThresholdColKey, newObject.realmGet$creditThreshold());
        builder.addBoolean(columnInfo.creditActivatedColKey, newObject.realmGet$creditActivated());

        // Commits all eight values collected above in one step to the row matching the id, using
        // the import flags given by the caller.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Makes an unmanaged AlertSettingsRealm holding the current column values, using the cache so
     * each managed object maps to one copy. Example: if maxDepth is 0, a call with currentDepth 0
     * copies the object and a call with currentDepth 1 returns null. A null object also returns
     * null.
     */
    public static AlertSettingsRealm createDetachedCopy(AlertSettingsRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlertSettingsRealm standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new AlertSettingsRealm();
            // The entry is stored before the fields are copied, so later lookups of the same
            // object during this call find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AlertSettingsRealm)cachedObject.object;
            }
            standaloneObject = (AlertSettingsRealm)cachedObject.object;
            // Reached at a shallower depth than before: the existing copy is refilled below and
            // minDepth is lowered. For example, cached at depth 2 and seen at depth 1, minDepth
            // becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of all fields
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        // Each value goes through the unmanaged object's own setters, so the copy no longer
        // depends on the realm or the row afterwards.
        standaloneObject.realmSet$feed(realmObject.realmGet$feed());
        standaloneObject.realmSet$mail(realmObject.realmGet$mail());
        standaloneObject.realmSet$push(realmObject.realmGet$push());
        standaloneObject.realmSet$debitThreshold(realmObject.realmGet$debitThreshold());
        standaloneObject.realmSet$debitActivated(realmObject.realmGet$debitActivated());
        standaloneObject.realmSet$creditThreshold(realmObject.realmGet$creditThreshold());
        standaloneObject.realmSet$creditActivated(realmObject.realmGet$creditActivated());

        return standaloneObject;
    }

    /**
     * Applies a JSONObject to a managed object. With update true it first looks for an existing
     * row by id; if there is none, or update is false, it creates a new object with that id. Only
     * the keys present in the JSON are applied, and as with any managed write this has to run
     * inside a write transaction.
     */
    public static AlertSettingsRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AlertSettingsRealm obj = null;
        if (update) {
            Table table = realm.getTable(AlertSettingsRealm.class);
            RTransactionNotificationSettingColumnInfo columnInfo = (RTransactionNotificationSettingColumnInfo) realm.getSchema().getColumnInfo(AlertSettingsRealm.class);
            long pkColumnKey = columnInfo.idColKey;
            // NO_MATCH stays in place when "id" is missing or JSON null, so those inputs always go
            // to the creation branch below.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                // json.getLong throws a JSONException if the value is not numeric, so a bad id
                // fails before anything is written.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the found row with default values disabled, so model initialisers
                    // cannot overwrite stored values. The finally clear keeps a failed
                    // construction from leaving this row on the thread's context.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AlertSettingsRealm.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Creating a row needs the primary key: {"feed":true} throws here even with update
            // false, while {"id":7} creates row 7 with the remaining columns untouched.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id is passed on as a null key value instead of being rejected at
                // this point.
                obj = realm.createObjectInternal(AlertSettingsRealm.class, null, true, excludeFields);
            } else {
                obj = realm.createObjectInternal(AlertSettingsRealm.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Absent keys are skipped, so on an update they keep their stored values. For example,
        // {"id":3,"mail":false} changes only mail on row 3.
        if (json.has("feed")) {
            // The boolean columns are required, so an explicit null throws. Setters already
            // applied for earlier keys are not undone by this method.
            if (json.isNull("feed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'feed' to null.");
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$feed((boolean) json.getBoolean("feed"));
            }
        }
        if (json.has("mail")) {
            if (json.isNull("mail")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mail' to null.");
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$mail((boolean) json.getBoolean("mail"));
            }
        }
        if (json.has("push")) {
            if (json.isNull("push")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'push' to null.");
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$push((boolean) json.getBoolean("push"));
            }
        }
        // The nullable threshold accepts JSON null and clears the column, unlike the boolean keys.
        if (json.has("debitThreshold")) {
            if (json.isNull("debitThreshold")) {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitThreshold(null);
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitThreshold((double) json.getDouble("debitThreshold"));
            }
        }
        if (json.has("debitActivated")) {
            if (json.isNull("debitActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'debitActivated' to null.");
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitActivated((boolean) json.getBoolean("debitActivated"));
            }
        }
        // Same handling as debitThreshold: a null clears the column and a number is stored as a
        // double.
        if (json.has("creditThreshold")) {
            if (json.isNull("creditThreshold")) {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditThreshold(null);
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditThreshold((double) json.getDouble("creditThreshold"));
            }
        }
        // Like the other boolean keys, creditActivated rejects an explicit null.
        if (json.has("creditActivated")) {
            if (json.isNull("creditActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creditActivated' to null.");
            } else {
                ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditActivated((boolean) json.getBoolean("creditActivated"));
            }
        }
        // The returned object is managed, whether it was found on update or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into an unmanaged AlertSettingsRealm, then
     * upserts it through copyToRealmOrUpdate. Keys are handled in whatever order they arrive, and
     * the id check only happens after the whole object has been read.
     */
    @TargetApi(11)
    public static AlertSettingsRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // An unmanaged instance, so the setter calls below fill plain fields and nothing touches
        // the realm until the final call.
        final AlertSettingsRealm obj = new AlertSettingsRealm();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader sits just past the
                    // rejected value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
                // The flag is only set on the non-null branch, because a null id has already
                // thrown above.
                jsonHasPrimaryKey = true;
            } else if (name.equals("feed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'feed' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$feed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mail' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$mail((boolean) reader.nextBoolean());
                }
            } else if (name.equals("push")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'push' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$push((boolean) reader.nextBoolean());
                }
            } else if (name.equals("debitThreshold")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null threshold is consumed with skipValue and stored as null, not rejected
                    // like the boolean fields.
                    reader.skipValue();
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitThreshold(null);
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitThreshold((double) reader.nextDouble());
                }
            } else if (name.equals("debitActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'debitActivated' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$debitActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("creditThreshold")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditThreshold(null);
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditThreshold((double) reader.nextDouble());
                }
            } else if (name.equals("creditActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'creditActivated' to null.");
                } else {
                    ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) obj).realmSet$creditActivated((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that are not column names are consumed and ignored. For example,
                // {"id":1,"note":"x"} reads only id.
                reader.skipValue();
            }
        }
        // Closes the object before the id check, so a missing id still leaves the reader past the
        // whole object.
        reader.endObject();
        // An object without "id" is rejected, even if every other field was read successfully.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // If a row with the same id already exists, its columns are overwritten with these values;
        // otherwise a new row is created.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns the managed counterpart of object in this realm. A non-frozen proxy already living
     * at this realm's path is returned as it is, and a proxy from another thread is rejected.
     * Otherwise, with update true and a row with the same id present, that row is overwritten; in
     * every other case a new row is made through copy.
     */
    public static AlertSettingsRealm copyOrUpdate(Realm realm, RTransactionNotificationSettingColumnInfo columnInfo, AlertSettingsRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these shortcuts and are always copied or used to update rows, since
        // they cannot be returned as live objects of this realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread is
                // rejected even if it belongs to the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already stored in this realm. A proxy from a
                // different path falls through and is copied like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced during the same operation, so
        // the same instance seen twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlertSettingsRealm) cachedRealmObject;
        }

        AlertSettingsRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AlertSettingsRealm.class);
            long pkColumnKey = columnInfo.idColKey;
            // The id is looked up as a long in the primary key column; NO_MATCH means no row with
            // that id exists yet.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // With no matching row there is nothing to update, so the object is created
                // through copy instead. update is still passed along unchanged.
                canUpdate = false;
            } else {
                try {
                    // Binds the found row with default values off, so building the proxy cannot
                    // overwrite stored values before update writes the new ones.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy();
                    // The proxy is cached before update runs, so a repeated reference to the same
                    // source object resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a row with the object's id was
        // found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eight values of newObject and returns a proxy for it, cached
     * under newObject. A source object already in the cache returns its earlier result instead of
     * creating a second row.
     */
    public static AlertSettingsRealm copy(Realm realm, RTransactionNotificationSettingColumnInfo columnInfo, AlertSettingsRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AlertSettingsRealm) cachedRealmObject;
        }

        Table table = realm.getTable(AlertSettingsRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields

        builder.addInteger(columnInfo.idColKey, ((int) newObject.realmGet$id()));
        // Values are read through newObject's accessors, which may belong to a plain object or to
        // a proxy from another realm.
        builder.addBoolean(columnInfo.feedColKey, newObject.realmGet$feed());
        builder.addBoolean(columnInfo.mailColKey, newObject.realmGet$mail());
        builder.addBoolean(columnInfo.pushColKey, newObject.realmGet$push());
        // addDouble receives the boxed value, so a null threshold travels through to the new row
        // as null.
        builder.addDouble(columnInfo.debitThresholdColKey, newObject.realmGet$debitThreshold());
        builder.addBoolean(columnInfo.debitActivatedColKey, newObject.realmGet$debitActivated());
        builder.addDouble(columnInfo.creditThresholdColKey, newObject.realmGet$creditThreshold());
        builder.addBoolean(columnInfo.creditActivatedColKey, newObject.realmGet$creditActivated());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // newProxyInstance binds the new row with default values off, so the model's initialisers
        // cannot overwrite the values just written.
        com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row using native table calls and returns its object key, without
     * creating a proxy. A non-frozen proxy at this realm's path is not rewritten and its existing
     * key is returned. A row that already has the same id makes this throw instead of overwriting
     * it.
     */
    public static long insert(Realm realm, AlertSettingsRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AlertSettingsRealm.class);
        // The native table pointer and column keys are fetched once and reused for every native
        // write below.
        long tableNativePtr = table.getNativePtr();
        RTransactionNotificationSettingColumnInfo columnInfo = (RTransactionNotificationSettingColumnInfo) realm.getSchema().getColumnInfo(AlertSettingsRealm.class);
        long pkColumnKey = columnInfo.idColKey;
        java.lang.Integer primaryKeyValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created carrying the id. The remaining columns are filled in by the
            // native setters that follow.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with the same id is an error here; for example, inserting two
            // different unmanaged objects with id 5 throws on the second one.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the column writes, so callers can map this object to its row.
        cache.put(object, rowIndex);
        // The final false marks each native write as an explicit value, not a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.feedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$feed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mailColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$mail(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pushColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$push(), false);
        Double debitThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold();
        // A null threshold is skipped instead of written, so the column keeps whatever value the
        // new row was created with.
        if (debitThresholdValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.debitActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitActivated(), false);
        Double creditThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold();
        if (creditThresholdValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold(), false);
        }
        // creditActivated is written unconditionally, like the other required boolean columns.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.creditActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditActivated(), false);

        return rowIndex;
    }

    /**
     * Batch form of insert: it reads the table and column keys once and then applies the
     * single-object steps to each element. Elements already in the cache are skipped, and
     * same-realm proxies only have their existing key recorded. A duplicate id throws partway
     * through, leaving the rows already inserted by this call in place.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AlertSettingsRealm.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionNotificationSettingColumnInfo columnInfo = (RTransactionNotificationSettingColumnInfo) realm.getSchema().getColumnInfo(AlertSettingsRealm.class);
        long pkColumnKey = columnInfo.idColKey;
        AlertSettingsRealm object = null;
        while (objects.hasNext()) {
            object = (AlertSettingsRealm) objects.next();
            // Skipping cached elements means an instance that appears twice in the iterator is
            // written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy already stored in this realm has its existing key recorded in the
                    // cache, and its row is not written again.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            java.lang.Integer primaryKeyValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
            } else {
                // Same duplicate rule as single-object insert: the first element whose id already
                // exists stops the loop with an exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.feedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$feed(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mailColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$mail(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pushColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$push(), false);
            Double debitThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold();
            // As in insert, a null threshold leaves the column of the new row unwritten.
            if (debitThresholdValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.debitActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitActivated(), false);
            Double creditThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold();
            if (creditThresholdValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.creditActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditActivated(), false);
        }
    }

    /**
     * Writes object into the row with its id, creating the row if there is none and overwriting it
     * otherwise, and returns the object key. Unlike insert, a repeated id is not an error.
     */
    public static long insertOrUpdate(Realm realm, AlertSettingsRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AlertSettingsRealm.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionNotificationSettingColumnInfo columnInfo = (RTransactionNotificationSettingColumnInfo) realm.getSchema().getColumnInfo(AlertSettingsRealm.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        if (Integer.valueOf(((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing row leads to creation. An existing row is reused, and every column below
        // is rewritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
        }
        // As in insert, the key is cached before any column is written.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.feedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$feed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mailColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$mail(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pushColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$push(), false);
        Double debitThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold();
        if (debitThresholdValue != null) {
            // Unlike insert, a null threshold is written explicitly: a stored 50.0 becomes null
            // when the incoming object carries null.
            Table.nativeSetDouble(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.debitActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitActivated(), false);
        Double creditThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold();
        if (creditThresholdValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold(), false);
        } else {
            // The same explicit null write applies to creditThreshold, so an existing value is
            // cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.creditActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditActivated(), false);

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Cached elements and same-realm proxies are handled as in the
     * batch insert, but an existing id updates its row instead of throwing. If the iterator holds
     * two distinct objects with the same id, the later one wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AlertSettingsRealm.class);
        long tableNativePtr = table.getNativePtr();
        RTransactionNotificationSettingColumnInfo columnInfo = (RTransactionNotificationSettingColumnInfo) realm.getSchema().getColumnInfo(AlertSettingsRealm.class);
        long pkColumnKey = columnInfo.idColKey;
        AlertSettingsRealm object = null;
        while (objects.hasNext()) {
            object = (AlertSettingsRealm) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (Integer.valueOf(((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // The id is written at row creation. On an update it is already the stored key, so
                // only the other columns change.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.feedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$feed(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mailColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$mail(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pushColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$push(), false);
            Double debitThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold();
            if (debitThresholdValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitThreshold(), false);
            } else {
                // A null threshold clears the stored value, matching single-object insertOrUpdate.
                Table.nativeSetNull(tableNativePtr, columnInfo.debitThresholdColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.debitActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$debitActivated(), false);
            Double creditThresholdValue = ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold();
            if (creditThresholdValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditThreshold(), false);
            } else {
                // Same explicit null write for creditThreshold within the batch.
                Table.nativeSetNull(tableNativePtr, columnInfo.creditThresholdColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.creditActivatedColKey, rowIndex, ((com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxyInterface) object).realmGet$creditActivated(), false);
        }
    }

    /**
     * Binds a new proxy to row through the thread-local context, constructs it, then clears the
     * context so the next construction on this thread starts clean.
     */
    static com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false disables default values, so the model's field initialisers cannot overwrite an
        // existing row while the proxy is being built.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AlertSettingsRealm.class), false, Collections.<String>emptyList());
        io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy obj = new io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy();
        objectContext.clear();
        return obj;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof means a plain AlertSettingsRealm never equals a proxy,
        // even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy aRTransactionNotificationSetting = (io.realm.com_cysarex_data_local_model_RTransactionNotificationSettingRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRTransactionNotificationSetting.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing the version ID separates snapshots of the same row taken at different points
        // in time.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRTransactionNotificationSetting.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys identify rows within a table, so the key comparison is the last check, made
        // only once realm and table have matched.
        return proxyState.getRow$realm().getObjectKey() == aRTransactionNotificationSetting.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its upper and lower halves. For example, key
        // 5 contributes 5 and key 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RTransactionNotificationSetting = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feed:");
        stringBuilder.append(realmGet$feed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mail:");
        stringBuilder.append(realmGet$mail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{push:");
        stringBuilder.append(realmGet$push());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{debitThreshold:");
        // A null threshold prints as the text null rather than failing on the boxed value.
        stringBuilder.append(realmGet$debitThreshold() != null ? realmGet$debitThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{debitActivated:");
        stringBuilder.append(realmGet$debitActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditThreshold:");
        stringBuilder.append(realmGet$creditThreshold() != null ? realmGet$creditThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditActivated:");
        stringBuilder.append(realmGet$creditActivated());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
