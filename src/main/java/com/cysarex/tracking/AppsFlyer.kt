/*
 * Wraps the AppsFlyer SDK: init() registers a conversion listener, hands over the device Android
 * ID and any stored Mixpanel user id, and then starts the SDK. Conversion data is mapped through
 * Gson into ConversionDataJson, and the resulting attribution value is pushed into a
 * BehaviorSubject that callers read through value or subjectStream. Each public track method sends
 * a named event with an optional attribute map through trackEvent to logEvent.
 */
package com.cysarex.tracking

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.app.Application
import android.provider.Settings
import android.util.Log
import androidx.annotation.Keep
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.google.gson.Gson
import app.res.layouts.ApiKeys
import app.util.isNotNullOrEmpty
import app.util.runTask
import com.google.gson.annotations.SerializedName
import analytics.AnalyticsEvent
import analytics.MixpanelTracker

class AppsFlyer(
  private val application: Application,
  private val appsFlyerLib: AppsFlyerLib,
  private val preferences: EncryptedPreferences,
  private val tracking: MixpanelTracker,
  private val gson: Gson,
) {

  /**
   * Holds the latest attribution value and replays it to each new subscriber of subjectStream.
   */
  private val subject = BehaviorSubject.create<String>()

  /**
   * The non-null assertion depends on the init block seeding the subject, so value is readable
   * before any conversion data arrives.
   */
  val value: String
    get() = subject.value!!
  val subjectStream: Observable<String>
    get() = subject

  init {
    // Seeds an empty string, which is what value returns until a conversion callback emits.
    subject.onNext("")
  }

  fun setUserId(userId: String) {
    appsFlyerLib.setCustomerUserId(userId)
  }

  fun setPreinstallMediaSource(mediaSource: String) {
    appsFlyerLib.setPreinstallAttribution(mediaSource, null, null)
  }

  fun init() {
    appsFlyerLib.setDebugLog(false)
    val conversionListener = object : AppsFlyerConversionListener {
      override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // Round-trips the map through JSON so the af_status and media_source keys bind to the data
        // class fields.
        gson.fromJson(gson.toJson(data), ConversionDataJson::class.java)
          .run {
            // For example, af_status "organic" emits "organic" with its case kept, while
            // "Non-organic" with media_source "x" emits "x". A missing media_source becomes an
            // empty string through orEmpty.
            subject.onNext(
              if (afStatus.equals("Organic", ignoreCase = true)) {
                afStatus
              } else {
                mediaSource.orEmpty()
              }
            )
          }
      }

      override fun onConversionDataFail(error: String?) {
        // Reports the failure to Mixpanel as a WelcomeError, and a null error becomes an empty
        // string.
        tracking.track(AnalyticsEvent.WelcomeError(error.orEmpty()))
        Log.e("AppsFlyer", "error onAttributionFailure :  " + error)
      }

      override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        // Only logs each key and value; the list that map returns is discarded.
        data?.map {
          Log.d("AppsFlyer", "onAppOpen_attribute: " + it.key + " = " + it.value)
        }
      }

      override fun onAttributionFailure(error: String?) {
        Log.e("AppsFlyer", "error onAttributionFailure :  " + error)
      }
    }

    runTask { applyAndroidId() }
    // The stored Mixpanel id becomes the customer user id, and the empty default means none is
    // set.
    val userId = preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID, "")
    appsFlyerLib.init(ApiKeys.APPSFLYER_DEV_KEY, conversionListener, application)
    if (userId.isNotEmpty()) {
      appsFlyerLib.setCustomerUserId(userId)
    }
    // start comes last, after init and the optional customer user id.
    appsFlyerLib.start(application)
  }

  /**
   * Every public tracking method goes through here, logging the event at info level before sending
   * it.
   */
  private fun trackEvent(eventName: String, eventValue: Map<String, Any> = emptyMap()) {
    Log.i("AppsFlyer", "eventName $eventName eventValue $eventValue")
    appsFlyerLib.logEvent(application, eventName, eventValue)
  }

  fun trackAccountCreated() {
    trackEvent("account: created")
  }

  fun trackAddedBank() {
    trackEvent("added_bank")
  }

  fun trackBankAdded() {
    trackEvent("bank: added")
  }

  /**
   * Sends up to three events with the same attributes. If isFirst is true and statusCode is 0, it
   * sends three; if isFirst is true with any other code, it sends two; if isFirst is false, it
   * sends one.
   */
  fun trackBankSynchronizationStatus(
    isFirst: Boolean,
    workflowType: String,
    statusCode: Int,
    statusCodeInfo: String,
    checkingAccount: Boolean,
  ) {
    val eventValue = hashMapOf<String, Any>(
      "workflow type" to workflowType,
      "status code" to statusCode,
      "status code info" to statusCodeInfo,
      "checking account" to checkingAccount,
    )
    trackEvent("bank synchronization status: displayed", eventValue)
    if (isFirst) {
      trackEvent("first bank synchronization status: displayed", eventValue)
      if (statusCode == 0) {
        trackEvent("first successful bank synchronization status: displayed", eventValue)
      }
      // Clears the first-bank-add notify flag, but only on the first synchronization.
      preferences.putBoolean(Entry.SHOULD_NOTIFY_FIRST_BANK_ADD, false)
    }
  }

  fun trackCashbackActivated(from: String, abTestValue: String) {
    trackEvent(
      "cashback_alo_activated",
      hashMapOf<String, Any>(
        "from" to from,
        "ab test OPTIN SCREEN CASHBACK" to abTestValue,
      ),
    )
  }


  /**
   * Same attributes as trackOfferwallPlansCta, but under a different event name; uuid is sent
   * under the key "payment udid".
   */
  fun trackOfferwallPlansCtaClicked(
    product: String,
    plan: String,
    trialAvailable: Boolean,
    uuid: String,
    version: String,
  ) {
    val eventValue = hashMapOf<String, Any>(
      "product" to product,
      "plan" to plan,
      "trial available" to trialAvailable,
      "payment udid" to uuid,
      "version" to version,
    )
    trackEvent("offerwall_plans_cta_clicked", eventValue)
  }

  fun trackOfferwallPlansCta(
    product: String,
    plan: String,
    trialAvailable: Boolean,
    uuid: String,
    version: String,
  ) {
    val eventValue = hashMapOf<String, Any>(
      "product" to product,
      "plan" to plan,
      "trial available" to trialAvailable,
      "payment udid" to uuid,
      "version" to version,
    )
    trackEvent("offerwall plans cta: clicked", eventValue)
  }

  /**
   * The revenue goes under both "score" and "af_revenue", and the currency is fixed to EUR.
   */
  fun trackOnboardingRevenue(revenue: Double) {
    trackEvent(
      "onboarding_all_revenues",
      hashMapOf(
        "score" to revenue,
        "af_revenue" to revenue,
        "af_currency" to "EUR",
      ),
    )
  }

  fun trackRegistrationCompleted() {
    trackEvent("completed_registration")
  }

  /**
   * A null ANDROID_ID is skipped by the safe call, and the value is passed on only when
   * isNotNullOrEmpty accepts it.
   */
  private fun applyAndroidId() {
    Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
      ?.let { if (isNotNullOrEmpty(it)) appsFlyerLib.setAndroidIdData(it) }
  }

  @Keep
  data class ConversionDataJson(
    @field:SerializedName("af_status") val afStatus: String,
    @field:SerializedName("media_source") val mediaSource: String,
  )

  companion object
}
