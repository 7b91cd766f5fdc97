/*
 * Holds alert settings for transactions: three delivery channel flags, plus separate debit and
 * credit thresholds with their on/off flags. Each with* method returns a changed copy and leaves
 * the original as it is, so calls can be chained. toPayload maps every field one-to-one into
 * AlertSettingsRealm.
 */
package com.cysarex.data.entity

import app.billing.store.AlertSettingsRealm

data class TransactionNotificationSetting(
  val isFeed: Boolean = false,
  val isMail: Boolean = false,
  val isPush: Boolean = false,
  val debitThreshold: Double = 0.0,
  val isDebitActivated: Boolean = false,
  val creditThreshold: Double = 0.0,
  val isCreditActivated: Boolean = false,
) {
  fun toPayload() =
    AlertSettingsRealm(
      isFeed = isFeed,
      isMail = isMail,
      isPush = isPush,
      debitThreshold = debitThreshold,
      isDebitActivated = isDebitActivated,
      creditThreshold = creditThreshold,
      isCreditActivated = isCreditActivated,
    )

  /**
   * Overwrites all three channel flags at once, while the thresholds and activation flags carry
   * over.
   */
  fun withNotificationMethods(notificationMethods: NotificationMethods) =
    copy(
      isFeed = notificationMethods.feed,
      isMail = notificationMethods.mail,
      isPush = notificationMethods.push,
    )

  /**
   * Reverses withNotificationMethods for the three channels.
   */
  fun toNotificationMethods() =
    NotificationMethods(
      feed = isFeed,
      mail = isMail,
      push = isPush,
    )

  fun withDebitActivated(isDebitActivated: Boolean) =
    copy(
      isDebitActivated = isDebitActivated,
    )

  fun withDebitThreshold(debitThreshold: Double) =
    copy(
      debitThreshold = debitThreshold,
    )

  fun withCreditActivated(isCreditActivated: Boolean) =
    copy(
      isCreditActivated = isCreditActivated,
    )

  fun withCreditThreshold(creditThreshold: Double) =
    copy(
      creditThreshold = creditThreshold,
    )
}
