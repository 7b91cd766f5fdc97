/*
 * Persists onboarding topic ranks in encrypted preferences and rebuilds them, mapping each of
 * seven fixed Entry keys to a fixed label in the ranking map. loadOnboardingState reads every key
 * on the IO dispatcher, puts into the ranking only values other than the -1 sentinel, and sets
 * each boolean flag from that same check. saveOnboardingState writes the reverse mapping, storing
 * -1 for any label missing from the ranking. Both methods must use identical label strings, or a
 * rank saved under one label is never read back under it.
 */
package app.onboarding

import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Ranks are stored per onboarding topic; -1 means the topic was not ranked.
class OnboardingRankStore(private val preferences: EncryptedPreferences) {

    /**
     * Example: stored ranks Analyse=2 and Cashback=0, others unset, give ranking {Analyse=2,
     * Cashback=0} with analysis and cashback true and the other five flags false; 0 is kept
     * because only -1 is excluded.
     */
    suspend fun loadOnboardingState(): UserPreferencesAffinity =
        withContext(Dispatchers.IO) {
            val feedback = HashMap<String, Int>()
            val prefAnalysis =
                preferences.getInt(Entry.ONBOARDING_ANALYSIS_PREF_RANK, -1)
            if (prefAnalysis != -1) {
                feedback["Analyse"] = prefAnalysis
            }

            val prefMonoBank =
                preferences.getInt(Entry.ONBOARDING_MANAGE_PREF_RANK, -1)
            if (prefMonoBank != -1) {
                feedback["Centralisation comptes"] = prefMonoBank
            }

            val prefCashback =
                preferences.getInt(Entry.ONBOARDING_CASHBACK_PREF_RANK, -1)
            if (prefCashback != -1) {
                feedback["Cashback"] = prefCashback
            }

            val prefLoans = preferences.getInt(Entry.ONBOARDING_LOAN_PREF_RANK, -1)
            if (prefLoans != -1) {
                // The label holds an escaped accented e; saveOnboardingState looks up the same
                // escaped string, so the two must change together.
                feedback["Cr\u00e9dit"] = prefLoans
            }

            val prefBills =
                preferences.getInt(Entry.ONBOARDING_BILLS_PREF_RANK, -1)
            if (prefBills != -1) {
                feedback["Factures"] = prefBills
            }

            val prefBankAccounts = preferences.getInt(
                Entry.ONBOARDING_BANK_PREF_RANK,
                -1
            )
            if (prefBankAccounts != -1) {
                feedback["Bank"] = prefBankAccounts
            }

            val prefSaving =
                preferences.getInt(Entry.ONBOARDING_SAVING_PREF_RANK, -1)
            if (prefSaving != -1) {
                feedback["Epargne"] = prefSaving
            }
            // Flags come from the sentinel check, so each true flag has its label in ranking and
            // each false one has none.
            UserPreferencesAffinity(
                analysis = prefAnalysis != -1,
                accountCentralisation = prefMonoBank != -1,
                cashback = prefCashback != -1,
                consumerLoan = prefLoans != -1,
                bills = prefBills != -1,
                bank = prefBankAccounts != -1,
                saving = prefSaving != -1,
                ranking = feedback
            )
        }

    /**
     * All seven keys are rewritten on every call; a label absent from ranking overwrites any
     * earlier stored rank with -1, which a later load reads as unranked.
     */
    suspend fun saveOnboardingState(affinity: UserPreferencesAffinity) =
        withContext(Dispatchers.IO) {
            preferences.putInt(
                Entry.ONBOARDING_ANALYSIS_PREF_RANK,
                affinity.ranking["Analyse"] ?: -1
            )

            preferences.putInt(
                Entry.ONBOARDING_MANAGE_PREF_RANK,
                affinity.ranking["Centralisation comptes"] ?: -1
            )
            preferences.putInt(
                Entry.ONBOARDING_CASHBACK_PREF_RANK,
                affinity.ranking["Cashback"] ?: -1
            )
            preferences.putInt(
                Entry.ONBOARDING_LOAN_PREF_RANK,
                affinity.ranking["Cr\u00e9dit"] ?: -1
            )
            preferences.putInt(
                Entry.ONBOARDING_BILLS_PREF_RANK,
                affinity.ranking["Factures"] ?: -1
            )
            preferences.putInt(
                Entry.ONBOARDING_BANK_PREF_RANK,
                affinity.ranking["Bank"] ?: -1
            )
            preferences.putInt(
                Entry.ONBOARDING_SAVING_PREF_RANK,
                affinity.ranking["Epargne"] ?: -1
            )
        }
}
