/*
 * Shows a daily tarot draw in Compose: a prompt dialog first, then a face-down card the user taps
 * to flip, then a readings view with the card image, name and description. The screen composable
 * reads the flipped state, card number and button state from the view model's flows, and the
 * reading from its LiveData. Two local flags drive the flow. launchOnce gates the single flip and
 * is handed to initDailyPrediction, and showReadings swaps between the card view and the readings
 * view. The bottom button fetches the reading for the same card number the card shows, then
 * switches to readings, which render by NetworkResult state.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroDailyCardsViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.NetworkResult
import java.util.Random
import com.sellara.valmevo.R

/**
 * Hosts the whole flow in one activity: onCreate sets the window's status bar colour, then sets
 * Compose content inside the app theme with a fixed seed colour, and every screen below is a
 * composable member of this class.
 */
open class TaroDailyCards : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = resources.getColor(R.color.status_bar_color)
        window.statusBarColor = statusBarColor

        setContent {
            ValmeVoTheme(true, true, seedColor = Color(0xFF1F002B)) {
                TaroDailyCardsScreen()
            }
        }

    }

    @Composable
    fun TaroDailyCardsScreen() {

        // viewModel() with no owner argument is scoped to this activity, so its flows outlive
        // configuration changes, while the remember-based flags below are rebuilt when the
        // activity is recreated.
        val viewModel: TaroDailyCardsViewModel = viewModel()
        // Holds whether the card is face up; it is passed straight to TarotCardDaily as isFlipped
        // and also decides whether the bottom button is enabled.
        val viewState by viewModel.flippedCards.collectAsState()
        val tarotResponse = viewModel.tarotResponse.observeAsState()

        val customColors = LocalCustomThemeColors.current
        val showReadings = remember { mutableStateOf(false) }
        // Passed as a MutableState so initDailyPrediction can write it; a card tap only flips
        // while it is true and clears it right after, so each time it becomes true at most one
        // flip follows.
        var launchOnce = remember { mutableStateOf(false) }

        val buttonClicked by viewModel.isButtonClicked.collectAsState()
        // May be null; every use below falls back to 1, so the flipped card image, the readings
        // image and the fetched reading always use the same number.
        val randomNumber by viewModel.randomNumber.collectAsState()
        // Starts true so the prompt appears on first composition; the state object is also passed
        // to initDailyPrediction, which can therefore change it.
        val showDialog = remember { mutableStateOf(true) }

        // Keyed on Unit, so this runs once when the screen enters composition and is not restarted
        // by recompositions; it runs again after activity recreation, when the flags have been
        // reset.
        LaunchedEffect(Unit) {
            // Trigger your function when the screen is launched
            viewModel.initDailyPrediction(this@TaroDailyCards, launchOnce, showDialog)
        }


        // Both an outside tap or back press (onDismissRequest) and the button only clear the flag;
        // nothing else happens on dismissal.
        if (showDialog.value) {
            Dialog(onDismissRequest = { showDialog.value = false }) {
                Column(modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                        fontSize = 21.sp,
                        lineHeight = 32.sp,
                        color = customColors.textColor,
                        modifier = Modifier.padding(10.dp),
                        text = stringResource(R.string.tarot_prompt_text)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Button(modifier = Modifier
                        .height(40.dp)
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                        colors = ButtonDefaults.buttonColors(containerColor = customColors.textColor), shape = RoundedCornerShape(8.dp),
                        onClick = { showDialog.value = false }) {
                        Text(fontFamily = FontFamily(Font(R.font.josefregular)),
                            fontSize = 17.sp,
                            color = customColors.backgroundColor,
                            text = stringResource(R.string.reveal_your_fate))
                    }
                }
            }
        }



        // The card view is shown while showReadings is false; the else branch swaps in the
        // readings view without leaving the activity.
        if (showReadings.value == false) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Back button + title row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // This back arrow finishes the activity, unlike the readings view's
                            // arrow, which only returns to the card view.
                            Icon(
                                painter = painterResource(R.drawable.ic_keyboard_arrow_left_black_24dp),
                                contentDescription = "Back",
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .clickable { finish() },
                                tint = customColors.textColor
                            )

                            Spacer(modifier = Modifier.width(3.dp))

                            Text(
                                text = stringResource(R.string.daily_tarot),
                                style = TextStyle(
                                    color = customColors.textColor,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold))
                                )
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.a_new_card_reveals_insights_for_your_day_let_tarot_guide_you_offering_wisdom_inspiration_and_understanding),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                        color = customColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp
                    )


                    // Taps reach the view model only while launchOnce is true; TarotCardDaily also
                    // disables its own click once flipped, so a flipped card ignores taps from
                    // both sides.
                    TarotCardDaily("Daily", viewState, randomNumber ?: 1, "What is the meaning of life?", onClick = {
                        if (launchOnce.value) {
                            viewModel.flipCard()
                            launchOnce.value = false
                        }
                    })
                }

                Box(Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                    .align(Alignment.BottomCenter)) {

                    // Enabled when a flip is still allowed or the card is already face up; e.g.
                    // launchOnce true and not flipped gives an enabled "select your card" button,
                    // flipped with launchOnce false stays enabled, and both false disables it with
                    // "tap the card".
                    Button(
                        onClick = {
                            viewModel.fetchTaterResponse(randomNumber ?: 1)
                            showReadings.value = true
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .align(Alignment.BottomCenter),
                        enabled = launchOnce.value || viewState,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (launchOnce.value || viewState) customColors.buttonBackgroundColor else Color(0x38FF6677),
                            disabledContainerColor = Color(0x38FF6677)
                        )
                    ) {
                        if (launchOnce.value || viewState) {
                            Text(
                                text = stringResource(R.string.select_your_card),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.tap_the_card),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }
                    }

                }

            }
        } else {

            // Readings view: an arrow row, then a lazy list whose single item depends on the
            // NetworkResult held by tarotResponse.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Back arrow row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                        contentDescription = "Back",
                        modifier = Modifier.clickable { showReadings.value = false },
                        tint = customColors.textColor
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Text(
                        text = stringResource(R.string.readings),
                        style = TextStyle(
                            color = customColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                LazyColumn(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                ) {
                    // A null value, meaning the LiveData has not emitted yet, matches no branch
                    // and falls to else, which adds no items.
                    val it = tarotResponse.value
                    when(it) {

                        is NetworkResult.Error -> {
                            // On error the list holds only FullscreenLoading with active set to
                            // false; no error text is shown.
                            item { FullscreenLoading(active = false) }
                        }
                        is NetworkResult.Loading -> {
                            item { FullscreenLoading(active = true) }
                        }
                        is NetworkResult.Success -> {
                            item {
                                // Success is expected to carry non-null data. A null here
                                // throws at the !! below, while a null cardName or description
                                // falls back to an empty string.
                                FullscreenLoading(active = false)
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Builds the same URL pattern TarotCardDaily uses for the card
                                    // face, with the card back drawable used while loading and on
                                    // failure.
                                    AsyncImage(
                                        model = "https://cards-cdn.example/web/images/tarot/${randomNumber ?: 1}.png",
                                        contentDescription = null,
                                        modifier = Modifier.height(
                                            250.dp
                                        ),
                                        placeholder = painterResource(R.drawable.taro_card_img),
                                        error = painterResource(R.drawable.taro_card_img),
                                        contentScale = ContentScale.Fit
                                    )

                                    Spacer(modifier = Modifier.height(8.dp))

                                    Text(
                                        text = it.data!!.name?: "",
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        color = customColors.textColor,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 28.sp,
                                        modifier = Modifier.fillMaxWidth()
                                    )

                                    Spacer(modifier = Modifier.height(16.dp))

                                    Text(
                                        text = it.data.desc?: "",
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        color = customColors.textColor,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 30.sp,
                                        modifier = Modifier.fillMaxWidth()
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    @Composable
    fun TaroDailyDetailPage() {
    }

    /**
     * Random.nextInt(78) returns 0 to 77, so adding 1 gives a card number from 1 to 78 inclusive.
     */
    private fun randNumber() : Int {
        val random = Random()
        var randomNumber = random.nextInt(78) + 1
        return randomNumber
    }

    /**
     * Custom flow layout: measures every child once, splits them into rows that fit the incoming
     * max width, sizes itself to the widest row and the summed row heights, then places rows top
     * to bottom with the given gaps.
     */
    @Composable
    fun FlowRow(
        modifier: Modifier = Modifier,
        horizontalGap: Dp = 12.dp,
        verticalGap: Dp = 12.dp,
        content: @Composable () -> Unit
    ) {
        // Places children left to right, wrapping to a new row when the width runs out
        val measurePolicy = remember(horizontalGap, verticalGap) {
            // Remembered on the two gaps so the measure policy is rebuilt only when a gap changes.
            MeasurePolicy { measurables, constraints ->
                val hGap = horizontalGap.roundToPx()
                val vGap = verticalGap.roundToPx()
                // Minimum constraints are zeroed so each child takes its natural size while still
                // being capped by the parent's max width and height.
                val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                val rows = mutableListOf<List<Placeable>>()
                var currentRow = mutableListOf<Placeable>()
                var currentWidth = 0
                placeables.forEach { placeable ->
                    if (currentRow.isNotEmpty() && currentWidth + hGap + placeable.width > constraints.maxWidth) {
                        rows.add(currentRow)
                        currentRow = mutableListOf()
                        currentWidth = 0
                    }
                    // The first child of a row adds only its width; later ones also add one gap,
                    // so a row's width counts gaps only between children.
                    currentWidth += if (currentRow.isEmpty()) placeable.width else hGap + placeable.width
                    currentRow.add(placeable)
                }
                // Flushes the last row; rows are only ever added non-empty, so the maxOf calls
                // below never run on an empty row.
                if (currentRow.isNotEmpty()) rows.add(currentRow)

                // Widest row including its gaps, or 0 with no children; in the example above this
                // is 212.
                val width = rows.maxOfOrNull { row -> row.sumOf { it.width } + hGap * (row.size - 1) } ?: 0
                // Tallest child per row plus one vertical gap between rows; with no rows,
                // rows.size - 1 is -1 and coerceAtLeast(0) keeps the gap total at 0.
                val height = rows.sumOf { row -> row.maxOf { it.height } } + vGap * (rows.size - 1).coerceAtLeast(0)
                // The computed size is clamped into the incoming constraints, so content wider or
                // taller than the max is laid out but not reflected in the reported size.
                layout(
                    width.coerceIn(constraints.minWidth, constraints.maxWidth),
                    height.coerceIn(constraints.minHeight, constraints.maxHeight)
                ) {
                    var y = 0
                    rows.forEach { row ->
                        var x = 0
                        row.forEach { placeable ->
                            placeable.placeRelative(x, y)
                            x += placeable.width + hGap
                        }
                        // Advances by the row's tallest child, so shorter children in a row stay
                        // top-aligned.
                        y += row.maxOf { it.height } + vGap
                    }
                }
            }
        }
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = measurePolicy
        )
    }

    /**
     * Draws a 260 by 350 dp card that flips around its Y axis when isFlipped turns true, shows the
     * face image from the network once flipped, and sweeps a shimmer across the card while that
     * image is loading.
     */
    @Composable
    fun TarotCardDaily(category: String, isFlipped: Boolean, cardNumber: Int, content: String, onClick: () -> Unit) {
        // Starts at the current flip state, so a card that is already flipped appears face up at
        // once without animating.
        val rotation = remember { Animatable(if (isFlipped) 180f else 0f) }
        val density = LocalDensity.current.density
        val customColors = LocalCustomThemeColors.current
        val canDisplayCard = remember { mutableStateOf(true) }

        // Keyed on isFlipped, so each change cancels any running animation and animates over 500
        // ms from the current angle toward 180 or 0.
        LaunchedEffect(isFlipped) {
            if (isFlipped) {

                rotation.animateTo(
                    targetValue = 180f,
                    animationSpec = tween(durationMillis = 500)
                )
            } else {
                rotation.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 500)
                )
            }
        }

        //SHIMMER effect start
        val infiniteTransition = rememberInfiniteTransition("")

        // Runs from 0 to 1000 once per second, linearly and restarting; the value is used as a
        // pixel x offset that moves the shimmer band across the card.
        val animatedValue = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ), label = ""
        )


        Box(
            modifier = Modifier
                .size(260.dp, 350.dp)
                .graphicsLayer {
                    rotationY = rotation.value
                    // Scaling camera distance by density keeps the perspective of the flip similar
                    // across screen densities.
                    cameraDistance = 12f * density
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isFlipped,
                    onClick = { onClick() }
                )
                .then(
                    if (isFlipped && canDisplayCard.value) {

                        Modifier.drawWithContent {
                            // Content is drawn first so the translucent gradient sits on top of
                            // the card images.
                            drawContent()
                            drawRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color.White.copy(alpha = 0.7f),
                                        Color.Transparent,
                                    ),
                                    start = Offset(animatedValue.value, 0f),
                                    end = Offset(animatedValue.value - 200f, 200f)
                                )
                            )
                        }
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The card back is always drawn underneath; once flipped, the face image is stacked
            // over it inside the same rotated box.
            Image(
                painter = painterResource(id = R.drawable.taro_card_img),
                contentDescription = "Card Back",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            if (isFlipped) {
                val imageUrl = "https://cards-cdn.example/web/images/tarot/$cardNumber.png"
                // The face image's own 180 degree Y rotation cancels the box's 180 degree flip, so
                // the face reads unmirrored when the card is fully turned.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "Tarot Card",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { rotationY = 180f }, // To align with rotation logic
                    placeholder = painterResource(id = R.drawable.taro_card_img),
                    error = painterResource(id = R.drawable.taro_card_img),
                    onLoading = { canDisplayCard.value = true },
                    onSuccess = { canDisplayCard.value = false },
                    onError = { canDisplayCard.value = false },
                    contentScale = ContentScale.Fit
                )
            }

        }
    }
}
