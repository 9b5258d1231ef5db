/*
 * Shows a page fetched by id: the activity logs a Mixpanel "Dynamic page" event with the id from
 * its intent, then hands that id and its own finish to DynamicContent. DynamicContent requests the
 * page when it first composes, writes the reply into DynamicPageViewModel and reads it back as
 * Compose state, so the screen redraws when the reply lands. While that state is null it shows a
 * spinner with rotating messages. Once it is set, it shows a header with a back button and title,
 * then a scrolling list of markdown text blocks and images built from the page's components.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.sellara.valmevo.Application
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import org.json.JSONObject
import android.widget.TextView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activity entry point: it reads the optional "id" extra and passes it on, so callers choose which
 * page to show through that extra.
 */
class DynamicPage : BaseActivity() {

    /**
     * Assigned at the start of onCreate; reading it before then throws, because it is lateinit.
     */
    private lateinit var mixpanel: MixpanelAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why DynamicContent adds the status
        // and navigation bar insets as padding.
        enableEdgeToEdge()

        mixpanel = Application.getMixpanel()

        // Get the ID from intent extras, default to "naraka_chaturdashi_2025"
        val id = intent.getStringExtra("id") ?: "naraka_chaturdashi_2025"

        // Track "Dynamic page" event with id
        try {
            // Building or sending the event is wrapped so that any failure is only logged and the
            // screen still opens.
            val dynamicPageParams = JSONObject().apply {
                put("id", id)
            }
            mixpanel.track("Dynamic page", dynamicPageParams)
            Log.d("MixpanelTracking", "Event 'Dynamic page' triggered with id: $id")
        } catch (e: Exception) {
            Log.e("MixpanelTracking", "Error tracking 'Dynamic page' event: ${e.message}")
        }

        // DynamicContent gets finish as a lambda, so it can close the activity without holding a
        // reference to it.
        setContent {
            ValmeVoTheme {
                DynamicContent(
                    apiCallId = id,
                    finish = { finish() } // Handle back navigation
                )
            }
        }
    }
}

/**
 * Fetches the page for apiCallId and renders either a loading state or the page's components;
 * finish is called only by the back button.
 */
