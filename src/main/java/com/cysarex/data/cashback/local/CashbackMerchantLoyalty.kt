/*
 * Parcels a merchant's loyalty offer so it can be embedded inside CashbackMerchantDetails or
 * passed on its own. Fields are written and read back in one fixed order, and each of the two
 * nullable numbers is prefixed by a 0/1 presence marker.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackMerchantLoyalty(
  val id: String,
  val counter: Int,
  val frequency: Int,
  val activation: Int,
  val maxActivation: Int?,
  val percent: Double?,
  val cashbackPercent: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(counter)
    dest.writeInt(frequency)
    dest.writeInt(activation)
    // For example, maxActivation = 5 writes 1 then 5, while null writes only 0, so the reader must
    // not read a value after a 0.
    if (maxActivation == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(maxActivation)
    }

    if (percent == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeDouble(percent)
    }
    dest.writeString(cashbackPercent)
  }

  companion object CREATOR : Parcelable.Creator<CashbackMerchantLoyalty> {
    override fun createFromParcel(parcel: Parcel): CashbackMerchantLoyalty = CashbackMerchantLoyalty(
      id = parcel.readString()!!,
      counter = parcel.readInt(),
      frequency = parcel.readInt(),
      activation = parcel.readInt(),
      maxActivation = parcel.takeUnless { it.readInt() == 0 }?.readInt(),
      percent = parcel.takeUnless { it.readInt() == 0 }?.readDouble(),
      cashbackPercent = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<CashbackMerchantLoyalty?> = arrayOfNulls(size)
  }
}
