/*
 * Wraps a list of parcelable items so the whole list can pass through a Parcel. writeToParcel
 * writes the item count and then each item with its class header. The creator reads the count back
 * and then reads that many items in the same order.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CashbackCart<T : Parcelable>(
    val cart: List<T>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cart.size)
        for (e in cart) {
            out.writeParcelable(e, flags)

        }
    }

    class CashbackCartCreator : Parcelable.Creator<CashbackCart<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CashbackCart<*> {
            val size = parcel.readInt()
            // Null entries are kept as read from the parcel
            val listRes = ArrayList<Parcelable?>(size)
            for (i in 0 until size) {
                // Each item is loaded with this class's class loader, so the item classes must be
                // reachable through it.
                val e = parcel.readParcelable<Parcelable>(
                    CashbackCart::class.java.classLoader,
                )
                listRes.add(e)
            }
            // The cast is unchecked. Any null entries stay in the list even though its type says
            // non-null.
            return CashbackCart(listRes as List<Parcelable>)
        }

        override fun newArray(size: Int): Array<out CashbackCart<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackCart<*>> = CashbackCartCreator()
    }
}
