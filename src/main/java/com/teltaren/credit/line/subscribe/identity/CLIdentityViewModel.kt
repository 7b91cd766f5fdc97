/*
 * Drives the credit-line identity-document step, from capturing photos to uploading them. Each
 * captured bitmap is scaled, Base64-encoded and stored in its own slot of the immutable State, and
 * the select methods clear the slots of other document families. proceed() branches on whether the
 * form already has a folder id. Without one, it creates a folder, and SubmitCollector stores the
 * new id, saves the status strings and then calls submitDocuments(). With one, it goes straight to
 * adding the documents, and ResultCollector publishes the outcome to resultLiveData. Step-5
 * analytics mark the start, completion and error of this step, and navigation goes out as Event
 * objects through navigateTo.
 */
package com.teltaren.credit.line.subscribe.identity

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.creditline.CreditLineForm
import app.creditline.model.CheckStatusResult
import app.res.AttrRes
import app.util.bitmapToBase64
import app.util.scaleBitmap
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.AddDocumentDataJson
import com.cyrotia.network.dto.json.creditline.PageJson
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel for the Credit Line Identity Screen.
 */
class CLIdentityViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking : OnboardingTracker,
    val creditLineRepository: CreditLineRepository,
    val creditRepository: EligibilityCreditRepository,
    val progressionRepository: ProgressionRepositoryImpl
) : BkViewModel<CLIdentityViewModel.State>() {

    companion object

    // --- Public State and Data Handlers ---

    val resultLiveData = MutableLiveData<Result<CheckStatusResult>>()

    var dialogShown = false

    // --- ViewModel Logic ---

    override fun createInitialState() = State()

    /**
     * Trigger tracking for the start of the document submission.
     */
    fun trackSubmission() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFunnelStep5Started(trackingInfo.getTrackingSource())
        )
    }

    /**
     * Trigger tracking and update the application progression state.
     */
    fun refreshProgression() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFunnelStep5Completed(trackingInfo.getTrackingSource())
        )
        // NonCancellable keeps the save running even if viewModelScope is cancelled, for example
        // when the ViewModel is cleared. The empty collect() is what actually starts the cold
        // flow, so without it nothing would be saved.
        viewModelScope.launch(NonCancellable) {
            progressionRepository.saveProgression(Progression.LOAN_ID_UPLOADED).collect()
        }
    }

    /**
     * Trigger tracking for submission errors.
     */
    fun trackRetry() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFunnelStep5Error(trackingInfo.getTrackingSource())
        )
    }

    /**
     * Orchestrate the submission flow: create folder if needed, then add document.
     */
    fun proceed() {
        viewModelScope.launch {
            // An empty idCL means no folder exists yet. In that case documents are sent only after
            // SubmitCollector receives a successful folder creation.
            if (creditLineForm.idCL.isEmpty()) {
                collectCreditLine()
            } else {
                submitDocuments()
            }
        }
    }

    /**
     * Collect the result of creating a folder and proceed to document submission.
     */
    private suspend fun collectCreditLine() {
        // This starts a separate coroutine, so collectCreditLine returns at once instead of
        // suspending until the folder is created.
        viewModelScope.launch {
            creditLineRepository.createFolder(creditLineForm.toJsonData())
                .collect(SubmitCollector(this@CLIdentityViewModel))
        }
    }

    /**
     * Add captured documents to the credit line folder.
     */
    internal suspend fun submitDocuments() {
        // The start event fires on every call, including the call SubmitCollector makes right
        // after creating a folder.
        trackSubmission()

        val currentState = getState().value

        // listOfNotNull skips the slots that were never captured and keeps this fixed order. For
        // example, with only a passport captured the list has one element. If the state value is
        // null, the list is empty.
        val allDocuments = listOfNotNull(
            currentState?.cniFront,
            currentState?.cniBack,
            currentState?.passport,
            currentState?.permitFront,
            currentState?.permitBack
        )

        // Each captured document becomes one page, carrying its Base64 text and the file name
        // defined by its enum entry.
        val pages = allDocuments.map { document ->
            PageJson(
                data = document.data,
                mimeType = "image/png",
                fileName = document.type.fileName
            )
        }

        // The request's document type comes from the first captured entry. For example, cniFront
        // plus cniBack gives "IdCard". If nothing is captured, it is the empty string and the page
        // list is empty too.
        val documentType = allDocuments.firstOrNull()?.type?.documentType ?: ""

        viewModelScope.launch {
            creditLineRepository.addDocument(creditLineForm.idCL, AddDocumentDataJson(pages, documentType))
                .collect(ResultCollector(this@CLIdentityViewModel))
        }
    }

    /**
     * Update local state with a newly captured picture and convert it to Base64.
     */
    fun onPictureTaken(typeID: DocumentType, bitmap: Bitmap) {
        // Only the Base64 text of the scaled copy is kept in state; the bitmap itself is not
        // stored.
        val resizedBitmap = bitmap.scaleBitmap(1000)
        val base64String = resizedBitmap.bitmapToBase64()
        val documentId = ID(typeID, base64String)

        // The when is exhaustive over the enum. Each type overwrites only its own slot, so
        // retaking a photo replaces the earlier one, and selectedTypeID is left unchanged.
        when (typeID) {
            DocumentType.CNI_FRONT -> updateState { copy(cniFront = documentId) }
            DocumentType.CNI_BACK -> updateState { copy(cniBack = documentId) }
            DocumentType.PASSPORT -> updateState { copy(passport = documentId) }
            DocumentType.PERMIT_FRONT -> updateState { copy(permitFront = documentId) }
            DocumentType.PERMIT_BACK -> updateState { copy(permitBack = documentId) }
        }
    }

    // --- Data Classes and State ---

    data class State(
        val selectedTypeID: DocumentType = DocumentType.CNI_FRONT,
        val cniFront: ID? = null,
        val cniBack: ID? = null,
        val passport: ID? = null,
        val permitFront: ID? = null,
        val permitBack: ID? = null
    ) {
        // Properties derived from the captured documents and the selected type
        private val hasCni: Boolean = cniFront != null && cniBack != null
        private val hasPassport: Boolean = passport != null
        private val hasPermit: Boolean = permitFront != null && permitBack != null
        val isCniType: Boolean = selectedTypeID == DocumentType.CNI_FRONT || selectedTypeID == DocumentType.CNI_BACK
        val isPassportType: Boolean = selectedTypeID == DocumentType.PASSPORT
        val isPermitType: Boolean = selectedTypeID == DocumentType.PERMIT_FRONT || selectedTypeID == DocumentType.PERMIT_BACK
        /**
         * Each status maps slot presence to one of two AttrRes attributes, so the screen can show
         * whether that side has been captured.
         */
        val cniFrontStatus: Int = if (cniFront == null) AttrRes.documentMissing else AttrRes.documentPresent
        val cniBackStatus: Int = if (cniBack == null) AttrRes.documentMissing else AttrRes.documentPresent
        val passportStatus: Int = if (passport == null) AttrRes.documentMissing else AttrRes.documentPresent
        val permitFrontStatus: Int = if (permitFront == null) AttrRes.documentMissing else AttrRes.documentPresent
        val permitBackStatus: Int = if (permitBack == null) AttrRes.documentMissing else AttrRes.documentPresent

        /**
         * This is true only for a complete set. For example, cniFront alone gives false, cniFront
         * plus cniBack gives true, and a passport alone gives true.
         */
        val hasAnyDocument: Boolean = hasCni || hasPassport || hasPermit
    }

    /**
     * Each subclass is a navigation target handed to navigateTo by the navigation methods below.
     * PictureDialog carries the document type to capture.
     */
    sealed class Event : ConsumableEvent.Path {
        data class PictureDialog(val typeID: DocumentType) : Event()
        object Back : Event()
        object Close : Event()
        object Continue : Event()
    }

    /**
     * The front and back entries share one documentType, so either side yields the same request
     * type in submitDocuments.
     */
    enum class DocumentType(val fileName: String, val documentType: String) {
        CNI_FRONT("cni_front.jpg", "IdCard"),
        CNI_BACK("cni_back.jpg", "IdCard"),
        PASSPORT("passport.jpg", "Passport"),
        PERMIT_FRONT("respermit_front.jpg", "ResPermit"),
        PERMIT_BACK("respermit_back.jpg", "ResPermit");

        private val position: Int = ordinal

        companion object
    }

    data class ID(
        val type : DocumentType,
        val data: String,
    ) : Parcelable {
        /**
         * Fields are read back in the same order writeToParcel writes them: the enum name, then
         * the data. valueOf throws on an unknown name, and !! throws if either string is null.
         */
        constructor(parcel: Parcel) : this(
            type = DocumentType.valueOf(parcel.readString()!!),
            data = parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeString(data)
        }

        override fun describeContents(): Int = 0

        /**
         * Android looks up a static CREATOR field to rebuild instances, so the companion must
         * carry exactly that name.
         */
        companion object CREATOR : Parcelable.Creator<ID> {
            override fun createFromParcel(parcel: Parcel) = ID(parcel)
            override fun newArray(size: Int): Array<ID?> = arrayOfNulls(size)
        }
    }

    /**
     * Navigation events.
     */
    fun openPictureDialog(typeID: DocumentType) { navigateTo(Event.PictureDialog(typeID)) }
    fun goBack() { navigateTo(Event.Back) }
    fun finish() { navigateTo(Event.Close) }
    fun onContinue() { navigateTo(Event.Continue) }

    /**
     * Select passport document type for capture and drop the other captured documents.
     */
    fun selectPassport() {
        // Only the passport slot survives. Any earlier passport capture is kept while both the
        // ID-card and permit pairs are cleared.
        updateState {
            copy(
                selectedTypeID = DocumentType.PASSPORT,
                cniFront = null,
                cniBack = null,
                permitFront = null,
                permitBack = null
            )
        }
    }

    /**
     * Select permit front document type for capture and drop the other captured documents.
     */
    fun selectPermitFront() {
        // Both permit slots are kept and the ID-card and passport slots are cleared, so switching
        // back to permit keeps existing permit photos.
        updateState {
            copy(
                selectedTypeID = DocumentType.PERMIT_FRONT,
                cniFront = null,
                cniBack = null,
                passport = null
            )
        }
    }

    /**
     * Select CNI front document type for capture and drop the other captured documents.
     */
    fun selectCniFront() {
        // This keeps any existing ID card captures and drops passport and permit captures.
        updateState {
            copy(
                selectedTypeID = DocumentType.CNI_FRONT,
                passport = null,
                permitFront = null,
                permitBack = null
            )
        }
    }

    /**
     * Save the eligibility status strings for the current credit line.
     */
    fun updateStatus(status: String, statusCl: String) {
        viewModelScope.launch {
            // The credit line id is read when this coroutine runs. SubmitCollector sets idCL
            // before calling this, so the newly created folder's id is the one saved.
            creditRepository.saveEligibilityStrings(status, statusCl, creditLineForm.idCL)
        }
    }
}
