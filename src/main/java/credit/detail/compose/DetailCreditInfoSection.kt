/*
 * Renders a card of credit detail rows. Each row shows the field's title, taken from its string
 * resource in the secondary text colour, beside its value. Full-width dividers separate the rows.
 * Only the term field is reformatted, with a year suffix chosen by its numeric value; every other
 * value shows unchanged.
 */
package credit.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import app.res.styles.BkCard
import app.credit.products.AppTheme
import app.credit.products.Dimens
import androidx.compose.material3.HorizontalDivider
import com.cysarex.R
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel

@Composable
fun DetailCreditInfo(
    detailInfoCreditList: List<DetailCreditAccountViewModel.CreditDetailValue>,
    modifier: Modifier = Modifier
) {
    BkCard(modifier = modifier) {
        Column {
            detailInfoCreditList.forEachIndexed { index, credit ->
                // more sofisticated UI mapping
                val valueText = when {
                    // Only the term row gets a unit suffix; every other field falls through to its
                    // raw value string.
                    credit.field === DetailCreditAccountViewModel.CreditDetailField.TERM -> {
                        // toIntOrNull yields null for text such as "2.5" or "10 years", which
                        // sends that value to the raw-value branch below.
                        val years = credit.value.toIntOrNull()
                        when {
                            // Values 0 and 1 take the first suffix resource, so "1" becomes "1", a
                            // space, then that string; any other integer, negatives included,
                            // takes the second resource in the else branch.
                            years == 0 || years == 1 -> {
                                credit.value + " " + stringResource(R.string.detail_account_credit_amount_end_year)
                            }

                            years == null -> {
                                credit.value
                            }

                            else -> {
                                credit.value + " " + stringResource(R.string.detail_account_credit_amount_end_years)
                            }
                        }
                    }

                    else -> {
                        credit.value
                    }
                }

                // A divider goes before every row except the first, so n rows get n - 1 dividers
                // and an empty list draws an empty card.
                if (index != 0) {
                    HorizontalDivider(modifier = Modifier.fillMaxWidth())
                }
                Row(
                    modifier = Modifier.padding(Dimens.spacing16a),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // weight(1f) gives the title all the width the value text does not need, which
                    // pushes the value to the end of the row.
                    Text(
                        stringResource(credit.field.titleRes),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = Dimens.spacing8a),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.subtitle
                    )
                    Text(
                        valueText,
                        modifier = Modifier
                            .padding(horizontal = Dimens.spacing8a),
                        style = AppTheme.typo.subtitle
                    )
                }
            }
        }
    }
}
