/*
 * Enum of cashback kinds that reads API strings case-insensitively, writes lowercase wire strings
 * through toString, and travels through Parcels by constant name.
 */
package com.cyrotia.network.dto.json.transaction

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Locale

@Keep
enum class CashbackType : Parcelable {
    ECOMMERCE {
        override fun toString(): String {
            return "e-commerce"
        }
    },
    ALO {
        override fun toString(): String {
            return "alo"
        }
    },
    E_BON {
        override fun toString(): String {
            return "e-bon"
        }
    };

    companion object {
        /**
         * Null or any unmatched string falls back to ECOMMERCE, so fromString(toString()) returns
         * the same constant for all three; for example, "e-bon" becomes "E-BON" and maps to E_BON.
         */
        fun fromString(type: String?) = when (type?.uppercase(Locale.ROOT)) {
            "ALO" -> ALO
            "E-BON" -> E_BON
            else -> ECOMMERCE
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CashbackType> = object :
            Parcelable.Creator<CashbackType> {
            override fun createFromParcel(parcel: Parcel): CashbackType {
                // Reads the name that writeToParcel stored; valueOf throws if that string is
                // missing or is not a constant name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CashbackType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes name rather than toString so that valueOf can rebuild the constant.
        dest.writeString(name)
    }
}
