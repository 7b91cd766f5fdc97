/*
 * Tracks an ID-document picking screen: which document kind the user chose, the saved image Uri
 * for each side, and a loading flag per side. Screen events go out as Action values through
 * navigateTo. savePicture emits SaveBitmap and raises that side's loading flag, and setIdImage
 * later stores the resulting Uri and lowers the flag. Each select method clears the images of the
 * other document kinds, so emitFinish normally reports only one kind's images.
 */
package com.teltaren.credit.boost.selectid

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import kotlinx.parcelize.Parcelize
import resources.R

class SelectIdViewModel : BkViewModel<SelectIdViewModel.State>() {

    /**
     * selectedTypeID is private, so the screen reads only the derived selection and status flags
     * below.
     */
    data class State(
        // user selection (cni front is always selected on init)
        private val selectedTypeID: TypeID = TypeID.CNI_FRONT,

        val cniFront: SelectedId? = null,
        val cniBack: SelectedId? = null,
        val passport: SelectedId? = null,
        val permitFront: SelectedId? = null,
        val permitBack: SelectedId? = null,

        //Loading flags while a picture is being saved
        val isCNIFrontLoading: Boolean = false,
        val isCNIBackLoading: Boolean = false,
        val isPassportLoading: Boolean = false,
        val isPermitFrontLoading: Boolean = false,
        val isPermitBackLoading: Boolean = false
    ) {
        /**
         * A single CNI side does not count; both front and back must be stored.
         */
        private val hasBothCni = cniFront != null && cniBack != null
        private val hasPassport = passport != null

        private val hasBothPermit = permitFront != null && permitBack != null
        val isCniSelected = selectedTypeID == TypeID.CNI_FRONT || selectedTypeID == TypeID.CNI_BACK
        val isPassportSelected = selectedTypeID == TypeID.PASSPORT
        val isPermitSelected = selectedTypeID == TypeID.PERMIT_FRONT || selectedTypeID == TypeID.PERMIT_BACK

        val cniFrontStatus = if (cniFront == null) R.attr.todoAttr else R.attr.todoValidAttr
        val cniBackStatus = if (cniBack == null) R.attr.todoAttr else R.attr.todoValidAttr
        val passportStatus = if (passport == null) R.attr.todoAttr else R.attr.todoValidAttr
        val permitFrontStatus = if (permitFront == null) R.attr.todoAttr else R.attr.todoValidAttr
        val permitBackStatus = if (permitBack == null) R.attr.todoAttr else R.attr.todoValidAttr

        /**
         * True when at least one complete set exists. For example, cniFront alone gives false,
         * while cniFront plus passport gives true through the passport.
         */
        val hasAnyId = hasBothCni || hasPassport || hasBothPermit
    }

    /**
     * Front and back of a document share one documentType but have different fileName values.
     */
    enum class TypeID(val fileName: String, val documentType: String) {
        CNI_FRONT("cni_front.jpg", "IDCARD"),
        CNI_BACK("cni_back.jpg", "IDCARD"),
        PASSPORT("passport.jpg", "PASSPORT"),
        PERMIT_FRONT("respermit_front.jpg", "RESPERMIT"),
        PERMIT_BACK("respermit_back.jpg", "RESPERMIT");

        private val ordinalIndex = this.ordinal

        companion object
    }

    @Parcelize
    data class SelectedId(val type: TypeID, val uri: Uri): Parcelable {
        override fun toString(): String = "ID(type=$type, uri=$uri)"
    }

    sealed class Action : ConsumableEvent.Path {
        object Retry: Action()
        object Proceed: Action()
        data class Finish(val ids: List<SelectedId>): Action()

        data class PictureDialog(val typeID: TypeID): Action()
        object Close: Action()

        data class SaveBitmap(val typeID: TypeID, val bitmap: Bitmap) : Action()
    }

    override fun createInitialState(): State = State()

    fun openPictureDialog(typeID: TypeID) {
        navigateTo(Action.PictureDialog(typeID))
    }

    fun closePictureDialog() {
        navigateTo(Action.Close)
    }

    //region Save bitmap

    fun savePicture(typeID: TypeID, bitmap: Bitmap) {
        navigateTo(Action.SaveBitmap(typeID, bitmap))
        when(typeID) {
            TypeID.CNI_FRONT -> updateState{ it.copy(isCNIFrontLoading = true) }
            TypeID.CNI_BACK ->updateState{ it.copy(isCNIBackLoading = true) }
            TypeID.PASSPORT -> updateState{ it.copy(isPassportLoading = true) }
            TypeID.PERMIT_FRONT -> updateState{ it.copy(isPermitFrontLoading = true) }
            TypeID.PERMIT_BACK -> updateState{ it.copy(isPermitBackLoading = true) }
        }
    }

    // Stores the saved image and clears the matching loading flag
    fun setIdImage(typeID: TypeID, uri: Uri) {
        val selected = SelectedId(typeID, uri)

        when(typeID) {
            TypeID.CNI_FRONT -> updateState{ it.copy(cniFront = selected, isCNIFrontLoading = false) }
            TypeID.CNI_BACK -> updateState{ it.copy(cniBack = selected, isCNIBackLoading = false) }
            TypeID.PASSPORT -> updateState{ it.copy(passport = selected, isPassportLoading = false) }
            TypeID.PERMIT_FRONT -> updateState{ it.copy(permitFront = selected, isPermitFrontLoading = false) }
            TypeID.PERMIT_BACK -> updateState{ it.copy(permitBack = selected, isPermitBackLoading = false) }
        }
    }

    fun retry() {
        navigateTo(Action.Retry)
    }

    fun proceed() {
        navigateTo(Action.Proceed)
    }

    /**
     * Reads the state value fresh for each field; if it is null, every entry is dropped and Finish
     * carries an empty list. The order is fixed: CNI front, CNI back, passport, permit front,
     * permit back.
     */
    fun emitFinish() {
        val ids = listOfNotNull(
            getState().value?.cniFront,
            getState().value?.cniBack,
            getState().value?.passport,
            getState().value?.permitFront,
            getState().value?.permitBack,
        )

        navigateTo(Action.Finish(ids))
    }

    /**
     * Keeps any CNI images already stored and clears only the passport and permit ones.
     */
    fun selectCniFront() {
        updateState { it.copy(selectedTypeID = TypeID.CNI_FRONT, passport = null, permitFront = null, permitBack = null) }
    }

    fun selectPassport() {
        updateState { it.copy(selectedTypeID = TypeID.PASSPORT, cniFront = null, cniBack = null, permitFront = null, permitBack = null) }
    }

    /**
     * Only PERMIT_FRONT is set here, but isPermitSelected also treats it as selecting the permit
     * kind as a whole.
     */
    fun selectPermitFront() {
        updateState { it.copy(selectedTypeID = TypeID.PERMIT_FRONT, cniFront = null, cniBack = null, passport = null) }
    }

    companion object
}
