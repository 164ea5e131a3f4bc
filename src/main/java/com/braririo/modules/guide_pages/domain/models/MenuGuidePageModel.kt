/*
 * A menu page entity, read from JSON by Gson and stored by Room. options nests further menu pages,
 * which fit in one column as JSON through the guide converters. The class is Serializable so
 * fragments can pass it in their arguments.
 */
package com.braririo.modules.guide_pages.domain.models

import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A page of the guide's menu (a menu_page row); options are its sub-pages, stored as JSON.
 */
@Entity(tableName = "menu_page", primaryKeys = ["slug", "language"])
data class MenuGuidePageModel(
    @SerializedName("id") @Expose val id: String = "",
    @SerializedName("parentId") @Expose val parentId: String = "",
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("slug") @Expose val slug: String = "",
    @SerializedName("parentSlug") @Expose val parentSlug: String? = null,
    @SerializedName("language") @Expose val language: String = "",
    @SerializedName("options") @Expose val options: List<MenuGuidePageModel>? = null
) : Serializable {
    /**
     * True only when options is non-null and holds at least one item.
     */
    fun hasOptions(): Boolean = !options.isNullOrEmpty()
}
