package com.braririo.core.app.presentation.web_views.abs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView with JavaScript on, driven by its own client and chrome client.
 */
@SuppressLint("SetJavaScriptEnabled")
abstract class AbsWebView<C : AbsWebViewClient, CC : AbsWebChromeClient>(
    context: Context,
    attrs: AttributeSet?,
    val client: C,
    val chromeClient: CC
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = client
        webChromeClient = chromeClient
    }
}
