/*
 * Lays out the cards of the nine-card spread and the drawer control beneath them. Taro9DeckRow
 * splits the first cardCount deck entries into rows, gives each card a position index and decides
 * whether it is face up. Taro9DeckCard turns a card by rotating it about its vertical axis.
 * Taro9RenderDeckSection picks the loader, the credits gate or the draw button, and nudges itself
 * when a draw begins. A card is face up if the caller's flippedPositions holds it or the user
 * tapped it; taps are forgotten whenever the deck changes.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sellara.valmevo.R

/**
 * The first cardCount cards of the deck, numColsVertical to a row (past, present, future). A card
 * shows its face once its position is flipped; while canReveal holds, a tap turns a face-down card
 * too, and autoAnimateFirstReveal turns the flipped ones over with an animation when they appear.
 */
@Composable
fun Taro9DeckRow(
    deck: List<Int>,
    flippedPositions: Set<Int>,
    canReveal: Boolean,
    highlightPositions: Set<Int>,
    tokens: TarotTokenScale,
    cardWidth: Dp,
    cardHeight: Dp,
    cardSpacing: Dp,
    autoAnimateFirstReveal: Boolean,
    numColsVertical: Int,
    cardCount: Int,
) {
    // Keyed on deck, so a reshuffled or newly drawn deck drops earlier taps, and each card starts
    // face down again unless flippedPositions says otherwise.
    var tapped by remember(deck) { mutableStateOf(emptySet<Int>()) }
    val cards = deck.take(cardCount)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = tokens.size(12.dp)),
        verticalArrangement = Arrangement.spacedBy(cardSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // chunked leaves a shorter last row when cardCount is not a multiple of numColsVertical; 8
        // cards in threes give rows of 3, 3 and 2.
        cards.chunked(numColsVertical).forEachIndexed { rowIndex, rowCards ->
            Row(horizontalArrangement = Arrangement.spacedBy(cardSpacing)) {
                // Positions count across rows: with numColsVertical 3, row 1, column 2 is position
                // 1 * 3 + 2 = 5, the same index that flippedPositions and highlightPositions use.
                rowCards.forEachIndexed { columnIndex, cardNumber ->
                    val position = rowIndex * numColsVertical + columnIndex
                    val faceUp = position in flippedPositions || position in tapped
                    // A card gets a click handler only while canReveal holds and it is still face
                    // down, so a tap can turn a card up but never back.
                    Taro9DeckCard(
                        cardNumber = cardNumber,
                        faceUp = faceUp,
                        animate = autoAnimateFirstReveal,
                        highlighted = position in highlightPositions,
                        width = cardWidth,
                        height = cardHeight,
                        onClick = if (canReveal && !faceUp) ({ tapped = tapped + position }) else null
                    )
                }
            }
        }
    }
}

/**
 * One card: its rotation follows faceUp, turning over with an animation or at once.
 */
@Composable
private fun Taro9DeckCard(
    cardNumber: Int,
    faceUp: Boolean,
    animate: Boolean,
    highlighted: Boolean,
    width: Dp,
    height: Dp,
    onClick: (() -> Unit)?,
) {
    // With animation off a card that is already face up starts at 180 and shows its face at once;
    // with animation on it starts at 0, so the effect below turns it over in view.
    val rotation = remember { Animatable(if (faceUp && !animate) 180f else 0f) }
    // Runs again on each change of faceUp, aiming at 180 for face up and 0 for face down; a new
    // animateTo cancels a turn still in progress.
    LaunchedEffect(faceUp) {
        val target = if (faceUp) 180f else 0f
        if (animate) rotation.animateTo(target, tween(600)) else rotation.snapTo(target)
    }
    // The face takes over at the halfway point; from 90 degrees on the card's back is turned away
    // from the viewer.
    val showFace = rotation.value > 90f
    var modifier = Modifier
        .size(width, height)
        .graphicsLayer { rotationY = rotation.value }
        .clip(RoundedCornerShape(6.dp))
    // The border and the click come after the clip, so the highlight follows the rounded corners
    // and the tap area is the whole card.
    if (highlighted) modifier = modifier.border(2.dp, SpaceColor.CosmicVioletColor, RoundedCornerShape(6.dp))
    if (onClick != null) modifier = modifier.clickable(onClick = onClick)
    Box(modifier = modifier) {
        if (showFace) {
            // The image is turned a further 180 degrees so that, inside the parent at 180, it is
            // not mirrored; the card back stands in while it loads and if it fails.
            AsyncImage(
                model = "https://cards.example/web/images/tarot/$cardNumber.png",
                contentDescription = "Tarot card $cardNumber",
                modifier = Modifier
                    .size(width, height)
                    .graphicsLayer { rotationY = 180f },
                placeholder = painterResource(R.drawable.card_deck),
                error = painterResource(R.drawable.card_deck),
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(R.drawable.card_deck),
                contentDescription = "Card back",
                modifier = Modifier.size(width, height),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * The drawer under the deck: the draw button, the loader while a draw or a reading runs, or the
 * credits gate in place of the button when the wallet holds too little.
 */
@Composable
fun Taro9RenderDeckSection(
    loading: Boolean,
    drawing: Boolean,
    hasResponse: Boolean,
    deckReady: Boolean,
    onDraw: () -> Unit,
    drawerBounce: Dp,
    drawerShift: Dp,
    bottomSpread: Dp,
    loadingContent: @Composable () -> Unit,
    creditsGate: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // bounce goes from 0 to 1 and back over 500 ms and scales both offsets, so at its peak the
    // drawer sits drawerBounce higher and drawerShift to the right.
    val bounce = remember { Animatable(0f) }
    // Keyed on drawing, so the bounce plays once each time a draw starts; the effect also runs
    // when drawing turns false but then does nothing.
    LaunchedEffect(drawing) {
        if (drawing) {
            bounce.animateTo(1f, tween(250))
            bounce.animateTo(0f, tween(250))
        }
    }
    Box(
        modifier = modifier
            .padding(bottom = bottomSpread)
            .offset(x = drawerShift * bounce.value, y = -drawerBounce * bounce.value),
        contentAlignment = Alignment.Center
    ) {
        // Order matters: the loader wins over the gate and the gate over the button. When a
        // reading is in and no gate applies, the box stays empty.
        when {
            drawing || loading || !deckReady -> loadingContent()
            creditsGate != null -> creditsGate()
            !hasResponse -> SpecializedTarotActionButton(
                text = "Draw cards",
                enabled = true,
                onClick = onDraw,
                outlined = false
            )
        }
    }
}
