/*
 * Feeds IBAN list items to a RecyclerView with a single row type and binds each row from the
 * current list. New lists come in through submitItems, which passes the old and new lists to the
 * base class, matched by id, before swapping them in. A partial rebind that carries a payload only
 * refreshes the main marker.
 */
package com.teltaren.iban.ibanlist

import android.view.ViewGroup
import java.util.NoSuchElementException
import app.ui.base.BaseRecyclerAdapter

class IbanListAdapter(private val listener: IbanViewHolder.IbanClickListener) :
    BaseRecyclerAdapter<AbstractIbanViewHolder>() {

    private var items: List<IbanListViewModel.IbanListVM> = listOf()

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed item types, so each new subtype needs its own view
     * type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is IbanListViewModel.IbanListVM.IbanListItem -> ViewType.ITEM.viewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractIbanViewHolder {
        return when (viewType) {
            ViewType.ITEM.viewType -> IbanViewHolder(parent, listener)
            else -> throw NoSuchElementException("$viewType doesn't match with any type")
        }
    }

    override fun onBindViewHolder(holder: AbstractIbanViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(
        holder: AbstractIbanViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            holder.bind(items[position])
        } else {
            // Only the first payload is read, and it must be an IbanListItem or the cast throws.
            val item = payloads[0] as IbanListViewModel.IbanListVM.IbanListItem
            holder.setMainVisible(item.iban.main)
        }
    }

    fun submitItems(value: List<IbanListViewModel.IbanListVM>) {
        notifyChanges(items, value) { oldItem, newItem ->
            oldItem.id == newItem.id
        }
        // Assigned after notifyChanges, so notifyChanges runs while items still holds the old
        // list.
        items = value
    }

    enum class ViewType {
        ITEM;

        /**
         * Taken from the ordinal, so ITEM is 0, and reordering entries changes the values.
         */
        val viewType: Int = ordinal
    }
}
