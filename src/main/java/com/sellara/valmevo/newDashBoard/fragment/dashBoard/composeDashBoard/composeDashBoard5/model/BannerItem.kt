package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a single banner item on the dashboard.
 * All fields are optional.
 */
data class BannerItem(
    val type: String? = null,
    val id: String? = null,
    val tab: Int? = null,
    val title: String? = null,
    val url: String? = null,
    @SerializedName("img_url") val img_url: String? = null,
    @SerializedName("icon_url") val icon_url: String? = null,
    @SerializedName(value = "description", alternate = ["desc"]) val description: String? = null,
    val title_color: String? = null,
    val desc_color: String? = null,
    val btn_text: String? = null,
    val btn_bg_color: String? = null,
    val btn_color: String? = null,
    val bg_color: String? = null,
    val center_alignment: Boolean? = null,
    @SerializedName("toast_banner_bg_color") val toast_banner_bg_color: Long? = null,
    @SerializedName("toast_banner_border_color") val toast_banner_border_color: Long? = null,
    val toast_banner_text_color: String? = null,
    @SerializedName("animate_icon") val animate_icon: Boolean? = null,
    val clickUrl: String? = null,
    val imageUrl: String? = null,
    val top_img: String? = null,
    val isActive: Boolean? = null,
    val is_sale_live: Boolean? = null,
    val offer_live_img: String? = null,
    val offer_live_title: String? = null,
    val offer_live_desc: String? = null,
    val extra_bg: String? = null,
    val gift_key: String? = null,
    val offer_starts_at: String? = null,
    val premium_offer_starts_at: String? = null,
    val tape_texts: List<String>? = null,
    val offer_label: String? = null,
    val premium_label: String? = null,
    val explore_text: String? = null,
    val early_access_text: String? = null,
    val story_text: String? = null,
    val top_hang_img: String? = null,
    val story_on_tap: String? = null,
    val story_recap_id: String? = null,
    val on_tap_route: String? = null,
    val lottie: String? = null,
    val size: Int? = null,
    val black_friday: BlackFridayBanner? = null
)
