/*
 * Reads everything from the view model's ui state and sends each change back through the view
 * model. A picked photo is copied to a cache file and uploaded. A new handle is checked as it is
 * typed, and can be saved only once the check for that exact text says it is free. The role
 * buttons switch between seeker and astrologer. An astrologer also sees the quiz: its levels
 * unlock in order, and its questions are loaded, answered and submitted through the view model,
 * which keeps each level's answers and results. The profile is reloaded on entry, and the three
 * count rows hand off to the caller's navigation callbacks.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.data.QuizLevelUiState
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.QuizLevel
import com.sellara.valmevo.community.data.models.QuizStatus
import com.sellara.valmevo.community.ui.components.CommunityAvatar
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's community profile: avatar (a new photo from the photo picker) and handle (changed
 * after an availability check), the role, an astrologer's quiz levels, and the counts that open my
 * posts, saved posts and joined rooms.
 */
@Composable
fun ProfileScreen(
    viewModel: CommunityViewModel,
    onMyPostsClick: () -> Unit,
    onSavedClick: () -> Unit,
    onJoinedRoomsClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val colors = LocalCommunityColors.current
    // Every read below comes from this one snapshot, so any state the view model publishes
    // (profile, handle check, update flags, quiz progress) recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val profile = uiState.profile
    // editing swaps the handle text for the field with Cancel and Save; it lives only in this
    // composition and starts again as false when the screen is composed anew.
    var editing by remember { mutableStateOf(false) }
    // Keyed on the stored handle, so when a save or refresh changes it the draft is rebuilt from
    // the new value; with no profile yet the draft starts empty.
    var handle by remember(profile?.anonymous_handle) { mutableStateOf(profile?.anonymous_handle.orEmpty()) }
    // The latest check result carries the handle it was made for, which the status line and the
    // Save button compare with the draft.
    val availability = uiState.anonymousHandleAvailability
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The picked photo is copied into the cache, as the profile upload sends a file.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { picked ->
        if (picked != null) scope.launch {
            // The copy runs on the IO dispatcher so reading the picked image does not block the
            // main thread; the screen's coroutine scope cancels it if the screen leaves
            // composition.
            val file = withContext(Dispatchers.IO) {
                // Any failure, including a null stream from the resolver that the !! turns into an
                // exception, makes the result null.
                runCatching {
                    // The same cache file name is used each time, so a new pick overwrites the
                    // previous copy.
                    File(context.cacheDir, "community_profile_photo.jpg").also { out ->
                        context.contentResolver.openInputStream(picked)!!.use { input -> out.outputStream().use(input::copyTo) }
                    }
                }.getOrNull()
            }
            // The upload runs only when the copy succeeded; a failed copy shows nothing and
            // uploads nothing.
            if (file != null) viewModel.updateCommunityProfile(profileImageFile = file)
        }
    }

    // Read afresh on each visit: counts change with saves and room joins made elsewhere in the app.
    LaunchedEffect(Unit) { viewModel.loadProfile(forceRefresh = true) }

    Column(Modifier.fillMaxSize().background(colors.backgroundPrimary).navigationBarsPadding()) {
        CommunityTopBar(title = "Profile", onBackClick = onBackClick, modifier = Modifier.statusBarsPadding())
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // profile_url is tried before photo_url, and the handle is the fallback text when
            // neither gives an image.
            CommunityAvatar(
                imageUrl = profile?.profile_url ?: profile?.photo_url,
                fallbackText = profile?.anonymous_handle.orEmpty(),
                modifier = Modifier.size(88.dp),
                backgroundColor = colors.backgroundSecondary,
                textColor = colors.textPrimary,
            )
            // Disabled while an update is in flight, so a second pick cannot start another upload
            // during the first.
            TextButton(
                onClick = { pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                enabled = !uiState.isUpdatingProfile
            ) { Text(stringResource(R.string.community_change_photo)) }
            if (!editing) {
                Text("@${profile?.anonymous_handle.orEmpty()}", color = colors.textPrimary)
                TextButton(onClick = { editing = true }) { Text("Change handle") }
            } else {
                // The text is trimmed on every keystroke, and each change starts a check for the
                // trimmed text; for example, typing "luna " stores and checks "luna".
                OutlinedTextField(
                    value = handle,
                    onValueChange = {
                        handle = it.trim()
                        viewModel.checkAnonymousHandleAvailability(handle)
                    },
                    singleLine = true,
                    label = { Text("Handle") }
                )
                // A result is shown only when it belongs to the current draft. If the check for
                // "lun" comes back after the user typed "luna", availability.handle differs and no
                // status appears. Otherwise it reads checking, available, or the check's message
                // with a default.
                val status = when {
                    availability.handle != handle -> null
                    availability.isChecking -> "Checking…"
                    availability.available == true -> "Available"
                    availability.available == false -> availability.message ?: "Not available"
                    else -> null
                }
                // Only an available handle gets the success colour; checking and refusals use the
                // secondary colour.
                status?.let { Text(it, color = if (availability.available == true) colors.success else colors.textSecondary) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Cancel resets the draft to the stored handle, so reopening the editor starts
                    // from it.
                    TextButton(onClick = { editing = false; handle = profile?.anonymous_handle.orEmpty() }) { Text("Cancel") }
                    // Save needs a finished positive check for exactly this text and no update in
                    // flight. Editing closes only through onSuccess, so a failed save keeps the
                    // field open.
                    Button(
                        onClick = { viewModel.updateCommunityProfile(anonymousHandle = handle, onSuccess = { editing = false }) },
                        enabled = availability.handle == handle && availability.available == true && !uiState.isUpdatingProfile
                    ) { Text("Save") }
                }
            }
            Spacer(Modifier.height(16.dp))
            Text("Role: ${profile?.role.orEmpty()}", color = colors.textSecondary)
            // The verified line depends on the astrologer status, not on the role text above it.
            if (uiState.astrologerStatus == AstrologerStatus.VERIFIED) {
                Text(stringResource(R.string.community_verified_astrologer), color = colors.success)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                // One button per role. The current role's button is disabled, and every button is
                // disabled while a role change runs; for example, a seeker sees Seeker disabled
                // and Astrologer enabled.
                listOf("seeker", "astrologer").forEach { role ->
                    Button(
                        onClick = { viewModel.updateRole(role) },
                        enabled = profile?.role != role && !uiState.isUpdatingRole
                    ) { Text(role.replaceFirstChar { it.uppercase() }) }
                }
            }
            // The quiz depends on an exact match with the role string, so a seeker never sees it.
            if (profile?.role == "astrologer") {
                Spacer(Modifier.height(16.dp))
                AstrologerQuiz(viewModel)
            }
            Spacer(Modifier.height(24.dp))
            val counts = profile?.counts
            // Each count prefers the nested counts object, then the same-named top-level field,
            // then 0. For example, with counts missing and my_post_count 3, the row shows 3.
            CountRow("My posts", counts?.my_post_count ?: profile?.my_post_count ?: 0, onMyPostsClick)
            CountRow("Saved posts", counts?.saved_post_count ?: profile?.saved_post_count ?: 0, onSavedClick)
            CountRow("Joined rooms", counts?.joined_room_count ?: profile?.joined_room_count ?: 0, onJoinedRoomsClick)
            // Profile errors appear at the end of the scroll content, below the counts.
            uiState.profileErrorMessage?.let { Text(it, color = colors.error, modifier = Modifier.padding(top = 12.dp)) }
        }
    }
}

