/*
 * Shows a screen where the user sends one written reply for an astropulse item on a given content
 * date, in a chat-style layout. onCreate reads the item id and date from the intent, builds the
 * view model from a repository and factory, starts fetching the existing feedback for the date,
 * and then sets the Compose content. CurateLayout observes that feedback and the view model's
 * submitting flag, and keeps the message list, the input text and a submit gate in remembered
 * state. A successful fetch can seed the list and sets the gate from can_submit, while a
 * successful submit adds a fixed reply bubble and closes the gate. ChatMessageItem draws each
 * message as a full-width bubble whose colours depend on who sent it.
 */
package com.sellara.valmevo.astropulse.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeTextSizes
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.launch

class Curate : BaseActivity() {

    /**
     * Assigned in onCreate before setContent runs, so CurateLayout can read it without a null
     * check.
     */
    private lateinit var viewModel: AstroPulseViewModel
    /**
     * Falls back to 0 when the intent has no "astropulse_id" extra, and is passed unchanged to
     * every submit call.
     */
    private var astroPulseId: Int = 0
    /**
     * Comes from the "content_date" extra, or an empty string when the extra is absent, and is
     * used for both the fetch and the submit.
     */
    private var contentDate: String = ""

    /**
     * isUser selects the bubble background and text colour in ChatMessageItem, and it is set the
     * same way for seeded server messages and for locally added ones.
     */
    data class ChatMessage(val text: String, val isUser: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        /**
         * These extra keys have to match the ones used by whichever screen starts this activity,
         * or the defaults are used silently.
         */
        astroPulseId = intent.getIntExtra("astropulse_id", 0)
        contentDate = intent.getStringExtra("content_date") ?: ""

        /**
         * The factory is needed because the view model takes the repository as a constructor
         * argument, and a provider scoped to this activity returns the same instance after a
         * configuration change.
         */
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val repository = AstroPulseRepository(apiService)
        val factory = AstroPulseViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory)[AstroPulseViewModel::class.java]

        /**
         * Runs on every onCreate, recreation included, so the fetch is repeated even when the view
         * model is reused, and its result reaches the UI only through curateFeedback.
         */
        viewModel.fetchCurateFeedback(contentDate)

