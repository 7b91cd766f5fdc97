/*
 * Binds the ROpportunity model to a Realm table: each proxy wraps one row, and every
 * realmGet$/realmSet$ call becomes a read or write of a column found through the keys held in
 * ROpportunityColumnInfo. The creation paths shown first fill a thread-local object context with
 * the Realm, row and column info. realm$injectObjectContext copies that context into proxyState,
 * and then the constructor marks construction finished. The static methods move data in from JSON
 * objects and streams, through copy/copyOrUpdate/update with OsObjectBuilder, and through
 * insert/insertOrUpdate, which write native table cells directly. createDetachedCopy moves data
 * back out into plain objects. Every import path keys rows by the long id primary key and passes
 * an identity cache through nested ROpportunityDataField work, so an object reached twice maps to
 * one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.billing.store.ROpportunity;
import app.billing.store.ROpportunityDataField;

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
 * Extends the model class so callers keep the ROpportunity type, while every overridden accessor
 * reads or writes the backing row instead of Java fields. Each accessor first calls checkIfValid
 * on the owning Realm before touching the row.
 */
public class com_cysarex_data_local_model_ROpportunityRealmProxy extends ROpportunity
    implements RealmObjectProxy {

  /**
   * Built once when the class loads and handed out by getExpectedObjectSchemaInfo. It declares the
   * 24 persisted properties, with id as primary key, as the expected shape of this class's table.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the Realm this proxy belongs to. It is set together with proxyState in
   * realm$injectObjectContext and not reassigned afterwards, so every accessor resolves its column
   * through it.
   */
  private ROpportunityColumnInfo columnInfo;
  /**
   * Holds the Realm, the row, the construction flag, acceptDefaultValue and excludeFields for this
   * instance. It stays null until realm$injectObjectContext runs, and the accessors dereference it
   * without a null check.
   */
  private ProxyState<ROpportunity> proxyState;
  /**
   * Built lazily by realmGet$dataFields and then reused, so repeated gets return the same
   * RealmList over the same native link list.
   */
  private RealmList<ROpportunityDataField> dataFieldsRealmList;
  /**
   * Cache for realmGet$campaignTypes, created on first access over this row's native string list.
   */
  private RealmList<String> campaignTypesRealmList;

  /**
   * Maps each property name to its column key in one Realm's schema. Keys are looked up by name at
   * runtime, so the accessors never hard-code column positions.
   */
  static final class ROpportunityColumnInfo extends ColumnInfo {
    long idColKey;
    long createdAtColKey;
    long updatedAtColKey;
    long priorityColKey;
    long statusColKey;
    long userStatusColKey;
    long titleColKey;
    long subtitleColKey;
    long imageUrlColKey;
    long imageBackgroundColorColKey;
    long dataFieldsColKey;
    long campaignTypesColKey;
    long ctaTypeColKey;
    long ctaUrlColKey;
    long ctaWebViewIllustratedColKey;
    long isPromotedCardColKey;
    long targetTypeColKey;
    long targetTextColKey;
    long targetUrlColKey;
    long questionsTypeColKey;
    long questionsTitleColKey;
    long questionsSubtitleColKey;
    long questionsUrlColKey;
    long unavailableTitleColKey;

    ROpportunityColumnInfo(OsSchemaInfo schemaInfo) {
      // Capacity for the 24 columns registered below, matching the count declared in
      // createExpectedObjectSchemaInfo.
      super(24);
      // Fetches this class's table description by its internal name. Each addColumnDetails call
      // then records the key of the named column; the two names passed are identical for every
      // field here.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ROpportunity");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
      this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
      this.priorityColKey = addColumnDetails("priority", "priority", objectSchemaInfo);
      this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
      this.userStatusColKey = addColumnDetails("userStatus", "userStatus", objectSchemaInfo);
      this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
      this.subtitleColKey = addColumnDetails("subtitle", "subtitle", objectSchemaInfo);
      this.imageUrlColKey = addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
      this.imageBackgroundColorColKey = addColumnDetails("imageBackgroundColor", "imageBackgroundColor", objectSchemaInfo);
      this.dataFieldsColKey = addColumnDetails("dataFields", "dataFields", objectSchemaInfo);
      this.campaignTypesColKey = addColumnDetails("campaignTypes", "campaignTypes", objectSchemaInfo);
      this.ctaTypeColKey = addColumnDetails("ctaType", "ctaType", objectSchemaInfo);
      this.ctaUrlColKey = addColumnDetails("ctaUrl", "ctaUrl", objectSchemaInfo);
      this.ctaWebViewIllustratedColKey = addColumnDetails("ctaWebViewIllustrated", "ctaWebViewIllustrated", objectSchemaInfo);
      this.isPromotedCardColKey = addColumnDetails("isPromotedCard", "isPromotedCard", objectSchemaInfo);
      this.targetTypeColKey = addColumnDetails("targetType", "targetType", objectSchemaInfo);
      this.targetTextColKey = addColumnDetails("targetText", "targetText", objectSchemaInfo);
      this.targetUrlColKey = addColumnDetails("targetUrl", "targetUrl", objectSchemaInfo);
      this.questionsTypeColKey = addColumnDetails("questionsType", "questionsType", objectSchemaInfo);
      this.questionsTitleColKey = addColumnDetails("questionsTitle", "questionsTitle", objectSchemaInfo);
      this.questionsSubtitleColKey = addColumnDetails("questionsSubtitle", "questionsSubtitle", objectSchemaInfo);
      this.questionsUrlColKey = addColumnDetails("questionsUrl", "questionsUrl", objectSchemaInfo);
      this.unavailableTitleColKey = addColumnDetails("unavailableTitle", "unavailableTitle", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean). The base class receives the mutability flag, and
     * copy(src, this) transfers every key field.
     */
    ROpportunityColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new ROpportunityColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ROpportunityColumnInfo src = (ROpportunityColumnInfo) rawSrc;
      final ROpportunityColumnInfo dst = (ROpportunityColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.createdAtColKey = src.createdAtColKey;
      dst.updatedAtColKey = src.updatedAtColKey;
      dst.priorityColKey = src.priorityColKey;
      dst.statusColKey = src.statusColKey;
      dst.userStatusColKey = src.userStatusColKey;
      dst.titleColKey = src.titleColKey;
      dst.subtitleColKey = src.subtitleColKey;
      dst.imageUrlColKey = src.imageUrlColKey;
      dst.imageBackgroundColorColKey = src.imageBackgroundColorColKey;
      dst.dataFieldsColKey = src.dataFieldsColKey;
      dst.campaignTypesColKey = src.campaignTypesColKey;
      dst.ctaTypeColKey = src.ctaTypeColKey;
      dst.ctaUrlColKey = src.ctaUrlColKey;
      dst.ctaWebViewIllustratedColKey = src.ctaWebViewIllustratedColKey;
      dst.isPromotedCardColKey = src.isPromotedCardColKey;
      dst.targetTypeColKey = src.targetTypeColKey;
      dst.targetTextColKey = src.targetTextColKey;
      dst.targetUrlColKey = src.targetUrlColKey;
      dst.questionsTypeColKey = src.questionsTypeColKey;
      dst.questionsTitleColKey = src.questionsTitleColKey;
      dst.questionsSubtitleColKey = src.questionsSubtitleColKey;
      dst.questionsUrlColKey = src.questionsUrlColKey;
      dst.unavailableTitleColKey = src.unavailableTitleColKey;
    }
  }

  /**
   * Requires proxyState to be set already, which realm$injectObjectContext does. Marking
   * construction finished switches every setter from the construction path to checked, direct row
   * writes.
   */
  com_cysarex_data_local_model_ROpportunityRealmProxy() {
    this.proxyState.setConstructionFinished();
  }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // Makes injection happen once. A second call keeps the existing row and column info instead of
    // reading the thread context again.
    if (this.proxyState != null) {
      return;
    }

    // Reads the per-thread context. The static factories fill it with objectContext.set just
    // before calling the constructor and clear it right after, so this must run on that thread
    // inside that window.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ROpportunityColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ROpportunity>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // With acceptDefaultValue false, setter calls made while under construction are dropped, so
    // they cannot overwrite an existing row. excludeFields names list fields that the caller will
    // fill itself.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public long realmGet$id() {
    // id is a required INTEGER column, so getLong needs no null check.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
  }

  @Override
  public void realmSet$id(long value) {
    // During construction the row already carries its primary key, so writes are ignored rather
    // than rejected.
    if (proxyState.isUnderConstruction()) {
      return;
    }

    // The primary key cannot be changed once the object exists
    proxyState.getRealm$realm().checkIfValid();
    // checkIfValid runs first, so a closed or unusable Realm reports that error instead of this
    // one.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public long realmGet$createdAt() {
    proxyState.getRealm$realm().checkIfValid();
    // Required long column; a stored row always has a number here, so the cast from getLong is
    // direct.
    return (long) proxyState.getRow$realm().getLong(columnInfo.createdAtColKey);
  }

  @Override
  public void realmSet$createdAt(long value) {
    // Construction path: if defaults are not accepted, the call is dropped. Otherwise the value
    // goes through the table with the last argument true, which marks it as a default write, and
    // the validity check used by normal writes is skipped.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // Normal path once constructed. Realm requires this to happen inside a write transaction on
    // this Realm.
    proxyState.getRow$realm().setLong(columnInfo.createdAtColKey, value);
  }

  @Override
  public long realmGet$updatedAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtColKey);
  }

  @Override
  public void realmSet$updatedAt(long value) {
    // Same two-phase rule as createdAt: ignored or written as a default during construction, and a
    // checked row write afterwards.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.updatedAtColKey, value);
  }

  @Override
  public long realmGet$priority() {
    proxyState.getRealm$realm().checkIfValid();
    // priority is read as stored; no ordering or range is enforced at this layer.
    return (long) proxyState.getRow$realm().getLong(columnInfo.priorityColKey);
  }

  @Override
  public void realmSet$priority(long value) {
    // A required long like createdAt, so there is no null branch; any long value is accepted.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.priorityColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.priorityColKey, value);
  }

  @Override
  public String realmGet$status() {
    // status is an optional STRING column, so getString may return null, and callers must handle
    // that.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusColKey);
  }

  @Override
  public void realmSet$status(String value) {
    // Nullable string pattern shared by every String setter below. A null value goes through
    // setNull and any other value through setString. During construction, both cases carry the
    // default flag.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.statusColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.statusColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // Clears the cell rather than storing an empty string, so a later get returns null.
      proxyState.getRow$realm().setNull(columnInfo.statusColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.statusColKey, value);
  }

  @Override
  public String realmGet$userStatus() {
    // Independent of status; both are free-form optional strings that are not validated here.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userStatusColKey);
  }

  @Override
  public void realmSet$userStatus(String value) {
    // Same construction and null rules as realmSet$status, applied to the userStatus column.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.userStatusColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.userStatusColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.userStatusColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.userStatusColKey, value);
  }

  @Override
  public String realmGet$title() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
  }

  @Override
  public void realmSet$title(String value) {
    // Nullable title write; the construction path applies when the proxy is created, and the
    // checked path after that.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.titleColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
  }

  @Override
  public String realmGet$subtitle() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subtitleColKey);
  }

  @Override
  public void realmSet$subtitle(String value) {
    // subtitle follows the same null-to-setNull rule as title.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.subtitleColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.subtitleColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.subtitleColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.subtitleColKey, value);
  }

  @Override
  public String realmGet$imageUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageUrlColKey);
  }

  @Override
  public void realmSet$imageUrl(String value) {
    // The URL is stored as plain text; nothing here checks its format.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.imageUrlColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.imageUrlColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.imageUrlColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.imageUrlColKey, value);
  }

  @Override
  public String realmGet$imageBackgroundColor() {
    proxyState.getRealm$realm().checkIfValid();
    // Returned exactly as stored; no colour parsing happens here.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageBackgroundColorColKey);
  }

  @Override
  public void realmSet$imageBackgroundColor(String value) {
    // Any string is accepted, including one that is not a valid colour; null clears the column.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.imageBackgroundColorColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.imageBackgroundColorColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.imageBackgroundColorColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.imageBackgroundColorColKey, value);
  }

  @Override
  public RealmList<ROpportunityDataField> realmGet$dataFields() {
    // Returns a live wrapper over this row's links to ROpportunityDataField rows. Adds and removes
    // on it write to the Realm and so need a write transaction.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (dataFieldsRealmList != null) {
      return dataFieldsRealmList;
    } else {
      // getModelList is used because dataFields links to another table; campaignTypes uses
      // getValueList instead.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dataFieldsColKey);
      dataFieldsRealmList = new RealmList<ROpportunityDataField>(ROpportunityDataField.class, osList, proxyState.getRealm$realm());
      return dataFieldsRealmList;
    }
  }

  @Override
  public void realmSet$dataFields(RealmList<ROpportunityDataField> value) {
    // Replaces the whole link list with the given objects; a null argument ends as an empty list,
    // not a null column.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Skipped when the JSON importer will fill this list itself, so a list assigned during
      // construction does not first create rows that are then replaced.
      if (proxyState.getExcludeFields$realm().contains("dataFields")) {
        return;
      }
      // An unmanaged list given at construction may hold plain objects. Each one is copied into
      // the Realm with copyToRealm so the link list below can store its row key; null entries and
      // already managed items pass through unchanged. For example, [managedA, plainB] becomes
      // [managedA, copy of plainB].
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<ROpportunityDataField> original = value;
        value = new RealmList<ROpportunityDataField>();
        for (ROpportunityDataField item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dataFieldsColKey);
    // When the sizes match, each slot is overwritten in place instead of clearing first. This
    // keeps the data when value is this row's own live list; clearing first would empty the source
    // too.
    if (value != null && value.size() == osList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ROpportunityDataField linkedObject = value.get(i);
        // Rejects an element that is not a valid managed object of this Realm before its object
        // key is stored.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // Sizes differ or the value is null, so the list is emptied first. For example, 3 stored
      // links and a 2-element value give removeAll followed by two addRow calls.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ROpportunityDataField linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @Override
  public RealmList<String> realmGet$campaignTypes() {
    // Uses the STRING_LIST value list: the elements are plain strings held in this row, not links
    // to other rows.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (campaignTypesRealmList != null) {
      return campaignTypesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getValueList(columnInfo.campaignTypesColKey, RealmFieldType.STRING_LIST);
      campaignTypesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
      return campaignTypesRealmList;
    }
  }

  /**
   * Unlike dataFields, no copy step is needed because strings are values. The list is always
   * cleared and rebuilt in iteration order, and a null value leaves it empty.
   */
  @Override
  public void realmSet$campaignTypes(RealmList<String> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("campaignTypes")) {
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getValueList(columnInfo.campaignTypesColKey, RealmFieldType.STRING_LIST);
    osList.removeAll();
    if (value == null) {
      return;
    }
    for (java.lang.String item : value) {
      // Null elements are kept as null entries, so ["a", null] stores two elements. The schema
      // declares this list's elements as not required.
      if (item == null) {
        osList.addNull();
      } else {
        osList.addString(item);
      }
    }
  }

  @Override
  public String realmGet$ctaType() {
    // Optional string; null means no ctaType is stored.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ctaTypeColKey);
  }

  @Override
  public void realmSet$ctaType(String value) {
    // Nullable write of ctaType; the same construction and transaction rules as the other string
    // setters apply.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ctaTypeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.ctaTypeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ctaTypeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.ctaTypeColKey, value);
  }

  @Override
  public String realmGet$ctaUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ctaUrlColKey);
  }

  @Override
  public void realmSet$ctaUrl(String value) {
    // ctaUrl is stored unchanged, with no URL validation; null clears it.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ctaUrlColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.ctaUrlColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ctaUrlColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.ctaUrlColKey, value);
  }

  @Override
  public Boolean realmGet$ctaWebViewIllustrated() {
    proxyState.getRealm$realm().checkIfValid();
    // Checked first because the column is an optional BOOLEAN: a null cell must come back as a
    // null Boolean, not as false.
    if (proxyState.getRow$realm().isNull(columnInfo.ctaWebViewIllustratedColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ctaWebViewIllustratedColKey);
  }

  @Override
  public void realmSet$ctaWebViewIllustrated(Boolean value) {
    // Tri-state write: null, true or false each map to a distinct cell state.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ctaWebViewIllustratedColKey, row.getObjectKey(), true);
        return;
      }
      // value is unboxed here. The null case has already returned, so the unboxing cannot throw
      // NullPointerException.
      row.getTable().setBoolean(columnInfo.ctaWebViewIllustratedColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.ctaWebViewIllustratedColKey);
      return;
    }
    // Reached only with a non-null value, because the null branch above returns first.
    proxyState.getRow$realm().setBoolean(columnInfo.ctaWebViewIllustratedColKey, value);
  }

  @Override
  public Boolean realmGet$isPromotedCard() {
    proxyState.getRealm$realm().checkIfValid();
    // Same null check as ctaWebViewIllustrated, so an unset isPromotedCard reads as null rather
    // than false.
    if (proxyState.getRow$realm().isNull(columnInfo.isPromotedCardColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPromotedCardColKey);
  }

  @Override
  public void realmSet$isPromotedCard(Boolean value) {
    // Tri-state like ctaWebViewIllustrated; callers that need a plain boolean must decide what
    // null means.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isPromotedCardColKey, row.getObjectKey(), true);
        return;
      }
      // Unboxed only after the null branch has returned.
      row.getTable().setBoolean(columnInfo.isPromotedCardColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isPromotedCardColKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isPromotedCardColKey, value);
  }

  @Override
  public String realmGet$targetType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetTypeColKey);
  }

  @Override
  public void realmSet$targetType(String value) {
    // targetType is a free-form optional string; no set of allowed values is enforced here.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.targetTypeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.targetTypeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.targetTypeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.targetTypeColKey, value);
  }

  @Override
  public String realmGet$targetText() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetTextColKey);
  }

  @Override
  public void realmSet$targetText(String value) {
    // Null goes through setNull; during construction, with defaults accepted, it is written as a
    // default null.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.targetTextColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.targetTextColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.targetTextColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.targetTextColKey, value);
  }

  @Override
  public String realmGet$targetUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetUrlColKey);
  }

  @Override
  public void realmSet$targetUrl(String value) {
    // targetUrl is stored as given; no URL checks are made at this layer.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.targetUrlColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.targetUrlColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.targetUrlColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.targetUrlColKey, value);
  }

  @Override
  public String realmGet$questionsType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.questionsTypeColKey);
  }

  @Override
  public void realmSet$questionsType(String value) {
    // questionsType follows the same nullable string rules as targetType.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.questionsTypeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.questionsTypeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.questionsTypeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.questionsTypeColKey, value);
  }

  @Override
  public String realmGet$questionsTitle() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.questionsTitleColKey);
  }

  @Override
  public void realmSet$questionsTitle(String value) {
    // Optional questions title; null clears it.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.questionsTitleColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.questionsTitleColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.questionsTitleColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.questionsTitleColKey, value);
  }

  @Override
  public String realmGet$questionsSubtitle() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.questionsSubtitleColKey);
  }

  @Override
  public void realmSet$questionsSubtitle(String value) {
    // Optional questions subtitle; the same two-phase write as the other strings.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.questionsSubtitleColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.questionsSubtitleColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.questionsSubtitleColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.questionsSubtitleColKey, value);
  }

  @Override
  public String realmGet$questionsUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.questionsUrlColKey);
  }

  @Override
  public void realmSet$questionsUrl(String value) {
    // questionsUrl is stored unchanged, with no format validation.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.questionsUrlColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.questionsUrlColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.questionsUrlColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.questionsUrlColKey, value);
  }

  @Override
  public String realmGet$unavailableTitle() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unavailableTitleColKey);
  }

  @Override
  public void realmSet$unavailableTitle(String value) {
    // Last of the nullable string setters; same construction path and null handling.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.unavailableTitleColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.unavailableTitleColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.unavailableTitleColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.unavailableTitleColKey, value);
  }

  /**
   * Declares the expected table: 24 persisted properties and no computed ones, listed in the same
   * order in which the column info registers them.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ROpportunity", false, 24, 0);
    // The flags after the type are primary key, indexed and required. id is the required primary
    // key; the other integers are required but are not keys.
    builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "createdAt", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "updatedAt", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "priority", RealmFieldType.INTEGER, false, false, true);
    // Strings and the two Booleans are not required, which is why their setters accept null and
    // the Boolean getters check isNull first.
    builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "userStatus", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "subtitle", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "imageUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "imageBackgroundColor", RealmFieldType.STRING, false, false, false);
    // A list of links into the ROpportunityDataField table, read through getModelList.
    builder.addPersistedLinkProperty("", "dataFields", RealmFieldType.LIST, "ROpportunityDataField");
    // false marks the elements as not required, so null strings are allowed inside campaignTypes.
    builder.addPersistedValueListProperty("", "campaignTypes", RealmFieldType.STRING_LIST, false);
    builder.addPersistedProperty("", "ctaType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "ctaUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "ctaWebViewIllustrated", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "isPromotedCard", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "targetType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "targetText", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "targetUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "questionsType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "questionsTitle", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "questionsSubtitle", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "questionsUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "unavailableTitle", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves column keys against the schema of a specific Realm.
   */
  public static ROpportunityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ROpportunityColumnInfo(schemaInfo);
  }

  /**
   * The internal table name, the same literal used by the schema builder and the column lookup.
   */
  public static String getSimpleClassName() {
    return "ROpportunity";
  }

  /**
   * Exposes the same internal name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "ROpportunity";
  }

  /**
   * Imports one JSON object into a managed ROpportunity. With update true, an existing row with
   * the same id is reused; otherwise a new row is created. Only the keys present in the JSON are
   * applied afterwards.
   */
  @SuppressWarnings("cast")
  public static ROpportunity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Names of list fields that the JSON will set itself. They are passed into object creation so
    // list defaults written during construction are skipped for them.
    final List<String> excludeFields = new ArrayList<String>(2);
    com_cysarex_data_local_model_ROpportunityRealmProxy obj = null;
    // Update mode first tries to reuse the row whose id matches. A missing or null id leaves
    // rowIndex at NO_MATCH and falls through to creation.
    if (update) {
      Table table = realm.getTable(ROpportunity.class);
      long pkColumnKey = ((ROpportunityColumnInfo) realm.getSchema().getColumnInfo(ROpportunity.class)).idColKey;
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("id")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Sets a temporary context with acceptDefaultValue false, so construction does not
          // overwrite the found row's fields. The finally block clears it even if construction
          // throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ROpportunity.class), false, Collections.<String> emptyList());
          obj = new com_cysarex_data_local_model_ROpportunityRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched.
    if (obj == null) {
      if (json.has("dataFields")) {
        excludeFields.add("dataFields");
      }
      if (json.has("campaignTypes")) {
        excludeFields.add("campaignTypes");
      }
      // The id key is required. A JSON null becomes a null key and any other value a long key; a
      // missing id throws below without creating anything.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.com_cysarex_data_local_model_ROpportunityRealmProxy) realm.createObjectInternal(ROpportunity.class, null, true, excludeFields);
        } else {
          // The third argument asks creation to accept defaults, so construction-time setter calls
          // write their values, except for the fields in excludeFields.
          obj = (io.realm.com_cysarex_data_local_model_ROpportunityRealmProxy) realm.createObjectInternal(ROpportunity.class, json.getLong("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // From here on, each key present in the JSON is applied and each absent key leaves its column
    // as it is. For example, {"id":5,"title":null} with update true and row 5 present clears title
    // and keeps createdAt, priority and the rest.
    if (json.has("createdAt")) {
      if (json.isNull("createdAt")) {
        // Required long columns reject an explicit JSON null instead of storing 0.
        throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
      } else {
        obj.realmSet$createdAt((long) json.getLong("createdAt"));
      }
    }
    if (json.has("updatedAt")) {
      if (json.isNull("updatedAt")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
      } else {
        obj.realmSet$updatedAt((long) json.getLong("updatedAt"));
      }
    }
    if (json.has("priority")) {
      if (json.isNull("priority")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
      } else {
        obj.realmSet$priority((long) json.getLong("priority"));
      }
    }
    // For optional strings, JSON null clears the column and any other value is stored through
    // getString.
    if (json.has("status")) {
      if (json.isNull("status")) {
        obj.realmSet$status(null);
      } else {
        obj.realmSet$status((String) json.getString("status"));
      }
    }
    if (json.has("userStatus")) {
      if (json.isNull("userStatus")) {
        obj.realmSet$userStatus(null);
      } else {
        obj.realmSet$userStatus((String) json.getString("userStatus"));
      }
    }
    if (json.has("title")) {
      if (json.isNull("title")) {
        obj.realmSet$title(null);
      } else {
        obj.realmSet$title((String) json.getString("title"));
      }
    }
    if (json.has("subtitle")) {
      if (json.isNull("subtitle")) {
        obj.realmSet$subtitle(null);
      } else {
        obj.realmSet$subtitle((String) json.getString("subtitle"));
      }
    }
    if (json.has("imageUrl")) {
      if (json.isNull("imageUrl")) {
        obj.realmSet$imageUrl(null);
      } else {
        obj.realmSet$imageUrl((String) json.getString("imageUrl"));
      }
    }
    if (json.has("imageBackgroundColor")) {
      if (json.isNull("imageBackgroundColor")) {
        obj.realmSet$imageBackgroundColor(null);
      } else {
        obj.realmSet$imageBackgroundColor((String) json.getString("imageBackgroundColor"));
      }
    }
    // An explicit null empties the link list, because the setter treats null as clear. Otherwise
    // the list is cleared and refilled in array order, with each child created or updated by the
    // child proxy using the same update flag.
    if (json.has("dataFields")) {
      if (json.isNull("dataFields")) {
        obj.realmSet$dataFields(null);
      } else {
        obj.realmGet$dataFields().clear();
        JSONArray array = json.getJSONArray("dataFields");
        for (int i = 0; i < array.length(); i++) {
          ROpportunityDataField item = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$dataFields().add(item);
        }
      }
    }
    // campaignTypes is handed to ProxyUtils together with the live list, the JSON, the key name
    // and the update flag.
    ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$campaignTypes(), json, "campaignTypes", update);
    if (json.has("ctaType")) {
      if (json.isNull("ctaType")) {
        obj.realmSet$ctaType(null);
      } else {
        obj.realmSet$ctaType((String) json.getString("ctaType"));
      }
    }
    if (json.has("ctaUrl")) {
      if (json.isNull("ctaUrl")) {
        obj.realmSet$ctaUrl(null);
      } else {
        obj.realmSet$ctaUrl((String) json.getString("ctaUrl"));
      }
    }
    // The Booleans follow the string rule: JSON null becomes a null cell, not false.
    if (json.has("ctaWebViewIllustrated")) {
      if (json.isNull("ctaWebViewIllustrated")) {
        obj.realmSet$ctaWebViewIllustrated(null);
      } else {
        obj.realmSet$ctaWebViewIllustrated((boolean) json.getBoolean("ctaWebViewIllustrated"));
      }
    }
    if (json.has("isPromotedCard")) {
      if (json.isNull("isPromotedCard")) {
        obj.realmSet$isPromotedCard(null);
      } else {
        obj.realmSet$isPromotedCard((boolean) json.getBoolean("isPromotedCard"));
      }
    }
    if (json.has("targetType")) {
      if (json.isNull("targetType")) {
        obj.realmSet$targetType(null);
      } else {
        obj.realmSet$targetType((String) json.getString("targetType"));
      }
    }
    if (json.has("targetText")) {
      if (json.isNull("targetText")) {
        obj.realmSet$targetText(null);
      } else {
        obj.realmSet$targetText((String) json.getString("targetText"));
      }
    }
    if (json.has("targetUrl")) {
      if (json.isNull("targetUrl")) {
        obj.realmSet$targetUrl(null);
      } else {
        obj.realmSet$targetUrl((String) json.getString("targetUrl"));
      }
    }
    if (json.has("questionsType")) {
      if (json.isNull("questionsType")) {
        obj.realmSet$questionsType(null);
      } else {
        obj.realmSet$questionsType((String) json.getString("questionsType"));
      }
    }
    if (json.has("questionsTitle")) {
      if (json.isNull("questionsTitle")) {
        obj.realmSet$questionsTitle(null);
      } else {
        obj.realmSet$questionsTitle((String) json.getString("questionsTitle"));
      }
    }
    if (json.has("questionsSubtitle")) {
      if (json.isNull("questionsSubtitle")) {
        obj.realmSet$questionsSubtitle(null);
      } else {
        obj.realmSet$questionsSubtitle((String) json.getString("questionsSubtitle"));
      }
    }
    if (json.has("questionsUrl")) {
      if (json.isNull("questionsUrl")) {
        obj.realmSet$questionsUrl(null);
      } else {
        obj.realmSet$questionsUrl((String) json.getString("questionsUrl"));
      }
    }
    if (json.has("unavailableTitle")) {
      if (json.isNull("unavailableTitle")) {
        obj.realmSet$unavailableTitle(null);
      } else {
        obj.realmSet$unavailableTitle((String) json.getString("unavailableTitle"));
      }
    }
    // Returns the managed proxy bound to the created or found row.
    return obj;
  }

  /**
   * Reads one JSON object from a stream into a plain object, then stores it with
   * copyToRealmOrUpdate. Unlike the JSONObject path, this merges by id without an update flag and
   * rejects a null id.
   */
  @SuppressWarnings("cast")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static ROpportunity createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Fields are gathered on a plain, unmanaged ROpportunity, so the setters below belong to the
    // model, not to this proxy's row writers. The Realm is touched only at the end.
    ROpportunity obj = new ROpportunity();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // The null token is consumed, and then the import fails because id is a required primary
        // key.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          obj.realmSet$id((long) reader.nextLong());
        }
        // Recorded only after a non-null id has been read; a null id has already thrown.
        jsonHasPrimaryKey = true;
      } else if (name.equals("createdAt")) {
        // Required long fields reject null the same way as id.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
        } else {
          obj.realmSet$createdAt((long) reader.nextLong());
        }
      } else if (name.equals("updatedAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
        } else {
          obj.realmSet$updatedAt((long) reader.nextLong());
        }
      } else if (name.equals("priority")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
        } else {
          obj.realmSet$priority((long) reader.nextLong());
        }
      } else if (name.equals("status")) {
        // Optional strings accept null: the token is skipped and the field is set to null.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$status(null);
        } else {
          obj.realmSet$status((String) reader.nextString());
        }
      } else if (name.equals("userStatus")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$userStatus(null);
        } else {
          obj.realmSet$userStatus((String) reader.nextString());
        }
      } else if (name.equals("title")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$title(null);
        } else {
          obj.realmSet$title((String) reader.nextString());
        }
      } else if (name.equals("subtitle")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$subtitle(null);
        } else {
          obj.realmSet$subtitle((String) reader.nextString());
        }
      } else if (name.equals("imageUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$imageUrl(null);
        } else {
          obj.realmSet$imageUrl((String) reader.nextString());
        }
      } else if (name.equals("imageBackgroundColor")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$imageBackgroundColor(null);
        } else {
          obj.realmSet$imageBackgroundColor((String) reader.nextString());
        }
      } else if (name.equals("dataFields")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$dataFields(null);
        } else {
          // A fresh unmanaged list is installed, and each array element is parsed into a child by
          // the child proxy's stream reader, in array order.
          obj.realmSet$dataFields(new RealmList<ROpportunityDataField>());
          reader.beginArray();
          while (reader.hasNext()) {
            ROpportunityDataField item = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$dataFields().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("campaignTypes")) {
        // The whole campaignTypes value is handed to ProxyUtils, so there is no null branch here.
        obj.realmSet$campaignTypes(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
      } else if (name.equals("ctaType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$ctaType(null);
        } else {
          obj.realmSet$ctaType((String) reader.nextString());
        }
      } else if (name.equals("ctaUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$ctaUrl(null);
        } else {
          obj.realmSet$ctaUrl((String) reader.nextString());
        }
      } else if (name.equals("ctaWebViewIllustrated")) {
        // JSON null gives a null Boolean; true and false are read with nextBoolean.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$ctaWebViewIllustrated(null);
        } else {
          obj.realmSet$ctaWebViewIllustrated((boolean) reader.nextBoolean());
        }
      } else if (name.equals("isPromotedCard")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$isPromotedCard(null);
        } else {
          obj.realmSet$isPromotedCard((boolean) reader.nextBoolean());
        }
      } else if (name.equals("targetType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$targetType(null);
        } else {
          obj.realmSet$targetType((String) reader.nextString());
        }
      } else if (name.equals("targetText")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$targetText(null);
        } else {
          obj.realmSet$targetText((String) reader.nextString());
        }
      } else if (name.equals("targetUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$targetUrl(null);
        } else {
          obj.realmSet$targetUrl((String) reader.nextString());
        }
      } else if (name.equals("questionsType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$questionsType(null);
        } else {
          obj.realmSet$questionsType((String) reader.nextString());
        }
      } else if (name.equals("questionsTitle")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$questionsTitle(null);
        } else {
          obj.realmSet$questionsTitle((String) reader.nextString());
        }
      } else if (name.equals("questionsSubtitle")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$questionsSubtitle(null);
        } else {
          obj.realmSet$questionsSubtitle((String) reader.nextString());
        }
      } else if (name.equals("questionsUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$questionsUrl(null);
        } else {
          obj.realmSet$questionsUrl((String) reader.nextString());
        }
      } else if (name.equals("unavailableTitle")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$unavailableTitle(null);
        } else {
          obj.realmSet$unavailableTitle((String) reader.nextString());
        }
      } else {
        // Keys outside the 24 properties are skipped together with their whole value, nested or
        // not.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after the whole object has been read, so id may appear at any position among the
    // keys.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // copyToRealmOrUpdate merges by id: a row with the same id is overwritten, otherwise a new row
    // is created, and the nested dataFields go through the same call.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Returns a managed ROpportunity for object. It updates the row with the same id when update is
   * true and one exists, and otherwise makes a new row.
   */
  public static ROpportunity copyOrUpdate(Realm realm, ROpportunityColumnInfo columnInfo,
      ROpportunity object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // A live, non-frozen proxy of this same Realm file is already the wanted row and is returned
    // unchanged. Frozen objects always take the copy path.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          // Proxies are bound to their Realm's thread, so an object from another thread is
          // rejected before anything is written.
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps each source object to its managed counterpart for the whole operation. An
    // object reached twice, for example through two parents, is therefore copied only once.
    RealmModel realmObject = cache.get(object);
    if (realmObject != null) {
      return (ROpportunity) realmObject;
    }

    com_cysarex_data_local_model_ROpportunityRealmProxy realmObjectCopy = null;
    boolean canUpdate = update;
    // The id is looked up only when update is true; a miss turns the call into a plain copy.
    if (canUpdate) {
      Table table = realm.getTable(ROpportunity.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Wraps the found row without applying defaults and caches it before update runs, so
          // later cache lookups for this source during the update resolve to this proxy.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObjectCopy = new io.realm.com_cysarex_data_local_model_ROpportunityRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObjectCopy);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update writes onto the found row; copy creates a new one and still passes the caller's
    // update flag down to the children.
    return (canUpdate) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static ROpportunity copy(Realm realm, ROpportunityColumnInfo columnInfo,
      ROpportunity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Another branch of the same import may already have created this object's row.
    RealmObjectProxy realmObjectProxy = cache.get(newObject);
    if (realmObjectProxy != null) {
      return (ROpportunity) realmObjectProxy;
    }

    Table table = realm.getTable(ROpportunity.class);
    // Gathers the column values first; builder.createNewObject writes them as one new row.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idColKey, newObject.realmGet$id());
    builder.addInteger(columnInfo.createdAtColKey, newObject.realmGet$createdAt());
    builder.addInteger(columnInfo.updatedAtColKey, newObject.realmGet$updatedAt());
    builder.addInteger(columnInfo.priorityColKey, newObject.realmGet$priority());
    builder.addString(columnInfo.statusColKey, newObject.realmGet$status());
    builder.addString(columnInfo.userStatusColKey, newObject.realmGet$userStatus());
    builder.addString(columnInfo.titleColKey, newObject.realmGet$title());
    builder.addString(columnInfo.subtitleColKey, newObject.realmGet$subtitle());
    builder.addString(columnInfo.imageUrlColKey, newObject.realmGet$imageUrl());
    builder.addString(columnInfo.imageBackgroundColorColKey, newObject.realmGet$imageBackgroundColor());
    // campaignTypes goes in with the scalars because its elements are values, not links.
    builder.addStringList(columnInfo.campaignTypesColKey, newObject.realmGet$campaignTypes());
    builder.addString(columnInfo.ctaTypeColKey, newObject.realmGet$ctaType());
    builder.addString(columnInfo.ctaUrlColKey, newObject.realmGet$ctaUrl());
    builder.addBoolean(columnInfo.ctaWebViewIllustratedColKey, newObject.realmGet$ctaWebViewIllustrated());
    builder.addBoolean(columnInfo.isPromotedCardColKey, newObject.realmGet$isPromotedCard());
    builder.addString(columnInfo.targetTypeColKey, newObject.realmGet$targetType());
    builder.addString(columnInfo.targetTextColKey, newObject.realmGet$targetText());
    builder.addString(columnInfo.targetUrlColKey, newObject.realmGet$targetUrl());
    builder.addString(columnInfo.questionsTypeColKey, newObject.realmGet$questionsType());
    builder.addString(columnInfo.questionsTitleColKey, newObject.realmGet$questionsTitle());
    builder.addString(columnInfo.questionsSubtitleColKey, newObject.realmGet$questionsSubtitle());
    builder.addString(columnInfo.questionsUrlColKey, newObject.realmGet$questionsUrl());
    builder.addString(columnInfo.unavailableTitleColKey, newObject.realmGet$unavailableTitle());

    // Create the underlying object and cache it before setting any object/objectlist references. This will allow
    // us to break any circular dependencies by using the object cache.
    com_cysarex_data_local_model_ROpportunityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    RealmList<ROpportunityDataField> dataFieldsList = newObject.realmGet$dataFields();
    // A null source list leaves the new row's dataFields empty. Otherwise the live list is cleared
    // and filled in source order, reusing cached copies and sending other children through the
    // child proxy's copyOrUpdate with the same update flag and cache.
    if (dataFieldsList != null) {
      RealmList<ROpportunityDataField> dataFieldsRealmList = realmObjectCopy.realmGet$dataFields();
      dataFieldsRealmList.clear();
      for (int i = 0; i < dataFieldsList.size(); i++) {
        ROpportunityDataField dataFieldsItem = dataFieldsList.get(i);
        ROpportunityDataField cachedataFields = (ROpportunityDataField) cache.get(dataFieldsItem);
        if (cachedataFields != null) {
          dataFieldsRealmList.add(cachedataFields);
        } else {
          dataFieldsRealmList.add(com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.ROpportunityDataFieldColumnInfo) realm.getSchema().getColumnInfo(ROpportunityDataField.class), dataFieldsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Inserts one object by writing native cells directly and returns the new row's object key
   * without building a proxy. A duplicate id throws.
   */
  public static long insert(Realm realm, ROpportunity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by this same file writes nothing and returns its existing key.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ROpportunity.class);
    long tableNativePtr = table.getNativePtr();
    ROpportunityColumnInfo columnInfo = (ROpportunityColumnInfo) realm.getSchema().getColumnInfo(ROpportunity.class);
    long rowIndex = Table.NO_MATCH;
    // The boxed id feeds both the lookup and the duplicate-key error below.
    Object primaryKeyValueObj = (Object) object.realmGet$id();
    if (primaryKeyValueObj != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, object.realmGet$id());
    }
    if (rowIndex == Table.NO_MATCH) {
      // No row has this id, so one is created with the key set; its object key is the target of
      // every write below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, object.realmGet$id());
    } else {
      // A row with this id already exists, so insert refuses the object; insertOrUpdate is the
      // variant that reuses the row.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValueObj);
    }
    // Cached before the links are written, so any later lookup in the same cache for this object
    // finds this key.
    cache.put(object, rowIndex);
    // The last argument false marks a plain write, not a default value.
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priorityColKey, rowIndex, object.realmGet$priority(), false);
    String realmGet$status = object.realmGet$status();
    // A null string is skipped and the new row keeps its initial value for that column.
    // insertOrUpdate writes the null explicitly instead.
    if (realmGet$status != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
    }
    String realmGet$userStatus = object.realmGet$userStatus();
    if (realmGet$userStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userStatusColKey, rowIndex, realmGet$userStatus, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
    }
    String realmGet$subtitle = object.realmGet$subtitle();
    if (realmGet$subtitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.subtitleColKey, rowIndex, realmGet$subtitle, false);
    }
    String realmGet$imageUrl = object.realmGet$imageUrl();
    if (realmGet$imageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, realmGet$imageUrl, false);
    }
    String realmGet$imageBackgroundColor = object.realmGet$imageBackgroundColor();
    if (realmGet$imageBackgroundColor != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, realmGet$imageBackgroundColor, false);
    }

    // Each child is inserted at most once through the cache, and its key is appended in order; a
    // child met twice gets its cached key.
    RealmList<ROpportunityDataField> dataFieldsList = object.realmGet$dataFields();
    if (dataFieldsList != null) {
      OsList dataFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataFieldsColKey);
      for (ROpportunityDataField dataFieldsItem : dataFieldsList) {
        Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
        if (cacheItemIndexdataFields == null) {
          cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insert(realm, dataFieldsItem, cache);
        }
        dataFieldsOsList.addRow(cacheItemIndexdataFields);
      }
    }

    // The string list is copied element by element, with nulls kept as null entries.
    RealmList<java.lang.String> campaignTypesList = object.realmGet$campaignTypes();
    if (campaignTypesList != null) {
      OsList campaignTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campaignTypesColKey);
      for (java.lang.String campaignTypesItem : campaignTypesList) {
        if (campaignTypesItem == null) {
          campaignTypesOsList.addNull();
        } else {
          campaignTypesOsList.addString(campaignTypesItem);
        }
      }
    }

    String realmGet$ctaType = object.realmGet$ctaType();
    if (realmGet$ctaType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, realmGet$ctaType, false);
    }
    String realmGet$ctaUrl = object.realmGet$ctaUrl();
    if (realmGet$ctaUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, realmGet$ctaUrl, false);
    }
    Boolean realmGet$ctaWebViewIllustrated = object.realmGet$ctaWebViewIllustrated();
    // A null Boolean is skipped like a null string, leaving the new row's cell unset.
    if (realmGet$ctaWebViewIllustrated != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, realmGet$ctaWebViewIllustrated, false);
    }
    Boolean realmGet$isPromotedCard = object.realmGet$isPromotedCard();
    if (realmGet$isPromotedCard != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, realmGet$isPromotedCard, false);
    }
    String realmGet$targetType = object.realmGet$targetType();
    if (realmGet$targetType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, realmGet$targetType, false);
    }
    String realmGet$targetText = object.realmGet$targetText();
    if (realmGet$targetText != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetTextColKey, rowIndex, realmGet$targetText, false);
    }
    String realmGet$targetUrl = object.realmGet$targetUrl();
    if (realmGet$targetUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, realmGet$targetUrl, false);
    }
    String realmGet$questionsType = object.realmGet$questionsType();
    if (realmGet$questionsType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, realmGet$questionsType, false);
    }
    String realmGet$questionsTitle = object.realmGet$questionsTitle();
    if (realmGet$questionsTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, realmGet$questionsTitle, false);
    }
    String realmGet$questionsSubtitle = object.realmGet$questionsSubtitle();
    if (realmGet$questionsSubtitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, realmGet$questionsSubtitle, false);
    }
    String realmGet$questionsUrl = object.realmGet$questionsUrl();
    if (realmGet$questionsUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, realmGet$questionsUrl, false);
    }
    String realmGet$unavailableTitle = object.realmGet$unavailableTitle();
    if (realmGet$unavailableTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, realmGet$unavailableTitle, false);
    }
    // The value returned is the row's object key, even though the variable is named rowIndex.
    return rowIndex;
  }

  /**
   * Bulk form of insert. The table, native pointer and column info are fetched once, and then each
   * object goes through the same steps as the single insert.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ROpportunity.class);
    long tableNativePtr = table.getNativePtr();
    ROpportunityColumnInfo columnInfo = (ROpportunityColumnInfo) realm.getSchema().getColumnInfo(ROpportunity.class);
    while (objects.hasNext()) {
      ROpportunity object = (ROpportunity) objects.next();
      // Objects already handled in this batch, directly or as another object's child, are skipped.
      if(cache.containsKey(object)) {
        continue;
      }
      // Objects managed by this same file are recorded with their own key instead of being
      // inserted again.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValueObj = (Object) object.realmGet$id();
      if (primaryKeyValueObj != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, object.realmGet$id());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, object.realmGet$id());
      } else {
        // A duplicate id throws, as in the single insert.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValueObj);
      }
      // Cached before the scalar and link writes so later objects in the iterator that point here
      // reuse this key.
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.priorityColKey, rowIndex, object.realmGet$priority(), false);
      String realmGet$status = object.realmGet$status();
      if (realmGet$status != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
      }
      String realmGet$userStatus = object.realmGet$userStatus();
      if (realmGet$userStatus != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.userStatusColKey, rowIndex, realmGet$userStatus, false);
      }
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
      }
      String realmGet$subtitle = object.realmGet$subtitle();
      if (realmGet$subtitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.subtitleColKey, rowIndex, realmGet$subtitle, false);
      }
      String realmGet$imageUrl = object.realmGet$imageUrl();
      if (realmGet$imageUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, realmGet$imageUrl, false);
      }
      String realmGet$imageBackgroundColor = object.realmGet$imageBackgroundColor();
      if (realmGet$imageBackgroundColor != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, realmGet$imageBackgroundColor, false);
      }

      // Same child logic as the single insert: cached keys are reused, and other children come
      // from the child proxy's insert.
      RealmList<ROpportunityDataField> dataFieldsList = object.realmGet$dataFields();
      if (dataFieldsList != null) {
        OsList dataFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataFieldsColKey);
        for (ROpportunityDataField dataFieldsItem : dataFieldsList) {
          Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
          if (cacheItemIndexdataFields == null) {
            cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insert(realm, dataFieldsItem, cache);
          }
          dataFieldsOsList.addRow(cacheItemIndexdataFields);
        }
      }

      // Null elements of campaignTypes are stored as null entries.
      RealmList<java.lang.String> campaignTypesList = object.realmGet$campaignTypes();
      if (campaignTypesList != null) {
        OsList campaignTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campaignTypesColKey);
        for (java.lang.String campaignTypesItem : campaignTypesList) {
          if (campaignTypesItem == null) {
            campaignTypesOsList.addNull();
          } else {
            campaignTypesOsList.addString(campaignTypesItem);
          }
        }
      }

      String realmGet$ctaType = object.realmGet$ctaType();
      if (realmGet$ctaType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, realmGet$ctaType, false);
      }
      String realmGet$ctaUrl = object.realmGet$ctaUrl();
      if (realmGet$ctaUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, realmGet$ctaUrl, false);
      }
      Boolean realmGet$ctaWebViewIllustrated = object.realmGet$ctaWebViewIllustrated();
      if (realmGet$ctaWebViewIllustrated != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, realmGet$ctaWebViewIllustrated, false);
      }
      Boolean realmGet$isPromotedCard = object.realmGet$isPromotedCard();
      if (realmGet$isPromotedCard != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, realmGet$isPromotedCard, false);
      }
      String realmGet$targetType = object.realmGet$targetType();
      if (realmGet$targetType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, realmGet$targetType, false);
      }
      String realmGet$targetText = object.realmGet$targetText();
      if (realmGet$targetText != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetTextColKey, rowIndex, realmGet$targetText, false);
      }
      String realmGet$targetUrl = object.realmGet$targetUrl();
      if (realmGet$targetUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, realmGet$targetUrl, false);
      }
      String realmGet$questionsType = object.realmGet$questionsType();
      if (realmGet$questionsType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, realmGet$questionsType, false);
      }
      String realmGet$questionsTitle = object.realmGet$questionsTitle();
      if (realmGet$questionsTitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, realmGet$questionsTitle, false);
      }
      String realmGet$questionsSubtitle = object.realmGet$questionsSubtitle();
      if (realmGet$questionsSubtitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, realmGet$questionsSubtitle, false);
      }
      String realmGet$questionsUrl = object.realmGet$questionsUrl();
      if (realmGet$questionsUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, realmGet$questionsUrl, false);
      }
      String realmGet$unavailableTitle = object.realmGet$unavailableTitle();
      if (realmGet$unavailableTitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, realmGet$unavailableTitle, false);
      }
    }
  }

  /**
   * Upsert on id: the matching row is reused or created, then every column is written. Null fields
   * in the object therefore clear stored values, and longs overwrite whatever was there.
   */
  public static long insertOrUpdate(Realm realm, ROpportunity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        // A managed object of this file is returned as is, with none of its columns rewritten.
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ROpportunity.class);
    long tableNativePtr = table.getNativePtr();
    ROpportunityColumnInfo columnInfo = (ROpportunityColumnInfo) realm.getSchema().getColumnInfo(ROpportunity.class);
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValueObj = (Object) object.realmGet$id();
    if (primaryKeyValueObj != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, object.realmGet$id());
    }
    // Unlike insert, an existing row is not an error; its key simply becomes the target.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priorityColKey, rowIndex, object.realmGet$priority(), false);
    String realmGet$status = object.realmGet$status();
    // Nulls are written explicitly because a reused row may still hold an older value that must be
    // cleared.
    if (realmGet$status != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
    }
    String realmGet$userStatus = object.realmGet$userStatus();
    if (realmGet$userStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userStatusColKey, rowIndex, realmGet$userStatus, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userStatusColKey, rowIndex, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
    }
    String realmGet$subtitle = object.realmGet$subtitle();
    if (realmGet$subtitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.subtitleColKey, rowIndex, realmGet$subtitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.subtitleColKey, rowIndex, false);
    }
    String realmGet$imageUrl = object.realmGet$imageUrl();
    if (realmGet$imageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, realmGet$imageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, false);
    }
    String realmGet$imageBackgroundColor = object.realmGet$imageBackgroundColor();
    if (realmGet$imageBackgroundColor != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, realmGet$imageBackgroundColor, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, false);
    }

    // The row's current link list is opened first so that its size can pick the strategy below.
    OsList dataFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataFieldsColKey);
    RealmList<ROpportunityDataField> dataFieldsList = object.realmGet$dataFields();
    if (dataFieldsList != null && dataFieldsList.size() == dataFieldsOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
      int objectCount = dataFieldsList.size();
      for (int i = 0; i < objectCount; i++) {
        ROpportunityDataField dataFieldsItem = dataFieldsList.get(i);
        Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
        if (cacheItemIndexdataFields == null) {
          // Children not yet in the cache go through the child proxy's insertOrUpdate, and their
          // keys are cached there for reuse.
          cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insertOrUpdate(realm, dataFieldsItem, cache);
        }
        dataFieldsOsList.setRow(i, cacheItemIndexdataFields);
      }
    } else {
      // Sizes differ or the source is null, so the list is cleared and rebuilt; a null source ends
      // as an empty list. For example, 3 stored links and 2 source items give removeAll and then
      // two addRow calls.
      dataFieldsOsList.removeAll();
      if (dataFieldsList != null) {
        for (ROpportunityDataField dataFieldsItem : dataFieldsList) {
          Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
          if (cacheItemIndexdataFields == null) {
            cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insertOrUpdate(realm, dataFieldsItem, cache);
          }
          dataFieldsOsList.addRow(cacheItemIndexdataFields);
        }
      }
    }

    // campaignTypes is always cleared and then refilled, so a null source list leaves it empty.
    OsList campaignTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campaignTypesColKey);
    campaignTypesOsList.removeAll();
    RealmList<java.lang.String> campaignTypesList = object.realmGet$campaignTypes();
    if (campaignTypesList != null) {
      for (java.lang.String campaignTypesItem : campaignTypesList) {
        if (campaignTypesItem == null) {
          campaignTypesOsList.addNull();
        } else {
          campaignTypesOsList.addString(campaignTypesItem);
        }
      }
    }

    String realmGet$ctaType = object.realmGet$ctaType();
    if (realmGet$ctaType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, realmGet$ctaType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, false);
    }
    String realmGet$ctaUrl = object.realmGet$ctaUrl();
    if (realmGet$ctaUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, realmGet$ctaUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, false);
    }
    Boolean realmGet$ctaWebViewIllustrated = object.realmGet$ctaWebViewIllustrated();
    // Booleans follow the same rule as strings: null clears the cell so no stale value survives.
    if (realmGet$ctaWebViewIllustrated != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, realmGet$ctaWebViewIllustrated, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, false);
    }
    Boolean realmGet$isPromotedCard = object.realmGet$isPromotedCard();
    if (realmGet$isPromotedCard != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, realmGet$isPromotedCard, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, false);
    }
    String realmGet$targetType = object.realmGet$targetType();
    if (realmGet$targetType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, realmGet$targetType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, false);
    }
    String realmGet$targetText = object.realmGet$targetText();
    if (realmGet$targetText != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetTextColKey, rowIndex, realmGet$targetText, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.targetTextColKey, rowIndex, false);
    }
    String realmGet$targetUrl = object.realmGet$targetUrl();
    if (realmGet$targetUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, realmGet$targetUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, false);
    }
    String realmGet$questionsType = object.realmGet$questionsType();
    if (realmGet$questionsType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, realmGet$questionsType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, false);
    }
    String realmGet$questionsTitle = object.realmGet$questionsTitle();
    if (realmGet$questionsTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, realmGet$questionsTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, false);
    }
    String realmGet$questionsSubtitle = object.realmGet$questionsSubtitle();
    if (realmGet$questionsSubtitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, realmGet$questionsSubtitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, false);
    }
    String realmGet$questionsUrl = object.realmGet$questionsUrl();
    if (realmGet$questionsUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, realmGet$questionsUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, false);
    }
    String realmGet$unavailableTitle = object.realmGet$unavailableTitle();
    if (realmGet$unavailableTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, realmGet$unavailableTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk upsert with the same steps as the single version. The table and column lookups happen
   * once for the whole iterator.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ROpportunity.class);
    long tableNativePtr = table.getNativePtr();
    ROpportunityColumnInfo columnInfo = (ROpportunityColumnInfo) realm.getSchema().getColumnInfo(ROpportunity.class);
    while (objects.hasNext()) {
      ROpportunity object = (ROpportunity) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      // Objects managed by this file are mapped to their keys and not rewritten.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValueObj = (Object) object.realmGet$id();
      if (primaryKeyValueObj != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, object.realmGet$id());
      }
      // An existing id is reused, never reported as a duplicate.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, object.realmGet$id());
      }
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.priorityColKey, rowIndex, object.realmGet$priority(), false);
      String realmGet$status = object.realmGet$status();
      // As in the single upsert, null values are written as nulls to clear the reused row.
      if (realmGet$status != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
      }
      String realmGet$userStatus = object.realmGet$userStatus();
      if (realmGet$userStatus != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.userStatusColKey, rowIndex, realmGet$userStatus, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.userStatusColKey, rowIndex, false);
      }
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
      }
      String realmGet$subtitle = object.realmGet$subtitle();
      if (realmGet$subtitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.subtitleColKey, rowIndex, realmGet$subtitle, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.subtitleColKey, rowIndex, false);
      }
      String realmGet$imageUrl = object.realmGet$imageUrl();
      if (realmGet$imageUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, realmGet$imageUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlColKey, rowIndex, false);
      }
      String realmGet$imageBackgroundColor = object.realmGet$imageBackgroundColor();
      if (realmGet$imageBackgroundColor != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, realmGet$imageBackgroundColor, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.imageBackgroundColorColKey, rowIndex, false);
      }

      OsList dataFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataFieldsColKey);
      RealmList<ROpportunityDataField> dataFieldsList = object.realmGet$dataFields();
      // Equal sizes are set slot by slot for the same reason as in the single upsert; other cases
      // clear and rebuild.
      if (dataFieldsList != null && dataFieldsList.size() == dataFieldsOsList.size()) {
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        int objectCount = dataFieldsList.size();
        for (int i = 0; i < objectCount; i++) {
          ROpportunityDataField dataFieldsItem = dataFieldsList.get(i);
          Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
          if (cacheItemIndexdataFields == null) {
            cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insertOrUpdate(realm, dataFieldsItem, cache);
          }
          dataFieldsOsList.setRow(i, cacheItemIndexdataFields);
        }
      } else {
        dataFieldsOsList.removeAll();
        if (dataFieldsList != null) {
          for (ROpportunityDataField dataFieldsItem : dataFieldsList) {
            Long cacheItemIndexdataFields = cache.get(dataFieldsItem);
            if (cacheItemIndexdataFields == null) {
              cacheItemIndexdataFields = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.insertOrUpdate(realm, dataFieldsItem, cache);
            }
            dataFieldsOsList.addRow(cacheItemIndexdataFields);
          }
        }
      }

      OsList campaignTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.campaignTypesColKey);
      // Cleared before refilling so that the stored list matches the object's list exactly.
      campaignTypesOsList.removeAll();
      RealmList<java.lang.String> campaignTypesList = object.realmGet$campaignTypes();
      if (campaignTypesList != null) {
        for (java.lang.String campaignTypesItem : campaignTypesList) {
          if (campaignTypesItem == null) {
            campaignTypesOsList.addNull();
          } else {
            campaignTypesOsList.addString(campaignTypesItem);
          }
        }
      }

      String realmGet$ctaType = object.realmGet$ctaType();
      if (realmGet$ctaType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, realmGet$ctaType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ctaTypeColKey, rowIndex, false);
      }
      String realmGet$ctaUrl = object.realmGet$ctaUrl();
      if (realmGet$ctaUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, realmGet$ctaUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ctaUrlColKey, rowIndex, false);
      }
      Boolean realmGet$ctaWebViewIllustrated = object.realmGet$ctaWebViewIllustrated();
      if (realmGet$ctaWebViewIllustrated != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, realmGet$ctaWebViewIllustrated, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ctaWebViewIllustratedColKey, rowIndex, false);
      }
      Boolean realmGet$isPromotedCard = object.realmGet$isPromotedCard();
      if (realmGet$isPromotedCard != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, realmGet$isPromotedCard, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isPromotedCardColKey, rowIndex, false);
      }
      String realmGet$targetType = object.realmGet$targetType();
      if (realmGet$targetType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, realmGet$targetType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.targetTypeColKey, rowIndex, false);
      }
      String realmGet$targetText = object.realmGet$targetText();
      if (realmGet$targetText != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetTextColKey, rowIndex, realmGet$targetText, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.targetTextColKey, rowIndex, false);
      }
      String realmGet$targetUrl = object.realmGet$targetUrl();
      if (realmGet$targetUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, realmGet$targetUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.targetUrlColKey, rowIndex, false);
      }
      String realmGet$questionsType = object.realmGet$questionsType();
      if (realmGet$questionsType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, realmGet$questionsType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.questionsTypeColKey, rowIndex, false);
      }
      String realmGet$questionsTitle = object.realmGet$questionsTitle();
      if (realmGet$questionsTitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, realmGet$questionsTitle, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.questionsTitleColKey, rowIndex, false);
      }
      String realmGet$questionsSubtitle = object.realmGet$questionsSubtitle();
      if (realmGet$questionsSubtitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, realmGet$questionsSubtitle, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.questionsSubtitleColKey, rowIndex, false);
      }
      String realmGet$questionsUrl = object.realmGet$questionsUrl();
      if (realmGet$questionsUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, realmGet$questionsUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.questionsUrlColKey, rowIndex, false);
      }
      String realmGet$unavailableTitle = object.realmGet$unavailableTitle();
      if (realmGet$unavailableTitle != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, realmGet$unavailableTitle, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.unavailableTitleColKey, rowIndex, false);
      }
    }
  }

  /**
   * Builds an unmanaged ROpportunity from a managed one, following the dataFields links down to
   * maxDepth. The cache records each source's copy and the shallowest depth at which it was
   * filled.
   */
  public static ROpportunity createDetachedCopy(ROpportunity realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null link, the result is null, which ends the recursion. For
    // example, maxDepth 0 copies this object's scalars and campaignTypes but sets dataFields to
    // null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ROpportunity unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ROpportunity)cachedObject.object;
      } else {
        unmanagedObject = (ROpportunity)cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    } else {
      // New copies are cached before their links are followed, so a cycle back to this object
      // returns the cached instance.
      unmanagedObject = new ROpportunity();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    ROpportunity unmanagedCopy = unmanagedObject;
    ROpportunity realmSource = realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
    unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
    unmanagedCopy.realmSet$priority(realmSource.realmGet$priority());
    unmanagedCopy.realmSet$status(realmSource.realmGet$status());
    unmanagedCopy.realmSet$userStatus(realmSource.realmGet$userStatus());
    unmanagedCopy.realmSet$title(realmSource.realmGet$title());
    unmanagedCopy.realmSet$subtitle(realmSource.realmGet$subtitle());
    unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
    unmanagedCopy.realmSet$imageBackgroundColor(realmSource.realmGet$imageBackgroundColor());

    // Deep copy of dataFields
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$dataFields(null);
    } else {
      RealmList<ROpportunityDataField> manageddataFieldsList = realmSource.realmGet$dataFields();
      RealmList<ROpportunityDataField> unmanageddataFieldsList = new RealmList<ROpportunityDataField>();
      unmanagedCopy.realmSet$dataFields(unmanageddataFieldsList);
      // Children are copied one level deeper. With currentDepth 0 and maxDepth 1, each child is
      // copied at depth 1, its own limit.
      int nextDepth = currentDepth + 1;
      int size = manageddataFieldsList.size();
      for (int i = 0; i < size; i++) {
        ROpportunityDataField item = com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.createDetachedCopy(manageddataFieldsList.get(i), nextDepth, maxDepth, cache);
        unmanageddataFieldsList.add(item);
      }
    }

    // Deep copy of campaignTypes
    unmanagedCopy.realmSet$campaignTypes(new RealmList<java.lang.String>());
    // The strings are copied whatever the depth, since they are values held by this row rather
    // than links.
    unmanagedCopy.realmGet$campaignTypes().addAll(realmSource.realmGet$campaignTypes());
    unmanagedCopy.realmSet$ctaType(realmSource.realmGet$ctaType());
    unmanagedCopy.realmSet$ctaUrl(realmSource.realmGet$ctaUrl());
    unmanagedCopy.realmSet$ctaWebViewIllustrated(realmSource.realmGet$ctaWebViewIllustrated());
    unmanagedCopy.realmSet$isPromotedCard(realmSource.realmGet$isPromotedCard());
    unmanagedCopy.realmSet$targetType(realmSource.realmGet$targetType());
    unmanagedCopy.realmSet$targetText(realmSource.realmGet$targetText());
    unmanagedCopy.realmSet$targetUrl(realmSource.realmGet$targetUrl());
    unmanagedCopy.realmSet$questionsType(realmSource.realmGet$questionsType());
    unmanagedCopy.realmSet$questionsTitle(realmSource.realmGet$questionsTitle());
    unmanagedCopy.realmSet$questionsSubtitle(realmSource.realmGet$questionsSubtitle());
    unmanagedCopy.realmSet$questionsUrl(realmSource.realmGet$questionsUrl());
    unmanagedCopy.realmSet$unavailableTitle(realmSource.realmGet$unavailableTitle());

    return unmanagedObject;
  }

  /**
   * Writes every field of newObject onto the row behind realmObject and returns realmObject, the
   * proxy that copyOrUpdate built for that row.
   */
  static ROpportunity update(Realm realm, ROpportunityColumnInfo columnInfo, ROpportunity realmObject,
      ROpportunity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    ROpportunity realmObjectSource = newObject;
    Table table = realm.getTable(ROpportunity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // id is included so that the builder addresses the existing row with this primary key.
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addInteger(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
    builder.addInteger(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
    builder.addInteger(columnInfo.priorityColKey, realmObjectSource.realmGet$priority());
    builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
    builder.addString(columnInfo.userStatusColKey, realmObjectSource.realmGet$userStatus());
    builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
    builder.addString(columnInfo.subtitleColKey, realmObjectSource.realmGet$subtitle());
    builder.addString(columnInfo.imageUrlColKey, realmObjectSource.realmGet$imageUrl());
    builder.addString(columnInfo.imageBackgroundColorColKey, realmObjectSource.realmGet$imageBackgroundColor());

    // Links are resolved into managed objects first. Cached copies are reused, and other children
    // are upserted through the child proxy with update forced to true.
    RealmList<ROpportunityDataField> dataFieldsList = realmObjectSource.realmGet$dataFields();
    if (dataFieldsList != null) {
      RealmList<ROpportunityDataField> dataFieldsManagedCopy = new RealmList<ROpportunityDataField>();
      for (int i = 0; i < dataFieldsList.size(); i++) {
        ROpportunityDataField dataFieldsItem = dataFieldsList.get(i);
        ROpportunityDataField cachedataFields = (ROpportunityDataField) cache.get(dataFieldsItem);
        if (cachedataFields != null) {
          dataFieldsManagedCopy.add(cachedataFields);
        } else {
          dataFieldsManagedCopy.add(com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.copyOrUpdate(realm, (com_cysarex_data_local_model_ROpportunityDataFieldRealmProxy.ROpportunityDataFieldColumnInfo) realm.getSchema().getColumnInfo(ROpportunityDataField.class), dataFieldsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.dataFieldsColKey, dataFieldsManagedCopy);
    } else {
      // A null source list is written as an empty list, which clears the existing links.
      builder.addObjectList(columnInfo.dataFieldsColKey, new RealmList<ROpportunityDataField>());
    }

    builder.addStringList(columnInfo.campaignTypesColKey, realmObjectSource.realmGet$campaignTypes());
    builder.addString(columnInfo.ctaTypeColKey, realmObjectSource.realmGet$ctaType());
    builder.addString(columnInfo.ctaUrlColKey, realmObjectSource.realmGet$ctaUrl());
    builder.addBoolean(columnInfo.ctaWebViewIllustratedColKey, realmObjectSource.realmGet$ctaWebViewIllustrated());
    builder.addBoolean(columnInfo.isPromotedCardColKey, realmObjectSource.realmGet$isPromotedCard());
    builder.addString(columnInfo.targetTypeColKey, realmObjectSource.realmGet$targetType());
    builder.addString(columnInfo.targetTextColKey, realmObjectSource.realmGet$targetText());
    builder.addString(columnInfo.targetUrlColKey, realmObjectSource.realmGet$targetUrl());
    builder.addString(columnInfo.questionsTypeColKey, realmObjectSource.realmGet$questionsType());
    builder.addString(columnInfo.questionsTitleColKey, realmObjectSource.realmGet$questionsTitle());
    builder.addString(columnInfo.questionsSubtitleColKey, realmObjectSource.realmGet$questionsSubtitle());
    builder.addString(columnInfo.questionsUrlColKey, realmObjectSource.realmGet$questionsUrl());
    builder.addString(columnInfo.unavailableTitleColKey, realmObjectSource.realmGet$unavailableTitle());

    // Applies all the gathered values to the existing row with this id.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Wraps an existing row in a proxy by setting the thread context, constructing, and clearing the
   * context. Defaults are not accepted, so the row's values stay as they are.
   */
  static com_cysarex_data_local_model_ROpportunityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ROpportunity.class), false, Collections.<String>emptyList());
    com_cysarex_data_local_model_ROpportunityRealmProxy obj = new com_cysarex_data_local_model_ROpportunityRealmProxy();
    // Cleared at once so that a later construction on this thread does not pick up this row.
    objectContext.clear();
    return obj;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ROpportunity = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(realmGet$createdAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{updatedAt:");
    stringBuilder.append(realmGet$updatedAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priority:");
    stringBuilder.append(realmGet$priority());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    // Null optional values print as the text null.
    stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userStatus:");
    stringBuilder.append(realmGet$userStatus() != null ? realmGet$userStatus() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{subtitle:");
    stringBuilder.append(realmGet$subtitle() != null ? realmGet$subtitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{imageUrl:");
    stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{imageBackgroundColor:");
    stringBuilder.append(realmGet$imageBackgroundColor() != null ? realmGet$imageBackgroundColor() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dataFields:");
    // Only the size of the list is printed, so its linked rows are not read.
    stringBuilder.append("RealmList<ROpportunityDataField>[").append(realmGet$dataFields().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{campaignTypes:");
    stringBuilder.append("RealmList<String>[").append(realmGet$campaignTypes().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ctaType:");
    stringBuilder.append(realmGet$ctaType() != null ? realmGet$ctaType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ctaUrl:");
    stringBuilder.append(realmGet$ctaUrl() != null ? realmGet$ctaUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ctaWebViewIllustrated:");
    stringBuilder.append(realmGet$ctaWebViewIllustrated() != null ? realmGet$ctaWebViewIllustrated() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPromotedCard:");
    stringBuilder.append(realmGet$isPromotedCard() != null ? realmGet$isPromotedCard() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{targetType:");
    stringBuilder.append(realmGet$targetType() != null ? realmGet$targetType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{targetText:");
    stringBuilder.append(realmGet$targetText() != null ? realmGet$targetText() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{targetUrl:");
    stringBuilder.append(realmGet$targetUrl() != null ? realmGet$targetUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{questionsType:");
    stringBuilder.append(realmGet$questionsType() != null ? realmGet$questionsType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{questionsTitle:");
    stringBuilder.append(realmGet$questionsTitle() != null ? realmGet$questionsTitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{questionsSubtitle:");
    stringBuilder.append(realmGet$questionsSubtitle() != null ? realmGet$questionsSubtitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{questionsUrl:");
    stringBuilder.append(realmGet$questionsUrl() != null ? realmGet$questionsUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unavailableTitle:");
    stringBuilder.append(realmGet$unavailableTitle() != null ? realmGet$unavailableTitle() : "null");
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

    // Standard 17/31 accumulation; a null path or table name contributes 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison means an unmanaged ROpportunity never equals a proxy, even when the
    // values match.
    if (o == null || getClass() != o.getClass()) return false;

    com_cysarex_data_local_model_ROpportunityRealmProxy aROpportunity = (com_cysarex_data_local_model_ROpportunityRealmProxy)o;

    BaseRealm otherRealm = aROpportunity.proxyState.getRealm$realm();
    BaseRealm realm = proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Different versions are unequal, so a proxy on an older snapshot does not equal one on a
    // newer version of the same row.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aROpportunity.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // Last check: the same object key within the same table identifies the same row.
    if (proxyState.getRow$realm().getObjectKey() != aROpportunity.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
