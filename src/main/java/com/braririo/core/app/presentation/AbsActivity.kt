/*
 * Routes locale handling through a LocaleHelper activity delegate: the base context, the AppCompat
 * delegate, configuration contexts and the application context are each wrapped by it. The
 * delegate is also told of onCreate, onResume and onPause. Subclasses change language at runtime
 * through updateLocale.
 */
package com.braririo.core.app.presentation

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.zeugmasolutions.localehelper.LocaleHelper
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegate
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl
import java.util.Locale

abstract class AbsActivity: AppCompatActivity() {

    protected val localeDelegate: LocaleHelperActivityDelegate = LocaleHelperActivityDelegateImpl()

    /**
     * Compares the focused view with the decor view's focused descendant; both are null when
     * nothing has focus, so that case also returns true.
     */
    fun isVisible(): Boolean = currentFocus == window.decorView.findFocus()

    override fun getDelegate(): AppCompatDelegate =
        localeDelegate.getAppCompatDelegate(super.getDelegate())

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeDelegate.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localeDelegate.onCreate(this)
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResumed(this)
    }

    override fun onPause() {
        super.onPause()
        localeDelegate.onPaused()
    }

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context =
        LocaleHelper.onAttach(super.createConfigurationContext(overrideConfiguration))

    override fun getApplicationContext(): Context =
        localeDelegate.getApplicationContext(super.getApplicationContext())

    fun updateLocale(locale: Locale) {
        localeDelegate.setLocale(this, locale)
    }

}
