package com.braririo.core.modules.bookings.bookings_activity_details.presentation

/**
 * An image of a gallery, by its path under the city's CDN folder.
 */
data class GalleryImageModel(val urlRelative: String)