/**
 * A full-width tappable row; the label's weight takes the leftover width, which pushes the count
 * to the right edge.
 */
@Composable
private fun CountRow(label: String, count: Int, onClick: () -> Unit) {
    val colors = LocalCommunityColors.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = colors.textPrimary, modifier = Modifier.weight(1f))
        Text(count.toString(), color = colors.textSecondary)
    }
}

/**
 * An astrologer's quiz levels: a level opens once the one before it is passed; its questions are
 * answered one option each and submitted together.
 */
@Composable
private fun AstrologerQuiz(viewModel: CommunityViewModel) {
    val colors = LocalCommunityColors.current
    val uiState by viewModel.uiState.collectAsState()
    // Only one level's questions are open at a time, and opening another replaces it. This choice
    // is local and is forgotten when the profile leaves composition.
    var openLevel by remember { mutableStateOf<Int?>(null) }
    val progress = uiState.quizProgress
    // Level numbers index this list from 1, so level n reads statuses[n - 1].
    val statuses = listOf(progress.level1, progress.level2, progress.level3)
    Column(Modifier.fillMaxWidth()) {
        Text("Astrologer quiz", color = colors.textPrimary)
        QuizLevel.entries.forEach { entry ->
            val level = entry.level
            val status = statuses[level - 1]
            // Level 1 is always open; any other level opens once the level before it has PASSED.
            // For example, with level 1 PASSED and level 2 FAILED, level 2 is open and reads "not
            // passed", and an unstarted level 3 reads "locked".
            val unlocked = level == 1 || statuses[level - 2] == QuizStatus.PASSED
            // FAILED reads "not passed" whether or not the level is unlocked; "locked" applies
            // only to levels not yet started.
            val label = when (status) {
                QuizStatus.PASSED -> "passed"
                QuizStatus.FAILED -> "not passed"
                QuizStatus.NOT_STARTED -> if (unlocked) "not started" else "locked"
            }
            // Passed and locked levels ignore taps. A tap on any other level opens it and asks the
            // view model to load its questions.
            Row(
                Modifier.fillMaxWidth()
                    .clickable(enabled = unlocked && status != QuizStatus.PASSED) {
                        openLevel = level
                        viewModel.loadQuizLevel(level, null)
                    }
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Level $level", color = colors.textPrimary, modifier = Modifier.weight(1f))
                Text(label, color = colors.textSecondary)
            }
            // Questions appear only once the view model holds state for this level, so nothing
            // shows between the tap and the load.
            if (openLevel == level) {
                uiState.quizLevelStates[level]?.let { QuizLevelQuestions(viewModel, it) }
            }
        }
    }
}

