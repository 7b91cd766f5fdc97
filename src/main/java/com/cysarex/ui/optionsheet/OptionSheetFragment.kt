/*
 * Shows a bottom sheet listing options that the ViewModel supplies. newInstance packs the options
 * and a details flag into the arguments, and onCreate reads them back and hands them, with any
 * listener already set, to the ViewModel. Each state the ViewModel emits either collapses the
 * sheet or rebuilds the list adapter. A listener must be set before onCreate runs, because only
 * then is it forwarded to the ViewModel.
 */
package com.cysarex.ui.optionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.BottomSheetFragment
import com.cysarex.R
import com.cysarex.databinding.FragmentOptionSheetBinding
import com.cysarex.ui.optionsheet.OptionSheetOption.OptionSheetListener
import app.res.styles.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.viewBinding

internal class OptionSheetFragment : BottomSheetFragment() {

    private val binding by viewBinding(FragmentOptionSheetBinding::bind)

    private var optionListener: OptionSheetListener? = null

    private val viewModel: OptionSheetViewModel by viewModel()

    private val recyclerView: RecyclerView
        get() = binding.recyclerViewOptionSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getState().observe(this) { render(it) }
        if (optionListener != null) viewModel.setOptionListener(optionListener!!)
        // With no arguments or no stored list, an empty list is passed on, so the sheet shows no
        // rows.
        val options = arguments?.getParcelableArrayList<ExtraOption>(OPTIONS) ?: arrayListOf()
        val fromDetails = arguments?.getBoolean(FROM_DETAILS, false) ?: false
        // The options are copied into a new list before they reach the ViewModel.
        val optionsList = arrayListOf<ExtraOption>()
        optionsList.addAll(options)
        viewModel.setExtraOptions(optionsList, fromDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_option_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(context))
        }
    }

    private fun render(state: OptionSheetViewModel.State) {
        // A close request collapses the sheet and leaves the current adapter in place.
        if (state.closeBottomSheet) {
            sheet?.collapse()
            return
        }
        // Each state swaps in a fresh adapter over the whole option list rather than updating
        // single rows.
        recyclerView.adapter = OptionSheetAdapter(state.options, viewModel)
    }

    fun setOptionListener(optionListener: OptionSheetListener) {
        this.optionListener = optionListener
    }

    companion object {
        private const val OPTIONS = "extra:options"
        private const val FROM_DETAILS = "extra:fromDetails"

        /**
         * fromDetails defaults to false, the same fallback onCreate uses when the flag is absent.
         */
        fun newInstance(
            extraOption: ArrayList<ExtraOption>,
            fromDetails: Boolean = false,
        ): OptionSheetFragment = OptionSheetFragment().apply {
            val bundle = Bundle().apply {
                putParcelableArrayList(OPTIONS, extraOption)
                putBoolean(FROM_DETAILS, fromDetails)
            }
            arguments = bundle
        }
    }
}
