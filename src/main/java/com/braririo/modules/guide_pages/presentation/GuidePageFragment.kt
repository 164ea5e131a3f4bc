/*
 * Fills the shared collapsing-toolbar page for a page with sub-pages. It shows the HTML text, the
 * images as full URLs, and one styled row per option of the menu page. Each row opens the option's
 * own page by its slug, and the page adds no extra info rows.
 */
package com.braririo.modules.guide_pages.presentation

import android.widget.TextView
import androidx.core.os.bundleOf
import com.braririo.R
import com.braririo.modules.final_page.presentation.imageUrls
import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.what_to_see.domain.FavouritePageModel

/**
 * A guide page with sub-pages: its text, then its options, each opening its own guide page.
 */
class GuidePageFragment : CollapsableToolbarPageFragment() {

    companion object {
        fun newInstance(menuPage: MenuGuidePageModel) = GuidePageFragment().apply {
            arguments = bundleOf(KEY_ITEM to menuPage)
        }
    }

    override fun handledData(guidePage: GuidePageModel, favouritePage: FavouritePageModel) {
        tvInformation.text = htmlUtils.fromHtml(guidePage.text ?: getTextDescription(favouritePage))
        imagesToShow.clear()
        imagesToShow.addAll(guidePage.imageUrls())
        // Rows are removed first so a repeated delivery of data does not stack duplicate options.
        containerGuidePage.removeAllViews()
        // A menu page whose options is null gets no rows.
        menuGuidePage.options?.forEach { option ->
            containerGuidePage.addView(TextView(requireContext(), null, 0, R.style.GuideOption).apply {
                text = option.title
                setOnClickListener { navigateToFinalPage(option.slug) }
            })
        }
    }

    override fun showPageAdditionalInfo(favouritePage: FavouritePageModel) {}
}
