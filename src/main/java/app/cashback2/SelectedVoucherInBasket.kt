/*
 * Pairs a cashback voucher with a chosen quantity and formats its expiry and amount for display.
 * It is parcelled by writing the voucher first and the quantity after it, the same order the
 * creator reads them back in.
 */
package app.cashback2

import android.os.Parcel
import android.os.Parcelable
import com.cysarex.data.cashback.local.CashbackVoucher
import com.cysarex.utils.date.BkDateTime
import java.text.NumberFormat
import java.util.Locale

data class SelectedVoucherInBasket(val voucher: CashbackVoucher, val quantity: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedVoucherInBasket> = SelectedVoucherInBasketCreator()
    }

    fun getExpirationDate(): BkDateTime? {
        return voucher.expirationDate
    }

    fun formatExpirationDate(): String {
        // Gives an empty string when the voucher has no expiration date; otherwise two-digit day
        // and month and a four-digit year, separated by slashes.
        return voucher.expirationDate?.toLocalDate()?.toString("dd/MM/yyyy") ?: ""
    }

    fun formatAmount(): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale.FRANCE)
        // With no minimum of fraction digits, a whole amount like 10 prints without decimals,
        // while 10.5 prints one decimal.
        formatter.minimumFractionDigits = 0
        return formatter.format(voucher.amount)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        voucher.writeToParcel(dest, flags)
        dest.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SelectedVoucherInBasketCreator : Parcelable.Creator<SelectedVoucherInBasket> {
        override fun createFromParcel(parcel: Parcel): SelectedVoucherInBasket {
            return SelectedVoucherInBasket(CashbackVoucher.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SelectedVoucherInBasket?> {
            return arrayOfNulls(size)
        }
    }
}
