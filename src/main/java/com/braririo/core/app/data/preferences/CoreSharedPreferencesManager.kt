package com.braririo.core.app.data.preferences

interface CoreSharedPreferencesManager {
    fun saveLangApp(language: String)
    fun getLangApp(): String?
    fun setInitDidomi(initialised: Boolean = true)
    fun enableTrackAdjust()
    fun disableTrackAdjust()
    fun enableTrackFacebook()
    fun disableTrackFacebook()
    fun enableTrackFirebaseAnalytics()
    fun disableTrackFirebaseAnalytics()

    /** How many products the cart holds, as the site last reported. */
    fun getCartCount(): Int
}
