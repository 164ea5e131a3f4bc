/*
 * Shows a web page whose URL, and optionally the toolbar title, come from the launch intent, and
 * decides per link whether it stays in the web view or goes to the navigator. It also serves the
 * page's file inputs: setup hooks the chrome client to openFileChooserWithPermissions, which
 * stores the pending callback, checks camera and storage permissions, and opens a chooser of
 * gallery images plus, when possible, a camera capture into a temp file. The chooser answers in
 * onActivityResult, which passes the picked or captured URI to the stored callback and then clears
 * it.
 */
package com.braririo.core.app.presentation.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.commons.coreNavigator
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.commons.url.CoreUrls
import com.braririo.core.app.presentation.web_views.abs.AbsWebChromeClient
import com.braririo.core.app.presentation.web_views.abs.AbsWebView
import com.braririo.core.app.presentation.web_views.abs.AbsWebViewClient
import com.braririo.core.app.presentation.web_views.default_web_view.CoreDefaultWebView
import com.braririo.kosmo.of
import com.braririo.kosmo.removeLastBar
import com.braririo.kosmo.string
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

open class CoreDefaultWebViewActivity: CoreAbsWebViewActivity(){

    companion object {
        const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_AND_CAMERA = 7001
        const val KEY_URL = "KEY_URL"
        const val KEY_TITLE_TOOLBAR = "KEY_TITLE_TOOLBAR"

        /**
         * Builds the launch intent whose two extras are read back by getInitialUrl and
         * getTitleToolbar under KEY_URL and KEY_TITLE_TOOLBAR.
         */
        fun getCallingIntent(context: Context, url: String, titleToolbar: String?) =
            Intent(context, CoreDefaultWebViewActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TITLE_TOOLBAR, titleToolbar)
            }
    }

    private val toolbar by lazy { of<Toolbar>(R.id.toolbar, this) }

    val defaultWebView by lazy { of<CoreDefaultWebView>(R.id.defaultWebView, this) }

    private var currentUrl: String? = null
    /**
     * Pending file request from the web view; each answer path sends it a value or null and then
     * clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileUpload: ValueCallback<Uri>? = null
    /**
     * file: URI of the latest temp photo, used as the upload result when the camera returns no
     * data.
     */
    private var cameraPhotoPath: String? = null
    private var imageFile: File? = null
    /**
     * Created on the first file request; set to null when the temp file can't be made, which hides
     * the camera until a later request recreates it.
     */
    private var takePictureIntent: Intent? = null

    //region start
    private fun getInitUrlFromExtras(): String {
        val urlString = getExtraString(KEY_URL)
        // A URL ending in .pdf that is not yet prefixed is wrapped, so a/doc.pdf becomes
        // DRIVE_VIEWER_PDF.value followed by a/doc.pdf; a missing extra gives an empty string.
        return if (urlString != null
            && !urlString.startsWith(CoreUrls.DRIVE_VIEWER_PDF.value)
            && urlString.endsWith(".pdf")
        ) {
            CoreUrls.DRIVE_VIEWER_PDF.value + urlString
        } else urlString ?: ""
    }
    //endregion

    //region setup
    override fun setup() {
        super.setup()

        with (defaultWebView) {
            // Each file input in the page then reaches openFileChooserWithPermissions with its own
            // callback.
            chromeClient.setOnShowFileChooser(::openFileChooserWithPermissions)
        }
    }
    //endregion

    //region navigation
    override fun onPageStarted(url: String) {
        super.onPageStarted(url)

        setLoading(true)
    }
    //endregion

    //region web navigation
    override fun onShouldOverrideUrl(url: String): Boolean {
        // The Braririo home page for the current language leaves the web view. removeLastBar is
        // applied first so both forms of the URL compare equal.
        if (url.removeLastBar() == "https://www.braririo.com/".plus(coreLanguageUtils.currentLanguage)) {
            coreNavigator.navigateToExternalWeb(this, url)
            return true
        } else {
            // False keeps the URL in this web view; true means it was sent elsewhere. Site and FAQ
            // pages therefore stay here, while the contact page opens the help screen.
            if (url.startsWith(coreUrlUtils.baseUrl) || url.startsWith(R.string.url_faq_partial.string())) {
                return false
            } else if (url == R.string.url_contact.string()) {
                coreNavigator.navigateHelpWeb(this)
                return true
            } else if (url.contains(".paypal.com")) {
                return false
            } else {
                coreNavigator.navigateToExternalWeb(this, url)
                return true
            }
        }
    }
    //endregion

    //region upload form
    private fun openFileChooserWithPermissions(filePathCallback: ValueCallback<Array<Uri>>) {
        if (takePictureIntent == null) initTakePictureIntent()

        // An earlier request is answered with null before being replaced, so it is not left
        // waiting.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        // With both permissions granted the chooser opens now; otherwise it opens from
        // onRequestPermissionsResult once the user answers.
        if (checkTakePhotoPermissions()) showFileChooserWithTakePhotoOrLocalStorage()
        else requestTakePhotoPermission()
    }

    private fun checkTakePhotoPermissions(): Boolean =
        checkWriteExternalStoragePermission() && checkCameraPermission()

    private fun checkCameraPermission(): Boolean =
        ActivityCompat
            .checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun checkWriteExternalStoragePermission(): Boolean =
        ActivityCompat
            .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    private fun showFileChooserWithTakePhotoOrLocalStorage() {
        // The camera is offered only when some app handles capture and the temp file was created.
        // Otherwise (or with no capture intent, as after a recreation) the chooser shows gallery
        // content only.
        if (takePictureIntent?.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent!!.putExtra("PhotoPath", cameraPhotoPath)
            } catch (exception: IOException) {
                // The failure is logged and reported together with the initial URL; the branch
                // below then drops the camera option.
                Timber.e(exception, "Unable to create Image File")
                CoreManager.crashlytics.log("url ${getInitUrlFromExtras()}")
                CoreManager.crashlytics.recordException(exception)
            }

            // On success the capture is written to the temp file and cameraPhotoPath holds its
            // file: URI, such as file:/…/Pictures/JPEG_yyyyMMdd_HHmmss_<random>.jpg.
            photoFile?.let {
                cameraPhotoPath = "file:${it.absolutePath}"
                takePictureIntent!!.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(it))
            } ?: run { takePictureIntent = null }
        }

        showFileChooserFromLocalStorage(takePictureIntent != null)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        @SuppressLint("SimpleDateFormat")
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        // createTempFile adds a random part after this prefix, so two photos in the same second
        // still get distinct names.
        val imageFileName = "JPEG_${timeStamp}_"
        // The file lives in the public Pictures folder on external storage, which is why
        // WRITE_EXTERNAL_STORAGE is requested together with CAMERA.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        val file = File.createTempFile(imageFileName, ".jpg", storageDir)
        imageFile = file

        return file
    }

    private fun showFileChooserFromLocalStorage(showCamera: Boolean) {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        // The camera capture is listed beside the gallery apps; the !! relies on showCamera being
        // true only when takePictureIntent is non-null, as both callers ensure.
        val initialIntents = if (showCamera) arrayOf(takePictureIntent!!) else arrayOf<Intent>()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, getContentIntent)
            putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        }

        // Request code 1 is the one onActivityResult matches to answer filePathCallback.
        startActivityForResult(chooserIntent, 1)
    }

    private fun requestTakePhotoPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_AND_CAMERA
        )
    }

    private fun initTakePictureIntent() {
        takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    override fun onCheckoutError() { }
    //endregion

    //region toolbar
    override fun initToolbar() {
        super.initToolbar()

        with (toolbar) {
            setBackgroundColor(ContextCompat.getColor(this@CoreDefaultWebViewActivity, R.color.colorBraririo))
        }
    }

    override fun getTitleToolbar(): String? = getExtraString(KEY_TITLE_TOOLBAR)
    //endregion

    //region activity result | permissions
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when(requestCode) {
                0 -> {
                    fileUpload?.onReceiveValue(data?.data)
                    fileUpload = null
                }
                1 -> {
                    // Gallery picks come back as dataString. When none comes back (the camera may
                    // answer with no intent or an empty one), the photo path written through
                    // EXTRA_OUTPUT is used; with neither, null cancels the request.
                    val results = data?.dataString?.let { arrayOf(Uri.parse(it)) }
                        ?: cameraPhotoPath?.let { arrayOf(Uri.parse(it)) }
                    filePathCallback?.onReceiveValue(results)
                    filePathCallback = null
                }
            }
        } else {
            // Any result other than OK answers null, which cancels the web view's file request if
            // one is pending.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_AND_CAMERA -> {
                // An empty result array, which Android returns when the request is interrupted,
                // counts as a rejection.
                val hasBeenRejected: Boolean = if (grantResults.isNotEmpty()) {
                    grantResults.any { it == PackageManager.PERMISSION_DENIED }
                } else true

                // If either permission is denied the chooser still opens, but with gallery content
                // only.
                if (!hasBeenRejected) showFileChooserWithTakePhotoOrLocalStorage()
                else showFileChooserFromLocalStorage(false)
            }
        }
    }
    //endregion

    override fun getContainerView() = R.layout.container_default_web_view

    /**
     * Casts to the generic type the base activity works with; the type arguments are not checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getWebView(): AbsWebView<AbsWebViewClient, AbsWebChromeClient> =
        defaultWebView as AbsWebView<AbsWebViewClient, AbsWebChromeClient>

    /**
     * Loads the extra URL as given, or an empty string when it is missing.
     */
    override fun getInitialUrl(): String = getExtraString(KEY_URL) ?: ""
}
