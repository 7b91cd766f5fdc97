/*
 * Shows one TransactionDetailItemFragment per Long in data, built from the value at that page's
 * position, and gives every page the same DetailListener. The listener is attached in getItem for
 * new pages and again in instantiateItem, because FragmentStatePagerAdapter can hand back a
 * fragment restored from saved state without calling getItem.
 */
package com.cysarex.ui.transactiondetail

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LoanDetailPagerAdapter constructor(
    private val data: List<Long>,
    fragmentManager: FragmentManager,
    private val detailListener: DetailListener,
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = TransactionDetailItemFragment.newInstance(data[position])
        fragment.setCallback(detailListener)
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? TransactionDetailItemFragment)?.setCallback(detailListener)
        return item
    }

    interface DetailListener {
        fun onBack()

        fun onConfirm(update: () -> Unit)

        fun onIndexChanged(newPosition: Int, update: (Int) -> Unit)
    }

}
