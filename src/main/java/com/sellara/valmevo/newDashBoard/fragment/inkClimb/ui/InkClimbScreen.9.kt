package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ClimbUiState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

private val ButtonDark = Color(0xFF111114)

@Composable
private fun OfferButton(
    label: String,
    family: FontFamily,
    filled: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(shape)
            .background(if (filled) ButtonDark else Color.Transparent)
            .then(if (filled) Modifier else Modifier.border(1.5.dp, InkColors.ink, shape))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(
            text = label,
            style = TextStyle(
                color = if (filled) Color.White else InkColors.text,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = family,
            ),
        )
    }
}

// Readers and writers for the screen's Compose state values.

private fun readClimbState(state: State<ClimbUiState>): ClimbUiState = state.value

private fun readProfile(state: State<NewProfileListModel?>): NewProfileListModel? = state.value

private fun readProfiles(state: State<List<NewProfileListModel>>): List<NewProfileListModel> = state.value

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun readPageAction(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Writing floatValue stores the primitive float, so there is no boxing on each loader update.
 */
private fun setLoaderFloat(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readOfferFlagOne(state: State<Boolean>): Boolean = state.value

private fun readOfferFlagTwo(state: State<Boolean>): Boolean = state.value
