/*
 * Carries a merchant's cashback details across Android process and component boundaries as a
 * Parcelable. writeToParcel flattens every field in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly the same order, so the two must always
 * change together. Lists are written as a size followed by each element, and nullable nested
 * values are preceded by a 0/1 presence marker. Nested Cashback, UtilisationStep and
 * CashbackMerchantLoyalty objects are written and read inline by their own parcel code.
 */
package com.cysarex.data.cashback.local

import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.UtilisationStep

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cyrotia.network.dto.json.transaction.CashbackType

import app.cashback2.MerchantCashback

@Keep
data class CashbackMerchantDetails(
  override val id: String,
  override val name: String,
  val logo: String,
  val categories: List<String>,
  override val cashbackList: List<Cashback>,
  override val type: CashbackType,
  val applicationUrl: String?,
  val isFavorite: Boolean,
  override val boostStatus: MerchantBoostStatus?,
  val potentialBoostValue: String?,
  val loyaltyOffer: CashbackMerchantLoyalty?,
  val cashbackValue: String?,
  val shortDescription: String?,
  val description: String?,
  val conditions: String?,
  val utilizationStep: List<UtilisationStep>,
  val cashbackAmountFormatter: String,
) : MerchantCashback, Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(logo)
    dest.writeStringList(categories)
    // The count goes first so the reader knows how many Cashback entries to consume; for example,
    // two entries write 2 and then both bodies.
    dest.writeInt(cashbackList.size)
    for (cashback in cashbackList) {
      cashback.writeToParcel(dest, flags)
    }
    dest.writeParcelable(type, flags)
    dest.writeString(applicationUrl)
    dest.writeInt(if (isFavorite) 1 else 0)
    // Presence marker: a null writes only 0, otherwise 1 is followed by the enum name, which
    // createFromParcel turns back into a value with valueOf.
    if (boostStatus == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(boostStatus.name)
    }
    dest.writeString(potentialBoostValue)
    // Same marker scheme, but the loyalty object's fields are written inline rather than through
    // writeParcelable.
    if (loyaltyOffer == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      loyaltyOffer.writeToParcel(dest, flags)
    }
    dest.writeString(cashbackValue)
    dest.writeString(shortDescription)
    dest.writeString(description)
    dest.writeString(conditions)
    dest.writeInt(utilizationStep.size)
    for (step in utilizationStep) {
      step.writeToParcel(dest, flags)
    }
    dest.writeString(cashbackAmountFormatter)
  }

  companion object CREATOR : Parcelable.Creator<CashbackMerchantDetails> {
    /**
     * Each !! assumes the writer stored a non-null value. A parcel written with a different field
     * order would misalign every later read.
     */
    override fun createFromParcel(parcel: Parcel): CashbackMerchantDetails = CashbackMerchantDetails(
      id = parcel.readString()!!,
      name = parcel.readString()!!,
      logo = parcel.readString()!!,
      categories = parcel.createStringArrayList()!!,
      cashbackList = buildList {
        val count = parcel.readInt()
        repeat(count) {
          add(Cashback.CREATOR.createFromParcel(parcel))
        }
      },
      type = parcel.readParcelable(CashbackMerchantDetails::class.java.classLoader)!!,
      applicationUrl = parcel.readString(),
      isFavorite = parcel.readInt() != 0,
      boostStatus = parcel.takeIf { it.readInt() != 0 }?.let { MerchantBoostStatus.valueOf(it.readString()!!) },
      potentialBoostValue = parcel.readString(),
      loyaltyOffer = parcel.takeIf { it.readInt() != 0 }?.let { CashbackMerchantLoyalty.createFromParcel(it) },
      cashbackValue = parcel.readString(),
      shortDescription = parcel.readString(),
      description = parcel.readString(),
      conditions = parcel.readString(),
      utilizationStep = buildList {
        val count = parcel.readInt()
        repeat(count) {
          add(UtilisationStep.CREATOR.createFromParcel(parcel))
        }
      },
      cashbackAmountFormatter = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<CashbackMerchantDetails?> = arrayOfNulls(size)
  }
}
