/*
 * Loads the IBANs on creation and exposes them as list items in State, setting isLoading around
 * each repository call. Row clicks arrive through onIbanClicked. Each click marks that IBAN as
 * main and reloads the list once the update succeeds, and SELECT mode also navigates right away
 * with the chosen IBAN. Repository work runs on the io scheduler, results are handled on the main
 * thread, and each subscription is passed to track().
 */
package com.teltaren.iban.ibanlist

import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Iban
import com.cysarex.data.repository.IbanRepository
import com.cysarex.utils.mapToResults
import app.util.ErrorReporter
import kotlinx.coroutines.rx3.asObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class IbanListViewModel(
    private val ibanMode: IbanListMode,
    private val ibanRepository: IbanRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<IbanListViewModel.State>(),
    IbanViewHolder.IbanClickListener {

    /**
     * Set from the latest successful load and passed along when navigating to add an IBAN.
     */
    private var hasIbans: Boolean = false

    init {
        loadIbans(true)
    }

    // Only the first load reports that the screen was displayed
    private fun loadIbans(trackObserve: Boolean = false) {
        updateState { copy(isLoading = true) }
        ibanRepository.getIbans()
                .mapToResults()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only successful results update hasIbans and the list.
                    if (it.isSuccess) {
                        if (trackObserve) {
                            // The event carries whether any IBAN exists, for example false for an
                            // empty list.
                            tracking.trackAndObserve(
                                AnalyticsEvent.ActionTracked(
                                    "iban_settings_displayed",
                                    it.data.isNotEmpty()
                                )
                            )
                        }
                        hasIbans = it.data.isNotEmpty()
                        showIbans(it.data)
                    }
                }, ErrorReporter::error)
                .track()
    }

    private fun showIbans(ibans: List<Iban>) {
        // Each Iban becomes one IbanListItem whose id is the IBAN id, so the adapter matches rows
        // across reloads by IBAN id.
        val items = ibans.map { IbanListVM.IbanListItem(it) }
        updateState { copy(isLoading = false, ibanList = items) }
    }

    private fun selectIban(iban: Iban) {
        navigateTo(IbanListAction.IbanSelected(iban))
    }

    /**
     * The whole Iban passed in is written back, and the list reloads only after a successful
     * update, so the main marker changes on screen only then.
     */
    private fun setMainIban(iban: Iban) {
        updateState { copy(isLoading = true) }
        ibanRepository.updateIban(iban)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("main_iban_set"))
                        loadIbans()
                    }
                }, ErrorReporter::error)
                .track()
    }

    fun addIban() {
        navigateTo(IbanListAction.AddIban(hasIbans))
    }

    fun refreshIbans() {
        loadIbans()
    }

    override fun onIbanClicked(iban: Iban) {
        when (ibanMode) {
            IbanListMode.SETTINGS -> setMainIban(iban)
            IbanListMode.SELECT -> {
                // selectIban does not wait for setMainIban's update to finish, so navigation
                // happens right after the update starts.
                setMainIban(iban)
                selectIban(iban)
            }
        }
    }

    override fun createInitialState() = State()

    sealed class IbanListAction : ConsumableEvent.Path {
        data class AddIban(val hasIban: Boolean) : IbanListAction()
        data class IbanSelected(val iban: Iban) : IbanListAction()
    }

    enum class IbanListMode {
        SETTINGS, SELECT;

        companion object {
            fun fromName(name: String?): IbanListMode {
                // Matching on the name is exact, so a null or unknown name, such as "select" in
                // lower case, falls back to SETTINGS.
                return values().find { it.name == name } ?: SETTINGS
            }
        }
    }

    /**
     * id is the value the adapter compares to decide whether two entries are the same row.
     */
    sealed class IbanListVM(open val id: String) {
        data class IbanListItem(val iban: Iban) : IbanListVM(iban.id)
    }

    data class State(
        val isLoading: Boolean = false,
        val ibanList: List<IbanListVM> = listOf(),
    )
}
