/*
 * Shows a five-slide astrocartography introduction as a full-screen Compose activity, where each
 * slide pairs a streamed video with a title and a description. The user moves between slides by
 * swiping the pager or by pressing the bottom button. onCreate reads the FIRST_TIME extra and the
 * saved theme once, then passes them to ACGIntroLayout inside a themed Scaffold. ACGIntroLayout
 * builds one ExoPlayer and shares it, along with the loaded, playing and ended state holders, with
 * VideoPlayerExpo, while the current pager page selects the video URL. The FIRST_TIME flag sets
 * the top-left control and decides whether finishing the last slide opens Acg or only closes this
 * screen.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.Acg
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.tips.components.VideoPlayerExpo
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activity whose whole UI is built with Compose in onCreate, with ACGIntroLayout as the screen
 * content.
 */
class ACGIntroClass : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()

		// When there are no extras, or the key is absent, this is false and the screen acts as
		// opened from settings: a close icon, and Done only finishes.
		val isFirstTime = intent.extras?.getBoolean("FIRST_TIME") ?: false

		// The theme is read once here, so changing the preference while this screen is open has no
		// effect until the activity is created again.
		val isLightTheme = ThemePreference.isLightTheme(this)

		setContent {
			ValmeVoTheme(
				darkTheme = !isLightTheme
			) {
				val colors = LocalCustomThemeColors.current

				Scaffold(
					modifier = Modifier
						.fillMaxSize(),
				) { innerPadding ->
					ACGIntroLayout(
						modifier = Modifier
							.background(color = colors.backgroundColor)
							.padding(innerPadding),
						isFirstTime = isFirstTime
					)
				}
			}
		}

	}

	/**
	 * Builds the slide list, the top bar, the video area with its tap and swipe layer and play
	 * button, the page indicators and the Next/Done button, all driven by one pager state and one
	 * shared player.
	 */
	@Composable
	fun ACGIntroLayout(modifier: Modifier = Modifier, isFirstTime: Boolean) {
		val context = LocalContext.current
		val colors = LocalCustomThemeColors.current

		// SideEffect runs after every successful recomposition, so with edge-to-edge enabled the
		// system bars are recoloured to the current theme background each time.
		SideEffect {
			window.navigationBarColor = (colors.backgroundColor).toArgb()
			window.statusBarColor = (colors.backgroundColor).toArgb()
		}
		// Each Triple holds a video URL, a title and a description, and list order is page order;
		// the pager count, the indicators and lastIndex (4 for five slides) all come from this
		// list, which is rebuilt on every recomposition because it is not remembered.
		val introVideos = listOf(
			//VIDEO , Title, description
			Triple(
				//first slide
				"https://videos.example/app/videos/english/astrocartography-intro.mp4",
				context.getString(R.string.astro_map_title),
				context.getString(R.string.astro_map_description)
			),
			Triple(
				//second slide
				"https://videos.example/app/videos/english/astrocartography-lines.mp4",
				context.getString(R.string.planet_lines_title),
				context.getString(R.string.planet_lines_description)
			),
			Triple(
				//third slide
				"https://videos.example/app/videos/english/astrocartography-themes.mp4",
				context.getString(R.string.map_themes_title),
				context.getString(R.string.map_themes_description)
			),
			Triple(
				//forth slide
				"https://videos.example/app/videos/english/astrocartography-settings.mp4",
				context.getString(R.string.map_settings_title),
				context.getString(R.string.map_settings_description)
			),
			Triple(
				//fifth slide
				"https://videos.example/app/videos/english/astrocartography-relocation.mp4",
				context.getString(R.string.relocation_chart_title),
				context.getString(R.string.relocation_chart_description)
			)
		)
		// Back closes the activity from any slide instead of going to the previous page, and it
		// never opens Acg, even on first launch.
		BackHandler(enabled = true) {
			finish()
		}
		Box(
			modifier
				.fillMaxSize()
				.background(colors.backgroundColor)
		) {
			Column(Modifier.fillMaxSize()) {
				// Top bar: back button on first launch, close button otherwise
				Row(
					Modifier
						.fillMaxWidth()
						.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					// On first launch a back arrow sits on the left and the Spacer pushes it
					// there; otherwise an empty weighted Text takes the free width so the close
					// box ends up on the right. Both boxes only call finish().
					if (isFirstTime) {
						Box(
							modifier = Modifier
								.size(40.dp)
								.border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
								.background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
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
						Spacer(Modifier.weight(1f))
					} else {
						Text(
							text = "",
							modifier = Modifier.weight(1f),
							style = TextStyle(
								color = colors.textColor,
								fontSize = 20.sp,
								fontFamily = FontFamily(Font(R.font.josemedium))
							)
						)
						Box(
							modifier = Modifier
								.size(40.dp)
								.border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
								.background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
								.clip(RoundedCornerShape(8.dp))
								.clickable { finish() },
							contentAlignment = Alignment.Center
						) {
							Icon(
								imageVector = Icons.Default.Close,
								contentDescription = "Cancel",
								modifier = Modifier.size(20.dp),
								tint = colors.textColor
							)
						}
					}
				}

				// The pager state starts on page 0, matching the initial videoUrl below.
				val pagerState = rememberPagerState()
				val coroutineScope = rememberCoroutineScope()

				// These three holders are passed whole to VideoPlayerExpo, so it and this layout
				// share the same objects; here isVideoLoaded and isPlaying are only read, and
				// isEnded is only reset on replay.
				val isVideoLoaded = remember { mutableStateOf(false) }
				val isPlaying = remember { mutableStateOf(false) }
				val isEnded = remember { mutableStateOf(false) }
				// Remembered so a single player survives recompositions and URL changes; it is
				// released in the DisposableEffect below.
				val player = remember { ExoPlayer.Builder(context).build() }
				var showControls by remember { mutableStateOf(false) }
				// Used only as an effect key, so every tap restarts the hide timer even when
				// showControls is already true.
				var tappedImageNumber by remember { mutableStateOf(0) }

				// Hide the controls again after a tap while the video is playing
				LaunchedEffect(tappedImageNumber, isPlaying.value) {
					// Example: a tap at 0 s and another at 2 s cancels the first wait, so the
					// controls hide at 5 s. While paused nothing is hidden, because the button
					// shows whenever isPlaying is false.
					if (isPlaying.value && showControls) {
						delay(3000)
						showControls = false
					}
				}

				// Seeded with the first slide's URL so the first composition has a video before
				// the page effect runs.
				val videoUrl = remember { mutableStateOf(introVideos[0].first) }

				// Title and description read currentPage directly and change at once, while the
				// video follows after this effect updates the URL and the key below recreates
				// VideoPlayerExpo.
				LaunchedEffect(pagerState.currentPage) {
					videoUrl.value = introVideos[pagerState.currentPage].first
				}
				// Playback starts as soon as the video reports loaded, and playWhenReady drops to
				// false whenever the loaded flag goes back to false.
				LaunchedEffect(isVideoLoaded.value) {
					player.playWhenReady = isVideoLoaded.value
				}
				// Keyed on Unit, so release runs only once, when this layout leaves composition;
				// the player must not be used after that.
				DisposableEffect(Unit) {
					onDispose {
						player.release()
					}
				}
				Box(Modifier.fillMaxSize()) {
					Column(
						Modifier.fillMaxSize(),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						// Inside this weighted Box, later children draw on top: the video and text
						// column first, then the transparent pager, then the play button layer.
						Box(Modifier.weight(1f)) {
							Column(Modifier.fillMaxSize()) {
								// Video player, recreated whenever the URL changes
								key(videoUrl.value) {
									// Argument order follows VideoPlayerExpo's parameters:
									// modifier, colours, URL, the three state holders, then the
									// shared player.
									VideoPlayerExpo(
										Modifier
											.fillMaxWidth()
											.weight(1f),
										colors,
										videoUrl.value,
										isVideoLoaded,
										isPlaying,
										isEnded,
										player
									)
								}
								// Title and Description
								Column(
									Modifier
										.padding(20.dp)
										.fillMaxWidth(),
									verticalArrangement = Arrangement.spacedBy(8.dp),
									horizontalAlignment = Alignment.CenterHorizontally
								) {
									Text(
										text = introVideos[pagerState.currentPage].second,
										textAlign = TextAlign.Center,
										style = TextStyle(
											color = colors.textColor,
											fontSize = 20.sp,
											fontFamily = FontFamily(Font(R.font.josemedium))
										)
									)
									Text(
										text = introVideos[pagerState.currentPage].third,
										textAlign = TextAlign.Center,
										style = TextStyle(
											color = colors.textColor,
											fontSize = 16.sp,
											fontFamily = FontFamily(Font(R.font.josefregular))
										)
									)
								}
							}
							// Pager with clickable
							HorizontalPager(
								count = introVideos.size,
								state = pagerState,
								modifier = Modifier
									.fillMaxSize()
									.clickable(
										interactionSource = remember { MutableInteractionSource() },
										indication = null // disables ripple animation
									) {
										// The pager pages are empty, so the pager acts as a
										// transparent layer over the video and text, turning
										// swipes into page changes and taps into showing the
										// controls.
										showControls = true
										tappedImageNumber++
									}
							) {
							}

							// Play/Pause button, hidden while the video plays and the controls are not shown
							Box {
								// The button is shown when paused or ended, or after a tap during
								// playback, and only once the video has loaded.
								if (!isPlaying.value || showControls) {
									if (isVideoLoaded.value) {
										Column(Modifier.padding(bottom = 100.dp)) {
											Box(
												Modifier
													.fillMaxSize()
													.padding(16.dp),
												contentAlignment = Alignment.Center
											) {
												if (isVideoLoaded.value) {
													// When the video has ended, this seeks to the start,
													// resumes and clears isEnded; otherwise it flips
													// playWhenReady against the current playing state.
													IconButton(
														onClick = {
															if (isEnded.value) {
																player.seekTo(0)
																player.playWhenReady = true
																isEnded.value = false
															} else {
																player.playWhenReady = !isPlaying.value
															}
														},
														modifier = Modifier
															.size(56.dp)
															.background(colors.backgroundColor.copy(alpha = 0.6f), shape = CircleShape)
													) {
														Icon(
															imageVector = when {
																// Replay takes priority over Pause and Play, so an
																// ended video always offers a restart.
																isEnded.value -> Icons.Default.Replay
																isPlaying.value -> Icons.Default.Pause
																else -> Icons.Default.PlayArrow
															},
															contentDescription = "Playback Control",
															tint = colors.textColor
														)
													}
												}
											}
										}
									}
								}
							}
						}

						// Scroll Indicators
						if (introVideos.size > 1) {
							Row(
								Modifier
									.padding(24.dp),
								horizontalArrangement = Arrangement.spacedBy(6.dp),
								verticalAlignment = Alignment.Top
							) {
								// The current page is drawn as a 32 dp pill in the button colour
								// and every other page as an 8 dp dot in the text colour.
								repeat(introVideos.size) { index ->
									if (pagerState.currentPage == index) {
										Box(
											modifier = Modifier
												.width(32.dp)
												.height(8.dp)
												.background(
													colors.buttonBackgroundColor,
													RoundedCornerShape(8.dp)
												)
										)
									} else {
										Box(
											modifier = Modifier
												.size(8.dp)
												.background(
													colors.textColor
													, RoundedCornerShape(8.dp)
												)
										)
									}
								}
							}
						}
						// Recomputed on each recomposition; with five slides it is true only on
						// page 4, which switches both the label and the click action.
						val isLastPage = pagerState.currentPage == introVideos.lastIndex

						// Next / Done button
						Box(
							modifier = Modifier
								.fillMaxWidth()
								.padding(
									start = 24.dp,
									end = 24.dp,
									bottom = 20.dp
								)
								.clip(RoundedCornerShape(8.dp))
								.background(colors.buttonBackgroundColor)
								.clickable {
									// On the last page of a first launch, Acg is started and this
									// activity finishes so Back does not return here; when not
									// first launch it only finishes. On earlier pages it animates
									// to the next page, launched in the remembered scope because
									// animateScrollToPage suspends.
									if (isLastPage) {
										if (isFirstTime) {
											val intent = Intent(context, Acg::class.java)
											startActivity(intent)
											finish()
										} else {
											finish()
										}
									} else {
										coroutineScope.launch {
											pagerState.animateScrollToPage(pagerState.currentPage + 1)
										}
									}
								},
							contentAlignment = Alignment.Center
						){
							// The label reads Done on the last slide and Next on every other
							// slide.
							Text(
								text = stringResource(if (isLastPage) R.string.done else R.string.next),
								modifier = Modifier
									.padding(vertical = 16.5.dp),
								style = TextStyle(
									color = Color.White,
									fontSize = 18.sp,
									fontFamily = FontFamily(Font(R.font.josefbold)),
									textAlign = TextAlign.Center
								)
							)
						}
					}
				}
			}
		}

	}
}
