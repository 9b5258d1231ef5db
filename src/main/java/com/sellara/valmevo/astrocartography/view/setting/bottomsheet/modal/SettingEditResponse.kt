/*
 * Wraps an EditResponse together with a message, a status code and a success flag.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class SettingEditResponse(
    val message: String,
    val response: EditResponse,
    val status: Int,
    val success: Boolean
)
