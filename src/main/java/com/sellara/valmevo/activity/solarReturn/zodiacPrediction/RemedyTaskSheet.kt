/*
 * Shows one remedy task in a bottom sheet and takes it through its two steps via
 * DailyPredictionViewModel. The button sends a start request first and, once the task is started,
 * an end request. The answers come back as Results on the view model's startTaskState and
 * earnKarmaState, which two LaunchedEffects watch. A local waitingFor marker matches each answer
 * to the request this sheet sent and disables the button while one is pending. Local state is
 * keyed on the remedy's id, so opening another task starts fresh.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.TaskStartEndRequest
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * The remedy task a tap on the remedies page opened: its title, text, instructions and karma, and
 * the button that starts it and then ends it (a TaskStartEndRequest with the remedy's id). Ending
 * it earns the karma; [onCompleted] then runs, so the screen can close the sheet and load the
 * prediction again.
 */
@Composable
fun RemedyTaskSheet(
    task: Task,
    viewModel: DailyPredictionViewModel,
    appColors: CustomThemeColors,
    onDismiss: () -> Unit,
    onCompleted: () -> Unit
) {
    val context = LocalContext.current
    val remedy = task.remedy
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both flows belong to the view model and may already hold a result when the sheet opens;
    // waitingFor keeps such a result from being acted on.
    val startResult by viewModel.startTaskState.collectAsState()
    val endResult by viewModel.earnKarmaState.collectAsState()
    // A remedy the server already reports as "started" opens with the end button.
    var started by remember(remedy.id) { mutableStateOf(remedy.status == "started") }
    // Set by the button, so that an answer for an earlier task does not count for this one.
    var waitingFor by remember(remedy.id) { mutableStateOf<String?>(null) }

    // Runs each time the result value changes; a result equal to the previous one does not run it
    // again.
    LaunchedEffect(startResult) {
        val result = startResult ?: return@LaunchedEffect
        if (waitingFor != "start") return@LaunchedEffect
        // Cleared before the result is handled, so the button is enabled again whether the call
        // worked or failed.
        waitingFor = null
        // A failure leaves started false, so the next tap tries the start again.
        result.onSuccess { started = true }
            .onFailure { Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
    }
    LaunchedEffect(endResult) {
        val result = endResult ?: return@LaunchedEffect
        if (waitingFor != "end") return@LaunchedEffect
        waitingFor = null
        // Only a success calls onCompleted; after a failure the sheet stays open with the end
        // button enabled for another try.
        result.onSuccess {
            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            onCompleted()
        }.onFailure { Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appColors.backgroundColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            task.boxText?.let {
                Text(
                    text = it,
                    color = appColors.textColor,
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.josefsemibold)),
                    modifier = Modifier
                        .background(appColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 4.dp)
                )
            }
            Text(
                text = task.title,
                color = appColors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            task.description?.let {
                Text(text = it, color = appColors.textColorLight, fontSize = 15.sp, lineHeight = 21.sp)
            }
            // The heading and the numbered steps appear only when there is at least one
            // instruction; seeMoreDescription, if present, replaces the default heading, and steps
            // are numbered from 1.
            remedy.instructions?.takeIf { it.isNotEmpty() }?.let { steps ->
                Text(
                    text = task.seeMoreDescription ?: stringResource(R.string.remedy_instructions),
                    color = appColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
                steps.forEachIndexed { i, step ->
                    Text(text = "${i + 1}. $step", color = appColors.textColorLight, fontSize = 14.sp)
                }
            }
            remedy.karma_points?.let {
                Text(
                    text = stringResource(R.string.remedy_karma_points, it),
                    color = appColors.textColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefsemibold))
                )
            }
            // The request holds only the remedy's id; started decides whether it goes out as a
            // start or an end.
            Button(
                onClick = {
                    val request = TaskStartEndRequest(remedy.id)
                    if (started) {
                        waitingFor = "end"
                        viewModel.earnKarma(request)
                    } else {
                        waitingFor = "start"
                        viewModel.startTask(request)
                    }
                },
                enabled = waitingFor == null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = appColors.buttonBackgroundColor)
            ) {
                // Once started the button reads as done; before that it uses the remedy's own
                // action_text, or the default start label when that is null.
                Text(
                    text = if (started) {
                        stringResource(R.string.remedy_task_done)
                    } else {
                        remedy.action_text ?: stringResource(R.string.remedy_task_start)
                    },
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
    }
}
