package com.sellara.valmevo.astropulse.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's pulse for a premium user (the landing page and the intro open it only then): the card
 * deck, and the details of the card opened from it, with like, save and feedback. The closing card
 * after the last pulse offers curating tomorrow's pulse.
 */
class AstroPulseDetails : BaseActivity() {
    private val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)

    internal val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        astropulseViewModel.fetchData(today)

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this@AstroPulseDetails)) {
                val dynamicColors = LocalCustomThemeColors.current
                val context = LocalContext.current
                val pulse by astropulseViewModel.data.observeAsState()
                val likeStates by astropulseViewModel.likeStates.observeAsState(emptyMap())
                val saveStates by astropulseViewModel.saveStates.observeAsState(emptyMap())
                val openedCard = remember { mutableStateOf<AstroPulseCard?>(null) }
                val markwon = remember {
                    Markwon.builder(context)
                        .usePlugin(HtmlPlugin.create())
                        .usePlugin(ImagesPlugin.create())
                        .usePlugin(TablePlugin.create(context))
                        .usePlugin(StrikethroughPlugin.create())
                        .build()
                }
                val data = (pulse as? Resource.Success)?.data?.response
                val contentDate = data?.content_date ?: today
                val astropulseId = data?.id ?: 0

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(dynamicColors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding())
                    ) {
                        val viewportHeight = maxHeight
                        if (pulse is Resource.Error) {
                            Text(
                                text = stringResource(R.string.something_went_wrong),
                                color = dynamicColors.textColor,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        } else SharedTransitionLayout {
                            AnimatedContent(targetState = openedCard.value, label = "pulse_details") { card ->
                                if (card == null) {
                                    AstroPulseSwipeDeck(
                                        cards = data?.pulse_content.orEmpty(),
                                        modifier = Modifier.fillMaxSize(),
                                        viewportHeight = viewportHeight,
                                        showClosingCard = data != null,
                                        onCurate = { openCurate(astropulseId, contentDate) },
                                        closingContent = { onClose, onCurateTomorrow ->
                                            PulseClosingCard(onClose = onClose, onCurateTomorrow = onCurateTomorrow)
                                        },
                                        dynamicColors = dynamicColors,
                                        likeStates = likeStates,
                                        saveStates = saveStates,
                                        onOpen = { openedCard.value = it },
                                        onNext = {},
                                        onLike = { id -> astropulseViewModel.likeCard(id, contentDate) },
                                        onSave = { id -> astropulseViewModel.saveCard(id, contentDate) },
                                        sharedScope = this@SharedTransitionLayout,
                                        visibilityScope = this,
                                        markwon = markwon
                                    )
                                } else {
                                    CardDetailsContent(
                                        card = card,
                                        astropulseId = astropulseId,
                                        contentDate = contentDate,
                                        viewModel = astropulseViewModel,
                                        dynamicColors = dynamicColors,
                                        likeStates = likeStates,
                                        saveStates = saveStates,
                                        onBack = { openedCard.value = null },
                                        onLikeClick = { id -> astropulseViewModel.likeCard(id, contentDate) },
                                        onSaveClick = { id -> astropulseViewModel.saveCard(id, contentDate) },
                                        sharedTransitionScope = this@SharedTransitionLayout,
                                        animatedVisibilityScope = this,
                                        markwon = markwon
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openCurate(astropulseId: Int, contentDate: String) {
        startActivity(
            Intent(this, Curate::class.java)
                .putExtra("astropulse_id", astropulseId)
                .putExtra("content_date", contentDate)
        )
    }
}

// The card after the last pulse: curate tomorrow's pulse, or close the screen.
@androidx.compose.runtime.Composable
private fun PulseClosingCard(onClose: () -> Unit, onCurateTomorrow: () -> Unit) {
    val dynamicColors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(dynamicColors.cardBackgroundColor)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.curate_for_tomorrow),
            color = dynamicColors.textColor,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onCurateTomorrow) { Text(text = stringResource(R.string.curate_for_tomorrow)) }
        TextButton(onClick = onClose) { Text(text = stringResource(R.string.close), color = dynamicColors.textColor) }
    }
}
