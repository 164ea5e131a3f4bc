/*
 * Each page event first runs the platform's default handling and then the callback the screen
 * assigned. The defaults do nothing and return false, so the web view loads every link itself.
 */
package com.braririo.core.app.presentation.web_views.abs

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands page starts, page ends and link decisions to the screen that shows the web view.
 */
open class AbsWebViewClient : WebViewClient() {

    var onPageStarted: (url: String) -> Unit = {}
    var onPageFinished: (url: String) -> Unit = {}
    var onShouldOverrideUrl: (url: String) -> Boolean = { false }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        onPageFinished(url)
    }

    /**
     * When the callback returns true, the web view does not load the URL, and the callback takes
     * over handling it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
        onShouldOverrideUrl(request.url.toString())
}
