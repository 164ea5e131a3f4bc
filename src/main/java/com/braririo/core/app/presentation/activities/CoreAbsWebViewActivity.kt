/*
 * Sets up a web view screen: the subclass's layout goes inside activity_web_view, the toolbar
 * shows its title and closes the screen, and the web view's client callbacks are routed to methods
 * here before the first URL loads. Subclasses supply the layout, web view, title, first URL and
 * reactions to overrides and checkout errors.
 */
package com.braririo.core.app.presentation.activities

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.braririo.core.R
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.presentation.web_views.abs.AbsWebChromeClient
import com.braririo.core.app.presentation.web_views.abs.AbsWebView
import com.braririo.core.app.presentation.web_views.abs.AbsWebViewClient

/**
 * A screen with a toolbar and a web view: puts the subclass's container in place, routes the web
 * view's page events to it and loads its initial URL.
 */
abstract class CoreAbsWebViewActivity : DefaultActivity() {

    override val activityLayout: Int
        get() = R.layout.activity_web_view

    override fun setup() {
        // The subclass layout is attached into containerWebView before the toolbar or the web view
        // is touched.
        layoutInflater.inflate(getContainerView(), findViewById<ViewGroup>(R.id.containerWebView), true)
        initToolbar()
        with(getWebView().client) {
            onPageStarted = ::onPageStarted
            onPageFinished = ::onPageFinished
            onShouldOverrideUrl = ::onShouldOverrideUrl
        }
        // Loads only after the callbacks are set, so the first page's events reach them.
        getWebView().loadUrl(getInitialUrl())
    }

    open fun initToolbar() {
        with(findViewById<Toolbar>(R.id.toolbar)) {
            title = getTitleToolbar()
            setNavigationOnClickListener { finish() }
        }
    }

    open fun onPageStarted(url: String) {
        // A checkout error can be detected as soon as the page starts, before it finishes loading.
        if (coreUrlUtils.isCheckoutError(url)) onCheckoutError()
    }

    open fun onPageFinished(url: String) {
        // Hides the loading view after every finished page.
        setLoading(false)
    }

    abstract fun onShouldOverrideUrl(url: String): Boolean

    abstract fun onCheckoutError()

    abstract fun getTitleToolbar(): String?

    abstract fun getContainerView(): Int

    abstract fun getWebView(): AbsWebView<AbsWebViewClient, AbsWebChromeClient>

    abstract fun getInitialUrl(): String
}
