/*
 * Click handler that, without checking status, builds a Task from a remedy into the shared
 * selected-task state and then opens the bottom sheet.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.Remedy

class RemedyTaskAction(
    private val remedy: Remedy,
    private val selectedTask: MutableState<Task?>,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Uses the same fallbacks as RemedyCompletionAction (title, then name, then an empty
        // string; highlight text, then name) and passes the whole remedy last.
        selectedTask.value = Task(
            remedy.title ?: remedy.name ?: "",
            remedy.short_description,
            remedy.highlighter_text ?: remedy.name,
            remedy.type,
            remedy.instructions_title,
            remedy
        )
        showBottomSheet.value = true
    }
}
