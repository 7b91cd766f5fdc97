/*
 * Shows a bottom sheet about a transaction whose cashback was missed, built from the transaction
 * id passed in through newInstance. onCreateView inflates a view-binding layout. onViewCreated
 * then asks the view model for the transaction, fills the card views, and puts a Compose block
 * into the binding's compose view. That block offers buttons for the missed-rewards list, a web
 * info page and a cashback extension screen, and each one reports its tap to the view model before
 * starting its activity. The host can set dismissListener, which is called only after the see-all
 * button has closed the sheet.
 */
package app.cashback.home

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.cysarex.cashback.activity.RewardsAllTransactionsActivity
import com.cysarex.cashback.extension.CashbackExtensionActivity
import com.cysarex.cashback.viewmodel.MissedCashbackTierScreenViewModel
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui2.contentButton
import app.ui2.labelButton
import app.ui.binding4.CategoryCardBinding
import app.billing.MoneyFormatter
import money.Amount
import money.Currency2
import app.navigation2.TransactionListNavigator
import app.res.StringResources
import app.cashback.model.RewardsTab
import app.credit.products.AppTheme
import app.credit.products.Dimens.spacingLarge
import app.credit.products.Dimens.spacingMedium as spacingRegular
import app.credit.products.Dimens.spacingSmall
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class MissedCashbackTierSheet : BottomSheetDialogFragment() {

    /**
     * Host callback, invoked only from the see-all action, after dismissNow has run.
     */
    interface DismissListener {
        fun onFinished()
    }

    /**
     * Assigned by the host after creating the sheet; while it is null, nobody is notified.
     */
    var dismissListener: DismissListener? = null
    private val viewModel by viewModel<MissedCashbackTierScreenViewModel>()

    /**
     * Holds the layout inflated in onCreateView; onViewCreated stops early if it is still null.
     */
    private var binding: CategoryCardBinding? = null
    private val formatter by inject<MoneyFormatter>()
    private val intentProvider: TransactionListNavigator by inject()

    /**
     * Records the tap, then starts the extension screen while the sheet stays open.
     */
    private fun openCashbackExtension() {
        viewModel.trackAlertTapped()
        startActivity(
            CashbackExtensionActivity.createIntent(
                requireContext()
            )
        )
    }

    @Composable
    private fun renderContent(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = spacingRegular)
                    .padding(start = spacingRegular, end = spacingLarge),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = stringResource(StringResources.missed_tier_title),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.title,
                )

                Text(
                    text = stringResource(StringResources.missed_tier_description),
                    modifier = Modifier.padding(top = spacingSmall),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body,
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = spacingSmall, vertical = spacingRegular),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                contentButton(
                    onClick = {
                        openCashbackExtension()
                    },
                ) {
                    Text(stringResource(StringResources.missed_tier_extension_button), color = AppTheme.colors.text)
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                    )
                }

                Text(
                    text = stringResource(StringResources.missed_tier_extension_caption),
                    modifier = Modifier.padding(top = spacingSmall),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent lets the fragment return the root itself, as
        // onCreateView requires.
        binding = CategoryCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skips tracking while the activity is only being recreated, for example on rotation,
        // where the check is true and nothing is logged. With no activity attached, the null
        // result is not equal to true, so the dismissal is still tracked.
        if (activity?.isChangingConfigurations != true) viewModel.trackDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding ?: return
        // getLong returns 0 when the key is missing. If buildTier returns null, the method stops
        // here and the layout's views stay unfilled.
        val transaction = viewModel.buildTier(
            requireArguments().getLong(
                EXTRA_TRANSACTION_ID
            )
        ) ?: return

        viewModel.trackCloseTapped()

        // Needs a cashback amount and a recognised currency code; if either is null, the !!
        // throws.
        val amount = transaction.cashbackAmount!!
        val currency = Currency2.fromCode(transaction.currencyCode)!!
        val formattedAmount = formatter.format(Amount(amount, currency))
        // Keeps only the day and month, so 5 March is shown as "05/03".
        val date = transaction.date.toString("dd/MM")
        // The root locale makes the uppercasing independent of the device language, and a missing
        // name becomes an empty string.
        val merchantName = transaction.merchantName?.uppercase(Locale.ROOT) ?: ""
        // The format arguments fill the message's placeholders in the order amount, merchant,
        // date.
        val fromMerchantText = getString(
            StringResources.missed_cashback_message,
            formattedAmount,
            merchantName,
            date
        )

        // The formatted message contains HTML, which legacy mode parses into styled text.
        binding.amountText.text = Html.fromHtml(fromMerchantText, Html.FROM_HTML_MODE_LEGACY)
        binding.dateText.text = transaction.description
        binding.labelText.text = transaction.detail
        // Shows the full transaction amount, which is separate from the cashback amount in the
        // message above.
        binding.nameText.text = formatter.format(transaction.amount)

        binding.categoryIcon.setCategory(
            transaction.hasCustomCategory,
            transaction.categoryId,
            transaction.categoryCustomIcon,
            transaction.categoryCustomColor,
            transaction.parentCategoryId,
            isHidden
        )

        binding.composeView.setContent {
            Column {
                // Dismisses the sheet synchronously before notifying the listener, so the host
                // sees it closed when onFinished runs.
                contentButton(
                    onClick = {
                        viewModel.trackLearnMoreTapped()
                        startActivity(
                            RewardsAllTransactionsActivity.buildIntent(
                                requireContext(),
                                null,
                                "tier screen",
                                RewardsTab.MISSED
                            )
                        )
                        dismissNow()
                        dismissListener?.onFinished()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .padding(horizontal = spacingRegular),
                ) {
                    Text(stringResource(StringResources.missed_tier_see_all_button))
                }

                labelButton(
                    text = stringResource(StringResources.missed_tier_details_button),
                    onClick = {
                        viewModel.trackDetailsTapped()
                        openWebView()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .padding(horizontal = spacingRegular),
                )

                // Placed under the two buttons, on a faint tint of the text colour at 7% alpha.
                renderContent(
                    Modifier
                        .padding(top = 48.dp)
                        .background(AppTheme.colors.text.copy(alpha = 0.07f))
                )
            }
        }

        // Opens the account of the transaction once it has been loaded
        binding.cardView.setOnClickListener {
            // Each tap waits for the account's first emission and then opens the detail screen once.
            lifecycleScope.launch {
                // first() suspends until observeAccount emits; lifecycleScope cancels the wait if
                // the fragment is destroyed first.
                val account = viewModel.observeAccount(transaction.accountId).first()
                startActivity(intentProvider.accountTransactionsIntent(requireContext(), account))
            }
        }
    }

    /**
     * Opens the info page in the web view activity, taking the URL from a string resource.
     */
    private fun openWebView() {
        startActivity(
            BkWebViewActivity.newIntent(
                requireContext(),
                getString(StringResources.cashback_info_url)
            )
        )
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "extra:transaction_id"

        /**
         * Use this instead of the constructor, because onViewCreated reads the id from these
         * arguments and fails with requireArguments if none are set.
         */
        fun newInstance(transactionId: Long) = MissedCashbackTierSheet().apply {
            arguments = bundleOf().apply {
                putLong(EXTRA_TRANSACTION_ID, transactionId)
            }
        }
    }
}
