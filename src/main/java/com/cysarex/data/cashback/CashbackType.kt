/*
 * Lists the cashback channels, each with a lowercase label from toString, and parcels a value by
 * its enum name.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Locale

@Keep
enum class CashbackType : Parcelable {

    ECOMMERCE {
        override fun toString() = "e-commerce"
    },
    ALO {
        override fun toString() = "alo"
    },
    E_BON {
        override fun toString() = "e-bon"
    };

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, such as E_BON, not the toString label, because
        // createFromParcel resolves it with valueOf.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CashbackType> {

        override fun createFromParcel(parcel: Parcel): CashbackType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CashbackType?> {
            return arrayOfNulls(size)
        }

        /**
         * Matching is case-insensitive under Locale.ROOT, so "e-bon" becomes E_BON. Null, unknown
         * text and even "E_BON" with an underscore fall back to ECOMMERCE.
         */
        fun parseType(type: String?): CashbackType {
            return when (type?.uppercase(Locale.ROOT)) {
                "ALO" -> ALO
                "E-BON" -> E_BON
                else -> ECOMMERCE
            }
        }
    }
}
