package com.braririo.core.modules.cookies

import android.app.Application
import androidx.appcompat.app.AppCompatActivity

/**
 * Cookie consent: the consent SDK and the tracking switches it controls.
 */
interface CoreCookiesManager {
    fun initialize(application: Application, isDebug: Boolean)
    fun showCookiesDialog(activity: AppCompatActivity)
    fun forceShowCookiesNotice(activity: AppCompatActivity)
    fun addEventListener()
}
