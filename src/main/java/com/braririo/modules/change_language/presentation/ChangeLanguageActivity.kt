package com.braririo.modules.change_language.presentation

import android.content.Intent
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.core.modules.change_language.presentation.CoreAbsChangeLanguageActivity
import com.zeugmasolutions.localehelper.LocaleHelper

class ChangeLanguageActivity : CoreAbsChangeLanguageActivity() {

    /**
     * Opens the site's home in a new task that clears the screens behind it, so they come back in
     * the new language. The language is read from the locale just applied, because the preference
     * is saved on another thread and may still hold the old one.
     */
    override fun navigateHome() {
        val home = coreUrlUtils.getUrlAbsolute(LocaleHelper.getLocale(this).language)
        startActivity(CoreDefaultWebViewActivity.getCallingIntent(this, home, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
