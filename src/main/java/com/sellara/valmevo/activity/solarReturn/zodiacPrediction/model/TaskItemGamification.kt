/*
 * Holds one task record read from JSON, where Gson's SerializedName annotations bind the
 * snake_case keys to camelCase properties. The nested CompletionMessageGamification and
 * ConfigGamification objects and the two string lists are filled in by the same parser pass.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

import com.google.gson.annotations.SerializedName

/**
 * Only taskCompletionDate and karmaEarned are nullable, so only those two keys may arrive as null;
 * every other property is typed non-null. All dates stay raw strings.
 */
data class TaskItemGamification(
    val id: Int,

    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("profile_id")
    val profileId: Int,

    val type: String,
    val title: String,
    val name: String,

    @SerializedName("short_description")
    val shortDescription: String,

    @SerializedName("karma_points")
    val karmaPoints: Int,

    val instructions: List<String>,
    val benefits: List<String>,

    @SerializedName("completion_message")
    val completionMessage: CompletionMessageGamification,

    @SerializedName("highlighter_text")
    val highlighterText: String,

    @SerializedName("action_text")
    val actionText: String,

    @SerializedName("benefits_title")
    val benefitsTitle: String,

    @SerializedName("instructions_title")
    val instructionsTitle: String,

    val config: ConfigGamification,

    @SerializedName("task_completion_date")
    val taskCompletionDate: String?,

    val status: String,

    @SerializedName("karma_earned")
    val karmaEarned: Int?,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String
)
