/*
 * A chrome client base with no overrides; subclasses add the behaviour.
 */
package com.braririo.core.app.presentation.web_views.abs

import android.webkit.WebChromeClient

open class AbsWebChromeClient : WebChromeClient()
