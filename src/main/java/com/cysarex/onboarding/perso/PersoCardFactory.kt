/*
 * Builds the ordered list of onboarding cards for one user from their preference affinities and,
 * when present, their synced bank data. loadCards is the entry point. It starts from the five
 * leading cards of buildCards. If the state is not Synced, it appends generic credit and
 * energy-bill cards; otherwise it appends objective cards in base or bill order and tops the list
 * up with one extra card when few content cards exist. Both paths end with a finish card. Per-user
 * data goes into the data-class fields, and the isForYouLabel and textNextButton vars are set
 * after construction.
 */
package com.cysarex.onboarding.perso

import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.ChargeOption
import dashboard.OnBoardingEligibility
import dashboard.OnBoardingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.Icons
import resources.Images
import app.resources.ids.StringIds
import kotlin.math.absoluteValue

/**
 * Holds no state of its own. The mutable state it touches is the isForYouLabel var on the Saving
 * and CashBack singletons, and a value set there stays on that shared object for later builds.
 */
class PersoCardFactory {
    /**
     * Pairs the string id of an answer label with the ChargeOption that answer stands for.
     */
    data class FormAnswer(
        val text: Int,
        val formAnswersValue: ChargeOption
    )

    data class FormQuestion(val title: Int, val answers: List<FormAnswer>)

    data class ObjectiveData(val icon: Int, val message: Int)

    /**
     * Each entry binds an icon id and a message id. ObjectivesCard shows every entry, and
     * toCategory() picks one entry to drive the hook, bank-connection and finish cards.
     */
    enum class ObjectiveType(val objective: ObjectiveData) {
        CASHBACK(ObjectiveData(Icons.CASHBACK, StringIds.MESSAGE_CASHBACK)),
        MANAGE_ACCOUNTS(ObjectiveData(Icons.MANAGE_ACCOUNTS, StringIds.MESSAGE_MANAGE_ACCOUNTS)),
        BANK_OFFERS(ObjectiveData(Icons.BANK_OFFERS, StringIds.MESSAGE_BANK_OFFERS)),
        ANALYZE(ObjectiveData(Icons.ANALYZE, StringIds.MESSAGE_ANALYZE)),
        OPTIMIZE_BILLS(ObjectiveData(Icons.OPTIMIZE_BILLS, StringIds.MESSAGE_OPTIMIZE_BILLS)),
        CREDIT(ObjectiveData(Icons.CREDIT, StringIds.MESSAGE_CREDIT)),
        OPTIMIZE_SAVING(ObjectiveData(Icons.OPTIMIZE_SAVING, StringIds.MESSAGE_OPTIMIZE_SAVING))
    }

    /**
     * textNextButton is the string id for the card's main button. It is fixed per subtype, except
     * in ObjectiveCard, which redeclares it as a var.
     */
    sealed class Card(open val textNextButton: Int) {
        /**
         * The default shuffles all entries on each construction, so two ObjectivesCard() values
         * are usually unequal under data-class equality.
         */
        data class ObjectivesCard(val objectives: List<ObjectiveType> = ObjectiveType.entries.shuffled()) :
            Card(StringIds.NEXT_BUTTON_TEXT)

        data class HookCard(val firstObjective: ObjectiveType) : Card(StringIds.NEXT_BUTTON_TEXT)

        data class ConnectBankAccount(val subtitle: Int) : Card(StringIds.CONNECT_BANK_ACCOUNT_TEXT)

        data class FinishCard(val customActionText: Int) : Card(StringIds.NEXT_BUTTON_TEXT)

