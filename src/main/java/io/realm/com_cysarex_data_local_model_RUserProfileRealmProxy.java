/*
 * Backs UserProfile instances with rows of the RUserProfile table in a Realm database, so reading
 * or writing a property on a managed instance goes to the stored row instead of a Java field. A
 * proxy is built only after a thread-local object context has been filled with the Realm, the row
 * and the column keys; realm$injectObjectContext copies that context into a ProxyState, and each
 * accessor then finds its column through the RUserProfileColumnInfo key table. The static methods
 * move data in both directions: JSON and unmanaged objects become rows through
 * createOrUpdateUsingJsonObject, createUsingJsonStream, copyOrUpdate, copy, update, insert and
 * insertOrUpdate, while createDetachedCopy reads a row back into a plain UserProfile. The string
 * id is the primary key: it is fixed when the row is created, used to find existing rows for
 * updates, and any later attempt to change it throws.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.UserProfile;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the realmGet$/realmSet$ accessors of UserProfile so that calls on a managed instance
 * reach the database row; implementing RealmObjectProxy lets Realm code fetch this instance's
 * ProxyState through realmGet$proxyState.
 */
public class com_cysarex_data_local_model_RUserProfileRealmProxy extends UserProfile
    implements RealmObjectProxy {

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialisation by createExpectedObjectSchemaInfo and handed out
     * unchanged by getExpectedObjectSchemaInfo, so every caller shares one schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this object's table, taken from the object context on injection; every
     * getter and setter indexes the row through it, so it must be set before any accessor runs.
     */
    private RUserProfileColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this instance; it stays
     * null until realm$injectObjectContext runs, and its being non-null is what turns a repeated
     * injection into a no-op.
     */
    private ProxyState<UserProfile> proxyState;
    /**
     * Lazily created wrapper around the native string list; once built, later
     * realmGet$projectInterest calls return this same live list instead of a new wrapper.
     */
    private RealmList<String> projectInterestRealmList;

    /**
     * Package-private, so instances are made by the static methods here, each of which fills the
     * thread's object context before calling it.
     */
    com_cysarex_data_local_model_RUserProfileRealmProxy() {
        // Ends the construction phase: from here on the setters take the validated write path
        // instead of the default-value path chosen through isUnderConstruction.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into a fresh ProxyState. Callers set the context
     * immediately before creating the proxy and clear it right after, so reading it here picks up
     * exactly that row, column info, default-value flag and exclusion list.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the context captured the first time cannot be replaced
        // by a later, unrelated context on the same thread.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds because every creation path in this class fills the context with this
        // table's column info.
        this.columnInfo = (RUserProfileColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserProfile>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row; checkIfValid first confirms the owning Realm
     * may still be used here, so a closed Realm fails at this point instead of reading a stale
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can only be supplied while the row is being created; after that every call
     * throws, even when the new value equals the current id.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs before the exception, so a closed or wrong-thread Realm reports
        // that problem instead of the primary-key one.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the stored column is null; the string is read from the row on each call
     * and nothing is kept in the proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billEnergy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billEnergyColKey);
    }

    /**
     * Two write paths: while the proxy is still under construction the value is treated as a
     * default and written straight into the table, otherwise it is an ordinary validated row
     * write. Example: during creation with defaults rejected, realmSet$billEnergy("x") returns
     * without storing anything.
     */
    @Override
    public void realmSet$billEnergy(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the creating call rejects default values, anything assigned during construction
            // is dropped so it cannot overwrite data the caller supplies.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value rather than an explicit
                // change; the row is addressed through its table and object key because no
                // validated write is made yet.
                row.getTable().setNull(columnInfo.billEnergyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billEnergyColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction a write goes ahead only once the Realm is confirmed usable on this
        // thread; Realm then also requires an open write transaction for the change.
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a real null, which the schema allows because this column is not marked
        // required.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billEnergyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billEnergyColKey, value);
    }

    /**
     * Same pattern as billEnergy: a null column comes back as null, any other value as the stored
     * string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billHomeInsurance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billHomeInsuranceColKey);
    }

    /**
     * Construction-time writes go through the table with the default flag; later writes go through
     * the row after the validity check.
     */
    @Override
    public void realmSet$billHomeInsurance(String value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped entirely when the creating call rejects defaults, leaving the column as the
            // creator set it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billHomeInsuranceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billHomeInsuranceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billHomeInsuranceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billHomeInsuranceColKey, value);
    }

    /**
     * Reads the current string for this column from the row, or null when the column holds null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billCarInsurance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billCarInsuranceColKey);
    }

    /**
     * Identical two-path logic to the other string setters; only the column key differs, so a
     * change to one setter's rules usually has to be repeated in each.
     */
    @Override
    public void realmSet$billCarInsurance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billCarInsuranceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billCarInsuranceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billCarInsuranceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billCarInsuranceColKey, value);
    }

    /**
     * Fresh read from the row each time, so a value committed elsewhere shows up once this Realm
     * has moved to that version.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billHealthInsurance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billHealthInsuranceColKey);
    }

    /**
     * During construction the value is written as a default or ignored, depending on the creator's
     * flag; afterwards it is a validated row write, with null clearing the column.
     */
    @Override
    public void realmSet$billHealthInsurance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billHealthInsuranceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billHealthInsuranceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billHealthInsuranceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billHealthInsuranceColKey, value);
    }

    /**
     * Nullable string read straight from the row after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billInternet() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billInternetColKey);
    }

    /**
     * Example: after creation, realmSet$billInternet(null) calls setNull on the row, and
     * realmGet$billInternet then returns null.
     */
    @Override
    public void realmSet$billInternet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billInternetColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billInternetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billInternetColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billInternetColKey, value);
    }

    /**
     * Returns the stored string for this column or null; no conversion or trimming happens.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billMobilePhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billMobilePhoneColKey);
    }

    /**
     * Construction writes use the table call with the default flag; later writes go through the
     * row, with null mapped to setNull.
     */
    @Override
    public void realmSet$billMobilePhone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billMobilePhoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billMobilePhoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billMobilePhoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billMobilePhoneColKey, value);
    }

    /**
     * Boolean column read as a nullable Boolean: isNull is checked first so an unset value comes
     * back as null instead of going through the primitive getBoolean. Example: a row written with
     * realmSet$billOptin(null) returns null here, not false.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$billOptin() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.billOptinColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.billOptinColKey);
    }

    /**
     * Accepts null, true or false; null clears the column, so all three states survive a round
     * trip through the row.
     */
    @Override
    public void realmSet$billOptin(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billOptinColKey, row.getObjectKey(), true);
                return;
            }
            // The Boolean is unboxed here; the null case has already returned above, so the
            // unboxing cannot meet a null.
            row.getTable().setBoolean(columnInfo.billOptinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billOptinColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.billOptinColKey, value);
    }

    /**
     * Stored as a plain string; no date parsing or format check happens anywhere in this class.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$billOptinDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.billOptinDateColKey);
    }

    /**
     * Treated like the other string columns: any text, including an empty string, is stored
     * unchanged, and null clears the column.
     */
    @Override
    public void realmSet$billOptinDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.billOptinDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.billOptinDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.billOptinDateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.billOptinDateColKey, value);
    }

    /**
     * Returns a live list bound to the row's string-list column; changes made through it write to
     * the database and, like any managed change, need a write transaction.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$projectInterest() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (projectInterestRealmList != null) {
            return projectInterestRealmList;
        } else {
            // The column is opened as STRING_LIST, matching the value-list property declared in
            // the schema; the wrapper is built once and kept in projectInterestRealmList.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.projectInterestColKey, RealmFieldType.STRING_LIST);
            projectInterestRealmList = new RealmList<java.lang.String>(String.class, osList, proxyState.getRealm$realm());
            return projectInterestRealmList;
        }
    }

    /**
     * Replaces the whole stored list instead of merging: the native list is emptied first and then
     * refilled from value in iteration order. Example: stored ["a","b"] and value ["c", null]
     * leave ["c", null]; value null leaves an empty list, not a null column.
     */
    @Override
    public void realmSet$projectInterest(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a rejected default is dropped, as in the scalar setters.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the exclusion list are left alone during construction;
            // createOrUpdateUsingJsonObject adds projectInterest here when the JSON carries it, so
            // a construction-time default is not written first only to be replaced.
            if (proxyState.getExcludeFields$realm().contains("projectInterest")) {
                return;
            }
        }

        // Unlike the scalar setters, an accepted construction-time list falls through to the same
        // write path used later, with no default flag.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.projectInterestColKey, RealmFieldType.STRING_LIST);
        // Clearing happens before the null check, so passing null empties the list.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null elements are kept as null entries, so the stored list has the same length as value.
        for (java.lang.String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * The isNull guard keeps the three-state Boolean intact on read: null, true and false each
     * come back as written.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$situationHasMortgage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.situationHasMortgageColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.situationHasMortgageColKey);
    }

    /**
     * Null, true and false are each stored as given; during construction the same value goes in as
     * a default or is ignored.
     */
    @Override
    public void realmSet$situationHasMortgage(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.situationHasMortgageColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.situationHasMortgageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.situationHasMortgageColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.situationHasMortgageColKey, value);
    }

    /**
     * Reads a nullable Boolean; a never-set column created without a default reads as null.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$situationHasRenegotiatedMortgage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.situationHasRenegotiatedMortgageColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.situationHasRenegotiatedMortgageColKey);
    }

    /**
     * Same two-path logic as the other Boolean setters; only the column key differs.
     */
    @Override
    public void realmSet$situationHasRenegotiatedMortgage(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.situationHasRenegotiatedMortgageColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.situationHasRenegotiatedMortgageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.situationHasRenegotiatedMortgageColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.situationHasRenegotiatedMortgageColKey, value);
    }

    /**
     * Returns null, true or false exactly as stored, after the usual validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$situationHasMortgageInsurance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.situationHasMortgageInsuranceColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.situationHasMortgageInsuranceColKey);
    }

    /**
     * Example: realmSet$situationHasMortgageInsurance(false) after creation calls setBoolean with
     * false, and a later read returns false rather than null.
     */
    @Override
    public void realmSet$situationHasMortgageInsurance(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.situationHasMortgageInsuranceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.situationHasMortgageInsuranceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.situationHasMortgageInsuranceColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.situationHasMortgageInsuranceColKey, value);
    }

    /**
     * Nullable Boolean read for the last persisted column.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$situationSavingsInterest() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.situationSavingsInterestColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.situationSavingsInterestColKey);
    }

    /**
     * Construction writes use the table with the default flag; later writes use the row, with null
     * mapped to setNull.
     */
    @Override
    public void realmSet$situationSavingsInterest(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.situationSavingsInterestColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.situationSavingsInterestColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.situationSavingsInterestColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.situationSavingsInterestColKey, value);
    }

    /**
     * Describes the table this proxy expects: 14 persisted properties, thirteen scalar columns and
     * one string value list, and no computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // false marks the class as a top-level rather than embedded type, and 14 and 0 give the
        // persisted and computed property counts, which equal the add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RUserProfile", false, 14, 0);
        // id is the only property flagged as primary key; the last false on each line leaves the
        // column optional, which is why every setter here can store null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "billEnergy", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billHomeInsurance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billCarInsurance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billHealthInsurance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billInternet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billMobilePhone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "billOptin", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "billOptinDate", RealmFieldType.STRING, false, false, false);
        // projectInterest is declared as a list of strings; its false flag likewise allows null
        // elements, matching the addNull calls in the list writers.
        builder.addPersistedValueListProperty("", "projectInterest", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "situationHasMortgage", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "situationHasRenegotiatedMortgage", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "situationHasMortgageInsurance", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "situationSavingsInterest", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance created at class load; callers get the same object each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this table's column keys against the given schema through the
     * RUserProfileColumnInfo constructor.
     */
    public static RUserProfileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RUserProfileColumnInfo(schemaInfo);
    }

    /**
     * The table name, which differs from the Java class name UserProfile; lookups by name must use
     * this string.
     */
    public static String getSimpleClassName() {
        return "RUserProfile";
    }

    /**
     * Holds the same table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RUserProfile";
    }

    /**
     * Turns one JSON object into a managed row. With update true it first looks up an existing row
     * by id and binds a proxy to it; otherwise, or when no row matches, a new row is created with
     * the id as primary key. After that only keys present in the JSON are written, so absent
     * scalar keys keep their stored or default values while explicit JSON nulls clear the column.
     * Example: {"id":"u1","billOptin":null} with update on an existing u1 sets billOptin to null
     * and leaves the other scalar columns as they were.
     */
    @SuppressWarnings("cast")
    public static UserProfile createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Collects fields that the JSON will set itself, so their construction-time defaults are
        // skipped when a new row is made.
        final List<String> excludeFields = new ArrayList<String>(1);

        com_cysarex_data_local_model_RUserProfileRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(UserProfile.class);
            long pkColumnKey = ((RUserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so an update without an id
            // searches for the row whose primary key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // On a match the proxy is bound to the existing row; the context passes false for
            // accepting defaults and an empty exclusion list, so no construction defaults touch
            // the stored values.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The new proxy takes its row from this context; the finally block clears it
                    // even if construction throws, so the next proxy built on this thread does not
                    // inherit this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UserProfile.class), false, Collections.<String> emptyList());
                    obj = new com_cysarex_data_local_model_RUserProfileRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row had the requested id.
        if (obj == null) {
            if (json.has("projectInterest")) {
                excludeFields.add("projectInterest");
            }
            // has, not isNull, decides here: a present null id creates a row with a null primary
            // key, while a missing id is rejected.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument accepts default values during construction, except for the
                    // fields listed in excludeFields.
                    obj = (io.realm.com_cysarex_data_local_model_RUserProfileRealmProxy) realm.createObjectInternal(UserProfile.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cysarex_data_local_model_RUserProfileRealmProxy) realm.createObjectInternal(UserProfile.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Each scalar key follows the same three cases: absent leaves the column alone, JSON null
        // writes null, any other value is read and written through the proxy setter.
        if (json.has("billEnergy")) {
            if (json.isNull("billEnergy")) {
                obj.realmSet$billEnergy(null);
            } else {
                obj.realmSet$billEnergy((String) json.getString("billEnergy"));
            }
        }
        if (json.has("billHomeInsurance")) {
            if (json.isNull("billHomeInsurance")) {
                obj.realmSet$billHomeInsurance(null);
            } else {
                obj.realmSet$billHomeInsurance((String) json.getString("billHomeInsurance"));
            }
        }
        if (json.has("billCarInsurance")) {
            if (json.isNull("billCarInsurance")) {
                obj.realmSet$billCarInsurance(null);
            } else {
                obj.realmSet$billCarInsurance((String) json.getString("billCarInsurance"));
            }
        }
        if (json.has("billHealthInsurance")) {
            if (json.isNull("billHealthInsurance")) {
                obj.realmSet$billHealthInsurance(null);
            } else {
                obj.realmSet$billHealthInsurance((String) json.getString("billHealthInsurance"));
            }
        }
        if (json.has("billInternet")) {
            if (json.isNull("billInternet")) {
                obj.realmSet$billInternet(null);
            } else {
                obj.realmSet$billInternet((String) json.getString("billInternet"));
            }
        }
        if (json.has("billMobilePhone")) {
            if (json.isNull("billMobilePhone")) {
                obj.realmSet$billMobilePhone(null);
            } else {
                obj.realmSet$billMobilePhone((String) json.getString("billMobilePhone"));
            }
        }
        // Boolean columns use getBoolean, so a value that cannot be read as a boolean throws
        // JSONException out of this method, after the columns above have already been written.
        if (json.has("billOptin")) {
            if (json.isNull("billOptin")) {
                obj.realmSet$billOptin(null);
            } else {
                obj.realmSet$billOptin((boolean) json.getBoolean("billOptin"));
            }
        }
        if (json.has("billOptinDate")) {
            if (json.isNull("billOptinDate")) {
                obj.realmSet$billOptinDate(null);
            } else {
                obj.realmSet$billOptinDate((String) json.getString("billOptinDate"));
            }
        }
        // The list column is handed to ProxyUtils with the JSON and the update flag; it runs
        // between the scalar blocks, so an exception there stops the remaining situation keys from
        // being applied.
        ProxyUtils.setRealmListWithJsonObject(realm,
                obj.realmGet$projectInterest(),
                json,
                "projectInterest",
                update);
        if (json.has("situationHasMortgage")) {
            if (json.isNull("situationHasMortgage")) {
                obj.realmSet$situationHasMortgage(null);
            } else {
                obj.realmSet$situationHasMortgage((boolean) json.getBoolean("situationHasMortgage"));
            }
        }
        if (json.has("situationHasRenegotiatedMortgage")) {
            if (json.isNull("situationHasRenegotiatedMortgage")) {
                obj.realmSet$situationHasRenegotiatedMortgage(null);
            } else {
                obj.realmSet$situationHasRenegotiatedMortgage((boolean) json.getBoolean("situationHasRenegotiatedMortgage"));
            }
        }
        if (json.has("situationHasMortgageInsurance")) {
            if (json.isNull("situationHasMortgageInsurance")) {
                obj.realmSet$situationHasMortgageInsurance(null);
            } else {
                obj.realmSet$situationHasMortgageInsurance((boolean) json.getBoolean("situationHasMortgageInsurance"));
            }
        }
        if (json.has("situationSavingsInterest")) {
            if (json.isNull("situationSavingsInterest")) {
                obj.realmSet$situationSavingsInterest(null);
            } else {
                obj.realmSet$situationSavingsInterest((boolean) json.getBoolean("situationSavingsInterest"));
            }
        }
        // Returns the proxy bound to the row, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged UserProfile first and only touches the Realm at
     * the end, through copyToRealmOrUpdate. Keys may arrive in any order and unknown keys are
     * skipped; because the final call inserts or updates by id, an existing row with the same id
     * is overwritten.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static UserProfile createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Working on a plain object means a parse error midway leaves the database untouched.
        UserProfile obj = new UserProfile();
        // Set as soon as an id key is seen, even with a null value, so {"id":null} passes the
        // check below.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking lets an explicit JSON null be consumed with skipValue and stored as
                // null, instead of nextString failing on a null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("billEnergy")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billEnergy((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billEnergy(null);
                }
            } else if (name.equals("billHomeInsurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billHomeInsurance((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billHomeInsurance(null);
                }
            } else if (name.equals("billCarInsurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billCarInsurance((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billCarInsurance(null);
                }
            } else if (name.equals("billHealthInsurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billHealthInsurance((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billHealthInsurance(null);
                }
            } else if (name.equals("billInternet")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billInternet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billInternet(null);
                }
            } else if (name.equals("billMobilePhone")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billMobilePhone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billMobilePhone(null);
                }
            } else if (name.equals("billOptin")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billOptin((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$billOptin(null);
                }
            } else if (name.equals("billOptinDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$billOptinDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$billOptinDate(null);
                }
            } else if (name.equals("projectInterest")) {
                // The list is read in full from the stream by ProxyUtils and assigned as a whole.
                obj.realmSet$projectInterest(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("situationHasMortgage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$situationHasMortgage((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$situationHasMortgage(null);
                }
            } else if (name.equals("situationHasRenegotiatedMortgage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$situationHasRenegotiatedMortgage((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$situationHasRenegotiatedMortgage(null);
                }
            } else if (name.equals("situationHasMortgageInsurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$situationHasMortgageInsurance((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$situationHasMortgageInsurance(null);
                }
            } else if (name.equals("situationSavingsInterest")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$situationSavingsInterest((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$situationSavingsInterest(null);
                }
            } else {
                // Unrecognised keys have their whole value skipped, including nested objects or
                // arrays, so the reader stays aligned on the next key.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object is consumed, so a missing id is reported
        // after every key has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Hands the unmanaged object to the Realm, which inserts it or updates the row with the
        // same id and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy; copy uses it once the builder has created the row.
     */
    static com_cysarex_data_local_model_RUserProfileRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // the proxy picks up its realm, row and column info from the thread's object context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserProfile.class), false, Collections.<String> emptyList());
        com_cysarex_data_local_model_RUserProfileRealmProxy obj = new com_cysarex_data_local_model_RUserProfileRealmProxy();
        // Cleared right after construction so the context does not leak into the next proxy built
        // on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one, reusing work where it can. A live proxy already
     * in this Realm file is returned as is, and one owned by another thread is refused. Otherwise,
     * with update true and a row matching the id, that row is overwritten through update; in every
     * other case a new row is created through copy.
     */
    public static UserProfile copyOrUpdate(Realm realm, RUserProfileColumnInfo columnInfo, UserProfile object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and go through the lookup and copy steps below like
        // unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so an object from another thread fails even when
                // it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means it is already managed here; a different file
                // falls through and gets copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects already made in this operation, so
        // an object reached twice is handled only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserProfile) cachedRealmObject;
        }

        UserProfile realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserProfile.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$id();
            // A null id is looked up with findFirstNull, so an object without an id matches the
            // row whose primary key is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No row has this id: fall back to creating one, even though update was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy for the found row is cached before update runs, so a later
                    // reference to the same source object resolves to this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cysarex_data_local_model_RUserProfileRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy inserts a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every property of newObject. All 14 values are collected in an
     * OsObjectBuilder and written in one createNewObject call, then a proxy for that row is cached
     * and returned.
     */
    public static UserProfile copy(Realm realm, RUserProfileColumnInfo columnInfo, UserProfile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this operation returns its existing managed object
        // instead of producing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserProfile) cachedRealmObject;
        }

        Table table = realm.getTable(UserProfile.class);
        // The import flags go to the builder, which applies them when it writes the collected
        // values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes in with the other values, so the row is created with its primary key already
        // set.
        builder.addString(columnInfo.idColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.billEnergyColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billEnergy());
        builder.addString(columnInfo.billHomeInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billHomeInsurance());
        builder.addString(columnInfo.billCarInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billCarInsurance());
        builder.addString(columnInfo.billHealthInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billHealthInsurance());
        builder.addString(columnInfo.billInternetColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billInternet());
        builder.addString(columnInfo.billMobilePhoneColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billMobilePhone());
        builder.addBoolean(columnInfo.billOptinColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billOptin());
        builder.addString(columnInfo.billOptinDateColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billOptinDate());
        // The list is passed whole; the builder stores its string elements with the row.
        builder.addStringList(columnInfo.projectInterestColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$projectInterest());
        builder.addBoolean(columnInfo.situationHasMortgageColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasMortgage());
        builder.addBoolean(columnInfo.situationHasRenegotiatedMortgageColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasRenegotiatedMortgage());
        builder.addBoolean(columnInfo.situationHasMortgageInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasMortgageInsurance());
        builder.addBoolean(columnInfo.situationSavingsInterestColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationSavingsInterest());

        // newProxyInstance binds a fresh proxy to the row the builder just created.
        com_cysarex_data_local_model_RUserProfileRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Recorded in the cache so later references to newObject in the same operation reuse this
        // row.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes one object straight into the table without building a proxy, and returns the row's
     * object key. An object already managed by this Realm file just returns its existing key.
     * Otherwise a new row is created for the id, and an id already present raises a
     * duplicate-primary-key error, so this method never overwrites a row.
     */
    public static long insert(Realm realm, UserProfile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only the file path is compared here, not the thread as in copyOrUpdate.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(UserProfile.class);
        // The native pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        RUserProfileColumnInfo columnInfo = (RUserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$id();
        // A null id is looked up as a null primary key; together with the duplicate check, at most
        // one row can have no id.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Reached when the id is already taken.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records source object to row key so callers can resolve the same object later
        // without a second insert.
        cache.put(object, rowIndex);
        String realmGet$billEnergy = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billEnergy();
        // Null values are skipped: the row was just created, so those columns are left as the new
        // row has them.
        if (realmGet$billEnergy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, realmGet$billEnergy, false);
        }
        String realmGet$billHomeInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHomeInsurance();
        if (realmGet$billHomeInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, realmGet$billHomeInsurance, false);
        }
        String realmGet$billCarInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billCarInsurance();
        if (realmGet$billCarInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, realmGet$billCarInsurance, false);
        }
        String realmGet$billHealthInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHealthInsurance();
        if (realmGet$billHealthInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, realmGet$billHealthInsurance, false);
        }
        String realmGet$billInternet = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billInternet();
        if (realmGet$billInternet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billInternetColKey, rowIndex, realmGet$billInternet, false);
        }
        String realmGet$billMobilePhone = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billMobilePhone();
        if (realmGet$billMobilePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, realmGet$billMobilePhone, false);
        }
        Boolean realmGet$billOptin = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptin();
        if (realmGet$billOptin != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.billOptinColKey, rowIndex, realmGet$billOptin, false);
        }
        String realmGet$billOptinDate = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptinDate();
        if (realmGet$billOptinDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, realmGet$billOptinDate, false);
        }

        // A null list writes nothing; a non-null one appends its elements, null entries included,
        // to the new row's empty list.
        RealmList<java.lang.String> realmGet$projectInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$projectInterest();
        if (realmGet$projectInterest != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectInterestColKey);
            for (java.lang.String stringListItem : realmGet$projectInterest) {
                if (stringListItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(stringListItem);
                }
            }
        }

        Boolean realmGet$situationHasMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgage();
        if (realmGet$situationHasMortgage != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, realmGet$situationHasMortgage, false);
        }
        Boolean realmGet$situationHasRenegotiatedMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasRenegotiatedMortgage();
        if (realmGet$situationHasRenegotiatedMortgage != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, realmGet$situationHasRenegotiatedMortgage, false);
        }
        Boolean realmGet$situationHasMortgageInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgageInsurance();
        if (realmGet$situationHasMortgageInsurance != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, realmGet$situationHasMortgageInsurance, false);
        }
        Boolean realmGet$situationSavingsInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationSavingsInterest();
        if (realmGet$situationSavingsInterest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, realmGet$situationSavingsInterest, false);
        }
        // The returned key is the object key of the created row.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once, then each
     * object is handled like the single insert. Objects already in the cache are skipped, so the
     * same object appearing twice in the iterator produces one row, not a duplicate-key error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserProfile.class);
        long tableNativePtr = table.getNativePtr();
        RUserProfileColumnInfo columnInfo = (RUserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class);
        long pkColumnKey = columnInfo.idColKey;
        UserProfile object = null;
        while (objects.hasNext()) {
            object = (UserProfile) objects.next();
            // The cache check comes first: an object handled earlier, in this loop or by the
            // caller, is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live object already stored in this file only has its existing key
                    // recorded.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Two different objects with the same id in one batch end here on the second
                    // one.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the column writes, as in the single insert.
                cache.put(object, rowIndex);
                String realmGet$billEnergy = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billEnergy();
                if (realmGet$billEnergy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, realmGet$billEnergy, false);
                }
                String realmGet$billHomeInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHomeInsurance();
                if (realmGet$billHomeInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, realmGet$billHomeInsurance, false);
                }
                String realmGet$billCarInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billCarInsurance();
                if (realmGet$billCarInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, realmGet$billCarInsurance, false);
                }
                String realmGet$billHealthInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHealthInsurance();
                if (realmGet$billHealthInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, realmGet$billHealthInsurance, false);
                }
                String realmGet$billInternet = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billInternet();
                if (realmGet$billInternet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billInternetColKey, rowIndex, realmGet$billInternet, false);
                }
                String realmGet$billMobilePhone = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billMobilePhone();
                if (realmGet$billMobilePhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, realmGet$billMobilePhone, false);
                }
                Boolean realmGet$billOptin = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptin();
                if (realmGet$billOptin != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.billOptinColKey, rowIndex, realmGet$billOptin, false);
                }
                String realmGet$billOptinDate = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptinDate();
                if (realmGet$billOptinDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, realmGet$billOptinDate, false);
                }

                RealmList<java.lang.String> realmGet$projectInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$projectInterest();
                if (realmGet$projectInterest != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectInterestColKey);
                    for (java.lang.String stringListItem : realmGet$projectInterest) {
                        if (stringListItem == null) {
                            osList.addNull();
                        } else {
                            osList.addString(stringListItem);
                        }
                    }
                }

                Boolean realmGet$situationHasMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgage();
                if (realmGet$situationHasMortgage != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, realmGet$situationHasMortgage, false);
                }
                Boolean realmGet$situationHasRenegotiatedMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasRenegotiatedMortgage();
                if (realmGet$situationHasRenegotiatedMortgage != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, realmGet$situationHasRenegotiatedMortgage, false);
                }
                Boolean realmGet$situationHasMortgageInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgageInsurance();
                if (realmGet$situationHasMortgageInsurance != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, realmGet$situationHasMortgageInsurance, false);
                }
                Boolean realmGet$situationSavingsInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationSavingsInterest();
                if (realmGet$situationSavingsInterest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, realmGet$situationSavingsInterest, false);
                }
            }
        }
    }

    /**
     * Insert-or-update form of insert: finds the row by id or creates it, then writes every
     * column, nulls included. The explicit nulls and the list clearing are needed because the row
     * may already hold older values. Example: a stored row with billInternet "x" and an object
     * whose billInternet is null ends with that column set to null.
     */
    public static long insertOrUpdate(Realm realm, UserProfile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(UserProfile.class);
        long tableNativePtr = table.getNativePtr();
        RUserProfileColumnInfo columnInfo = (RUserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A missing id creates a new row; an existing one is reused instead of rejected.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$billEnergy = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billEnergy();
        if (realmGet$billEnergy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, realmGet$billEnergy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, false);
        }
        String realmGet$billHomeInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHomeInsurance();
        if (realmGet$billHomeInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, realmGet$billHomeInsurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, false);
        }
        String realmGet$billCarInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billCarInsurance();
        if (realmGet$billCarInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, realmGet$billCarInsurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, false);
        }
        String realmGet$billHealthInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHealthInsurance();
        if (realmGet$billHealthInsurance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, realmGet$billHealthInsurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, false);
        }
        String realmGet$billInternet = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billInternet();
        if (realmGet$billInternet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billInternetColKey, rowIndex, realmGet$billInternet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billInternetColKey, rowIndex, false);
        }
        String realmGet$billMobilePhone = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billMobilePhone();
        if (realmGet$billMobilePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, realmGet$billMobilePhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, false);
        }
        Boolean realmGet$billOptin = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptin();
        if (realmGet$billOptin != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.billOptinColKey, rowIndex, realmGet$billOptin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billOptinColKey, rowIndex, false);
        }
        String realmGet$billOptinDate = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptinDate();
        if (realmGet$billOptinDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, realmGet$billOptinDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, false);
        }

        // The list is cleared even when the object's list is null, so a null list is stored as
        // empty.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectInterestColKey);
        osList.removeAll();
        RealmList<java.lang.String> realmGet$projectInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$projectInterest();
        if (realmGet$projectInterest != null) {
            for (java.lang.String stringListItem : realmGet$projectInterest) {
                if (stringListItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(stringListItem);
                }
            }
        }
        Boolean realmGet$situationHasMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgage();
        if (realmGet$situationHasMortgage != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, realmGet$situationHasMortgage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, false);
        }
        Boolean realmGet$situationHasRenegotiatedMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasRenegotiatedMortgage();
        if (realmGet$situationHasRenegotiatedMortgage != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, realmGet$situationHasRenegotiatedMortgage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, false);
        }
        Boolean realmGet$situationHasMortgageInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgageInsurance();
        if (realmGet$situationHasMortgageInsurance != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, realmGet$situationHasMortgageInsurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, false);
        }
        Boolean realmGet$situationSavingsInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationSavingsInterest();
        if (realmGet$situationSavingsInterest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, realmGet$situationSavingsInterest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, false);
        }
        // Returns the key of the row that was found or created.
        return rowIndex;
    }

    /**
     * Bulk insert-or-update: setup is done once, then each object gets the same find-or-create and
     * full overwrite as the single insertOrUpdate. The cache check skips objects seen earlier, and
     * two different objects sharing an id both land on the same row, with the later one's values
     * remaining.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserProfile.class);
        long tableNativePtr = table.getNativePtr();
        RUserProfileColumnInfo columnInfo = (RUserProfileColumnInfo) realm.getSchema().getColumnInfo(UserProfile.class);
        long pkColumnKey = columnInfo.idColKey;
        UserProfile object = null;
        while (objects.hasNext()) {
            object = (UserProfile) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live object already stored in this file keeps its row untouched; only its
                    // key is recorded.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // An existing row is reused; all columns below are overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$billEnergy = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billEnergy();
                if (realmGet$billEnergy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, realmGet$billEnergy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billEnergyColKey, rowIndex, false);
                }
                String realmGet$billHomeInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHomeInsurance();
                if (realmGet$billHomeInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, realmGet$billHomeInsurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billHomeInsuranceColKey, rowIndex, false);
                }
                String realmGet$billCarInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billCarInsurance();
                if (realmGet$billCarInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, realmGet$billCarInsurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billCarInsuranceColKey, rowIndex, false);
                }
                String realmGet$billHealthInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billHealthInsurance();
                if (realmGet$billHealthInsurance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, realmGet$billHealthInsurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billHealthInsuranceColKey, rowIndex, false);
                }
                String realmGet$billInternet = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billInternet();
                if (realmGet$billInternet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billInternetColKey, rowIndex, realmGet$billInternet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billInternetColKey, rowIndex, false);
                }
                String realmGet$billMobilePhone = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billMobilePhone();
                if (realmGet$billMobilePhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, realmGet$billMobilePhone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billMobilePhoneColKey, rowIndex, false);
                }
                Boolean realmGet$billOptin = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptin();
                if (realmGet$billOptin != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.billOptinColKey, rowIndex, realmGet$billOptin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billOptinColKey, rowIndex, false);
                }
                String realmGet$billOptinDate = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$billOptinDate();
                if (realmGet$billOptinDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, realmGet$billOptinDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.billOptinDateColKey, rowIndex, false);
                }

                // Each object's list replaces the stored one completely.
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectInterestColKey);
                osList.removeAll();
                RealmList<java.lang.String> realmGet$projectInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$projectInterest();
                if (realmGet$projectInterest != null) {
                    for (java.lang.String stringListItem : realmGet$projectInterest) {
                        if (stringListItem == null) {
                            osList.addNull();
                        } else {
                            osList.addString(stringListItem);
                        }
                    }
                }
                Boolean realmGet$situationHasMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgage();
                if (realmGet$situationHasMortgage != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, realmGet$situationHasMortgage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.situationHasMortgageColKey, rowIndex, false);
                }
                Boolean realmGet$situationHasRenegotiatedMortgage = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasRenegotiatedMortgage();
                if (realmGet$situationHasRenegotiatedMortgage != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, realmGet$situationHasRenegotiatedMortgage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.situationHasRenegotiatedMortgageColKey, rowIndex, false);
                }
                Boolean realmGet$situationHasMortgageInsurance = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationHasMortgageInsurance();
                if (realmGet$situationHasMortgageInsurance != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, realmGet$situationHasMortgageInsurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.situationHasMortgageInsuranceColKey, rowIndex, false);
                }
                Boolean realmGet$situationSavingsInterest = ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) object).realmGet$situationSavingsInterest();
                if (realmGet$situationSavingsInterest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, realmGet$situationSavingsInterest, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.situationSavingsInterestColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged UserProfile holding the current values of a managed one, limited by
     * depth. It returns null when currentDepth exceeds maxDepth, for example depth 1 with maxDepth
     * 0. The cache maps a source reached several times to one copy, and a source first seen deeper
     * is refilled when it is reached again nearer the top.
     */
    public static UserProfile createDetachedCopy(UserProfile realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object; the entry stores the copy and the shallowest depth
        // it has been filled at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserProfile unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserProfile();
            // Cached before the fields are filled, so any path that reaches this object again
            // during the copy finds the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 2 and reached again at depth 3, the existing copy is
                // returned unchanged.
                return (UserProfile) cachedObject.object;
            }
            unmanagedObject = (UserProfile) cachedObject.object;
            // Example: cached at depth 2 and reached at depth 1, the same instance is kept, its
            // minDepth drops to 1, and its fields are filled again below.
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com_cysarex_data_local_model_RUserProfileRealmProxyInterface unmanagedCopy = (com_cysarex_data_local_model_RUserProfileRealmProxyInterface) unmanagedObject;
        com_cysarex_data_local_model_RUserProfileRealmProxyInterface realmSource = (com_cysarex_data_local_model_RUserProfileRealmProxyInterface) realmObject;
        // Each value is read from the managed source and set on the plain object; these are
        // strings and Booleans, so the copy keeps no link to the row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$billEnergy(realmSource.realmGet$billEnergy());
        unmanagedCopy.realmSet$billHomeInsurance(realmSource.realmGet$billHomeInsurance());
        unmanagedCopy.realmSet$billCarInsurance(realmSource.realmGet$billCarInsurance());
        unmanagedCopy.realmSet$billHealthInsurance(realmSource.realmGet$billHealthInsurance());
        unmanagedCopy.realmSet$billInternet(realmSource.realmGet$billInternet());
        unmanagedCopy.realmSet$billMobilePhone(realmSource.realmGet$billMobilePhone());
        unmanagedCopy.realmSet$billOptin(realmSource.realmGet$billOptin());
        unmanagedCopy.realmSet$billOptinDate(realmSource.realmGet$billOptinDate());

        // Deep copy of projectInterest
        unmanagedCopy.realmSet$projectInterest(new RealmList<java.lang.String>());
        // addAll copies the current strings into a new unmanaged RealmList, so later changes to
        // the stored list do not show up in the copy.
        unmanagedCopy.realmGet$projectInterest().addAll(realmSource.realmGet$projectInterest());

        unmanagedCopy.realmSet$situationHasMortgage(realmSource.realmGet$situationHasMortgage());
        unmanagedCopy.realmSet$situationHasRenegotiatedMortgage(realmSource.realmGet$situationHasRenegotiatedMortgage());
        unmanagedCopy.realmSet$situationHasMortgageInsurance(realmSource.realmGet$situationHasMortgageInsurance());
        unmanagedCopy.realmSet$situationSavingsInterest(realmSource.realmGet$situationSavingsInterest());

        // The copy is returned even when it already existed in the cache and was only refilled.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, id and list included,
     * through one updateExistingTopLevelObject call. realmObject was bound in copyOrUpdate to the
     * row holding newObject's id, so the proxy returned reflects the new values.
     */
    static UserProfile update(Realm realm, RUserProfileColumnInfo columnInfo, UserProfile realmObject, UserProfile newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(UserProfile.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is included even though it cannot change; it equals the matched row's key.
        builder.addString(columnInfo.idColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.billEnergyColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billEnergy());
        builder.addString(columnInfo.billHomeInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billHomeInsurance());
        builder.addString(columnInfo.billCarInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billCarInsurance());
        builder.addString(columnInfo.billHealthInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billHealthInsurance());
        builder.addString(columnInfo.billInternetColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billInternet());
        builder.addString(columnInfo.billMobilePhoneColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billMobilePhone());
        builder.addBoolean(columnInfo.billOptinColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billOptin());
        builder.addString(columnInfo.billOptinDateColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$billOptinDate());
        builder.addStringList(columnInfo.projectInterestColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$projectInterest());
        builder.addBoolean(columnInfo.situationHasMortgageColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasMortgage());
        builder.addBoolean(columnInfo.situationHasRenegotiatedMortgageColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasRenegotiatedMortgage());
        builder.addBoolean(columnInfo.situationHasMortgageInsuranceColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationHasMortgageInsurance());
        builder.addBoolean(columnInfo.situationSavingsInterestColKey, ((com_cysarex_data_local_model_RUserProfileRealmProxyInterface) newObject).realmGet$situationSavingsInterest());
        // Applies all collected values to the existing row in one step instead of one setter call
        // per column.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Readable dump for debugging: each property appears as {name:value}, nulls as the text null,
     * and the list only by size, as in {projectInterest:RealmList<String>[3]}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm yields this fixed text instead of a read that would
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RUserProfile = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billEnergy:");
        stringBuilder.append(realmGet$billEnergy() != null ? realmGet$billEnergy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billHomeInsurance:");
        stringBuilder.append(realmGet$billHomeInsurance() != null ? realmGet$billHomeInsurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billCarInsurance:");
        stringBuilder.append(realmGet$billCarInsurance() != null ? realmGet$billCarInsurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billHealthInsurance:");
        stringBuilder.append(realmGet$billHealthInsurance() != null ? realmGet$billHealthInsurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billInternet:");
        stringBuilder.append(realmGet$billInternet() != null ? realmGet$billInternet() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billMobilePhone:");
        stringBuilder.append(realmGet$billMobilePhone() != null ? realmGet$billMobilePhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billOptin:");
        stringBuilder.append(realmGet$billOptin() != null ? realmGet$billOptin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billOptinDate:");
        stringBuilder.append(realmGet$billOptinDate() != null ? realmGet$billOptinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{projectInterest:");
        // Only the size is shown, so a long list does not expand the string.
        stringBuilder.append("RealmList<String>[").append(realmGet$projectInterest().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{situationHasMortgage:");
        stringBuilder.append(realmGet$situationHasMortgage() != null ? realmGet$situationHasMortgage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{situationHasRenegotiatedMortgage:");
        stringBuilder.append(realmGet$situationHasRenegotiatedMortgage() != null ? realmGet$situationHasRenegotiatedMortgage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{situationHasMortgageInsurance:");
        stringBuilder.append(realmGet$situationHasMortgageInsurance() != null ? realmGet$situationHasMortgageInsurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{situationSavingsInterest:");
        stringBuilder.append(realmGet$situationSavingsInterest() != null ? realmGet$situationSavingsInterest() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm helpers access to this proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm file path, table name and object key, all of which equals also
     * compares, so equal proxies hash alike; version and frozen state are left out because they
     * only make equals stricter.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17 and 31 combination; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: for key 4294967297 (2^32 + 1), key >>> 32 is 1, the
        // XOR gives 4294967296, and the int cast keeps the low 32 bits, which are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table, in the same
     * file, at the same Realm version and with the same frozen state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain UserProfile never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        com_cysarex_data_local_model_RUserProfileRealmProxy aRUserProfile = (com_cysarex_data_local_model_RUserProfileRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRUserProfile.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared with null on either side handled, so two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of the same row count as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different Realm versions differ even when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRUserProfile.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the object keys must match.
        if (proxyState.getRow$realm().getObjectKey() != aRUserProfile.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Maps each property to its column key in the current schema. The fields are filled once from
     * the schema, or copied from another instance, and then read by every accessor and static
     * writer in the proxy.
     */
    static final class RUserProfileColumnInfo extends ColumnInfo {
        long idColKey;
        long billEnergyColKey;
        long billHomeInsuranceColKey;
        long billCarInsuranceColKey;
        long billHealthInsuranceColKey;
        long billInternetColKey;
        long billMobilePhoneColKey;
        long billOptinColKey;
        long billOptinDateColKey;
        long projectInterestColKey;
        long situationHasMortgageColKey;
        long situationHasRenegotiatedMortgageColKey;
        long situationHasMortgageInsuranceColKey;
        long situationSavingsInterestColKey;

        /**
         * Looks up the RUserProfile object schema and resolves each property to a key; the two
         * names given to addColumnDetails are the Java field name and the stored column name,
         * which are identical here.
         */
        RUserProfileColumnInfo(OsSchemaInfo schemaInfo) {
            // 14 is the column count and matches the key fields above and the schema built in
            // createExpectedObjectSchemaInfo.
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RUserProfile");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.billEnergyColKey = addColumnDetails("billEnergy", "billEnergy", objectSchemaInfo);
            this.billHomeInsuranceColKey = addColumnDetails("billHomeInsurance", "billHomeInsurance", objectSchemaInfo);
            this.billCarInsuranceColKey = addColumnDetails("billCarInsurance", "billCarInsurance", objectSchemaInfo);
            this.billHealthInsuranceColKey = addColumnDetails("billHealthInsurance", "billHealthInsurance", objectSchemaInfo);
            this.billInternetColKey = addColumnDetails("billInternet", "billInternet", objectSchemaInfo);
            this.billMobilePhoneColKey = addColumnDetails("billMobilePhone", "billMobilePhone", objectSchemaInfo);
            this.billOptinColKey = addColumnDetails("billOptin", "billOptin", objectSchemaInfo);
            this.billOptinDateColKey = addColumnDetails("billOptinDate", "billOptinDate", objectSchemaInfo);
            this.projectInterestColKey = addColumnDetails("projectInterest", "projectInterest", objectSchemaInfo);
            this.situationHasMortgageColKey = addColumnDetails("situationHasMortgage", "situationHasMortgage", objectSchemaInfo);
            this.situationHasRenegotiatedMortgageColKey = addColumnDetails("situationHasRenegotiatedMortgage", "situationHasRenegotiatedMortgage", objectSchemaInfo);
            this.situationHasMortgageInsuranceColKey = addColumnDetails("situationHasMortgageInsurance", "situationHasMortgageInsurance", objectSchemaInfo);
            this.situationSavingsInterestColKey = addColumnDetails("situationSavingsInterest", "situationSavingsInterest", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the source's shared state
         * and the mutability flag, then copy(src, this) fills the per-column keys.
         */
        RUserProfileColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column info with the requested mutability and the same keys.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RUserProfileColumnInfo(this, mutable);
        }

        /**
         * Transfers every column key; both arguments must be RUserProfileColumnInfo or the casts
         * throw ClassCastException. A new property needs a line here as well as a field, a
         * constructor entry and a schema entry.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RUserProfileColumnInfo src = (RUserProfileColumnInfo) rawSrc;
            final RUserProfileColumnInfo dst = (RUserProfileColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.billEnergyColKey = src.billEnergyColKey;
            dst.billHomeInsuranceColKey = src.billHomeInsuranceColKey;
            dst.billCarInsuranceColKey = src.billCarInsuranceColKey;
            dst.billHealthInsuranceColKey = src.billHealthInsuranceColKey;
            dst.billInternetColKey = src.billInternetColKey;
            dst.billMobilePhoneColKey = src.billMobilePhoneColKey;
            dst.billOptinColKey = src.billOptinColKey;
            dst.billOptinDateColKey = src.billOptinDateColKey;
            dst.projectInterestColKey = src.projectInterestColKey;
            dst.situationHasMortgageColKey = src.situationHasMortgageColKey;
            dst.situationHasRenegotiatedMortgageColKey = src.situationHasRenegotiatedMortgageColKey;
            dst.situationHasMortgageInsuranceColKey = src.situationHasMortgageInsuranceColKey;
            dst.situationSavingsInterestColKey = src.situationSavingsInterestColKey;
        }
    }
}
