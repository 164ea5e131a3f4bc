/*
 * Lets the user pick the app language from five radio buttons and applies the choice only when
 * leaving the screen. setup reads the current locale, checks the matching button and wires
 * listeners that just record the pick in localeSelected. Both the toolbar icon and system back go
 * through handledBack, which compares the pick with the starting locale. If it changed, the
 * language is saved, set on the activity and the subclass's navigateHome runs; otherwise normal
 * back happens.
 */
package com.braririo.core.modules.change_language.presentation

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.core.app.commons.getCoreLanguageUtils
import com.braririo.core.app.presentation.activities.DefaultActivity
import com.braririo.kosmo.of
import com.braririo.kosmo.string
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoreAbsChangeLanguageActivity : DefaultActivity() {

    /**
     * Views are looked up lazily on first use without synchronization, so they must only be
     * touched on the main thread after the layout is set.
     */
    private val radioLanguageEnglish: RadioButton by lazy(LazyThreadSafetyMode.NONE) { R.id.radioLanguageEnglish.of(this) }
    private val radioLanguageSpanish: RadioButton by lazy(LazyThreadSafetyMode.NONE) { R.id.radioLanguageSpanish.of(this) }
    private val radioLanguageFrench: RadioButton by lazy(LazyThreadSafetyMode.NONE) { R.id.radioLanguageFrench.of(this) }
    private val radioLanguageItalian: RadioButton by lazy(LazyThreadSafetyMode.NONE) { R.id.radioLanguageItalian.of(this) }
    private val radioLanguagePortuguese: RadioButton by lazy(LazyThreadSafetyMode.NONE) { R.id.radioLanguagePortuguese.of(this) }

    private val imgBack: ImageView by lazy(LazyThreadSafetyMode.NONE) { R.id.iconToolbar.of(this) }
    private val tvToolbarTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { R.id.tvToolbarTitle.of(this) }

    /**
     * Starts equal to currentLocale; a later difference between the two is what makes leaving the
     * screen apply a new language.
     */
    private lateinit var localeSelected: CustomLocale

    private lateinit var currentLocale: CustomLocale

    override val activityLayout: Int
        get() = R.layout.activity_change_language

    override fun setup() {
        initToolbar()
        initParams()
        initRadioLanguages()
    }

    private fun initToolbar() {
        tvToolbarTitle.text = R.string.language.string()
        imgBack.setOnClickListener {
            if (it is ImageView) {
                handledBack()
            }
        }
    }

    /**
     * The preference write is launched on Dispatchers.IO and not awaited, so the locale is set and
     * navigateHome is called straight away.
     */
    private fun handledBack() {
        if (currentLocale != localeSelected) {
            setLoading(true)
            CoroutineScope(Dispatchers.IO).launch {
                CoreManager.sharedPreferences.saveLangApp(localeSelected.value.language)
            }
            localeDelegate.setLocale(this, localeSelected.value)

            navigateHome()
        } else {
            // With no change, nothing is saved and the default back behaviour runs.
            super.onBackPressed()
        }
    }

    private fun initParams() {
        currentLocale = getCoreLanguageUtils().customLocale
        localeSelected = currentLocale
        initRadioButton()
    }

    private fun initRadioLanguages() {
        radioLanguageEnglish.setOnClickListener {
            if (it is RadioButton) localeSelected = CustomLocale.LOCALE_ENGLISH
        }
        radioLanguageSpanish.setOnClickListener {
            if (it is RadioButton) localeSelected = CustomLocale.LOCALE_SPANISH
        }
        radioLanguageFrench.setOnClickListener {
            if (it is RadioButton) localeSelected = CustomLocale.LOCALE_FRENCH
        }
        radioLanguageItalian.setOnClickListener {
            if (it is RadioButton) localeSelected = CustomLocale.LOCALE_ITALIAN
        }
        radioLanguagePortuguese.setOnClickListener {
            if (it is RadioButton) localeSelected = CustomLocale.LOCALE_PORTUGUESE
        }
    }

    private fun initRadioButton() {
        // The check follows the language code, e.g. "es" checks Spanish; "en" or any code not
        // listed checks English.
        when (getCoreLanguageUtils().currentLanguage) {
            "es" -> radioLanguageSpanish.isChecked = true
            "fr" -> radioLanguageFrench.isChecked = true
            "it" -> radioLanguageItalian.isChecked = true
            "pt" -> radioLanguagePortuguese.isChecked = true
            else -> radioLanguageEnglish.isChecked = true
        }
    }

    abstract fun navigateHome()

    /**
     * Routes system back through the same locale comparison as the toolbar icon.
     */
    override fun onBackPressed() {
        handledBack()
    }
}
