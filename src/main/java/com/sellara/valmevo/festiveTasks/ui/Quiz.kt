/*
 * Runs a multiple-choice quiz fetched by id through the view model's data LiveData and shows a
 * spinner until a Success or Error arrives. The current question, the count of right answers and
 * the picked option live in remembered Compose state, and each recomposition reads them. Picking
 * an option locks the options and reveals the answer and the info text. The button then either
 * moves to the next question and clears the pick, or on the last question hands the rounded-down
 * percentage to onComplete. A leave dialog sits behind the back gesture, and only its confirm
 * button calls onBack.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.festiveTasks.viewmodel.QuizViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.Resource

/**
 * The festive quiz: one question at a time from the quiz answer; a picked option shows whether it
 * was right and the question's info, then Next. After the last question [onComplete] gets the
 * percentage of right answers. Back asks before leaving a started quiz.
 */
@Composable
fun QuizPage(
    viewModel: QuizViewModel,
    quizId: String,
    onBack: () -> Unit,
    onComplete: (Int) -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    val state by viewModel.data.observeAsState()
    // Because the effect is keyed on quizId, the fetch runs on first composition and again only
    // when the id changes, not on every recomposition.
    LaunchedEffect(quizId) { viewModel.fetchData(quizId) }

    // index points into questions and correct counts right picks; both start at zero and are only
    // ever increased.
    var index by remember { mutableIntStateOf(0) }
    var correct by remember { mutableIntStateOf(0) }
    // null means nothing is picked for the current question yet; any non-null value switches the
    // page into its answered state.
    var picked by remember { mutableStateOf<String?>(null) }
    var askLeave by remember { mutableStateOf(false) }
    // Back is intercepted in every state, including loading and error, and only raises the prompt;
    // leaving happens from the dialog's confirm button.
    BackHandler { askLeave = true }

    Box(Modifier.fillMaxSize().background(colors.backgroundColor)) {
        when (val s = state) {
            is Resource.Success -> {
                // A missing data, response or question list falls back to an empty list, which
                // shows the no-data text instead.
                val questions = s.data?.response?.questions.orEmpty()
                if (questions.isEmpty()) {
                    Text(stringResource(R.string.no_data_found), color = colors.textColor, modifier = Modifier.align(Alignment.Center))
                } else {
                    // coerceIn keeps the lookup inside the list even if a later Success brings
                    // fewer questions than index has already reached.
                    val q = questions[index.coerceIn(questions.indices)]
                    Column(
                        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Text("${index + 1} / ${questions.size}", color = colors.textColorLight, fontSize = 14.sp)
                        q.first_image_url?.takeIf { it.isNotBlank() }?.let {
                            AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth().height(160.dp))
                        }
                        Text(q.question, color = colors.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        // Options are compared with correct_answer as plain strings, so duplicated
                        // option texts are coloured together, and if correct_answer matches no
                        // option, nothing turns green.
                        q.options.orEmpty().forEach { option ->
                            val isRight = option == q.correct_answer
                            val shown = picked != null
                            // After a pick the right option turns green and a wrong pick turns
                            // red; the first branch wins, so picking the right option shows only
                            // green.
                            val bg = when {
                                shown && isRight -> Color(0xFF2E7D32)
                                shown && option == picked -> Color(0xFFC62828)
                                else -> colors.cardBackgroundColor
                            }
                            Text(
                                option,
                                color = if (shown && (isRight || option == picked)) Color.White else colors.textColor,
                                fontSize = 16.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(bg)
                                    .border(1.dp, colors.textColorLight.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                                    .clickable(enabled = !shown) {
                                        picked = option
                                        if (isRight) correct++
                                    }
                                    .padding(14.dp)
                            )
                        }
                        if (picked != null) {
                            Text(q.info, color = colors.textColorLight, fontSize = 15.sp)
                            Button3D(
                                text = stringResource(if (index < questions.size - 1) R.string.next else R.string.done),
                                onClick = {
                                    if (index < questions.size - 1) {
                                        // Clearing picked in the same step as the index change
                                        // puts the next question back into its unanswered,
                                        // clickable state.
                                        index++
                                        picked = null
                                    } else {
                                        // Integer division rounds down: 2 right of 3 gives 200 / 3
                                        // = 66, and 4 of 4 gives 100. Each tap on Done calls
                                        // onComplete again.
                                        onComplete(correct * 100 / questions.size)
                                    }
                                },
                                buttonColor = colors.buttonBackgroundColor,
                                fullWidth = true,
                            )
                        }
                    }
                }
            }
            is Resource.Error -> Text(
                stringResource(R.string.something_went_wrong_please_try_again),
                color = colors.textColor,
                modifier = Modifier.align(Alignment.Center).padding(20.dp)
            )
            else -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = colors.buttonBackgroundColor)
        }
    }

    // Dismissing the dialog or pressing no only clears askLeave, and the quiz keeps its question,
    // score and pick.
    if (askLeave) {
        AlertDialog(
            onDismissRequest = { askLeave = false },
            text = { Text(stringResource(R.string.quiz_leave_question)) },
            confirmButton = { TextButton(onClick = { askLeave = false; onBack() }, content = ComposableSingletonsQuiz.yesButtonText) },
            dismissButton = { TextButton(onClick = { askLeave = false }, content = ComposableSingletonsQuiz.noButtonText) },
        )
    }
}
