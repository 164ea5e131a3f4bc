/*
 * Keeps the app language, the consent-initialised flag, the tracking switches, the one-off hint
 * flags and the cart count in one private SharedPreferences file. Every write uses an editor with
 * apply(). That updates the in-memory values at once and saves to disk in the background, so a
 * read right after a write sees the new value. Each getter returns its default while the key is
 * absent.
 */
package com.braririo.app.commons.preferences

import android.content.Context
import com.braririo.core.app.data.preferences.CoreSharedPreferencesManager

/**
 * The app's settings and tracking flags, kept in Android SharedPreferences.
 */
class SharedPreferencesManagerImpl(context: Context) : CoreSharedPreferencesManager {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Shared by all the boolean writes. Each call opens its own editor, so consecutive calls are
     * separate commits.
     */
    private fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun saveLangApp(language: String) = preferences.edit().putString(KEY_LANG_APP, language).apply()

    override fun getLangApp(): String? = preferences.getString(KEY_LANG_APP, null)

    override fun setInitDidomi(initialised: Boolean) = put(KEY_INIT_DIDOMI, initialised)

    override fun enableTrackAdjust() = put(KEY_TRACK_ADJUST, true)

    override fun disableTrackAdjust() = put(KEY_TRACK_ADJUST, false)

    override fun enableTrackFacebook() = put(KEY_TRACK_FACEBOOK, true)

    override fun disableTrackFacebook() = put(KEY_TRACK_FACEBOOK, false)

    override fun enableTrackFirebaseAnalytics() = put(KEY_TRACK_FIREBASE_ANALYTICS, true)

    override fun disableTrackFirebaseAnalytics() = put(KEY_TRACK_FIREBASE_ANALYTICS, false)

    fun isTooltipMapShown(): Boolean = preferences.getBoolean(KEY_TOOLTIP_MAP_SHOWN, false)

    fun setTooltipMapShown() = put(KEY_TOOLTIP_MAP_SHOWN, true)

    /**
     * Defaults to true, so until setOffFirstTimeFavourite runs, every check reports a first time.
     */
    fun isFirstTimeFavourite(): Boolean = preferences.getBoolean(KEY_FIRST_TIME_FAVOURITE, true)

    fun setOffFirstTimeFavourite() = put(KEY_FIRST_TIME_FAVOURITE, false)

    /**
     * Returns 0 while the key is absent.
     */
    override fun getCartCount(): Int = preferences.getInt(KEY_CART_COUNT, 0)

    companion object {
        // Name of the preferences file; changing it leaves every stored value behind in the old
        // file.
        const val NAME = "braririo_preferences"
        const val KEY_LANG_APP = "lang_app"
        const val KEY_INIT_DIDOMI = "init_didomi"
        const val KEY_TRACK_ADJUST = "track_adjust"
        const val KEY_TRACK_FACEBOOK = "track_facebook"
        const val KEY_TRACK_FIREBASE_ANALYTICS = "track_firebase_analytics"
        const val KEY_TOOLTIP_MAP_SHOWN = "tooltip_map_shown"
        const val KEY_FIRST_TIME_FAVOURITE = "first_time_favourite"
        const val KEY_CART_COUNT = "cart_count"
    }
}
