package com.sellara.valmevo.community.ui.screens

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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.ui.components.CommunityAvatar
import com.sellara.valmevo.community.ui.components.CommunityTopBar
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

/**
 * The user's community profile: avatar and handle (changed after an availability check), the
 * role, and the counts that open my posts, saved posts and joined rooms.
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
    val uiState by viewModel.uiState.collectAsState()
    val profile = uiState.profile
    var editing by remember { mutableStateOf(false) }
    var handle by remember(profile?.anonymous_handle) { mutableStateOf(profile?.anonymous_handle.orEmpty()) }
    val availability = uiState.anonymousHandleAvailability

    LaunchedEffect(Unit) { viewModel.loadProfile() }

    Column(Modifier.fillMaxSize().background(colors.backgroundPrimary).navigationBarsPadding()) {
        CommunityTopBar(title = "Profile", onBackClick = onBackClick, modifier = Modifier.statusBarsPadding())
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommunityAvatar(
                imageUrl = profile?.profile_url ?: profile?.photo_url,
                fallbackText = profile?.anonymous_handle.orEmpty(),
                modifier = Modifier.size(88.dp),
                backgroundColor = colors.backgroundSecondary,
                textColor = colors.textPrimary,
            )
            Spacer(Modifier.height(12.dp))
            if (!editing) {
                Text("@${profile?.anonymous_handle.orEmpty()}", color = colors.textPrimary)
                TextButton(onClick = { editing = true }) { Text("Change handle") }
            } else {
                OutlinedTextField(
                    value = handle,
                    onValueChange = {
                        handle = it.trim()
                        viewModel.checkAnonymousHandleAvailability(handle)
                    },
                    singleLine = true,
                    label = { Text("Handle") }
                )
                val status = when {
                    availability.handle != handle -> null
                    availability.isChecking -> "Checking…"
                    availability.available == true -> "Available"
                    availability.available == false -> availability.message ?: "Not available"
                    else -> null
                }
                status?.let { Text(it, color = if (availability.available == true) colors.success else colors.textSecondary) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { editing = false; handle = profile?.anonymous_handle.orEmpty() }) { Text("Cancel") }
                    Button(
                        onClick = { viewModel.updateCommunityProfile(anonymousHandle = handle, onSuccess = { editing = false }) },
                        enabled = availability.handle == handle && availability.available == true && !uiState.isUpdatingProfile
                    ) { Text("Save") }
                }
            }
            Spacer(Modifier.height(16.dp))
            Text("Role: ${profile?.role.orEmpty()}", color = colors.textSecondary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                listOf("seeker", "astrologer").forEach { role ->
                    Button(
                        onClick = { viewModel.updateRole(role) },
                        enabled = profile?.role != role && !uiState.isUpdatingRole
                    ) { Text(role.replaceFirstChar { it.uppercase() }) }
                }
            }
            Spacer(Modifier.height(24.dp))
            val counts = profile?.counts
            CountRow("My posts", counts?.my_post_count ?: profile?.my_post_count ?: 0, onMyPostsClick)
            CountRow("Saved posts", counts?.saved_post_count ?: profile?.saved_post_count ?: 0, onSavedClick)
            CountRow("Joined rooms", counts?.joined_room_count ?: profile?.joined_room_count ?: 0, onJoinedRoomsClick)
            uiState.profileErrorMessage?.let { Text(it, color = colors.error, modifier = Modifier.padding(top = 12.dp)) }
        }
    }
}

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
