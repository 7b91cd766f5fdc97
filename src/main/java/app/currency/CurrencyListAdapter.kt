/*
 * Feeds a CurrencyList into a RecyclerView, mapping each position through getItem to a header or a
 * currency row. getItemViewType picks the view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills only currency rows, because headers carry no data.
 * onCurrencySelected must be assigned before the first currency row holder is created, since each
 * CurrencyViewHolder captures it at construction.
 */
package app.currency

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R

class CurrencyListAdapter :  BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the item count is 2 and only the two headers show until setCurrencies is
     * called.
     */
    private var currencies = CurrencyList()
    lateinit var onCurrencySelected: (CurrencyItem) -> Unit

    fun setCurrencies(currencies: CurrencyList) {
        this.currencies = currencies
        // Whole-list refresh: every visible row is rebound against the new positions.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CurrencyViewHolder) {
            val currency = currencies.getItem(position)
            if(currency is CurrencyItem) {
                holder.bind(currency)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SUGGESTED_CURRENCIES_HEADER -> SuggestedSectionViewHolder(inflate(parent, R.layout.suggested_currencies_section_holder))
            TYPE_ALL_CURRENCIES_HEADER -> CurrenciesSectionViewHolder(inflate(parent, R.layout.currencies_section_holder))
            else -> CurrencyViewHolder(inflate(parent, R.layout.currency_item_holder), onCurrencySelected)
        }
    }

    override fun getItemCount(): Int {
        return currencies.totalCount
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed CurrencyListEntry, so no else branch is needed,
        // and adding a subtype forces a new case here.
        return when (currencies.getItem(position)) {
            is SuggestedCurrenciesHeader -> TYPE_SUGGESTED_CURRENCIES_HEADER
            is AllCurrenciesHeader -> TYPE_ALL_CURRENCIES_HEADER
            is CurrencyItem -> TYPE_CURRENCY_ITEM
        }
    }

    companion object {
        const val TYPE_SUGGESTED_CURRENCIES_HEADER = 1
        const val TYPE_ALL_CURRENCIES_HEADER = 2
        const val TYPE_CURRENCY_ITEM = 3
    }
}
