/*
 * Click handler for a remedy. It shows a toast when the task is done; otherwise, if the remedy is
 * assigned or started, it fills the shared selected-task state from the remedy and opens the
 * bottom sheet.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.Remedy

class RemedyCompletionAction(
    private val isCompleted: Boolean,
    private val context: Context,
    private val isAssignedOrStarted: Boolean,
    private val remedy: Remedy,
    private val selectedTask: MutableState<Task?>,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The completed check comes before the assigned check; when neither flag is set, the click
        // does nothing.
        if (isCompleted) {
            Toast.makeText(context, "Task already performed", Toast.LENGTH_SHORT).show()
        } else if (isAssignedOrStarted) {
            // The title falls back to name and then to an empty string, and the highlight text
            // falls back to name.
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
}