        setContent {
            // The theme preference is read when this content composes, and its inverse is passed
            // as darkTheme.
            val isLightTheme = ThemePreference.isLightTheme(this)
            ValmeVoTheme(darkTheme = !isLightTheme) {
                val colors = LocalCustomThemeColors.current
                // Only the bottom inner padding is applied, so the header draws up to the top edge
                // and relies on its own 45dp top padding. consumeWindowInsets marks these insets
                // as used so the imePadding on the input bar does not add them a second time.
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    CurateLayout(
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .consumeWindowInsets(innerPadding)
                            .padding(bottom = innerPadding.calculateBottomPadding())
                    )
                }
            }
        }
    }

    /**
     * Declared as a member of the activity so that it can read viewModel, astroPulseId,
     * contentDate, window and getString directly.
     */
    @Composable
    fun CurateLayout(modifier: Modifier = Modifier) {
        val colors = LocalCustomThemeColors.current
        val sizes = LocalCustomThemeTextSizes.current
        val isLightTheme = ThemePreference.isLightTheme(this)
        // SideEffect runs after each successful recomposition, so the navigation bar colour and
        // icon contrast keep up with the current theme colours.
        SideEffect {
            window.navigationBarColor = colors.bottomSheetBackgroundColor.toArgb()
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightNavigationBars = isLightTheme
            }
        }

        // ✅ Observe feedback state
        val feedbackState = viewModel.curateFeedback.observeAsState()
        // True while a submit is running. It disables the text field, dims the send button and
        // shows the loader bubble.
        val submitState = viewModel.isSubmittingCurate.collectAsState()

        // ✅ State for user input
        val curateInputState = remember { mutableStateOf("") }

        // ✅ Conversation messages (user + response)
        val messages = remember {
            // A new list is always assigned, built with list plus item, so Compose sees the change
            // and recomposes the conversation.
            mutableStateOf<List<ChatMessage>>(emptyList())
        }

        // ✅ Track submit gate specifically in UI (after response)
        val submitGate = remember { mutableStateOf(true) }

        // Shared by the conversation column and both auto-scroll calls in the send handler.
        val scrollState = rememberScrollState()
        // Scope tied to this composition, used to run the scroll animations from the click handler
        // and from the onSuccess callback.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        // ✅ React to each new feedback resource
        LaunchedEffect(feedbackState.value) {
            feedbackState.value?.let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // When a Success has null data the block returns early, leaving both the
                        // list and the gate as they were.
                        val data = resource.data ?: return@let

                        // If backend returns conversation, seed it once
                        if (messages.value.isEmpty() && !data.findMostRecent.isNullOrEmpty()) {
                            messages.value = data.findMostRecent.map { m ->
                                ChatMessage(text = m.text, isUser = m.isUser)
                            }
                        }

                        // If can_submit=false, disable submit
                        submitGate.value = data.can_submit == true
                    }
                    is Resource.Error -> {
                        // An error only shows a toast and leaves the messages and the gate
                        // unchanged.
                        Toast.makeText(
                            context,
                            context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is Resource.Loading -> Unit
                }
            }
        }

        // The zIndex values put the input bar (2f) above the content column (1f), so the bar is
        // drawn over the conversation where the two overlap.
        Box(modifier = modifier.fillMaxSize().zIndex(0f)) {

            // Scrollable message list (everything but the fixed input bar)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f) // ✅ Ensure content is below the button
            ) {

                // ✅ Header (non-sticky, separate from button)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 18.dp, top = 45.dp, end = 18.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The clip comes before clickable, so the press ripple stays inside the 8dp
                    // rounded corners. Tapping closes the activity with finish().
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, colors.borderColor, shape = RoundedCornerShape(8.dp))
                            .background(colors.cardBackgroundColor, shape = RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { finish() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = colors.textColor
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.curate_for_tomorrow),
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = sizes.componentHeading,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                Spacer(Modifier.height(10.dp))

                Text(
                    text = stringResource(R.string.curate_intro),
                    modifier = Modifier.padding(18.dp),
                    style = TextStyle(
                        color = colors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                )

                Spacer(Modifier.height(14.dp))

                // ✅ Conversation area (scrollable)
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .padding(horizontal = 18.dp)
                ) {
                    // Every message is composed eagerly inside the scroll column, with a 12dp gap
                    // after each one, the last included.
                    messages.value.forEach { msg ->
                        ChatMessageItem(message = msg, dynamicColors = colors)
                        Spacer(Modifier.height(12.dp))
                    }

                    // Loader bubble while submitting
                    if (submitState.value) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .background(
                                        colors.cardBackgroundColor,
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .padding(12.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                CommonAppLoader(modifier = Modifier.size(56.dp, 24.dp))
                            }
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
            }

            // ✅ Fixed input bar at the bottom
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter) // ⬅️ Push it to the bottom-most part
                    .fillMaxWidth()
                    .imePadding()
                    .zIndex(2f) // ✅ Ensure button is above content
            ) {
                // A fixed 90dp panel with rounded top corners. imePadding on its parent column
                // lifts it above the keyboard.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp)
                        .background(
                            colors.cardBackgroundColor,
                            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // When the gate is closed, the row becomes clickable with no ripple and shows
                    // the already-curated toast. When the gate is open it adds nothing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .height(56.dp)
                            .then(
                                // ✅ When disabled, make it clickable and show Toast
                                if (!submitGate.value) {
                                    Modifier.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        Toast.makeText(
                                            context,
                                            getString(R.string.already_curated),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    Modifier
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Typing is accepted only while the gate is open. The field is also
                        // disabled during a submit, and in that state the placeholder and text are
                        // dimmed.
                        TextField(
                            value = curateInputState.value,
                            onValueChange = { newText ->
                                if (submitGate.value) curateInputState.value = newText
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(56.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .border(1.dp, colors.borderColor, shape = RoundedCornerShape(12.dp))
                                .background(colors.backgroundColor, shape = RoundedCornerShape(12.dp)),
                            enabled = submitGate.value && !submitState.value,
                            textStyle = TextStyle(
                                color = colors.textColor,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            ),
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.curate_for_tomorrow) + "...",
                                    color = colors.textColorLight.copy(
                                        alpha = if (submitGate.value && !submitState.value) 1f else 0.3f
                                    )
                                )
                            },
                            singleLine = true,
                            maxLines = 1,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = colors.textColor,
                                unfocusedTextColor = colors.textColor,
                                disabledTextColor = colors.textColor.copy(alpha = 0.6f),
                                focusedContainerColor = colors.backgroundColor,
                                unfocusedContainerColor = colors.backgroundColor,
                                disabledContainerColor = colors.backgroundColor,
                                cursorColor = colors.textColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent,
                                focusedPlaceholderColor = colors.textColorLight,
                                unfocusedPlaceholderColor = colors.textColorLight,
                                disabledPlaceholderColor = colors.textColorLight.copy(alpha = 0.3f)
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dp))

                        // The send handler has three branches. It sends when the gate is open, the
                        // input is not blank and no submit is running. It shows "cannot be empty"
                        // when the gate is open but that check failed, for example when the input
                        // is "   ". It shows "already curated" when the gate is closed.
                        IconButton(
                            onClick = {
                                if (submitGate.value && curateInputState.value.isNotBlank() && !submitState.value) {
                                    // The text is captured before the input is cleared, because
                                    // both the new bubble and the submit call need it after the
                                    // field has been emptied.
                                    val msgText = curateInputState.value

                                    // ✅ Append user message bubble
                                    messages.value = messages.value + ChatMessage(text = msgText, isUser = true)

                                    // Clear input
                                    curateInputState.value = ""

                                    // Auto scroll
                                    coroutineScope.launch {
                                        scrollState.animateScrollTo(scrollState.maxValue)
                                    }

                                    // ✅ Submit API
                                    viewModel.submitCurateFeedback(
                                        astroPulseId = astroPulseId,
                                        contentDate = contentDate,
                                        response = msgText,
                                        onSuccess = {
                                            // ✅ Append fixed response bubble
                                            messages.value = messages.value + ChatMessage(
                                                text = getString(R.string.curate_chat_response),
                                                isUser = false
                                            )

                                            // After first successful submit, lock submit gate
                                            submitGate.value = false

                                            coroutineScope.launch {
                                                // Scrolls again after the response bubble is added,
                                                // so the conversation ends at the newest message.
                                                scrollState.animateScrollTo(scrollState.maxValue)
                                            }
                                        },
                                        onError = {
                                            Toast.makeText(
                                                context,
                                                context.getString(R.string.something_went_wrong),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    )
                                } else if (submitGate.value) {
                                    // Reached when the gate is open but the send check failed,
                                    // which happens when the input is blank or a submit is already
                                    // running.
                                    Toast.makeText(
                                        context,
                                        getString(R.string.message_cannot_be_empty),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // Reached only when the gate is closed, either after
                                    // can_submit was not true or after a successful submit.
                                    Toast.makeText(
                                        context,
                                        getString(R.string.already_curated),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            },
                            modifier = Modifier
                                .size(56.dp)
                                .background(
                                    colors.buttonBackgroundColor.copy(
                                        alpha = if (submitGate.value && curateInputState.value.isNotBlank() && !submitState.value) 1f else 0.3f
                                    ),
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .clip(RoundedCornerShape(12.dp))
                        ) {
                            // The icon uses the same enable condition as the button background, so
                            // the two dim together to 0.3 alpha whenever a send would not go
                            // through.
                            Icon(
                                painter = painterResource(R.drawable.search_recent_icon),
                                contentDescription = "Send",
                                modifier = Modifier.size(24.dp),
                                tint = Color.White.copy(
                                    alpha = if (submitGate.value && curateInputState.value.isNotBlank() && !submitState.value) 1f else 0.3f
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for seeded and locally added messages alike. The only difference between sender types
     * is the choice of colours.
     */
    @Composable
    fun ChatMessageItem(message: ChatMessage, dynamicColors: CustomThemeColors) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // User bubbles use the card colour, while response bubbles use the background colour
            // at 20% alpha. Both fill the full width and have a 0.5dp border.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (message.isUser) dynamicColors.cardBackgroundColor
                        else dynamicColors.backgroundColor.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(.5.dp, dynamicColors.borderColor, shape = RoundedCornerShape(12.dp))
                    .padding(14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The text colours are reversed from the bubble choice: user text uses the light
                // text colour and response text uses the main text colour.
                Text(
                    text = message.text,
                    style = TextStyle(
                        color = if (message.isUser) dynamicColors.textColorLight else dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                )
            }
        }
    }
}
