/*
 * Robolectric tests that build CoreDefaultWebViewActivity from its calling intent and then drive
 * it from outside. Robolectric's WebView loads and renders nothing, so the tests call the web
 * view's client and chrome client callbacks by hand. They then read what the activity started,
 * requested or showed through its shadow. Started activities sit in a queue on the shadow, and
 * each next… read takes one off, so the order of reads matters. The upload tests follow one path:
 * the page asks for a file, the activity checks permissions and starts a chooser for a result, and
 * that result goes back to the page's ValueCallback.
 */
package com.braririo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.braririo.core.R
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.core.app.presentation.web_views.default_web_view.CoreDefaultWebView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the activity through create, start and resume, so the toolbar, the web view and
     * the first loadUrl exist before any assertion.
     */
    private fun open(url: String = "http://127.0.0.1:18080/en/florence", title: String? = "Florence"): CoreDefaultWebViewActivity =
        Robolectric.buildActivity(
            CoreDefaultWebViewActivity::class.java,
            CoreDefaultWebViewActivity.getCallingIntent(app, url, title)
        ).setup().get()

    private fun webView(activity: Activity) = activity.findViewById<CoreDefaultWebView>(R.id.defaultWebView)

    @Test
    fun opensTheUrlWithItsTitleAndShowsLoadingWhileAPageStarts() {
        val activity = open()
        assertEquals("Florence", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val web = webView(activity)
        // lastLoadedUrl only records the loadUrl call; nothing is fetched from the local address.
        assertEquals("http://127.0.0.1:18080/en/florence", shadowOf(web).lastLoadedUrl)

        // Uses a URL other than the opened one, so the loading indicator follows page events
        // rather than only the first load.
        web.client.onPageStarted(web, "http://127.0.0.1:18080/en/florence/duomo", null)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        web.client.onPageFinished(web, "http://127.0.0.1:18080/en/florence/duomo")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun linksAreRouted() {
        val activity = open()
        // Each call takes the next queued intent, or null when the queue is empty, so one started
        // intent can be read only once.
        val started = { shadowOf(activity).nextStartedActivity }

        // true means the activity handled the link itself; here it starts something whose data is
        // the site URL.
        assertTrue(activity.onShouldOverrideUrl("https://www.braririo.com/en/"))
        assertEquals(Uri.parse("https://www.braririo.com/en/"), started().data)

        assertFalse(activity.onShouldOverrideUrl("http://127.0.0.1:18080/en/florence/uffizi"))
        assertFalse(activity.onShouldOverrideUrl("http://localhost:18080/en/faq/payments"))
        assertFalse(activity.onShouldOverrideUrl("https://www.paypal.com/checkout"))
        assertNull(started())

        // The contact page opens in a new CoreDefaultWebViewActivity that gets its URL through
        // KEY_URL, while the FAQ page above stays in the current one.
        assertTrue(activity.onShouldOverrideUrl("http://localhost:18080/en/contact"))
        val help = started()
        assertEquals(CoreDefaultWebViewActivity::class.java.name, help.component!!.className)
        assertEquals("http://localhost:18080/en/contact", help.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))

        assertTrue(activity.onShouldOverrideUrl("https://maps.example/florence"))
        assertEquals(Intent.ACTION_VIEW, started().action)
    }

    /**
     * Records every value, nulls included, so a test can count how many times the page was
     * answered, not only what it got.
     */
    private class Answer : ValueCallback<Array<Uri>> {
        val values = mutableListOf<Array<Uri>?>()
        override fun onReceiveValue(value: Array<Uri>?) { values.add(value) }
    }

    @Test
    fun uploadChooserHandsTheChosenFileBackToThePage() {
        // Both permissions are granted beforehand, so the chooser starts at once with no
        // permission request in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        val web = webView(activity)
        val answer = Answer()
        // true tells the WebView that the app will answer the callback later.
        assertTrue(web.chromeClient.onShowFileChooser(web, answer, null))

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(1, chooser.requestCode)
        val picked = Uri.parse("content://media/picture/3")
        // receiveResult looks up the request code for this intent and calls onActivityResult, as a
        // real chooser returning one picked item would.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answer.values.single())

        // values is [picked] here. A cancel appends null, making 2, and the second cancel must not
        // append again, so the callback is answered only once.
        web.chromeClient.onShowFileChooser(web, answer, null)
        val cancelled = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertNull(answer.values.last())
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(2, answer.values.size)
    }

    @Test
    fun cameraAnsweringWithAnEmptyIntentHandsThePhotoBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Makes the camera intent resolvable. The camera then answers with an empty Intent, and
        // the test expects a file: URI, which can only come from the activity itself.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val activity = open()
        val web = webView(activity)
        val answer = Answer()
        web.chromeClient.onShowFileChooser(web, answer, null)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals("file", answer.values.single()!!.single().scheme)
    }

    @Test
    fun uploadWithoutPermissionAsksForItThenOffersTheGalleryOnly() {
        val activity = open()
        val web = webView(activity)
        // No permission is granted in this test, so instead of a chooser the activity asks for
        // permissions.
        web.chromeClient.onShowFileChooser(web, Answer(), null)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(CoreDefaultWebViewActivity.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_AND_CAMERA, request.requestCode)

        // Grants the first requested permission and denies the second; the chooser then offers no
        // extra initial intents, so the camera is left out.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.size)
    }

    @Test
    fun errorDialogsReplaceEachOther() {
        val activity = open()
        activity.showNetworkError()
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        // getLatestDialog returns the most recently shown dialog, so first and second refer to
        // different dialogs.
        activity.showUnknownError("Payment refused")
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
        assertEquals("Payment refused", second.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
