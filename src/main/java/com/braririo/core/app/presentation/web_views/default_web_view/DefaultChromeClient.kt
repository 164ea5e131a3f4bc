/*
 * Holds at most one upload handler; a later setOnShowFileChooser call replaces the earlier one.
 */
package com.braririo.core.app.presentation.web_views.default_web_view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import com.braririo.core.app.presentation.web_views.abs.AbsWebChromeClient

/**
 * Hands the page's file upload requests to the screen.
 */
class DefaultChromeClient : AbsWebChromeClient() {

    private var onShowFileChooser: ((ValueCallback<Array<Uri>>) -> Unit)? = null

    fun setOnShowFileChooser(onShowFileChooser: (ValueCallback<Array<Uri>>) -> Unit) {
        this.onShowFileChooser = onShowFileChooser
    }

    /**
     * Returning true claims the request, which leaves the handler to deliver the chosen files
     * through filePathCallback. With no handler set, false lets the web view handle the request
     * itself.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean = onShowFileChooser?.let { it(filePathCallback); true } ?: false
}
