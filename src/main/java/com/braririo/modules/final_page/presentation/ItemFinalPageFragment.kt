/*
 * Fills the shared collapsing-toolbar page for a page without sub-pages. It shows the HTML text
 * (the guide text or, when that is null, the text getTextDescription takes from the favourite
 * page), the images as full URLs, the address and schedule as extra rows, and the distance from
 * the last map location. imageUrls is also used by GuidePageFragment.
 */
package com.braririo.modules.final_page.presentation

import android.location.Location
import android.widget.TextView
import androidx.core.os.bundleOf
import com.braririo.R
import com.braririo.app.commons.urlUtils
import com.braririo.core.app.commons.extensions.formatDistance
import com.braririo.core.app.commons.extensions.visible
import com.braririo.kosmo.string
import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.guide_pages.presentation.CollapsableToolbarPageFragment
import com.braririo.modules.what_to_see.domain.FavouritePageModel

/**
 * A guide page without sub-pages: its text, images, address and schedule, and how far the user is.
 */
class ItemFinalPageFragment : CollapsableToolbarPageFragment() {

    companion object {
        /**
         * The menu page goes into the arguments under KEY_ITEM; bundleOf accepts it because
         * MenuGuidePageModel is Serializable, and arguments survive re-creation of the fragment.
         */
        fun newInstance(menuPage: MenuGuidePageModel) = ItemFinalPageFragment().apply {
            arguments = bundleOf(KEY_ITEM to menuPage)
        }
    }

    override fun handledData(guidePage: GuidePageModel, favouritePage: FavouritePageModel) {
        tvInformation.text = htmlUtils.fromHtml(guidePage.text ?: getTextDescription(favouritePage))
        // Cleared before adding so a repeated delivery of data replaces the images instead of
        // doubling them.
        imagesToShow.clear()
        imagesToShow.addAll(guidePage.imageUrls())
        refreshDistance(favouritePage)
    }

    override fun showPageAdditionalInfo(favouritePage: FavouritePageModel) {
        // listOfNotNull skips a missing address or schedule, so a page with neither adds no row.
        listOfNotNull(favouritePage.address, favouritePage.schedule).forEach { info ->
            linearAdditionalInfo.addView(TextView(requireContext(), null, 0, R.style.GuideOption).apply { text = info })
        }
    }

    override fun refreshDistance(favouritePage: FavouritePageModel) {
        // Shows nothing new unless both a last map location and page coordinates exist; in those
        // cases the distance container keeps its previous state.
        val location = lastMapLocation ?: return
        if (!favouritePage.hasLocation()) return
        // distanceBetween writes its result in meters into the first element of this array.
        val meters = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, favouritePage.latitude, favouritePage.longitude, meters)
        tvDistance.text = meters[0].formatDistance()
        containerDistance.visible()
        showTooltipMap()
    }
}

/**
 * The page's images, as URLs in the city's folder of the CDN.
 */
internal fun GuidePageModel.imageUrls(): List<String> = images.orEmpty().map {
    // Every image uses the same translated country and city folder names from the string
    // resources.
    urlUtils.getFullUrlGuideImage(string(R.string.country_name_translated_image), string(R.string.city_name_translated_image), it)
}
