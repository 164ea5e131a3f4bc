package com.braririo.modules.guide_pages.domain.models

import androidx.room.Entity
import com.braririo.core.modules.braririo_activities.data.models.CallToAction

/**
 * The content of a guide page (a guide_page row): its HTML text, its images (paths under the
 * city's CDN folder) and the activity it invites to book, if any.
 */
@Entity(tableName = "guide_page", primaryKeys = ["slug", "language"])
data class GuidePageModel(
    val slug: String,
    val language: String,
    val text: String? = null,
    val images: List<String>? = null,
    val callToAction: CallToAction? = null
)
