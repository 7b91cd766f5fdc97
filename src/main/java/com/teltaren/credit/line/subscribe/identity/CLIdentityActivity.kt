/*
 * Lets the user pick a kind of identity document, capture or choose an image for each side, submit
 * them for a check, and then moves on to the summary screen. The intent carries the form as JSON
 * plus tracking info, and both are handed to the view model. The view model drives the screen in
 * three ways: a state LiveData drawn by applyState, one-shot navigation events routed by
 * handleAction, and a result LiveData handled by handleResult. Tapping a card asks the view model
 * for a picture dialog, whose event records the document type in currentSelectedID so the later
 * camera or gallery image can be sent back under that type. absolutePath and currentSelectedID
 * survive recreation through the saved-instance bundle.
 */
package com.teltaren.credit.line.subscribe.identity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.core.content.FileProvider
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.creditline.CheckStatusJson
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.google.gson.Gson
import ui.CameraContract
import ui.GalleryContract
import app.creditline.CreditLineForm
import databinding.CLIdentityBinding
import app.creditline.model.CheckStatusResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import util.applyStrikeThrough
import util.createImageFile

class CLIdentityActivity : BaseShakeActivity() {
    /**
     * Set by showPictureDialog or restored from the bundle, and read by both image callbacks.
     * Reading it before either has happened throws, which is why onSaveInstanceState checks
     * isInitialized first.
     */
    private lateinit var currentSelectedID: CLIdentityViewModel.DocumentType
    /**
     * Inflated once on first access, which is setContentView in onCreate; every later access
     * reuses the same views.
     */
    private val binding: CLIdentityBinding by lazy { createBinding() }

    // The view model receives the form and the tracking source passed in the intent
    val viewModel: CLIdentityViewModel by viewModel {
        // Parameters go in this order: the form rebuilt from the JSON string that createIntent
        // writes under the same key, then the tracking extra, which falls back to an empty string
        // when absent.
        parametersOf(
                Gson().fromJson(intent.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java),
                intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE") ?: ""
        )
    }
    /**
     * Path of the file the camera writes into. It stays empty until launchCamera first runs, and
     * onCameraResult decodes the image from here rather than from the returned intent.
     */
    private var absolutePath: String = ""

    companion object {
        @JvmOverloads
        fun createIntent(
                context: Context?,
                trackingInfo: TrackingInfo,
                creditLineForm: CreditLineForm?
        ): Intent {
            val intent = Intent(context, CLIdentityActivity::class.java)

            intent.putExtra("EXTRA_SOURCE", trackingInfo)
            // The form travels as a JSON string, so the receiving activity must parse it with Gson
            // under the same key.
            intent.putExtra("EXTRA_CREDIT_LINE_FORM", Gson().toJson(creditLineForm))

            return intent
        }
    }

