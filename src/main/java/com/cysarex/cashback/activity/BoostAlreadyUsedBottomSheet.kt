/*
 * Shows a Compose bottom sheet saying the boost is used, adds the days left when newInstance got a
 * period, and closes on its button. The day count travels in the fragment arguments, so it is kept
 * when the fragment is recreated; -1 marks an unknown period.
 */
package com.cysarex.cashback.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.PrimaryButton
import com.cysarex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.datetime.DateTimePeriod

/**
 * Tells the user that the boost has already been used and, when known, in how many days a new one
 * is available.
 */
class BoostAlreadyUsedBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Both missing arguments and a missing key read as -1, which hides the days line.
            val days = arguments?.getInt(ARG_DAYS, -1) ?: -1
            setContent {
                Column(Modifier.fillMaxWidth().padding(Dimens.spacing16a)) {
                    Text(stringResource(R.string.boost_already_used_title), style = AppTheme.typo.title)
                    // A count of 0 still shows the line, worded with the plural form for zero.
                    if (days >= 0) {
                        Text(
                            pluralStringResource(R.plurals.boost_already_used_days, days, days),
                            modifier = Modifier.padding(top = Dimens.spacing8a),
                            style = AppTheme.typo.body,
                        )
                    }
                    // The button only dismisses the sheet; nothing is returned to the caller.
                    PrimaryButton(
                        text = stringResource(R.string.boost_already_used_ok),
                        onClick = { dismiss() },
                        modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacing16a),
                    )
                }
            }
        }

    companion object {
        private const val ARG_DAYS = "days"

        /** [remainingPeriod] is the time left before a new boost; null when it is not known. */
        fun newInstance(remainingPeriod: DateTimePeriod?) = BoostAlreadyUsedBottomSheet().apply {
            // Only the days field of the period is kept and its other fields are dropped, so a
            // period of 1 month and 2 days shows 2 days.
            arguments = bundleOf(ARG_DAYS to (remainingPeriod?.days ?: -1))
        }
    }
}
