/*
 * Maps the "RAccountBankTemp" table, keyed by accountId, onto AccountBankTemp objects: its proxy
 * reads and writes each field straight in a stored row, and its static helpers move data between
 * the database, plain objects and JSON. Column keys are resolved once into a ColumnInfo from the
 * live schema, and every accessor and helper looks columns up through those keys, never by name. A
 * proxy gets its Realm, row and column keys from a thread-local object context that callers fill
 * just before construction and clear right after. Writes into the database follow two routes: an
 * OsObjectBuilder path (copy, update, copyOrUpdate) that returns proxies and keeps an identity
 * cache, and a native-pointer path (insert, insertOrUpdate) that returns row keys. The primary key
 * is fixed once a row exists, so the update paths find the row by accountId and then overwrite the
 * other columns.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.AccountBankTemp;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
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
 * Subclasses the model so that callers holding an AccountBankTemp get this proxy, whose getters
 * and setters go to the backing row rather than to Java fields; all state beyond the row lives in
 * columnInfo and proxyState.
 */
public class com_cysarex_data_local_model_RAccountBankTempRealmProxy extends AccountBankTemp
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field, resolved against the live schema; copies of it let
     * the same key set be handed around as mutable or immutable.
     */
    static final class RAccountBankTempColumnInfo extends ColumnInfo {
        long accountIdColKey;
        long accountNameColKey;
        long amountColKey;
        long currencyCodeColKey;
        long bankIdColKey;
        long bankNameColKey;
        long bankLogoColKey;
        long isProColKey;
        long itemIdColKey;
        long statusCodeColKey;
        long isHiddenColKey;
        long isSelectedColKey;
        long typeColKey;

        /**
         * The 13 passed to super is the number of columns registered below, so adding a field
         * means raising it and adding a matching addColumnDetails call.
         */
        RAccountBankTempColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            // Each addColumnDetails call maps a Java field name to its stored property name, here
            // identical, and returns the column key that the accessors later use.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RAccountBankTemp");
            this.accountIdColKey = this.addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.accountNameColKey = this.addColumnDetails("accountName", "accountName", objectSchemaInfo);
            this.amountColKey = this.addColumnDetails("amount", "amount", objectSchemaInfo);
            this.currencyCodeColKey = this.addColumnDetails("currencyCode", "currencyCode", objectSchemaInfo);
            this.bankIdColKey = this.addColumnDetails("bankId", "bankId", objectSchemaInfo);
            this.bankNameColKey = this.addColumnDetails("bankName", "bankName", objectSchemaInfo);
            this.bankLogoColKey = this.addColumnDetails("bankLogo", "bankLogo", objectSchemaInfo);
            this.isProColKey = this.addColumnDetails("isPro", "isPro", objectSchemaInfo);
            this.itemIdColKey = this.addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.statusCodeColKey = this.addColumnDetails("statusCode", "statusCode", objectSchemaInfo);
            this.isHiddenColKey = this.addColumnDetails("isHidden", "isHidden", objectSchemaInfo);
            this.isSelectedColKey = this.addColumnDetails("isSelected", "isSelected", objectSchemaInfo);
            this.typeColKey = this.addColumnDetails("type", "type", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column map: the super constructor takes the mutability
         * flag, and copy(src, this) then transfers the 13 keys, since the base class has no
         * knowledge of these subclass fields.
         */
        RAccountBankTempColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RAccountBankTempColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            RAccountBankTempColumnInfo src = (RAccountBankTempColumnInfo) rawSrc;
            RAccountBankTempColumnInfo dst = (RAccountBankTempColumnInfo) rawDst;
            dst.accountIdColKey = src.accountIdColKey;
            dst.accountNameColKey = src.accountNameColKey;
            dst.amountColKey = src.amountColKey;
            dst.currencyCodeColKey = src.currencyCodeColKey;
            dst.bankIdColKey = src.bankIdColKey;
            dst.bankNameColKey = src.bankNameColKey;
            dst.bankLogoColKey = src.bankLogoColKey;
            dst.isProColKey = src.isProColKey;
            dst.itemIdColKey = src.itemIdColKey;
            dst.statusCodeColKey = src.statusCodeColKey;
            dst.isHiddenColKey = src.isHiddenColKey;
            dst.isSelectedColKey = src.isSelectedColKey;
            dst.typeColKey = src.typeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo, so
     * the schema description is not rebuilt per Realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext; it is the key map every accessor uses, so a proxy
     * created without a filled object context would fail on its first access.
     */
    private RAccountBankTempColumnInfo columnInfo;
    /**
     * Carries the Realm, the row, the default-value flag, the excluded fields and the
     * under-construction flag for this instance.
     */
    private ProxyState<AccountBankTemp> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must have run before it,
     * using the context the caller set; marking construction finished ends the window in which
     * setters are treated as default-value writes.
     */
    com_cysarex_data_local_model_RAccountBankTempRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RAccountBankTempColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AccountBankTemp>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$accountId() {
        // checkIfValid runs before the row is touched so use of a closed or otherwise unusable
        // Realm fails here rather than inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.accountIdColKey);
    }

    @Override
    public void realmSet$accountId(long value) {
        // While the proxy is being built, the model's own initializer may call this setter; that
        // write is dropped because the row was already created with its key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction any change is refused, even to the same value, but only after the
        // Realm check so a closed Realm reports that problem first.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'accountId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$accountName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountNameColKey);
    }

    @Override
    public void realmSet$accountName(String value) {
        // During construction a setter call comes from the model's field initializers; when the
        // context says defaults are not accepted, the value is dropped so an existing row's data
        // is not overwritten by a constructor default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The column is required, so null is refused here as well, during construction and
            // after it, with the same message.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountName' to null.");
            } else {
                // Writes through the table with the row key rather than through the row accessor;
                // the trailing true marks the write as a default value.
                row.getTable().setString(columnInfo.accountNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction a normal write goes to the row; callers must be inside a write
        // transaction for the underlying store to accept it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'accountName' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountNameColKey, value);
        }
    }

    @Override
    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.amountColKey);
    }

    @Override
    public void realmSet$amount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Primitive fields cannot be null, so construction-time writes need no null check and
            // go straight to the table as default values.
            row.getTable().setDouble(columnInfo.amountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.amountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$bankId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.bankIdColKey);
    }

    @Override
    public void realmSet$bankId(long value) {
        // Same two-phase rule as the other setters: drop or record a default during construction,
        // otherwise validate the Realm and write to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bankIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bankIdColKey, value);
    }

    @Override
    public String realmGet$bankLogo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bankLogoColKey);
    }

    @Override
    public void realmSet$bankLogo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Repeats the non-null rule of the required string columns; a null from JSON reaches
            // this branch and surfaces as IllegalArgumentException.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bankLogo' to null.");
            } else {
                row.getTable().setString(columnInfo.bankLogoColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'bankLogo' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.bankLogoColKey, value);
        }
    }

    @Override
    public String realmGet$bankName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bankNameColKey);
    }

    @Override
    public void realmSet$bankName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bankName' to null.");
            } else {
                row.getTable().setString(columnInfo.bankNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'bankName' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.bankNameColKey, value);
        }
    }

    @Override
    public String realmGet$currencyCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyCodeColKey);
    }

    @Override
    public void realmSet$currencyCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyCode' to null.");
            } else {
                row.getTable().setString(columnInfo.currencyCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'currencyCode' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.currencyCodeColKey, value);
        }
    }

    @Override
    public boolean realmGet$isHidden() {
        proxyState.getRealm$realm().checkIfValid();
        // Booleans are read as stored; the cast is a no-op that keeps the accessors uniform.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isHiddenColKey);
    }

    @Override
    public void realmSet$isHidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isHiddenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isHiddenColKey, value);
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
            row.getTable().setBoolean(columnInfo.isProColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isProColKey, value);
    }

    @Override
    public boolean realmGet$isSelected() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSelectedColKey);
    }

    @Override
    public void realmSet$isSelected(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSelectedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSelectedColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$itemId() {
        // itemId is a plain integer column, not a key, so unlike accountId it can be changed after
        // creation.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.itemIdColKey);
    }

    @Override
    public void realmSet$itemId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.itemIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.itemIdColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$statusCode() {
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns are stored as 64-bit values and narrowed to int here, so a stored
        // 4294967297 (2^32 + 1) would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusCodeColKey);
    }

    @Override
    public void realmSet$statusCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int is widened to long on write, so any int value round-trips exactly through
            // this column.
            row.getTable().setLong(columnInfo.statusCodeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusCodeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        // Read the same way as statusCode: the stored long is cast to int, keeping only its low 32
        // bits.
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 13 persisted properties and 0 computed ones for the table; the count has to
        // match the addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RAccountBankTemp", false, 13, 0);
        // accountId is the only property flagged as primary key; every property here is flagged
        // required, which is why the setters reject null strings.
        builder.addPersistedProperty("", "accountId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "accountName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "amount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "currencyCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "bankId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "bankName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "bankLogo", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "isPro", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "itemId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "statusCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isHidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isSelected", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        // The result is what the schema check compares against the on-disk table, so a type or
        // flag change here must be matched by a migration.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; callers get the same object each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves the column keys anew for the schema it is given, so a schema with
     * different column keys yields a different map.
     */
    public static RAccountBankTempColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RAccountBankTempColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RAccountBankTemp";
    }

    /**
     * Exposes the stored table name as a compile-time constant so other code can refer to it
     * without loading the schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RAccountBankTemp";
    }

    /**
     * Applies a JSON object to a managed row: with update set, it reuses the row whose accountId
     * matches, otherwise it creates a new row with that key and fills in only the fields present
     * in the JSON.
     */
    @SuppressWarnings("cast")
    public static AccountBankTemp createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list means createObjectInternal applies every field default the model
        // declares.
        final List<String> excludeFields = Collections.<String> emptyList();
        AccountBankTemp obj = null;
        if (update) {
            Table table = realm.getTable(AccountBankTemp.class);
            RAccountBankTempColumnInfo columnInfo = (RAccountBankTempColumnInfo) realm.getSchema().getColumnInfo(AccountBankTemp.class);
            long colKey = columnInfo.accountIdColKey;
            // NO_MATCH stays in place when accountId is JSON null or missing, which sends the flow
            // on to the create branch below.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("accountId")) {
                rowIndex = table.findFirstLong(colKey, json.getLong("accountId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context is filled only for the span of the constructor and
                // cleared in finally, so a failure cannot leave a stale row for the next proxy
                // built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument disables default values, so the model's field
                    // initializers do not overwrite the existing row's data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AccountBankTemp.class), false, Collections.<String> emptyList());
                    obj = new com_cysarex_data_local_model_RAccountBankTempRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; for example, with update true and no row
        // for accountId 7, a new row keyed 7 is created here.
        if (obj == null) {
            // A missing key is an error, while an explicit JSON null is passed on to
            // createObjectInternal as a null key.
            if (!json.has("accountId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'accountId'.");
            } else if (json.isNull("accountId")) {
                obj = (com_cysarex_data_local_model_RAccountBankTempRealmProxy) realm.createObjectInternal(AccountBankTemp.class, null, true, excludeFields);
            } else {
                obj = (com_cysarex_data_local_model_RAccountBankTempRealmProxy) realm.createObjectInternal(AccountBankTemp.class, json.getLong("accountId"), true, excludeFields);
            }
        }
        // Each field is written only when its name is in the JSON, so on update the columns the
        // JSON leaves out keep their stored values: {"accountId":7,"amount":1.5} changes only
        // amount on row 7.
        if (json.has("accountName")) {
            if (json.isNull("accountName")) {
                // Passing null on purpose routes the error through the setter, which throws
                // IllegalArgumentException for this required column.
                obj.realmSet$accountName(null);
            } else {
                obj.realmSet$accountName((String) json.getString("accountName"));
            }
        }
        if (json.has("amount")) {
            // Primitive columns cannot take null, so a JSON null is rejected here before any
            // setter runs.
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            } else {
                obj.realmSet$amount((double) json.getDouble("amount"));
            }
        }
        if (json.has("currencyCode")) {
            if (json.isNull("currencyCode")) {
                obj.realmSet$currencyCode(null);
            } else {
                obj.realmSet$currencyCode((String) json.getString("currencyCode"));
            }
        }
        if (json.has("bankId")) {
            if (json.isNull("bankId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bankId' to null.");
            } else {
                obj.realmSet$bankId((long) json.getLong("bankId"));
            }
        }
        if (json.has("bankName")) {
            if (json.isNull("bankName")) {
                obj.realmSet$bankName(null);
            } else {
                obj.realmSet$bankName((String) json.getString("bankName"));
            }
        }
        if (json.has("bankLogo")) {
            if (json.isNull("bankLogo")) {
                obj.realmSet$bankLogo(null);
            } else {
                obj.realmSet$bankLogo((String) json.getString("bankLogo"));
            }
        }
        if (json.has("isPro")) {
            if (json.isNull("isPro")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
            } else {
                obj.realmSet$isPro((boolean) json.getBoolean("isPro"));
            }
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'itemId' to null.");
            } else {
                obj.realmSet$itemId((long) json.getLong("itemId"));
            }
        }
        if (json.has("statusCode")) {
            if (json.isNull("statusCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
            } else {
                // getInt converts the JSON number to int; the setter then stores it as a long.
                obj.realmSet$statusCode((int) json.getInt("statusCode"));
            }
        }
        if (json.has("isHidden")) {
            if (json.isNull("isHidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isHidden' to null.");
            } else {
                obj.realmSet$isHidden((boolean) json.getBoolean("isHidden"));
            }
        }
        if (json.has("isSelected")) {
            if (json.isNull("isSelected")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSelected' to null.");
            } else {
                obj.realmSet$isSelected((boolean) json.getBoolean("isSelected"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                obj.realmSet$type((int) json.getInt("type"));
            }
        }
        // The returned object is a managed proxy on the matched or created row.
        return obj;
    }

    /**
     * Streams one JSON object into a fresh unmanaged AccountBankTemp and then upserts it by
     * primary key, so unlike createOrUpdateUsingJsonObject this path always updates an existing
     * row with the same accountId.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static AccountBankTemp createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AccountBankTemp obj = new AccountBankTemp();
        boolean jsonHasPrimaryKey = false;
        // The reader must sit at the start of an object; beginObject and endObject bracket the
        // loop so the reader ends positioned after this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("accountId")) {
                // peek checks for null before reading, because nextLong on a null token would
                // throw a less specific error.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so the reader is not left
                    // positioned on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
                } else {
                    obj.realmSet$accountId((long) reader.nextLong());
                    // Recorded so a stream that never names accountId can be rejected after the
                    // object has been read.
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("accountName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null for a string field is passed to the unmanaged model's setter rather
                    // than rejected here; the required-column rule is enforced once the object is
                    // copied into the Realm.
                    obj.realmSet$accountName(null);
                } else {
                    obj.realmSet$accountName((String) reader.nextString());
                }
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
                } else {
                    obj.realmSet$amount((double) reader.nextDouble());
                }
            } else if (name.equals("currencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$currencyCode(null);
                } else {
                    obj.realmSet$currencyCode((String) reader.nextString());
                }
            } else if (name.equals("bankId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bankId' to null.");
                } else {
                    obj.realmSet$bankId((long) reader.nextLong());
                }
            } else if (name.equals("bankName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bankName(null);
                } else {
                    obj.realmSet$bankName((String) reader.nextString());
                }
            } else if (name.equals("bankLogo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bankLogo(null);
                } else {
                    obj.realmSet$bankLogo((String) reader.nextString());
                }
            } else if (name.equals("isPro")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
                } else {
                    obj.realmSet$isPro((boolean) reader.nextBoolean());
                }
            } else if (name.equals("itemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'itemId' to null.");
                } else {
                    obj.realmSet$itemId((long) reader.nextLong());
                }
            } else if (name.equals("statusCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
                } else {
                    obj.realmSet$statusCode((int) reader.nextInt());
                }
            } else if (name.equals("isHidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isHidden' to null.");
                } else {
                    obj.realmSet$isHidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSelected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSelected' to null.");
                } else {
                    obj.realmSet$isSelected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    obj.realmSet$type((int) reader.nextInt());
                }
            } else {
                // Names that are not fields of the model are skipped along with their values, so
                // extra JSON properties are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object is read, so a key that appears anywhere in the
        // object counts.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'accountId'.");
        }
        // Copies the built object into the Realm, replacing the fields of any row whose accountId
        // matches, and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: the context is set, read during construction by
     * realm$injectObjectContext, and cleared once the proxy exists.
     */
    static com_cysarex_data_local_model_RAccountBankTempRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AccountBankTemp.class), false, Collections.<String> emptyList());
        com_cysarex_data_local_model_RAccountBankTempRealmProxy obj = new com_cysarex_data_local_model_RAccountBankTempRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed copy of object, upserting by accountId when update is true; objects that
     * are already managed by a Realm with the same path come back unchanged.
     */
    public static AccountBankTemp copyOrUpdate(Realm realm, RAccountBankTempColumnInfo columnInfo, AccountBankTemp object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A live object from another thread is refused, because its row cannot be read
                // from this thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object whose Realm has the same path as the target is already stored there,
                // so it is returned as is without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made in this operation, so an
        // object reached twice yields the same proxy rather than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountBankTemp) cachedRealmObject;
        }

        AccountBankTemp realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AccountBankTemp.class);
            final long pkColumnKey = columnInfo.accountIdColKey;
            // Looks the key up in the primary-key column; a miss turns the update into a plain
            // copy.
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$accountId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Defaults are disabled for this proxy so the model's initializers do not
                    // overwrite the row before update writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cysarex_data_local_model_RAccountBankTempRealmProxy();
                    // The proxy is cached before update runs so any later reference to the same
                    // source object in this operation reuses it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a row already keyed 7, the source values go through update
        // onto that row; with no such row, or with update false, copy creates a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject and returns a proxy for it; a key that
     * already exists will make the row creation fail, so copyOrUpdate is the entry point when
     * upserting.
     */
    public static AccountBankTemp copy(Realm realm, RAccountBankTempColumnInfo columnInfo, AccountBankTemp newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AccountBankTemp) cachedRealmObject;
        }

        Table table = realm.getTable(AccountBankTemp.class);
        // The builder gathers all column values first so the row is created with them in one step;
        // the import flags are passed through to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.accountIdColKey, newObject.realmGet$accountId());
        builder.addString(columnInfo.accountNameColKey, newObject.realmGet$accountName());
        builder.addDouble(columnInfo.amountColKey, newObject.realmGet$amount());
        builder.addString(columnInfo.currencyCodeColKey, newObject.realmGet$currencyCode());
        builder.addInteger(columnInfo.bankIdColKey, newObject.realmGet$bankId());
        builder.addString(columnInfo.bankNameColKey, newObject.realmGet$bankName());
        builder.addString(columnInfo.bankLogoColKey, newObject.realmGet$bankLogo());
        builder.addBoolean(columnInfo.isProColKey, newObject.realmGet$isPro());
        builder.addInteger(columnInfo.itemIdColKey, newObject.realmGet$itemId());
        builder.addInteger(columnInfo.statusCodeColKey, newObject.realmGet$statusCode());
        builder.addBoolean(columnInfo.isHiddenColKey, newObject.realmGet$isHidden());
        builder.addBoolean(columnInfo.isSelectedColKey, newObject.realmGet$isSelected());
        builder.addInteger(columnInfo.typeColKey, newObject.realmGet$type());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        com_cysarex_data_local_model_RAccountBankTempRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching by the source object lets later references in the same operation resolve to this
        // proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object through native table calls and returns its row key, without making a
     * proxy; an already existing accountId throws a duplicate-key exception instead of updating.
     */
    public static long insert(Realm realm, AccountBankTemp object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            // An object already in a Realm with the same path is not inserted again; its current
            // row key is returned.
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AccountBankTemp.class);
        // The raw table pointer and the column map are fetched once and reused for every native
        // setter below.
        long tableNativePtr = table.getNativePtr();
        RAccountBankTempColumnInfo columnInfo = (RAccountBankTempColumnInfo) realm.getSchema().getColumnInfo(AccountBankTemp.class);
        long objKey = Table.NO_MATCH;
        long pkColumnKey = columnInfo.accountIdColKey;
        Long primaryKeyValue = object.realmGet$accountId();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$accountId());
        }
        // A missing key yields a new row created with the key already set; a match means the key
        // is taken, so the call throws.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$accountId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records the new row key before the other columns are written.
        cache.put(object, objKey);
        String realmGet$accountName = object.realmGet$accountName();
        // Null strings are not written here, so the column keeps the value it received when the
        // row was created.
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, objKey, realmGet$accountName, false);
        }
        // The trailing false on each native setter marks the write as a real value rather than a
        // default.
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, objKey, object.realmGet$amount(), false);
        String realmGet$currencyCode = object.realmGet$currencyCode();
        if (realmGet$currencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeColKey, objKey, realmGet$currencyCode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bankIdColKey, objKey, object.realmGet$bankId(), false);
        String realmGet$bankName = object.realmGet$bankName();
        if (realmGet$bankName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankNameColKey, objKey, realmGet$bankName, false);
        }
        String realmGet$bankLogo = object.realmGet$bankLogo();
        if (realmGet$bankLogo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankLogoColKey, objKey, realmGet$bankLogo, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, objKey, object.realmGet$isPro(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.itemIdColKey, objKey, object.realmGet$itemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, objKey, object.realmGet$statusCode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenColKey, objKey, object.realmGet$isHidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectedColKey, objKey, object.realmGet$isSelected(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, object.realmGet$type(), false);
        return objKey;
    }

    /**
     * Batch version of insert: the table pointer and column map are fetched once for the whole
     * run, and each object's row key is recorded in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AccountBankTemp.class);
        long tableNativePtr = table.getNativePtr();
        RAccountBankTempColumnInfo columnInfo = (RAccountBankTempColumnInfo) realm.getSchema().getColumnInfo(AccountBankTemp.class);
        long pkColumnKey = columnInfo.accountIdColKey;
        AccountBankTemp object = null;
        while (objects.hasNext()) {
            object = (AccountBankTemp) objects.next();
            // An object already in the cache was handled earlier in this run and is skipped, so a
            // duplicate in the iterator does not trigger the duplicate-key exception.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // Objects already stored in a Realm with the same path are only recorded
                        // with their current row key, then the loop moves on.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                Long primaryKeyValue = object.realmGet$accountId();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$accountId());
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$accountId());
                } else {
                    // A key already in the table, whether from earlier in this batch or from
                    // before it, aborts the batch at this object; rows inserted before it remain
                    // subject to the enclosing transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$accountName = object.realmGet$accountName();
                if (realmGet$accountName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, objKey, realmGet$accountName, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, objKey, object.realmGet$amount(), false);
                String realmGet$currencyCode = object.realmGet$currencyCode();
                if (realmGet$currencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeColKey, objKey, realmGet$currencyCode, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bankIdColKey, objKey, object.realmGet$bankId(), false);
                String realmGet$bankName = object.realmGet$bankName();
                if (realmGet$bankName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bankNameColKey, objKey, realmGet$bankName, false);
                }
                String realmGet$bankLogo = object.realmGet$bankLogo();
                if (realmGet$bankLogo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bankLogoColKey, objKey, realmGet$bankLogo, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, objKey, object.realmGet$isPro(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.itemIdColKey, objKey, object.realmGet$itemId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, objKey, object.realmGet$statusCode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenColKey, objKey, object.realmGet$isHidden(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectedColKey, objKey, object.realmGet$isSelected(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, object.realmGet$type(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same accountId is reused and has every other column
     * overwritten, so the call never fails on a duplicate key.
     */
    public static long insertOrUpdate(Realm realm, AccountBankTemp object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AccountBankTemp.class);
        long tableNativePtr = table.getNativePtr();
        RAccountBankTempColumnInfo columnInfo = (RAccountBankTempColumnInfo) realm.getSchema().getColumnInfo(AccountBankTemp.class);
        long pkColumnKey = columnInfo.accountIdColKey;
        long objKey = Table.NO_MATCH;
        // The lookup runs unconditionally; NO_MATCH leads to creating a row, anything else is the
        // row to update.
        objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$accountId());
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$accountId());
        }
        // The key is recorded before the columns are written, matching the order used by insert.
        cache.put(object, objKey);
        String realmGet$accountName = object.realmGet$accountName();
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, objKey, realmGet$accountName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, objKey, object.realmGet$amount(), false);
        String realmGet$currencyCode = object.realmGet$currencyCode();
        if (realmGet$currencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeColKey, objKey, realmGet$currencyCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyCodeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bankIdColKey, objKey, object.realmGet$bankId(), false);
        String realmGet$bankName = object.realmGet$bankName();
        if (realmGet$bankName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankNameColKey, objKey, realmGet$bankName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankNameColKey, objKey, false);
        }
        String realmGet$bankLogo = object.realmGet$bankLogo();
        if (realmGet$bankLogo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankLogoColKey, objKey, realmGet$bankLogo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankLogoColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, objKey, object.realmGet$isPro(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.itemIdColKey, objKey, object.realmGet$itemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, objKey, object.realmGet$statusCode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenColKey, objKey, object.realmGet$isHidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectedColKey, objKey, object.realmGet$isSelected(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, object.realmGet$type(), false);
        return objKey;
    }

    /**
     * Batch upsert: objects already in cache are skipped, objects already stored in a Realm with
     * the same path are just recorded, and all others are looked up by accountId and either
     * created or overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AccountBankTemp.class);
        long tableNativePtr = table.getNativePtr();
        RAccountBankTempColumnInfo columnInfo = (RAccountBankTempColumnInfo) realm.getSchema().getColumnInfo(AccountBankTemp.class);
        long pkColumnKey = columnInfo.accountIdColKey;
        AccountBankTemp object = null;
        while (objects.hasNext()) {
            object = (AccountBankTemp) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                // Each object is matched by its own key, so two objects with the same accountId in
                // one batch write to the same row and the later one's values remain.
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$accountId());
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$accountId());
                }
                cache.put(object, objKey);
                String realmGet$accountName = object.realmGet$accountName();
                if (realmGet$accountName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, objKey, realmGet$accountName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColKey, objKey, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, objKey, object.realmGet$amount(), false);
                String realmGet$currencyCode = object.realmGet$currencyCode();
                if (realmGet$currencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyCodeColKey, objKey, realmGet$currencyCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyCodeColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bankIdColKey, objKey, object.realmGet$bankId(), false);
                String realmGet$bankName = object.realmGet$bankName();
                if (realmGet$bankName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bankNameColKey, objKey, realmGet$bankName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bankNameColKey, objKey, false);
                }
                String realmGet$bankLogo = object.realmGet$bankLogo();
                if (realmGet$bankLogo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bankLogoColKey, objKey, realmGet$bankLogo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bankLogoColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProColKey, objKey, object.realmGet$isPro(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.itemIdColKey, objKey, object.realmGet$itemId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, objKey, object.realmGet$statusCode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenColKey, objKey, object.realmGet$isHidden(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectedColKey, objKey, object.realmGet$isSelected(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, object.realmGet$type(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object; cache maps each managed object to the copy
     * made so far and the smallest depth at which it was reached.
     */
    public static AccountBankTemp createDetachedCopy(AccountBankTemp realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null input, so copies at depth greater than maxDepth
        // are left out.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountBankTemp unmanagedObject;
        // A first visit creates the unmanaged instance and records it with the current depth
        // before the fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new AccountBankTemp();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AccountBankTemp)cachedObject.object;
            } else {
                unmanagedObject = (AccountBankTemp)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        BaseRealm managedBaseRealm = ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        Realm managedRealm = (Realm) managedBaseRealm;
        // Every field is copied through the model's setters, so the detached object holds a
        // snapshot of the row as it is at this moment.
        unmanagedObject.realmSet$accountId(realmObject.realmGet$accountId());
        unmanagedObject.realmSet$accountName(realmObject.realmGet$accountName());
        unmanagedObject.realmSet$amount(realmObject.realmGet$amount());
        unmanagedObject.realmSet$currencyCode(realmObject.realmGet$currencyCode());
        unmanagedObject.realmSet$bankId(realmObject.realmGet$bankId());
        unmanagedObject.realmSet$bankName(realmObject.realmGet$bankName());
        unmanagedObject.realmSet$bankLogo(realmObject.realmGet$bankLogo());
        unmanagedObject.realmSet$isPro(realmObject.realmGet$isPro());
        unmanagedObject.realmSet$itemId(realmObject.realmGet$itemId());
        unmanagedObject.realmSet$statusCode(realmObject.realmGet$statusCode());
        unmanagedObject.realmSet$isHidden(realmObject.realmGet$isHidden());
        unmanagedObject.realmSet$isSelected(realmObject.realmGet$isSelected());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row found by newObject's primary key with newObject's values
     * and returns the proxy already made for that row.
     */
    static AccountBankTemp update(Realm realm, RAccountBankTempColumnInfo columnInfo, AccountBankTemp realmObject, AccountBankTemp newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AccountBankTemp.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.accountIdColKey, newObject.realmGet$accountId());
        builder.addString(columnInfo.accountNameColKey, newObject.realmGet$accountName());
        builder.addDouble(columnInfo.amountColKey, newObject.realmGet$amount());
        builder.addString(columnInfo.currencyCodeColKey, newObject.realmGet$currencyCode());
        builder.addInteger(columnInfo.bankIdColKey, newObject.realmGet$bankId());
        builder.addString(columnInfo.bankNameColKey, newObject.realmGet$bankName());
        builder.addString(columnInfo.bankLogoColKey, newObject.realmGet$bankLogo());
        builder.addBoolean(columnInfo.isProColKey, newObject.realmGet$isPro());
        builder.addInteger(columnInfo.itemIdColKey, newObject.realmGet$itemId());
        builder.addInteger(columnInfo.statusCodeColKey, newObject.realmGet$statusCode());
        builder.addBoolean(columnInfo.isHiddenColKey, newObject.realmGet$isHidden());
        builder.addBoolean(columnInfo.isSelectedColKey, newObject.realmGet$isSelected());
        builder.addInteger(columnInfo.typeColKey, newObject.realmGet$type());

        // Writes all gathered values onto the existing row in one step instead of creating a new
        // one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted row or closed Realm yields the fixed text rather than throwing from the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as RAccountBankTemp =
        // proxy[{accountId:5},{accountName:Main},...,{type:2}], with every field in declaration
        // order.
        StringBuilder stringBuilder = new StringBuilder("RAccountBankTemp = proxy[");
        stringBuilder.append("{accountId:");
        stringBuilder.append(realmGet$accountId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountName:");
        stringBuilder.append(realmGet$accountName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyCode:");
        stringBuilder.append(realmGet$currencyCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankId:");
        stringBuilder.append(realmGet$bankId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankName:");
        stringBuilder.append(realmGet$bankName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankLogo:");
        stringBuilder.append(realmGet$bankLogo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPro:");
        stringBuilder.append(realmGet$isPro());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusCode:");
        stringBuilder.append(realmGet$statusCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHidden:");
        stringBuilder.append(realmGet$isHidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(realmGet$isSelected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the proxy's Realm and row to the static helpers, which use it to tell whether an
        // object is already stored in a given Realm.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines Realm path, table name and row key, the same three things equals
        // compares, so equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class comparison means a proxy never equals a plain unmanaged AccountBankTemp,
        // even with identical field values.
        if (getClass() != o.getClass()) return false;

        com_cysarex_data_local_model_RAccountBankTempRealmProxy aAccountBankTemp = (com_cysarex_data_local_model_RAccountBankTempRealmProxy)o;

        BaseRealm otherRealm = aAccountBankTemp.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // Proxies on a frozen and a live Realm are kept apart even when they point at the same
        // row.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots of the same row taken at different database versions are not equal, so a proxy
        // from an older version will not match one from a newer version.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAccountBankTemp.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path, state, version and table all matching, equality comes down to pointing at the
        // same row key.
        if (proxyState.getRow$realm().getObjectKey() != aAccountBankTemp.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
