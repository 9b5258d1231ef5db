package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * One AI astrologer persona of the listing (user/astro-profile/v2). Gson fills it from the
 * listing JSON, so a missing non-null field arrives as null.
 */
data class AstroProfile(
    @SerializedName("id")                 val id: Int,
    @SerializedName("type")               val type: String,
    @SerializedName("full_name")          val fullName: String,
    @SerializedName("description")        val description: String?,
    @SerializedName("profile_url")        val profileUrl: String?,
    @SerializedName("role")               val role: String?,
    @SerializedName("experience")         val experience: String?,
    @SerializedName("total_insights")     val totalInsights: String?,
    @SerializedName("total_reviews")      val totalReviews: Int?,
    @SerializedName("review_rating")      val reviewRating: String?,
    @SerializedName("about")              val about: About?,
    @SerializedName("trending_question")  val trendingQuestion: List<String>?,
    @SerializedName("language")           val language: String?,
)
