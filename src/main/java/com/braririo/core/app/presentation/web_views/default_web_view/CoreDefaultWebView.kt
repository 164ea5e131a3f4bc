/*
 * Each instance gets its own new client and chrome client; the (context, attrs) constructor is the
 * one that layout inflation calls.
 */
package com.braririo.core.app.presentation.web_views.default_web_view

import android.content.Context
import android.util.AttributeSet
import com.braririo.core.app.presentation.web_views.abs.AbsWebView
import com.braririo.core.app.presentation.web_views.abs.AbsWebViewClient

class CoreDefaultWebView(context: Context, attrs: AttributeSet? = null) :
    AbsWebView<AbsWebViewClient, DefaultChromeClient>(context, attrs, AbsWebViewClient(), DefaultChromeClient())
