/*
 * Holds one persona as parsed by Gson, with JSON keys mapped through SerializedName; services
 * nests TalkPersonaService entries and pricing maps string keys to numeric amounts.
 */
package com.sellara.valmevo.talk

import com.google.gson.annotations.SerializedName

/**
 * Rating, experience years and avatar URL are nullable, so callers must handle their absence;
 * profileType defaults to "single" when built from Kotlin.
 */
data class TalkPersona(
    @SerializedName("id")              val id: String,
    @SerializedName("title")           val title: String,
    @SerializedName("desc")            val desc: String,
    @SerializedName("pricing")         val pricing: Map<String, Double>,
    @SerializedName("services")        val services: List<TalkPersonaService>,
    @SerializedName("rating")          val rating: Double?,
    @SerializedName("experience_years") val experienceYears: Int?,
    @SerializedName("avatar_url")      val avatarUrl: String?,
    @SerializedName("total_reviews")   val totalReviews: Int,
    @SerializedName("total_consultations") val totalConsultations: Int,
    @SerializedName("online_status")   val onlineStatus: String,
    @SerializedName("profile_type")    val profileType: String = "single"
)
