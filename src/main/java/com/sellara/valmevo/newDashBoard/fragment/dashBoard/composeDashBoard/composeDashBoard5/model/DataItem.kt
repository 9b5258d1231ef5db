/*
 * Holds one dashboard data entry as a flat, Gson-mapped record whose fields cover many kinds of
 * content, from banners and cards to scores, posts, questions and hora data. Every property is
 * nullable and defaults to null, so an entry fills only the fields its JSON carries and leaves the
 * rest null. Nested lists and objects map into the model types named here. Nothing in the class
 * links a field to a `type` or `page_type` value, so readers must null-check every field they use.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so keys missing from the JSON stay null. Field names are the JSON keys unless annotated:
 * `previousDayHora` reads `previous_day_hora`, while `showDivider` and `endTimeMs` expect those
 * exact camelCase keys.
 */
data class DataItem(
    val page_type: String? = null,
    val astropulse_default_content: List<String>?=null,
    val astropulse_default_date_index: Int? = null,

    val journey_type: String? = null,

    val gift_key: String? = null,
    val progress_config: List<Data>? = null,

    val showDivider: Boolean? = null,

    val is_show: Boolean? = null,
    @SerializedName("banner_list")
    val banner_list: List<BannerItem>? = null,

    val features_list: List<Data>? = null,

    val cards: List<Data>? = null,

    val heading: String? = null,

    val card_title: String? = null,
    val details: Details? = null,

    val type: String? = null,
    val button_text: String? = null,
    val title: String? = null,
    val icon_url: String? = null,
    val icon_url_light: String? = null,
    val icon_url_cosmic: String? = null,
    val bg_image_url: String? = null,
    val gradient_color: String? = null,
    val lottie_url: String? = null,
    val progress_percent: Int? = null,
    val on_tap: String? = null,
    val title_prefix: String? = null,
    val highlighted_title: String? = null,
    val description: String? = null,
    val content_title: String? = null,
    val content_description: String? = null,
    val cta: Cta? = null,

    val category_scores: List<CategoryScore>? = null,

    val insight_icons: List<List<InsightIconItem>>? = null,

    val input_placeholder: String? = null,
    val show_suggestion_questions: Boolean? = null,

    val astrologer_name: String? = null,
    val astrologer_type: String? = null,
    val suggested_questions_title: String? = null,
    val initial_display_count: Int? = null,
    val more_text: String? = null,
    val suggested_questions_pool: List<SuggestedQuestion>? = null,

    val subtitle: String? = null,
    val endTimeMs: Long? = null,
    val ends_at: String? = null,
    val you_label: String? = null,
    val you_avatar_text: String? = null,
    val scores: List<ScoreItem>? = null,
    val cta_text: String? = null,
    val cta_action: String? = null,

    val stats: List<CommunityStat>? = null,

    val highlight_text: String? = null,
    val see_all_text: String? = null,
    val posts: List<DashboardCommunityPost>? = null,

    val items: List<BlogItem>? = null,

    val energy_score_percent: Int? = null,
    val celestial_positions: List<CelestialPosition>? = null,
    val header_cta_text: String? = null,

    val suggested_questions: List<SuggestedQuestion>? = null,

    val hora: HoraData? = null,
    @SerializedName("previous_day_hora")
    val previousDayHora: HoraData? = null,
)