        /**
         * Forms with fixed content; each subclass is a data object, so each form exists exactly
         * once.
         */
        sealed class QuestionsCard(
            val title: Int,
            val subtitle: Int,
            val questions: List<FormQuestion>
        ) :
            Card(StringIds.QUESTIONS_CARD_TEXT) {
            /**
             * Asks whether there is home credit and how many loans there are (0 to 3). loadCards
             * adds it only for a synced user with fewer than 4 counted cards, no bills affinity
             * and a consumerLoan affinity.
             */
            data object SituationForm : QuestionsCard(
                title = StringIds.SITUATION_FORM_TITLE,
                subtitle = StringIds.SITUATION_FORM_SUBTITLE,
                listOf(
                    FormQuestion(
                        title = StringIds.SITUATION_HOUSE_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.SITUATION_HOUSE_NO,
                                ChargeOption.CREDIT_HOUSE_NO
                            ),
                            FormAnswer(
                                StringIds.SITUATION_HOUSE_YES,
                                ChargeOption.CREDIT_HOUSE_YES
                            ),
                        )
                    ),
                    FormQuestion(
                        title = StringIds.SITUATION_LOAN_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.SITUATION_LOAN_0,
                                ChargeOption.CREDIT_NUMBER_0
                            ),
                            FormAnswer(
                                StringIds.SITUATION_LOAN_1,
                                ChargeOption.CREDIT_NUMBER_1
                            ),
                            FormAnswer(
                                StringIds.SITUATION_LOAN_2,
                                ChargeOption.CREDIT_NUMBER_2
                            ),
                            FormAnswer(
                                StringIds.SITUATION_LOAN_3,
                                ChargeOption.CREDIT_NUMBER_3
                            ),
                        )
                    ),
                ),
            )

            /**
             * Six yes/no questions, one per bill kind, with each answer mapped to its own BILL_*
             * ChargeOption. It is what toCard returns when none of its flags is set.
             */
            @Suppress("ktlint:standard:max-line-length")
            data object BillForm : QuestionsCard(
                title = StringIds.BILL_FORM_TITLE,
                subtitle = StringIds.BILL_FORM_SUBTITLE,
                listOf(
                    FormQuestion(
                        title = StringIds.BILL_ENERGY_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_ENERGY_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_ENERGY_YES
                            ),
                        )
                    ),
                    FormQuestion(
                        title = StringIds.BILL_HOUSE_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_HOUSE_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_HOUSE_YES
                            ),
                        )
                    ),
                    FormQuestion(
                        title = StringIds.BILL_AUTO_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_AUTO_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_AUTO_YES
                            ),
                        ),
                    ),
                    FormQuestion(
                        title = StringIds.BILL_HEALTH_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_HEALTH_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_HEALTH_YES
                            ),
                        ),
                    ),
                    FormQuestion(
                        title = StringIds.BILL_INTERNET_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_INTERNET_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_INTERNET_YES
                            ),
                        )
                    ),
                    FormQuestion(
                        title = StringIds.BILL_MOBILE_QUESTION,
                        listOf(
                            FormAnswer(
                                StringIds.ANSWER_NO,
                                ChargeOption.BILL_MOBILE_NO
                            ),
                            FormAnswer(
                                StringIds.ANSWER_YES,
                                ChargeOption.BILL_MOBILE_YES
                            ),
                        )
                    ),
                )
            )
        }

        /**
         * needSync is true only for Credit and CashBack; skippable is false only for PanoraBank.
         * Because isForYouLabel and textNextButton live in this superclass, the subclasses'
         * data-class equals, hashCode and copy() ignore them. copy() therefore resets them to the
         * values passed here.
         */
        sealed class ObjectiveCard(
            val animation: Int,
            val needSync: Boolean,
            var isForYouLabel: Boolean,
            val skippable: Boolean,
            override var textNextButton: Int
        ) :
            Card(textNextButton) {
            /**
             * A singleton, so writing isForYouLabel changes the one shared instance, and the value
             * persists across loadCards calls.
             */
            data object Saving : ObjectiveCard(
                Images.SAVING,
                needSync = false,
                isForYouLabel = false,
                skippable = true,
                StringIds.SAVING_TEXT
            )

            /**
             * The defaults describe a user without synced credit data. toCreditCard fills both
             * fields and switches textNextButton to the live text when isLiveScoring is true.
             */
            data class Credit(
                val isLiveScoring: Boolean = false,
                val onBoardingEligibility: OnBoardingEligibility = OnBoardingEligibility.OTHER,
            ) : ObjectiveCard(
                Images.CREDIT,
                needSync = true,
                isForYouLabel = false,
                skippable = true,
                StringIds.CREDIT_NOT_LIVE_TEXT
            )

            /**
             * Both fields are preformatted display strings. They stay null when the state is not
             * Synced or has no optimizable transaction.
             */
            data class EnergyBill(
                val providerName: String? = null,
                val amount: String? = null
            ) :
                ObjectiveCard(
                    Images.ENERGY_BILL,
                    needSync = false,
                    isForYouLabel = false,
                    skippable = true,
                    StringIds.ENERGY_BILL_TEXT
                )

            /**
             * A singleton like Saving; toCashBackCard copies the cashback affinity into its shared
             * isForYouLabel.
             */
            data object CashBack : ObjectiveCard(
                Images.CASHBACK,
                needSync = true,
                isForYouLabel = false,
                skippable = true,
                StringIds.CASHBACK_TEXT
            )

            /**
             * toCard fills this from the synced loan count and monthly loan payment; the defaults
             * 0 and 0.0 apply otherwise.
             */
            data class CreditBill(val nbLoan: Int = 0, val monthlyAmount: Double = 0.0) :
                ObjectiveCard(
                    Images.CREDIT_BILL,
                    needSync = false,
                    isForYouLabel = false,
                    skippable = true,
                    StringIds.OBJECTIVE_DEFAULT_TEXT
                )

            /**
             * The only objective card that cannot be skipped. bankName is filled from the first
             * account's bankCode.
             */
            data class PanoraBank(
                val isInTop10: Boolean = false,
                val bankName: String? = null
            ) : ObjectiveCard(
                Images.PANORA_BANK,
                needSync = false,
                isForYouLabel = false,
                skippable = false,
                StringIds.PANORA_BANK_TEXT
            )

            data object MobileBill :
                ObjectiveCard(
                    Images.MOBILE_BILL,
                    needSync = false,
                    isForYouLabel = false,
                    skippable = true,
                    StringIds.OBJECTIVE_DEFAULT_TEXT
                )

            data object HouseInsuranceBill :
                ObjectiveCard(
                    Images.HOUSE_INSURANCE,
                    needSync = false,
                    isForYouLabel = false,
                    skippable = true,
                    StringIds.OBJECTIVE_DEFAULT_TEXT
                )

            /**
             * Receives the same synced monthlyLoanPayment value that CreditBill gets.
             */
            data class BorrowInsuranceBill(
                val monthlyAmount: Double = 0.0
            ) : ObjectiveCard(
                Images.BORROW_INSURANCE,
                needSync = false,
                isForYouLabel = false,
                skippable = true,
                StringIds.OBJECTIVE_DEFAULT_TEXT
            )
        }
    }

    /**
     * Runs on Dispatchers.Default and returns a new list each call. The leading cards are always
     * first and the finish card is always last.
     */
    suspend fun loadCards(
        useBaseCards: Boolean,
        se: UserPreferencesAffinity,
        onBoardingState: OnBoardingState?
    ): List<Card> = withContext(Dispatchers.Default) {
        // toMutableList copies the five leading cards into a fresh list, so the appends below do
        // not touch buildCards' result.
        val dashboardCards = buildCards(onBoardingState, se).toMutableList()
        when {
            // Default Card.
            onBoardingState !is OnBoardingState.Synced -> {
                // Without synced data, both objective cards are built from a null state, so they
                // carry no provider, amount or live-scoring data.
                dashboardCards.addAll(loadObjectiveCards(se))
                dashboardCards.add(se.toFinishCard())

                // Returning here skips the card count and top-up step below.
                return@withContext dashboardCards
            }
        }

        // Add Objective cards.
        dashboardCards.addAll(
            if (useBaseCards) {
                // Base order puts Saving before EnergyBill; bill order puts EnergyBill before
                // Saving.
                loadBaseCards(se, onBoardingState)
            } else {
                loadBillCards(se, onBoardingState)
            }
        )

        // Example: Synced state, useBaseCards true, consumerLoan true, saving false, bills false.
        // Of the five leading cards only PanoraBank counts, because CashBack is excluded with base
        // cards. Credit and EnergyBill then bring the count to 3, so SituationForm is appended.
        val numberCards = dashboardCards.count {
            it !is Card.ObjectivesCard &&
                    it !is Card.ConnectBankAccount &&
                    it !is Card.HookCard &&
                    !(it is Card.ObjectiveCard.CashBack && useBaseCards)
        }
        // bills takes priority over consumerLoan, and nothing is added if neither is set. Example:
        // with useBaseCards false, PanoraBank, CashBack, Credit and EnergyBill count as 4, so no
        // top-up happens.
        if (numberCards < 4 && se.bills) {
            // The early return above leaves only the Synced case, so onBoardingState is smart-cast
            // here and the Synced extension toCard resolves.
            dashboardCards.add(onBoardingState.toCard())
        } else if (numberCards < 4 && se.consumerLoan) {
            dashboardCards.add(Card.QuestionsCard.SituationForm)
        }

        // Add Finish card.
        dashboardCards.add(se.toFinishCard())

        return@withContext dashboardCards
    }

    /**
     * Appends Credit when consumerLoan is set, then Saving when saving is set, then EnergyBill
     * unconditionally, giving one to three cards.
     */
    suspend fun loadBaseCards(
        se: UserPreferencesAffinity,
        onBoardingState: OnBoardingState?
    ): List<Card> = withContext(Dispatchers.Default) {
        val dashboardCards = mutableListOf<Card>()
        if (se.consumerLoan) {
            dashboardCards.add(se.toCreditCard(onBoardingState))
        }

        if (se.saving) {
            dashboardCards.add(
                Card.ObjectiveCard.Saving.apply {
                    // apply mutates and returns the shared Saving singleton; this class only ever
                    // sets the flag to true.
                    this.isForYouLabel = true
                }
            )
        }
        dashboardCards.add(se.toEnergyBillCard(onBoardingState))

        dashboardCards
    }

    /**
     * Same cards as loadBaseCards, but in bill-first order: Credit, EnergyBill, then Saving.
     */
    suspend fun loadBillCards(
        se: UserPreferencesAffinity,
        onBoardingState: OnBoardingState?
    ): List<Card> = withContext(Dispatchers.Default) {
        val dashboardCards = mutableListOf<Card>()
        if (se.consumerLoan) {
            dashboardCards.add(se.toCreditCard(onBoardingState))
        }

        dashboardCards.add(se.toEnergyBillCard(onBoardingState))

        if (se.saving) {
            dashboardCards.add(
                Card.ObjectiveCard.Saving.apply {
                    this.isForYouLabel = true
                }
            )
        }

        dashboardCards
    }

    /**
     * Used when there is no synced data. It always returns exactly two cards, both built from a
     * null state.
     */
    suspend fun loadObjectiveCards(
        se: UserPreferencesAffinity,
    ): List<Card> = withContext(Dispatchers.Default) {
        listOf(
            se.toCreditCard(null),
            se.toEnergyBillCard(null)
        )
    }

    /**
     * Branch order sets priority: the first true flag wins. For example, a state with both
     * canGroupLoans and canSaveInternet yields CreditBill, not MobileBill. With no flag set, the
     * BillForm questionnaire is returned.
     */
    private fun OnBoardingState.Synced.toCard(): Card {
        return when {
            this.canGroupLoans -> Card.ObjectiveCard.CreditBill(
                this.nbLoan,
                this.monthlyLoanPayment
            )

            this.canNegociateBorrowInsurance -> Card.ObjectiveCard.BorrowInsuranceBill(
                this.monthlyLoanPayment
            )

            this.canSaveInternet -> Card.ObjectiveCard.MobileBill

            this.canSaveHouseInsurance -> Card.ObjectiveCard.HouseInsuranceBill

            else -> Card.QuestionsCard.BillForm
        }
    }

    private fun UserPreferencesAffinity.toCreditCard(
        onBoardingState: OnBoardingState?
    ): Card.ObjectiveCard.Credit {
        // Credit data is read only from a Synced state. Any other state, or missing credit data,
        // gives isLiveScoring false and eligibility OTHER.
        val credit = (onBoardingState as? OnBoardingState.Synced)?.onBoardingCreditData
        val isLiveScoring = credit?.isCreditLiveScoring ?: false
        val liveOnBoarding = credit?.onBoardingEligibility ?: OnBoardingEligibility.OTHER
        return Card.ObjectiveCard.Credit(isLiveScoring, liveOnBoarding).apply {
            // Mirrors consumerLoan. The base and bill builders add this card only when
            // consumerLoan is true, but loadObjectiveCards adds it regardless.
            isForYouLabel = this@toCreditCard.consumerLoan
            // Overwrites the constructor default so the button text matches the live-scoring
            // state.
            textNextButton = if (isLiveScoring) StringIds.CREDIT_LIVE_TEXT else StringIds.CREDIT_NOT_LIVE_TEXT
        }
    }

    private fun UserPreferencesAffinity.toEnergyBillCard(
        onBoardingState: OnBoardingState?
    ): Card.ObjectiveCard.EnergyBill {
        val energyTxn = (onBoardingState as? OnBoardingState.Synced)?.transactionOptimizable
        // Lowercases the name, then capitalizes its first character; for example "NORTH GRID"
        // becomes "North grid".
        val provider = energyTxn?.providerName?.lowercase()?.capitalize()
        // The sign is dropped before formatting, so a negative amount is shown as a positive
        // string.
        val amount = energyTxn?.amountValue?.absoluteValue?.toString()

        return Card.ObjectiveCard.EnergyBill(provider, amount).apply {
            // Mirrors the bills affinity.
            isForYouLabel = this@toEnergyBillCard.bills
        }
    }

    /**
     * The when has no else branch and must be exhaustive. A new ObjectiveType entry therefore
     * fails compilation until it gets a branch here and in toConnectBankAccount.
     */
    private fun UserPreferencesAffinity.toFinishCard(): Card.FinishCard = Card.FinishCard(
        when (toCategory()) {
            PersoCardFactory.ObjectiveType.ANALYZE -> StringIds.FINISH_ANALYZE
            PersoCardFactory.ObjectiveType.MANAGE_ACCOUNTS -> StringIds.FINISH_MANAGE_ACCOUNTS
            PersoCardFactory.ObjectiveType.CASHBACK -> StringIds.FINISH_CASHBACK
            PersoCardFactory.ObjectiveType.CREDIT -> StringIds.FINISH_CREDIT
            PersoCardFactory.ObjectiveType.OPTIMIZE_BILLS -> StringIds.FINISH_OPTIMIZE_BILLS
            PersoCardFactory.ObjectiveType.BANK_OFFERS -> StringIds.FINISH_BANK_OFFERS
            PersoCardFactory.ObjectiveType.OPTIMIZE_SAVING -> StringIds.FINISH_OPTIMIZE_SAVING
        }
    )

    private fun UserPreferencesAffinity.toConnectBankAccount(): Card.ConnectBankAccount {
        // The same category from toCategory() chooses the subtitle of the bank-connection card.
        return Card.ConnectBankAccount(
            subtitle = when (toCategory()) {
                PersoCardFactory.ObjectiveType.OPTIMIZE_BILLS -> StringIds.CONNECT_OPTIMIZE_BILLS
                PersoCardFactory.ObjectiveType.BANK_OFFERS -> StringIds.CONNECT_BANK_OFFERS
                PersoCardFactory.ObjectiveType.CASHBACK -> StringIds.CONNECT_CASHBACK
                PersoCardFactory.ObjectiveType.CREDIT -> StringIds.CONNECT_CREDIT
                PersoCardFactory.ObjectiveType.OPTIMIZE_SAVING -> StringIds.CONNECT_OPTIMIZE_SAVING
                PersoCardFactory.ObjectiveType.ANALYZE -> StringIds.CONNECT_ANALYZE
                PersoCardFactory.ObjectiveType.MANAGE_ACCOUNTS -> StringIds.CONNECT_MANAGE_ACCOUNTS
            }
        )
    }

    private fun UserPreferencesAffinity.toHookCard() = Card.HookCard(toCategory())

    private fun UserPreferencesAffinity.toPanoraBankCard(
        onBoardingState: OnBoardingState?
    ): Card.ObjectiveCard.PanoraBank {
        // A non-Synced state gives isInTop10 false and a null bankName; an empty accounts list
        // also gives a null bankName.
        val synced = onBoardingState as? OnBoardingState.Synced
        return Card.ObjectiveCard.PanoraBank(
            synced?.isBankInTop10 == true,
            synced?.accounts?.firstOrNull()?.bankCode
        ).apply {
            // Marked for you when any of the bank, saving or bills affinities is set.
            this.isForYouLabel = this@toPanoraBankCard.let {
                it.bank || it.saving || it.bills
            }
        }
    }

    private fun UserPreferencesAffinity.toCashBackCard(): Card.ObjectiveCard.CashBack {
        // apply sets the flag on the shared CashBack singleton and returns that same instance.
        return Card.ObjectiveCard.CashBack.apply {
            this.isForYouLabel = this@toCashBackCard.cashback
        }
    }

    /**
     * Public and not suspending. It returns five cards in fixed order: objectives, hook, bank
     * connection, PanoraBank, CashBack. The defaults build them from a null state and a
     * default-constructed affinity. loadCards counts only PanoraBank and CashBack from this list
     * toward its top-up threshold, and only PanoraBank when useBaseCards is true.
     */
    fun buildCards(
        onBoardingState: OnBoardingState? = null,
        userPreferencesAffinity: UserPreferencesAffinity = UserPreferencesAffinity()
    ): List<Card> {
        return listOf(
            Card.ObjectivesCard(),
            userPreferencesAffinity.let {
                it.toHookCard()
            },
            userPreferencesAffinity.let {
                it.toConnectBankAccount()
            },
            userPreferencesAffinity.let { me ->
                me.toPanoraBankCard(onBoardingState)
            },
            userPreferencesAffinity.let {
                it.toCashBackCard()
            }
        )
    }
}
