/*
 * Defines a closed set of coaching alert sections. Each section is a singleton that ties one
 * CoachingAlerts.AlertTopic to a name string resource and a description string resource, and also
 * holds a list of channel values. Every section starts with an empty items list. Because each
 * section is an object, that list is shared by all code using the section, so assigning it in one
 * place changes it everywhere. Each section replaces the generated toString with a fixed label.
 */
package com.cysarex.ui.preferenceuser

import androidx.annotation.StringRes
import com.cysarex.R
import com.cysarex.data.entity.CoachingAlerts

/**
 * Because the class is sealed, a when over sections can be exhaustive without an else branch, so
 * adding a section forces every such when to handle it.
 */
sealed class CoachingAlertSection(
    var items: List<CoachingAlerts.ChannelValue>,
    val category: CoachingAlerts.AlertTopic,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int) {


    data object BankSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.BANK,
        nameRes = R.string.coaching_alerts_bank_section_name,
        descriptionRes = R.string.coaching_alerts_bank_section_description
    ) {
        /**
         * Replaces the data object's generated toString, which would give "BankSection", so any
         * code that reads the text gets "BankAndMe".
         */
        override fun toString(): String {
            return "BankAndMe"
        }
    }

    data object BillsSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.BILLS,
        nameRes = R.string.coaching_alerts_bills_section_name,
        descriptionRes = R.string.coaching_alerts_bills_section_description
    ) {
        override fun toString(): String {
            return "OptimizeBilling"
        }
    }

    data object LoanSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.LOAN,
        nameRes = R.string.coaching_alerts_loan_section_name,
        descriptionRes = R.string.coaching_alerts_loan_section_description
    ) {
        override fun toString(): String {
            return "LoanOverdraft"
        }
    }

    data object SavingsSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.SAVINGS,
        nameRes = R.string.coaching_alerts_savings_section_name,
        descriptionRes = R.string.coaching_alerts_savings_section_description
    ) {
        /**
         * The label does not follow the object name: SavingsSection prints as "LoansInvestments".
         */
        override fun toString(): String {
            return "LoansInvestments"
        }

    }

    data object FunSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.FUN,
        nameRes = R.string.coaching_alerts_fun_section_name,
        descriptionRes = R.string.coaching_alerts_fun_section_description
    ) {

        override fun toString(): String {
            return "InfoBankin"
        }
    }

    data object CashbackSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.CASHBACK,
        nameRes = R.string.coaching_alerts_cashback_section_name,
        descriptionRes = R.string.coaching_alerts_cashback_section_description
    ) {
        override fun toString(): String {
            return "Cashback"
        }
    }

    data object MortgageSection : CoachingAlertSection(
        items = emptyList(),
        category = CoachingAlerts.AlertTopic.MORTGAGE,
        nameRes = R.string.coaching_alerts_mortgage_section_name,
        descriptionRes = R.string.coaching_alerts_mortgage_section_description
    ) {
        /**
         * This label, not "MortgageSection", is what string templates and logging show for this
         * section.
         */
        override fun toString(): String {
            return "RealEstateProjects"
        }
    }
}
