package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

import com.google.gson.annotations.SerializedName

// Main data class of a dynamic page
data class DynamicPageData(
    val meta: Meta?,
    val id: String?,
    val title: String?,
    @SerializedName("page_json")
    val pageJson: PageJson?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("valid_from")
    val validFrom: String?,
    @SerializedName("valid_to")
    val validTo: String?,
    @SerializedName("created_by")
    val createdBy: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("is_task")
    val isTask: Boolean?,
    @SerializedName("category_id")
    val categoryId: Int?,
    val tracking: Tracking?
)
