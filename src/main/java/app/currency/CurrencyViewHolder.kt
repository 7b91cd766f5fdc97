/*
 * Shows one currency row with its name and a checkmark for the current default, and forwards taps
 * on other rows to the adapter's onCurrencySelected callback.
 */
package app.currency

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.FontLoader
import app.util.bindView as bindViewHolderView
import com.cysarex.R

class CurrencyViewHolder(itemView: View, private val onClick: (CurrencyItem) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private var currency: CurrencyItem? = null

    private val currencyNameView by bindViewHolderView<TextView>(R.id.tv_currency)
    private val checkView by bindViewHolderView<TextView>(R.id.tv_check)

    /**
     * Fonts are applied once per holder; bind changes only the text, the visibility and the
     * listener.
     */
    init {
        FontLoader.applyFont("fonts/Inter-Regular.ttf", currencyNameView)
        FontLoader.applyFont("fonts/Bankin-font.ttf", checkView)
    }

    fun bind(currency: CurrencyItem) {
        this.currency = currency

        // The listener is reset on every bind because holders are recycled. The selected row gets
        // no listener, so tapping the current default does nothing.
        itemView.setOnClickListener(
                if (currency.isSelected) null
                else View.OnClickListener { view -> handleClick(currency, view) }
        )

        currencyNameView.text = currency.name
        checkView.visibility = if (currency.isSelected) View.VISIBLE else View.GONE

    }

    private fun handleClick(currency: CurrencyItem, view: View) {
        onClick(currency)
    }

}
