/*
 * String constants sent with analytics calls. Only each value reaches Firebase, so changing a
 * value changes the reported data, while renaming a constant does not.
 */
package com.braririo.core.app.commons.analytics

/**
 * Analytics event names and parameter keys.
 */
object Params {

    enum class EventKey(val value: String) {
        DIDOMI("didomi"),
        ADD_TO_WISHLIST("add_to_wishlist"),
    }

    enum class EventType(val value: String) {
        ITEM_ID("item_id"),
        CONTENT_TYPE("content_type"),
        ITEM_CATEGORY("item_category"),
        ITEM_NAME("item_name"),
        PRICE("price"),
        CURRENCY("currency"),
    }

    object AddToWishlist {
        enum class Category(val value: String) {
            ACTIVITY("activity"),
        }
    }
}
