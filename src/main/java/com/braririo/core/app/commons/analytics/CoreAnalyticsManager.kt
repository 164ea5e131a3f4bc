/*
 * Wraps one FirebaseAnalytics instance. Event names come from Params.EventKey and parameter keys
 * from Params.EventType, and enable and disable switch collection on or off for the whole app.
 */
package com.braririo.core.app.commons.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, handed to Firebase Analytics.
 */
class CoreAnalyticsManager(context: Context) {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(key: Params.EventKey, bundle: Bundle?) = firebaseAnalytics.logEvent(key.value, bundle)

    /**
     * Example: category ACTIVITY logs add_to_wishlist with item_category "activity". A null name
     * or url is stored as a null string in the bundle.
     */
    fun logAddToWishlist(category: Params.AddToWishlist.Category, name: String?, url: String?, price: Double, currencyCode: String) =
        logEvent(Params.EventKey.ADD_TO_WISHLIST, Bundle().apply {
            putString(Params.EventType.ITEM_CATEGORY.value, category.value)
            putString(Params.EventType.ITEM_NAME.value, name)
            putString(Params.EventType.ITEM_ID.value, url)
            putDouble(Params.EventType.PRICE.value, price)
            putString(Params.EventType.CURRENCY.value, currencyCode)
        })

    fun enable() = firebaseAnalytics.setAnalyticsCollectionEnabled(true)

    fun disable() = firebaseAnalytics.setAnalyticsCollectionEnabled(false)
}
