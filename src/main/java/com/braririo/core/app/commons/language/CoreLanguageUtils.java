package com.braririo.core.app.commons.language;

import com.braririo.core.CoreManager;
import com.braririo.core.modules.change_language.presentation.CustomLocale;

import java.util.Locale;

/**
 * The app's language: the one saved on the change-language screen, else the device's, when
 * supported, else the default. Java, so that Kotlin reads it as a property and as a call.
 */
public class CoreLanguageUtils {

    private final CoreSupportedLanguagesImpl supportedLanguages;

    public CoreLanguageUtils(CoreSupportedLanguagesImpl supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public String getCurrentLanguage() {
        String saved = CoreManager.INSTANCE.getSharedPreferences().getLangApp();
        if (saved != null && supportedLanguages.getSupportedLanguages().contains(saved)) return saved;
        String device = Locale.getDefault().getLanguage();
        if (supportedLanguages.getSupportedLanguages().contains(device)) return device;
        return supportedLanguages.getDefaultLanguage();
    }

    public CustomLocale getCustomLocale() {
        String language = getCurrentLanguage();
        for (CustomLocale locale : CustomLocale.values()) {
            if (locale.getValue().getLanguage().equals(language)) return locale;
        }
        return CustomLocale.LOCALE_ENGLISH;
    }
}