@Composable
fun DynamicContent(
    apiCallId:String,
    finish: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // viewModel() resolves against the hosting activity, so the stored response survives
    // recomposition, but the fetch below still runs again each time this composable enters
    // composition, such as after the activity is recreated.
    val dynamicPageViewModel: DynamicPageViewModel = viewModel() // ViewModel instance
    // Null means no reply has been stored yet; the error path never writes to the ViewModel, so a
    // failed request leaves this null and the loader on screen.
    val dynamicPageResponse by dynamicPageViewModel.dynamicPageResponse.collectAsState(initial = null)
    val context = LocalContext.current

    // Renders the markdown or HTML in component headings and descriptions into the TextViews
    // below; TablePlugin takes the context when it is created.
    val markwon = Markwon.builder(context)
        .usePlugin(HtmlPlugin.create()) // Handles HTML-like tags
        .usePlugin(ImagesPlugin.create()) // Handles images
        .usePlugin(TablePlugin.create(context)) // Adds table support
        .usePlugin(StrikethroughPlugin.create()) // Handles ~~strikethrough~~
        .build()


    var isClicked by remember { mutableStateOf(false) }

    // Reset the click state after a delay
    LaunchedEffect(isClicked) {
        // Any change of isClicked restarts this effect: when it has turned true, the effect waits
        // 300 ms and clears it, and the restart caused by that reset does nothing.
        if (isClicked) {
            delay(300)
            isClicked = false
        }
    }

    val coroutineScope = rememberCoroutineScope() // Coroutine scope for API call


    // Keyed on Unit, so it starts once when DynamicContent enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        // The request runs in the remembered scope, which is cancelled when DynamicContent leaves
        // composition.
        coroutineScope.launch {
            try {
                // Make the API call inside a coroutine
                val request = DynamicPageRequest(apiCallId)
                // An exception here, such as a network failure, skips the ViewModel update below,
                // so the screen keeps its loading state.
                val response =
                    RetroApiClient.baseUrlLambda.getDynamicPage(request)

                // Update the ViewModel with the API response
                dynamicPageViewModel.updateDynamicPageResponse(response)

                // Log the response
                Log.d("DynamicNotificationScreen", "Dynamic Page Response: ${response}")

            } catch (e: Exception) {
                // Handle API error
                Log.e("DynamicNotificationScreen", "Error fetching dynamic page: ${e.message}", e)
            }
        }
    }

    // Messages shown in turn while loading; the index below wraps by the list size, so adding or
    // removing entries needs no other change.
    val loadingMessages = listOf(
        "Analyzing...",
        "Aligning the planets...",
        "Analyzing Dashas...",
        "Preparing your personalized insights...",
        "Almost there..."
    )
    var currentMessageIndex by remember { mutableStateOf(0) }

    // Cycle through messages
    LaunchedEffect(Unit) {
        // The first message stays for 3.5 s, then the index steps every 3.5 s; from 4, (4 + 1) % 5
        // gives 0, so "Almost there..." wraps back to "Analyzing...". The loop keeps running after
        // the page loads, until DynamicContent leaves composition.
        delay(3500)
        while (true) {
            currentMessageIndex = (currentMessageIndex + 1) % loadingMessages.size
            delay(3500) // 3.5 seconds per message
        }
    }




    // The fixed padding and the inset padding add up: the top gets 20 dp plus the status bar
    // height, the bottom only the navigation bar height, and each side 20 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp)
            .padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            // Clipping comes before clickable, so the touch ripple stays inside the 8 dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        1.dp, colors.borderColor, RoundedCornerShape(8.dp)
                    )
                    .background(
                        colors.cardBackgroundColor,
                        RoundedCornerShape(8.dp)
                    )
                    .clickable { finish() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.ArrowBackIosNew,
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = colors.textColor
                )
            }
            Spacer(modifier = Modifier.width(12.dp))

            // Dynamic title from the page response
            val title = dynamicPageResponse?.response?.title ?: ""
            // Blank while loading, and also when the reply has no data or no title.
            Text(
                text = title,
                style = TextStyle(
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
            )

        }

        if (dynamicPageResponse == null) {
            // zIndex 2 draws the loader above the header row if the two overlap.
            Box(
                modifier = Modifier.fillMaxSize().zIndex(2f),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CommonAppLoader(modifier = Modifier.size(40.dp))

                    Spacer(modifier = Modifier.height(24.dp))

                    // The target is the message string, so a transition runs each time the index
                    // moves to a different entry. The incoming text starts one full height below
                    // and the outgoing text leaves one full height above; the fades last 600 ms
                    // and 400 ms, while the slides use the default spec.
                    AnimatedContent(
                        targetState = loadingMessages[currentMessageIndex],
                        transitionSpec = {
                            // Slide up and fade in for the incoming text
                            slideInVertically { height -> height } + fadeIn(tween(600)) togetherWith
                                    // Slide up and fade out for the outgoing text
                                    slideOutVertically { height -> -height } + fadeOut(tween(400))
                        },
                        label = "TextRevealAnimation"
                    ) { targetText ->
                        Text(
                            text = targetText,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                            color = colors.textColorLight,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

        } else {
                // weight(1f) gives this column all the height left under the header; the inner
                // column's weight plus verticalScroll makes the page scroll inside that space.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {

                    // Scrollable page content
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()) // Add scroll behavior
                    ){

                        if(dynamicPageResponse != null){

                            // A reply with no page JSON or no components gives an empty list,
                            // which leaves only the header on screen.
                            val pageJson = dynamicPageResponse?.response?.pageJson
                            val components = pageJson?.components ?: emptyList()

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp),
                                verticalArrangement = Arrangement.spacedBy(0.dp)
                            ) {
                                // Components render in list order. The when has no else branch, so
                                // a type other than "content_block" or "image", or a null type, is
                                // skipped without output.
                                components.forEach { component ->
                                    when (component.type) {
                                        "content_block" -> {
                                            // A block shows whichever of heading and description
                                            // are non-null and skips the rest, and it keeps its 16
                                            // dp vertical padding even when both are missing.
                                            val contentBlockData = component.data

                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = 16.dp)
                                            ) {
                                                // Markwon writes Android spans, so the text goes
                                                // into a classic TextView hosted by AndroidView
                                                // rather than a Compose Text; the text is set in
                                                // factory, which runs when the view is created.
                                                contentBlockData?.heading?.let { heading ->
                                                    AndroidView(
                                                        factory = { ctx ->
                                                            TextView(ctx).apply {
                                                                setTextColor(colors.textColor.hashCode())
                                                                // TextView textSize is in sp, so this matches 18.sp
                                                                // in Compose; the description below uses 16.
                                                                textSize = 18f
                                                                typeface = ResourcesCompat.getFont(ctx, R.font.josefbold)
                                                                markwon.setMarkdown(this, heading) // Set Markdown text
                                                            }
                                                        },
                                                        modifier = Modifier.padding(bottom = 8.dp)
                                                    )
                                                }

                                                // The description has no padding of its own; spacing
                                                // between blocks comes from the surrounding column's
                                                // 16 dp.
                                                contentBlockData?.description?.let { description ->
                                                    AndroidView(
                                                        factory = { ctx ->
                                                            TextView(ctx).apply {
                                                                setTextColor(colors.textColor.hashCode())
                                                                textSize = 16f
                                                                typeface = ResourcesCompat.getFont(ctx, R.font.josefregular)
                                                                markwon.setMarkdown(this, description)
                                                            }
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                        "image" ->{
                                            val imageData = component.data
                                            // A null url drops the whole image component, so no
                                            // empty bordered box is drawn.
                                            imageData?.url?.let { imageUrl ->
                                                Box(
                                                    modifier = Modifier
                                                        .padding(vertical = 16.dp)
                                                        .fillMaxWidth()
                                                        .border(
                                                        /* width = */ 1.dp, /* color = */ colors.borderColor,
                                                        shape = RoundedCornerShape(16.dp)
                                                    )
                                                        .height(200.dp) // Set a fixed height (adjust as needed)
                                                        .clip(RoundedCornerShape(16.dp)),
                                                    contentAlignment = Alignment.TopStart
                                                ) {
                                                    // FillWidth scales the image to the box width and
                                                    // keeps its ratio. A 1000 x 800 image in a 320 dp
                                                    // wide box becomes 256 dp tall and is cut to the 200
                                                    // dp box height. A wider, shorter image leaves blank
                                                    // space under it, because the box places its child
                                                    // at the top.
                                                    AsyncImage(
                                                        model = imageUrl,
                                                        contentDescription = component.data.alt,
                                                        modifier = Modifier
                                                            .fillMaxWidth(),
                                                        contentScale = ContentScale.FillWidth
                                                    )
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }

                }
        }

    }




}
