/*
 * Composable lambda that stacks one page's video and its overlay cards in a full-size centered
 * Box. The cards stay hidden until the video reports ready, and then each card is revealed with a
 * delay that grows with its index.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shared content layout for intro video pages and overlays.
 */
val introPageContent: @Composable (IntroPage) -> Unit = { page ->
    // Reset overlay visibility when page changes
    val videoFinished = remember(page.videoUrl) { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // matchParentSize makes the video fill the Box without affecting how the Box measures.
        // Once the video is ready, every card becomes visible, and the card at index 2 waits 2 ×
        // 90 = 180 ms before it appears.
        IntroVideo(
            videoUrl = page.videoUrl,
            onVideoReady = { videoFinished.value = true },
            modifier = Modifier.matchParentSize()
        )

        // Overlay cards are revealed one after another once the video is ready
        page.overlayCards.forEachIndexed { idx, card ->
            RevealingOverlayCard(
                card = card,
                isVisible = videoFinished.value,
                revealDelayMillis = idx * 90,
                modifier = Modifier
                    .align(getAlignment(card.placement))
                    .offset(card.offsetX, card.offsetY)
                    .size(card.width, card.height)
            )
        }
    }
}