    override fun getScreenName(): String = "SelectId"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Restores the camera path and the selected type after recreation; on a first launch
        // currentSelectedID stays uninitialized.
        savedInstanceState?.let {
            absolutePath = it.getString("extra:absolutePath") ?: absolutePath
            it.getSerializable("extra:currentSelectedID")?.let { serializable ->
                currentSelectedID = serializable as CLIdentityViewModel.DocumentType
            }
        }
        // Cleared so that the first result delivered after creation is shown on screen rather than
        // sending the user straight to the summary.
        viewModel.dialogShown = false
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.getState().observe(this, ::applyState)
        // Each navigation emission is wrapped in PathConsumingObserver and cast to the view
        // model's Event type before routing.
        viewModel.getNavigation().observe(this, PathConsumingObserver { handleAction(it as CLIdentityViewModel.Event) })
        binding.documentTypeGroup.setOnCheckedChangeListener(::onDocumentTypeChanged)
        binding.cniFrontCard.setOnClickListener(::onCniFrontClick)
        binding.cniBackCard.setOnClickListener(::onCniBackClick)
        binding.passportContainer.setOnClickListener(::onPassportClick)
        binding.permitFrontCard.setOnClickListener(::onPermitFrontClick)
        binding.permitBackCard.setOnClickListener(::onPermitBackClick)
        binding.bkButtonConfirm.setOnClickListener(::onConfirmClick)
        // Stays disabled until applyState sees at least one document in the state.
        binding.bkButtonConfirm.isEnabled = false
        binding.privacyPolicy.applyStrikeThrough()
        binding.privacyPolicy.setOnClickListener(::onPrivacyPolicyClick)
        binding.bkButtonConfirm.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
        binding.tvError.visibility = View.GONE
        // Both the system back action and the toolbar home button end here. They open the summary
        // with the current form and finish this screen instead of simply popping it.
        onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        startActivity(
                                CLSummaryActivity.createIntent(
                                        this@CLIdentityActivity,
                                        viewModel.trackingInfo,
                                        viewModel.creditLineForm
                                )
                        )
                        finish()
                    }
                }
        )

        viewModel.resultLiveData.observe(this, ::handleResult)
    }

    /**
     * Turns a check result into either navigation or an error shown with the confirm button
     * restored. The dialogShown flag decides which path applies.
     */
    private fun handleResult(result: Result<CheckStatusResult>) {
        // Once a result has been handled, any further delivery goes straight to the summary
        // without looking at success. submit and onCreate clear the flag, so the first result
        // after a submit is always displayed.
        if (viewModel.dialogShown) {
            navigateToSummary()
            return
        }

        viewModel.dialogShown = true

        // A failed call does the same UI reset as a rejected status, using the generic check error
        // message.
        if (result.isFailure) {
            viewModel.trackRetry()
            binding.bkButtonConfirm.visibility = View.VISIBLE
            binding.tvError.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
            binding.tvError.setText(R.string.identity_check_error)
        }

        // Only VALID navigates. Every other status records a retry, brings back the confirm
        // button, hides the spinner and shows an error; VALIDITY_ERROR and MANY_REQUEST each get
        // their own message, and the rest share identity_check_error.
        result.onSuccess { checkStatusResult ->
            when (checkStatusResult.checkStatus) {
                CheckStatusJson.VALID -> {
                    navigateToSummary()
                }
                CheckStatusJson.INVALID -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_check_error)
                }
                CheckStatusJson.DOCUMENT_ERROR -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_check_error)
                }
                CheckStatusJson.VALIDITY_ERROR -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_validity_error)
                }
                CheckStatusJson.UNRECOGNIZED_ERROR -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_check_error)
                }
                CheckStatusJson.IDENTITY_ERROR -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_check_error)
                }
                CheckStatusJson.MANY_REQUEST -> {
                    viewModel.trackRetry()
                    binding.bkButtonConfirm.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    binding.tvError.setText(R.string.identity_too_many_requests)
                }
            }
        }
    }

    /**
     * Reads the same keys as onCreate, only when present, so a missing key leaves the current
     * values as they are.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey("extra:absolutePath")) {
            absolutePath = savedInstanceState.getString("extra:absolutePath") ?: ""
        }

        if (savedInstanceState.containsKey("extra:currentSelectedID")) {
            currentSelectedID =
                    savedInstanceState.getSerializable("extra:currentSelectedID")
                            as CLIdentityViewModel.DocumentType
        }

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An empty path is not saved, so after recreation the field keeps its empty default.
        if (absolutePath.isNotEmpty()) {
            outState.putSerializable("extra:absolutePath", absolutePath)
        }

        // Skipped until a document type has been chosen, because reading the uninitialized
        // lateinit would throw.
        if (::currentSelectedID.isInitialized) {
            outState.putSerializable("extra:currentSelectedID", currentSelectedID)
        }
    }

    /**
     * Each radio button maps to the view model's front or passport selection; any other checked
     * id, such as a cleared group, is ignored.
     */
    private fun onDocumentTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            binding.cniRadio.id -> viewModel.selectCniFront()
            binding.passportRadio.id -> viewModel.selectPassport()
            binding.permitRadio.id -> viewModel.selectPermitFront()
        }
    }

    /**
     * Registered in property initializers so the registration exists before the activity starts,
     * as the Activity Result API requires.
     */
    private val pickImageLauncher: ActivityResultLauncher<Uri> =
            registerForActivityResult(CameraContract()) { intent ->
                onCameraResult(intent)
            }

    private val galleryLauncher: ActivityResultLauncher<Void?> =
            registerForActivityResult(GalleryContract()) { uri ->
                onGalleryResult(uri)
            }

    /**
     * Whatever the contract returns is ignored: the image is decoded from the file created in
     * launchCamera. If decoding yields null, nothing reaches the view model.
     */
    private fun onCameraResult(intent: Intent?) {
        val bitmap = BitmapFactory.decodeFile(absolutePath)
        bitmap?.let { viewModel.onPictureTaken(currentSelectedID, it) }
    }

    private fun onGalleryResult(intent: Intent?) {
        // A cancelled pick, or one with no data, does nothing.
        val uri = intent?.data ?: return
        val bitmap =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri))
                } else {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)
                }

        viewModel.onPictureTaken(currentSelectedID, bitmap)
    }

    /**
     * Draws the whole screen from one state object: which document group is visible, the upload
     * hint and icon for each slot, the card backgrounds, and whether confirm is enabled.
     */
    private fun applyState(state: CLIdentityViewModel.State) {
        binding.cniContainer.visibility = if (state.isCniType) View.VISIBLE else View.GONE
        binding.passportContainer.visibility = if (state.isPassportType) View.VISIBLE else View.GONE
        binding.permitContainer.visibility = if (state.isPermitType) View.VISIBLE else View.GONE

        // A slot shows its upload hint only while its image in the state is null.
        binding.cniFrontUpload.visibility = if (state.cniFront == null) View.VISIBLE else View.GONE
        binding.cniBackUpload.visibility = if (state.cniBack == null) View.VISIBLE else View.GONE
        binding.passportUpload.visibility = if (state.passport == null) View.VISIBLE else View.GONE
        binding.permitFrontUpload.visibility = if (state.permitFront == null) View.VISIBLE else View.GONE
        binding.permitBackUpload.visibility = if (state.permitBack == null) View.VISIBLE else View.GONE

        // An empty slot shows its placeholder icon and prompt; a filled slot shows the uploaded
        // icon and the file name of its type. The same pattern repeats for the other four slots.
        if (state.cniFront == null) {
            binding.cniFrontIcon.setImageResource(R.drawable.ic_cni_front)
            binding.cniFrontLabel.setText(getText(R.string.cni_front_upload))
        } else {
            binding.cniFrontIcon.setImageResource(R.drawable.ic_document_uploaded)
            binding.cniFrontLabel.text = state.cniFront.type.fileName
        }

        if (state.cniBack == null) {
            binding.cniBackIcon.setImageResource(R.drawable.ic_cni_back)
            binding.cniBackLabel.setText(getText(R.string.cni_back_upload))
        } else {
            binding.cniBackIcon.setImageResource(R.drawable.ic_document_uploaded)
            binding.cniBackLabel.text = state.cniBack.type.fileName
        }

        if (state.passport == null) {
            binding.passportIcon.setImageResource(R.drawable.ic_passport)
            binding.passportLabel.setText(getText(R.string.passport_upload))
        } else {
            binding.passportIcon.setImageResource(R.drawable.ic_document_uploaded)
            binding.passportLabel.text = state.passport.type.fileName
        }

        if (state.permitFront == null) {
            binding.permitFrontIcon.setImageResource(R.drawable.ic_permit_front)
            binding.permitFrontLabel.setText(getText(R.string.permit_front_upload))
        } else {
            binding.permitFrontIcon.setImageResource(R.drawable.ic_document_uploaded)
            binding.permitFrontLabel.text = state.permitFront.type.fileName
        }

        if (state.permitBack == null) {
            binding.permitBackIcon.setImageResource(R.drawable.ic_permit_back)
            binding.permitBackLabel.setText(getText(R.string.permit_back_upload))
        } else {
            binding.permitBackIcon.setImageResource(R.drawable.ic_document_uploaded)
            binding.permitBackLabel.text = state.permitBack.type.fileName
        }

        // The status fields are drawable resource ids supplied by the view model, used directly as
        // card backgrounds.
        binding.cniFrontCard.setBackgroundResource(state.cniFrontStatus)
        binding.cniBackCard.setBackgroundResource(state.cniBackStatus)
        binding.passportContainer.setBackgroundResource(state.passportStatus)
        binding.permitFrontCard.setBackgroundResource(state.permitFrontStatus)
        binding.permitBackCard.setBackgroundResource(state.permitBackStatus)

        binding.bkButtonConfirm.isEnabled = state.hasAnyDocument
    }

    /**
     * Routes events as follows: Back opens the gallery picker, Close launches the camera, Continue
     * opens the help page, and PictureDialog records the type and shows the dialog.
     */
    private fun handleAction(action: CLIdentityViewModel.Event) {
        when (action) {
            CLIdentityViewModel.Event.Back -> pickFromGallery()
            CLIdentityViewModel.Event.Close -> launchCamera()
            CLIdentityViewModel.Event.Continue -> openHelp()
            is CLIdentityViewModel.Event.PictureDialog -> showPictureDialog(action.typeID)
        }
    }

    /**
     * Opens the help URL from resources in the web view screen, with an empty string as the second
     * argument.
     */
    private fun openHelp() {
        val url = getString(R.string.help_url)
        startActivity(BkWebViewActivity.createIntent(this, "", url))
    }

    private fun pickFromGallery() {
        galleryLauncher.launch()
    }

    /**
     * The file is created and its path stored before launch, because onCameraResult later reads
     * the image from that path. The authority is the package name plus ".fileprovider", which must
     * match a provider declared in the manifest.
     */
    private fun launchCamera() {
        val myFile = createImageFile(this)
        absolutePath = myFile.absolutePath
        val photoURI =
                FileProvider.getUriForFile(
                        this@CLIdentityActivity,
                        applicationContext.packageName.toString() + ".fileprovider",
                        myFile
                )
        pickImageLauncher.launch(photoURI)
    }

    private fun showPictureDialog(typeId: CLIdentityViewModel.DocumentType) {
        // Set before the dialog appears so that whichever image source the user then picks is
        // attributed to this document type.
        currentSelectedID = typeId
        // The tag lookup keeps repeated taps from stacking a second dialog.
        if (supportFragmentManager.findFragmentByTag("fragmentTag:pictureDialog") == null) {
            supportFragmentManager.beginTransaction().run {
                add(PictureDialogFragment.newInstance(), "fragmentTag:pictureDialog")
                commit()
            }
        }
    }

    /**
     * Card taps go through the view model with a fixed document type rather than opening the
     * dialog directly.
     */
    private fun onCniFrontClick(view: View) {
        viewModel.openPictureDialog(CLIdentityViewModel.DocumentType.CNI_FRONT)
    }

    private fun onCniBackClick(view: View) {
        viewModel.openPictureDialog(CLIdentityViewModel.DocumentType.CNI_BACK)
    }

    private fun onPassportClick(view: View) {
        viewModel.openPictureDialog(CLIdentityViewModel.DocumentType.PASSPORT)
    }

    private fun onPermitFrontClick(view: View) {
        viewModel.openPictureDialog(CLIdentityViewModel.DocumentType.PERMIT_FRONT)
    }

    private fun onPermitBackClick(view: View) {
        viewModel.openPictureDialog(CLIdentityViewModel.DocumentType.PERMIT_BACK)
    }

    private fun onConfirmClick(view: View) {
        submit()
    }

    /**
     * Forwards to the view model's onContinue.
     */
    private fun onPrivacyPolicyClick(view: View) {
        viewModel.onContinue()
    }

    /**
     * Swaps the confirm button for the spinner, hides any old error, and clears dialogShown so the
     * result of this proceed call is displayed.
     */
    private fun submit() {
        binding.bkButtonConfirm.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        viewModel.dialogShown = false
        viewModel.proceed()
    }

    /**
     * Sets the status to "action_needed"/"PROCESSING", refreshes progression, and marks the form's
     * identity part VALID before passing it on. finish removes this screen from the back stack.
     */
    private fun navigateToSummary() {
        viewModel.updateStatus("action_needed", "PROCESSING")
        viewModel.refreshProgression()
        val trackingInfo = viewModel.trackingInfo
        val form = viewModel.creditLineForm
        form.identityForm.setStatus(CheckStatusJson.VALID)
        startActivity(CLSummaryActivity.createIntent(this, trackingInfo, form))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is sent through the dispatcher so it runs the same callback as the
        // system back action.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun createBinding(): CLIdentityBinding {
        return CLIdentityBinding.inflate(layoutInflater)
    }
}
