/*
 * Shows a gallery's images in a horizontal scrolling list and passes taps on to a callback that
 * can be set from outside. Each constructor runs setup, which inflates the layout and connects the
 * adapter. setData then stores the gallery, turns each item's relative path into a full URL and
 * hands the URLs to the adapter. The tap handler reads the stored gallery, so setData must be
 * called before any image can be tapped.
 */
package com.braririo.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.R
import com.braririo.app.commons.urlUtils
import com.braririo.core.modules.bookings.bookings_activity_details.presentation.GalleryImageModel
import com.braririo.kosmo.of
import com.braririo.kosmo.string
import com.braririo.kosmo.visibilityBy
import com.braririo.modules.gallery.domain.GalleryModel
import com.braririo.modules.guide_pages.presentation.GuideImagesAdapter

class GalleryView : FrameLayout {

    /**
     * Lazy, so the first lookup happens inside setup, after inflate has added the layout to this
     * view.
     */
    private val recycler by lazy { of<RecyclerView>(R.id.rvImagesToShowDown, this) }
    private var country: String? = null
    private var city: String? = null
    private lateinit var guideImagesAdapter: GuideImagesAdapter
    /**
     * Being lateinit, it is unset until setData runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gallery: GalleryModel

    /**
     * Defaults to a no-op, so taps before a listener is assigned are ignored.
     */
    var onGalleryClickListener: (position: Int, url: String,
                                 galleryList: List<GalleryImageModel>) -> Unit =
            { _, _, _ -> }

    constructor(context: Context) : super(context) {
        setup()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
    }

    private fun setup() {
        inflate(
            context,
            R.layout.view_gallery_compact_collection,
            this
        )
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter reports the URL first and then the position. This lambda swaps them and adds
        // the gallery read at tap time, so it always reflects the latest setData.
        guideImagesAdapter = GuideImagesAdapter(context, false) { url, position ->
            onGalleryClickListener(position, url, gallery.galleryItems)
        }
        recycler.isNestedScrollingEnabled = true
        recycler.adapter = guideImagesAdapter
    }

    fun setData(gallery: GalleryModel) {
        this.gallery = gallery
        recycler.visibilityBy { gallery.galleryItems.isNotEmpty() }
        // Builds one URL per item, in order, so an adapter position is also an index into
        // galleryItems. The country and city parts come from fixed string resources, not from the
        // gallery.
        val images = gallery.galleryItems.map {
            urlUtils.getFullUrlGalleryImage(
                string(R.string.country_name_translated_image),
                string(R.string.city_name_translated_image),
                it.urlRelative
            )
        }
        guideImagesAdapter.setData(images)
        obtainCountry()
        obtainCity()
    }

    private fun obtainCountry() {
        country = context.getString(R.string.country_name_translated_image)
    }

    private fun obtainCity() {
        city = context.getString(R.string.city_name_translated_image)
    }
}
