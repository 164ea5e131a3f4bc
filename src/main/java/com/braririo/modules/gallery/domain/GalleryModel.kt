/*
 * A data holder wrapping the list of images a gallery shows.
 */
package com.braririo.modules.gallery.domain

import com.braririo.core.modules.bookings.bookings_activity_details.presentation.GalleryImageModel

data class GalleryModel(val galleryItems: List<GalleryImageModel>)
