/*
 * Lets the user choose an identity document type, attach a picture for each of its sides from the
 * camera or the gallery, and return the collected ids to the caller. Clicks are forwarded to
 * SelectIdViewModel, which answers with Action values on its navigation stream; handleEvent turns
 * those into dialogs, camera or gallery launches, file saving and the final result. Picture
 * results become bitmaps passed to savePicture, and a later SaveBitmap action writes the bitmap on
 * an io thread before setIdImage is called back on the main thread. Every state emission redraws
 * the whole screen through applyState. photoFile and currentSelectedID are shared between
 * launching and result handling and are kept across recreation.
 */
package com.teltaren.credit.boost.selectid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.activity.result.launch
import androidx.core.content.FileProvider
import app.util.resolveAttr
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.selectid.SelectIdViewModel.Action
import com.teltaren.credit.boost.selectid.SelectIdViewModel.State
import com.teltaren.credit.boost.selectid.SelectIdViewModel.TypeID
import app.ui.binding3.CoordinatorScreenBinding
import app.res.styles.setupToolbarRes
import app.res.AttrRes
import app.res.PrimaryResourceIds
import app.res.StringResources
import ui.CameraContract
import ui.GalleryContract
import util.applyStrikeThrough
import app.util.saveBitmapAsUri
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SelectIdActivity : BaseShakeActivity() {

    companion object {

        /**
         * The intent carries no extras; this screen hands its outcome back through setResult in
         * handleEvent, under the key "extra:listID".
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectIdActivity::class.java)
        }
    }

    /**
     * Assigned in launchCamera just before the camera starts and read by cameraLauncher, so a
     * camera result must follow a launchCamera call in this or a restored instance.
     */
    private lateinit var photoFile: File
    /**
     * Set by showPictureDialog and read by both launchers to tag the picture; saved in
     * onSaveInstanceState because the activity may be recreated while the camera or gallery app is
     * in front.
     */
    private lateinit var currentSelectedID: TypeID
    private val viewModel: SelectIdViewModel by viewModel()
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later use
     * reads the same binding.
     */
    private val binding by lazy { CoordinatorScreenBinding.inflate(layoutInflater) }

    /**
     * The camera writes into photoFile rather than returning a bitmap, so this reads that file
     * back and then removes it; a null decode, such as when the capture was cancelled and the
     * file is empty, saves nothing.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        val imgFile: File = photoFile
        BitmapFactory.decodeFile(imgFile.absolutePath)?.let { bitmap ->
            viewModel.savePicture(currentSelectedID, bitmap)
        }
        imgFile.delete()
    }

    /**
     * A null intent, as on cancel, or an intent without a data Uri saves nothing and leaves state
     * unchanged.
     */
    private val galleryLauncher = registerForActivityResult(GalleryContract()) { dataIntent: Intent? ->
        if (dataIntent != null) {
            val selectedImageUri: Uri? = dataIntent.data
            if (selectedImageUri != null) {
                // API 28 and above decode through ImageDecoder; older versions fall back to
                // MediaStore.Images.Media.getBitmap on the same content resolver and Uri.
                val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                    val source = ImageDecoder.createSource(this.contentResolver, selectedImageUri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(this.contentResolver, selectedImageUri)
                }
                viewModel.savePicture(currentSelectedID, bitmap)
            }
        }
    }

    override fun getScreenName(): String = "SelectId"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarRes(PrimaryResourceIds.toolbar, StringResources.selectIdTitle, true)

        // Restores the two fields under the same keys onSaveInstanceState writes; an absent key
        // leaves that lateinit field unassigned.
        savedInstanceState?.run {
            getSerializable("extra:photoFile")?.let { photoFile = it as File }
            getSerializable("extra:currentSelectedID")?.let { currentSelectedID = it as TypeID }
        }

        // Each state emission rebuilds every section of the screen, so applyState never depends on
        // a previous state.
        viewModel.getState().observe(this, ::applyState)
        // Each navigation value is cast to Action and routed to handleEvent.
        viewModel.getNavigation().observe(this, PathConsumingObserver { handleEvent(it as Action) })

        // Only the three known radio ids trigger a selection; any other checkedId, such as -1 when
        // the group is cleared, is ignored.
        binding.optionsGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.firstOptionButton.id -> viewModel.selectCniFront()
                binding.secondOptionButton.id -> viewModel.selectPassport()
                binding.thirdOptionButton.id -> viewModel.selectPermitFront()
            }
        }

        // Section view numbers do not follow the type order: sectionTwo is the CNI front,
        // sectionOne the CNI back, sectionFive the permit front and sectionFour the permit back.
        binding.sectionTwoPanel.setOnClickListener { viewModel.openPictureDialog(TypeID.CNI_FRONT) }
        binding.sectionOneContainer.setOnClickListener { viewModel.openPictureDialog(TypeID.CNI_BACK) }
        binding.sectionThreePanel.setOnClickListener { viewModel.openPictureDialog(TypeID.PASSPORT) }
        binding.sectionFivePanel.setOnClickListener { viewModel.openPictureDialog(TypeID.PERMIT_FRONT) }
        binding.sectionFourContainer.setOnClickListener { viewModel.openPictureDialog(TypeID.PERMIT_BACK) }
        binding.submitButton.setOnClickListener { viewModel.emitFinish() }
        binding.footerNote.applyStrikeThrough()
        binding.footerNote.setOnClickListener { viewModel.closePictureDialog() }

        // Starts disabled; the first applyState call sets it from state.hasAnyId.
        binding.submitButton.isEnabled = false

    }

    /**
     * The up arrow finishes without setResult, so the caller receives the default RESULT_CANCELED
     * and no id list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each field is written only when assigned, because reading an unassigned lateinit
        // property throws.
        if (::photoFile.isInitialized)
            outState.putSerializable("extra:photoFile", photoFile)
        if (::currentSelectedID.isInitialized)
            outState.putSerializable("extra:currentSelectedID", currentSelectedID)
    }

    /**
     * The when is exhaustive over the six Action cases used here; Finish is the only path that
     * sets RESULT_OK.
     */
    private fun handleEvent(action: Action) {
        when (action) {
            is Action.PictureDialog -> showPictureDialog(action.typeID)
            is Action.Retry -> launchCamera()
            is Action.Proceed -> launchGallery()
            is Action.SaveBitmap -> saveBitmapAsync(action.bitmap, action.typeID)
            is Action.Finish -> Intent().apply {
                // putParcelableArrayListExtra needs an ArrayList, so action.ids is copied into one
                // before it is packed.
                putParcelableArrayListExtra("extra:listID", ArrayList(action.ids))
            }.run { setResult(Activity.RESULT_OK, this); finish() }
            is Action.Close -> openHelpPage()
        }
    }

    /**
     * Reached from Action.Close; starts the web view screen with the help page title on top of
     * this one, which stays open underneath.
     */
    private fun openHelpPage() {
        val title = getString(StringResources.selectIdHelpPage)
        startActivity(BkWebViewActivity.newIntent(this, "", title))
    }

    private fun launchGallery() {
        galleryLauncher.launch()
    }

    /**
     * A fresh file is created per capture, then exposed through FileProvider; the authority built
     * from the package name must match the provider declared for the app, or getUriForFile throws.
     */
    private fun launchCamera() {
        photoFile = createImageFile()
        val photoURI = FileProvider.getUriForFile(this, "${applicationContext.packageName}.fileprovider", photoFile)
        cameraLauncher.launch(photoURI)
    }

    /**
     * The type is recorded before the dialog appears so that whichever launcher the dialog leads
     * to tags the picture correctly. The tag lookup keeps a second tap from adding a second dialog
     * while one is already attached.
     */
    private fun showPictureDialog(typeID: TypeID) {
        currentSelectedID = typeID
        if (supportFragmentManager.findFragmentByTag("fragmentTag:pictureDialog") == null)
            supportFragmentManager.beginTransaction().apply {
                add(PictureDialogFragment.newInstance(), "fragmentTag:pictureDialog")
            }.commit()
    }

    /**
     * Writing the bitmap runs on the RxJava io scheduler to keep file work off the main thread; a
     * null Uri from saveBitmapAsUri reports nothing.
     */
    private fun saveBitmapAsync(bitmap: Bitmap, typeID: TypeID) {
        Schedulers.io().scheduleDirect {
            val uri = bitmap.saveBitmapAsUri(this, typeID.fileName)
            if (uri != null)
                handleImageUri(typeID, uri)
        }
    }

    /**
     * Hops back to the main thread so the view model is called from the same thread as every other
     * call in this activity.
     */
    private fun handleImageUri(typeID: TypeID, uri: Uri) {
        AndroidSchedulers.mainThread().scheduleDirect {
            notifyImageSelected(typeID, uri)
        }
    }

    private fun notifyImageSelected(typeID: TypeID, uri: Uri) {
        viewModel.setIdImage(typeID, uri)
    }

    /**
     * The five picture types are rendered by the same pattern: group visibility, loading
     * indicator, badge and clickability, icon and title, then background.
     */
    private fun applyState(state: State) {
        // containers
        binding.sectionTwoContainer.visibility = when {
            state.isCniSelected -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionThreeContainer.visibility = when {
            state.isPassportSelected -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionFiveContainer.visibility = when {
            state.isPermitSelected -> View.VISIBLE
            else -> View.GONE
        }

        // loading icon group
        binding.sectionTwoGroup.visibility = when {
            state.isCNIFrontLoading -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionOneGroup.visibility = when {
            state.isCNIBackLoading -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionThreeGroup.visibility = when {
            state.isPassportLoading -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionFiveGroup.visibility = when {
            state.isPermitFrontLoading -> View.VISIBLE
            else -> View.GONE
        }

        binding.sectionFourGroup.visibility = when {
            state.isPermitBackLoading -> View.VISIBLE
            else -> View.GONE
        }

        // upload button
        binding.sectionTwoBadge.visibility = if (state.cniFront == null)
            View.VISIBLE else View.GONE
        // The panel stays clickable while no picture exists or while one is loading; for example,
        // cniFront set with isCNIFrontLoading false disables it, so a finished picture cannot be
        // replaced by tapping.
        binding.sectionTwoPanel.isEnabled = state.cniFront == null || state.isCNIFrontLoading

        binding.sectionOneBadge.visibility = if (state.cniBack == null) View.VISIBLE else View.GONE
        binding.sectionOneContainer.isEnabled = state.cniBack == null || state.isCNIBackLoading

        binding.sectionThreeBadge.visibility = if (state.passport == null) View.VISIBLE else View.GONE
        binding.sectionThreePanel.isEnabled = state.passport == null || state.isPassportLoading

        binding.sectionFiveBadge.visibility = if (state.permitFront == null) View.VISIBLE else View.GONE
        binding.sectionFivePanel.isEnabled = state.permitFront == null || state.isPermitFrontLoading

        binding.sectionFourBadge.visibility = if (state.permitBack == null) View.VISIBLE else View.GONE
        binding.sectionFourContainer.isEnabled = state.permitBack == null || state.isPermitBackLoading

        // photo title and icon
        if (state.cniFront == null) {
            binding.sectionTwoIcon.setImageResource(AttrRes.icCniFront)
            binding.sectionTwoTitle.text = getText(StringResources.selectIdCniFront)
        } else {
            binding.sectionTwoIcon.setImageResource(AttrRes.icUploadedFile)
            // Once a picture exists, the default label is replaced by the fileName of its type.
            binding.sectionTwoTitle.text = state.cniFront.type.fileName
        }

        if (state.cniBack == null) {
            binding.sectionOneIcon.setImageResource(AttrRes.icCniBack)
            binding.sectionOneTitle.text = getText(StringResources.selectIdCniBack)
        } else {
            binding.sectionOneIcon.setImageResource(AttrRes.icUploadedFile)
            binding.sectionOneTitle.text = state.cniBack.type.fileName
        }

        if (state.passport == null) {
            binding.sectionThreeIcon.setImageResource(AttrRes.icPassport)
            binding.sectionThreeTitle.text = getText(StringResources.selectIdPassport)
        } else {
            binding.sectionThreeIcon.setImageResource(AttrRes.icUploadedFile)
            binding.sectionThreeTitle.text = state.passport.type.fileName
        }

        if (state.permitFront == null) {
            binding.sectionFiveIcon.setImageResource(AttrRes.icPermitFront)
            binding.sectionFiveTitle.text = getText(StringResources.selectIdPermitFront)
        } else {
            binding.sectionFiveIcon.setImageResource(AttrRes.icUploadedFile)
            binding.sectionFiveTitle.text = state.permitFront.type.fileName
        }

        if (state.permitBack == null) {
            binding.sectionFourIcon.setImageResource(AttrRes.icPermitBack)
            binding.sectionFourTitle.text = getText(StringResources.selectIdPermitBack)
        } else {
            binding.sectionFourIcon.setImageResource(AttrRes.icUploadedFile)
            binding.sectionFourTitle.text = state.permitBack.type.fileName
        }

        // containers background
        binding.sectionTwoPanel.setBackgroundResource(resolveAttr(state.cniFrontStatus))
        binding.sectionOneContainer.setBackgroundResource(resolveAttr(state.cniBackStatus))
        binding.sectionThreePanel.setBackgroundResource(resolveAttr(state.passportStatus))
        binding.sectionFivePanel.setBackgroundResource(resolveAttr(state.permitFrontStatus))
        binding.sectionFourContainer.setBackgroundResource(resolveAttr(state.permitBackStatus))

        // Enables the submit button
        binding.submitButton.isEnabled = state.hasAnyId
    }

    /**
     * Only builds the path; the file itself is written by the camera app through the Uri from
     * launchCamera.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The name follows the pattern JPEG_yyyyMMdd_HHmmss.jpg, built from the current time in
        // the default locale.
        val imageFileName = "JPEG_" + timeStamp + ".jpg"
        // The app's own cache folder that the FileProvider shares, out of other apps' reach
        val storageDir = File(cacheDir, "images")
        // mkdirs returns false when the folder already exists; the result is not needed since the
        // folder is present either way.
        storageDir.mkdirs()
        return File(storageDir.path, imageFileName)
    }
}