@Composable
private fun QuizLevelQuestions(viewModel: CommunityViewModel, state: QuizLevelUiState) {
    val colors = LocalCommunityColors.current
    Column(Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 8.dp)) {
        // The latest result for this level heads the list, for example "Not passed with 40%" in
        // the error colour.
        state.lastSubmitResult?.let { result ->
            Text(
                (if (result.passed) "Passed" else "Not passed") + " with ${result.score}%",
                color = if (result.passed) colors.success else colors.error
            )
        }
        state.questions.forEach { question ->
            Text(question.questionText, color = colors.textPrimary, modifier = Modifier.padding(top = 8.dp))
            // Tapping the row or its radio button sends the same selection, so either one picks
            // the option.
            question.options.forEach { option ->
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.selectQuizAnswer(state.level, question.id, option.id) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected answers map each question id to one option id, so picking a new
                    // option replaces the old one for that question.
                    RadioButton(
                        selected = state.selectedAnswers[question.id] == option.id,
                        onClick = { viewModel.selectQuizAnswer(state.level, question.id, option.id) }
                    )
                    Text(option.text, color = colors.textPrimary)
                }
            }
        }
        state.errorMessage?.let { Text(it, color = colors.error) }
        // Submit is hidden when the level has no questions. It is enabled only when every question
        // has an answer and no submit is running.
        if (state.questions.isNotEmpty()) {
            Button(
                onClick = { viewModel.submitQuizLevel(state.level) },
                enabled = !state.isSubmitting && state.questions.all { it.id in state.selectedAnswers }
            ) { Text("Submit answers") }
        }
    }
}
