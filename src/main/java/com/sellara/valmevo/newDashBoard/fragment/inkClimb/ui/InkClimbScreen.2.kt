package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ClimbUiState
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbViewModel
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import kotlin.math.min

/**
 * Content of the screen's BoxWithConstraints: shows the climb pages, the loader,
 * or the error page depending on the current climb state.
 */
@Composable
internal inline fun ClimbBoxContent(
    text: InkText,
    noinline onShare: () -> Unit,
    noinline onClose: () -> Unit,
    model: InkClimbViewModel,
    state: State<ClimbUiState>,
    rated: State<Boolean>,
    noinline onErrorClose: () -> Unit,
    boxScope: BoxWithConstraintsScope
) {
    // Scale relative to a 390 x 808 dp design frame
    val scale = min(
        boxScope.maxWidth / 390.dp,
        boxScope.maxHeight / 808.dp,
    )
    // Runs on every recomposition, before any branch; the smaller ratio wins, e.g. a 360 x 800 dp
    // box gives 360/390 ≈ 0.92.
    ClimbFrame.update(boxScope.maxWidth, scale)
    when (val st = state.value) {
        is ClimbUiState.Ready -> key(st.content) {
            val content = st.content
            val isRated = rated.value
            // Remembered per model so these callbacks keep the same identity across recompositions
            // and are rebuilt only when the model changes.
            val onRate = remember(model) { { i: Int -> model.ratings[i] } }
            val onTap = remember(model) { model::onRatingChanged }
            val onSubmit = remember(model) { model::onSubmit }
            ClimbPages(
                content = content,
                text = text,
                uiScale = scale,
                rated = isRated,
                onShare = onShare,
                onClose = onClose,
                getRating = onRate,
                onTap = onTap,
                onSubmit = onSubmit,
            )
        }

        ClimbUiState.Loading -> DesignBox(scale) {
            LoaderCanvas(text)
        }

        is ClimbUiState.Error -> DesignBox(scale) {
            val onRetry = remember(model) { model::onRetry }
            ErrorPage(text, st.reason, onRetry, onErrorClose)
        }
    }
}
