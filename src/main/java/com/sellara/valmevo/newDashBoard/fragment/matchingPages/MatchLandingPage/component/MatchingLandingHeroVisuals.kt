/*
 * Draws a mandala-style matching hero stage. A canvas paints a glowing gradient, two rings and 36
 * orbiting dots. Over it sits a dashed trail that enters from the left, loops once round a tilted
 * circle and leaves to the right. Above the canvas are three columns: UNIVERSE and EXPLORE with
 * their member orbs, and MATCHMAKING with the synastry symbol between them.
 * MatchingHeroVisualStage keeps the glow and trail fade tied to the loaded flags, uses
 * MatchingHeroAnimatedEntry progress to scale and fade the stage and its titles, and draws the
 * trail through drawHeroOrbitPath inside its Canvas. A separate scroll call-to-action row grows in
 * from its left edge.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlinx.coroutines.delay
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.Dp
import com.sellara.valmevo.utils.CommonFuctions
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/*
 * Hero visuals of another version of the matching landing (orbit trail, mandala stage and scroll
 * call-to-action). Nothing calls them, and the mandala theme they draw with is not in the
 * program; they are kept here, outside the build, as given. The hero's editable profile cards
 * are in MatchingLandingHeroProfiles.kt.
 */

private fun drawHeroOrbitPath(
	orbitTrailProgress: Animatable<Float, AnimationVector1D>,
	colors: CustomThemeColors,
	orbitAlpha: State<Float>,
	drawScope: DrawScope
) = with(drawScope) {
	// A fully faded trail draws nothing, which also skips building and measuring the path below.
	if (orbitAlpha.value <= 0f) return@with

	listOf(
		listOf(
			Offset(-20.dp.toPx(), size.height * 0.65f),
			Offset(size.width * 0.18f, size.height * 0.76f),
			Offset(size.width * 0.32f, size.height * 0.80f),
			Offset(size.width * 0.48f, size.height * 0.80f)
		),
		listOf(
			Offset(size.width * 0.48f, size.height * 0.80f),
			Offset(size.width * 0.56f, size.height * 0.80f),
			Offset(size.width * 0.67f, size.height * 0.70f),
			Offset(size.width * 0.68f, size.height * 0.65f)
		),
		listOf(
			Offset(size.width * 0.68f, size.height * 0.65f),
			Offset(size.width * 0.74f, size.height * 0.60f),
			Offset(size.width * 0.86f, size.height * 0.42f),
			Offset(size.width * 0.84f, size.height * 0.29f)
		),
		listOf(
			Offset(size.width * 0.84f, size.height * 0.29f),
			Offset(size.width * 0.80f, size.height * 0.10f),
			Offset(size.width * 0.61f, size.height * 0.07f),
			Offset(size.width * 0.46f, size.height * 0.08f)
		),
		listOf(
			Offset(size.width * 0.46f, size.height * 0.08f),
			Offset(size.width * 0.32f, size.height * 0.08f),
			Offset(size.width * 0.25f, size.height * 0.14f),
			Offset(size.width * 0.24f, size.height * 0.31f)
		),
		listOf(
			Offset(size.width * 0.24f, size.height * 0.31f),
			Offset(size.width * 0.20f, size.height * 0.54f),
			Offset(size.width * 0.39f, size.height * 0.64f),
			Offset(size.width * 0.58f, size.height * 0.72f)
		),
		listOf(
			Offset(size.width * 0.58f, size.height * 0.72f),
			Offset(size.width * 0.76f, size.height * 0.78f),
			Offset(size.width * 0.92f, size.height * 0.84f),
			Offset(size.width + 20.dp.toPx(), size.height * 0.98f)
		)
	)

	// The orbit circle is centred at 54% across and 43% down, with a radius of 43% of the shorter
	// side. On a 400×300 px canvas that gives a centre of (216, 129) and r = 129.
	val cx = size.width * 0.54f
	val cy = size.height * 0.43f
	val r = size.minDimension * 0.43f
	// The circle frame is tilted by -12°. Because screen y grows downward, this turns it
	// counterclockwise on screen; cos ≈ 0.978 and sin ≈ -0.208.
	val orbitAngle = Math.toRadians(-12.0)
	val orbitCos = cos(orbitAngle).toFloat()
	val orbitSin = sin(orbitAngle).toFloat()

	// Point on the tilted orbit circle, given relative to its center before rotation
	fun rotatedPoint(x: Float, y: Float): Offset = Offset(
		x = cx + x * orbitCos - y * orbitSin,
		y = cy + x * orbitSin + y * orbitCos
	)

	// These are the four quarter points of the tilted circle. Bottom is (0, r) before rotation
	// because screen y points down.
	val bottom = rotatedPoint(0f, r)
	val left = rotatedPoint(-r, 0f)
	val top = rotatedPoint(0f, -r)
	val right = rotatedPoint(r, 0f)

	// Trail enters from the left, loops once around the circle (four cubic arcs) and exits to the right
	val path = Path().apply {
		// The trail starts 20 dp left of the canvas so it appears to enter from outside.
		moveTo(-20.dp.toPx(), size.height * 0.67f)
		// swing is 18% of r. It sets how far the entry and exit control points sit to either side
		// of the bottom point, so the trail flows smoothly into and out of the loop.
		val swing = 0.18f * r
		cubicTo(
			size.width * 0.18f,
			size.height * 0.76f,
			bottom.x - swing,
			bottom.y + r * 0.05f,
			bottom.x,
			bottom.y
		)
		// 0.5522848 is the usual constant for drawing a quarter circle with one cubic Bézier.
		// Placing control points k along each tangent makes the four cubics below stay very close
		// to a true circle.
		val k = r * 0.5522848f
		val bottomRight1 = rotatedPoint(k, r)
		val bottomRight2 = rotatedPoint(r, k)
		// The quarter arcs run bottom, right, top, left and back to bottom. Every control point
		// goes through rotatedPoint, so the whole loop shares the -12° tilt.
		cubicTo(bottomRight1.x, bottomRight1.y, bottomRight2.x, bottomRight2.y, right.x, right.y)
		// negK equals -k and supplies the control points on the negative side of each axis.
		val negK = 0.5522848f * -r
		val topRight1 = rotatedPoint(r, negK)
		val topRight2 = rotatedPoint(k, -r)
		cubicTo(topRight1.x, topRight1.y, topRight2.x, topRight2.y, top.x, top.y)
		val topLeft1 = rotatedPoint(negK, -r)
		val topLeft2 = rotatedPoint(-r, negK)
		cubicTo(topLeft1.x, topLeft1.y, topLeft2.x, topLeft2.y, left.x, left.y)
		val bottomLeft1 = rotatedPoint(-r, k)
		val bottomLeft2 = rotatedPoint(negK, r)
		cubicTo(bottomLeft1.x, bottomLeft1.y, bottomLeft2.x, bottomLeft2.y, bottom.x, bottom.y)
		// The exit curve leaves the bottom point and ends 20 dp past the right edge at 98% of the
		// height, mirroring the entry.
		cubicTo(
			bottom.x + swing,
			bottom.y + r * 0.04f,
			size.width * 0.88f,
			size.height * 0.85f,
			size.width + 20.dp.toPx(),
			size.height * 0.98f
		)
	}

	// forceClosed is false, so the path is measured as open. getSegment copies the first progress
	// × length of it; for example, progress 0.5 on a 1200 px path draws the first 600 px, and the
	// trail grows as orbitTrailProgress rises toward 1.
	val measure = PathMeasure()
	measure.setPath(path, false)
	val segment = Path()
	measure.getSegment(0f, measure.length * orbitTrailProgress.value, segment, true)

	// The trail is a thin 0.8 dp stroke of 4 dp dashes with 7 dp gaps and round caps, in the text
	// colour. At orbitAlpha 1 its opacity is 0.55.
	drawPath(
		path = segment,
		color = colors.textColor.copy(alpha = orbitAlpha.value * 0.55f),
		style = Stroke(
			width = 0.8.dp.toPx(),
			cap = StrokeCap.Round,
			pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 7.dp.toPx()))
		)
	)
}

/**
 * The entry progress scales the whole row around TransformOrigin(0, 0.5), so the row grows out
 * from its left-centre edge. Tapping anywhere on the rounded row calls onClick.
 */
@Composable
private fun MatchingHeroScrollCTA(
	loaded: State<Boolean>,
	modifier: Modifier = Modifier,
	title: String = "Check the attributes for any of your favourite profiles",
	onClick: () -> Unit
) {
	val colors = LocalCustomThemeColors.current
	MatchingHeroAnimatedEntry(
		loaded = loaded,
		modifier = modifier,
		delayMillis = MatchingProfileHeroCtaDelayMs,
		startScale = 0.86f,
		endScale = 0.86f,
		startAlpha = 0f,
		endAlpha = 1f
	) { progress, _ ->
		Row(
			modifier = Modifier
				.graphicsLayer(
					transformOrigin = TransformOrigin(0f, 0.5f),
					scaleX = progress,
					scaleY = progress
				)
				.clip(RoundedCornerShape(16.dp))
				.clickable {
					onClick()
				}
				.padding(vertical = 8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The title is painted with a four-stop horizontal gradient brush in black weight at
			// 15 sp. lineCount and flashIterations are passed through to VedicTextContainer
			// unchanged.
			VedicTextContainer(
				text = title,
				colors = colors,
				modifier = Modifier.weight(1f),
				style = TextStyle(
					brush = Brush.horizontalGradient(
						colors = listOf(
							colors.textSecondary.copy(alpha = 0.95f),
							colors.buttonGradientStart.copy(alpha = 0.86f),
							colors.buttonBackground.copy(alpha = 0.82f),
							colors.textSecondary.copy(alpha = 0.97f)
						)
					)
				),
				fontSize = 15.sp,
				fontWeight = FontWeight.Black,
				lineCount = 2,
				flashIterations = 2
			)
		}
	}
}

/**
 * The mandala canvas fills the stage, and the three-column row sits centred over it. The whole
 * stage scales and fades in with the entry progress.
 */
@Composable
private fun MatchingHeroVisualStage(
	visualLoaded: State<Boolean>,
	loop: InfiniteTransition,
	orbitAngle: Float,
	pulse: Float,
	heroLoaded: State<Boolean>,
	pointerX: Float,
	pointerY: Float,
	leftMembers: List<ChartResponseModel>,
	rightMembers: List<ChartResponseModel>,
	orbitTrailProgress: Animatable<Float, AnimationVector1D>,
	activeUniverseMode: RevealOnlyState<Int>
) {
	val colors = LocalCustomThemeColors.current
	val scorePulse by loop.animateFloat(
		initialValue = 0.96f,
		targetValue = 1.04f,
		animationSpec = infiniteRepeatable(
			animation = tween(durationMillis = 2200, easing = LinearEasing),
			repeatMode = RepeatMode.Reverse
		),
		label = "matchingScorePulse"
	)
	// The core glow eases between 0.82 and 1 over 820 ms as heroLoaded changes. It scales the gold
	// alpha at the middle of the background gradient.
	val coreGlow by animateFloatAsState(
		targetValue = if (heroLoaded.value) 1f else 0.82f,
		animationSpec = tween(durationMillis = 820, easing = FastOutSlowInEasing),
		label = "matchingCoreGlow"
	)
	// This stays a State rather than a delegate because drawHeroOrbitPath reads its value inside
	// the Canvas draw block.
	val orbitTrailAlpha = animateFloatAsState(
		targetValue = if (visualLoaded.value) 1f else 0f,
		label = "matchingOrbitTrailAlpha"
	)
	// titleEntry is the entry value that fades in the side titles and fades and grows the centre
	// symbol and MATCHMAKING label.
	val titleEntry = MatchingHeroAnimatedEntry(
		loaded = visualLoaded,
		delayMillis = MatchingProfileHeroVisualEntryDelayMs
	)

	// The stage starts at MatchingProfileHeroVisualStartScale and a vertical translation of 54,
	// with no delay, and eases to full scale at 0.
	MatchingHeroAnimatedEntry(
		loaded = visualLoaded,
		modifier = Modifier
			.fillMaxWidth()
			.height(MatchingProfileHeroVisualContainerHeight),
		delayMillis = 0,
		startScale = MatchingProfileHeroVisualStartScale,
		endScale = 1f,
		startAlpha = MatchingProfileHeroVisualStartAlpha,
		endAlpha = 1f,
		startTranslationY = 54,
		endTranslationY = 0
	) { progress, visibility ->
		Box(
			modifier = Modifier
				.fillMaxSize()
				.graphicsLayer(
					scaleX = progress,
					scaleY = progress,
					alpha = visibility
				),
			contentAlignment = Alignment.Center
		) {
			// The background is a radial gradient of gold, aqua, magenta and transparent with a
			// 520 px radius, clipped to 18 dp corners.
			Canvas(
				modifier = Modifier
					.fillMaxSize()
					.background(
						brush = Brush.radialGradient(
							colors = listOf(
								MandalaGold.copy(alpha = MatchingProfileHeroVisualCoreGlowAlpha * coreGlow),
								MandalaAqua.copy(alpha = 0.20f),
								MandalaMagenta.copy(alpha = 0.16f),
								Color.Transparent
							),
							radius = 520f
						),
						shape = RoundedCornerShape(18.dp)
					)
			) {
				// The ring centre sits at 92% of the vertical middle, slightly above centre; on a
				// 300 px tall canvas that is y = 138.
				val c = Offset(size.center.x, size.center.y * 0.92f)

				drawCircle(
					brush = Brush.radialGradient(
						listOf(
							MandalaGoldHot.copy(alpha = MatchingProfileHeroVisualOrbitOuterAlpha),
							MandalaAqua.copy(alpha = 0.18f),
							Color.Transparent
						),
						center = c,
						radius = size.minDimension * MatchingProfileHeroVisualOrbitOuterRadiusFactor
					),
					center = c,
					radius = size.minDimension * MatchingProfileHeroVisualOrbitOuterRadiusFactor,
					style = Stroke(width = 2.2.dp.toPx())
				)
				// This inner contour ring sits at 31% of the shorter side, inside the outer
				// gradient ring.
				drawCircle(
					color = MandalaContour.copy(alpha = 0.52f),
					center = c,
					radius = size.minDimension * 0.31f,
					style = Stroke(width = 1.0.dp.toPx())
				)

				// There are 36 dots, one every 10°, starting at the top (-90°) and turning at 8%
				// of orbitAngle. Every sixth dot is a larger 2 dp gold dot on the 47% ring. Other
				// multiples of three sit at 45%, and the rest at 42%.
				repeat(36) { i ->
					val a = Math.toRadians((i * 10f - 90f + orbitAngle * 0.08f).toDouble())
					val rr = size.minDimension * if (i % 6 == 0) 0.47f else if (i % 3 == 0) 0.45f else 0.42f

					drawCircle(
						color = if (i % 6 == 0) MandalaGoldHot.copy(alpha = 0.88f) else MandalaLine.copy(alpha = 0.55f),
						radius = if (i % 6 == 0) 2.0.dp.toPx() else 0.9.dp.toPx(),
						center = Offset(
							c.x + rr * cos(a).toFloat(),
							c.y + rr * sin(a).toFloat()
						)
					)
				}

				// The trail is drawn last so it lies over the rings and dots.
				drawHeroOrbitPath(orbitTrailProgress, colors, orbitTrailAlpha, this)
			}

			Box(
				modifier = Modifier
					.align(Alignment.Center)
					.fillMaxWidth()
					.padding(horizontal = 10.dp)
			) {
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.CenterVertically
				) {
					// The left column is end-aligned toward the centre column and shows the You
					// universe. Both sides pass null for savedMatchCount.
					Column(
						modifier = Modifier.width(152.dp),
						horizontalAlignment = Alignment.End,
						verticalArrangement = Arrangement.spacedBy(6.dp)
					) {
						Text(
							"UNIVERSE",
							color = colors.gold.copy(alpha = titleEntry),
							fontSize = 9.sp,
							fontWeight = FontWeight.Black,
							letterSpacing = 2.3.sp
						)
						MatchingUniverseOrbLoop(
							orbitPoints = leftMembers,
							floatCycle = pulse,
							orbitAngle = orbitAngle,
							activeUniverseMode = activeUniverseMode,
							universe = MatchingLabAtmosphereUniverse.You,
							loaded = visualLoaded,
							savedMatchCount = null
						)
					}
					Column(
						modifier = Modifier
							.width(128.dp)
							.padding(horizontal = 4.dp),
						horizontalAlignment = Alignment.CenterHorizontally,
						verticalArrangement = Arrangement.spacedBy(5.dp)
					) {
						// Two stacked copies of the synastry symbol are drawn. The 74 dp copy at
						// 16% alpha and 1.22× scale forms a halo. The 64 dp copy grows from 0.92×
						// to 1× as titleEntry goes from 0 to 1.
						Box(contentAlignment = Alignment.Center) {
							VedicImageContainer(
								painter = MaterialTheme.colorScheme.mandalaAssets().symbols.synastry,
								contentDescription = "Match",
								modifier = Modifier
									.size(74.dp)
									.graphicsLayer {
										alpha = 0.16f * titleEntry
										scaleX = 1.22f
										scaleY = 1.22f
									}
							)
							VedicImageContainer(
								painter = MaterialTheme.colorScheme.mandalaAssets().symbols.synastry,
								contentDescription = "Match",
								modifier = Modifier
									.size(64.dp)
									.graphicsLayer {
										alpha = titleEntry
										scaleX = 0.92f + (0.08f * titleEntry)
										scaleY = 0.92f + (0.08f * titleEntry)
									}
							)
						}
						// The label fades in and rises 10 px into place as titleEntry reaches 1.
						// Its size comes from titleEntry within 7 to 7.8 sp.
						Text(
							"MATCHMAKING",
							modifier = Modifier.graphicsLayer {
								alpha = titleEntry
								translationY = (1f - titleEntry) * 10f
							},
							color = colors.textSecondary,
							maxLines = 1,
							textAlign = TextAlign.Center,
							fontSize = titleEntry.mandalaTextSizeIn(
								minSp = 7f,
								maxSp = 7.8f
							),
							fontWeight = FontWeight.Black,
							letterSpacing = 0.6.sp
						)
					}
					// The right column mirrors the left one, start-aligned toward the centre, and
					// shows the Explore universe.
					Column(
						modifier = Modifier.width(152.dp),
						horizontalAlignment = Alignment.Start,
						verticalArrangement = Arrangement.spacedBy(6.dp)
					) {
						Text(
							"EXPLORE",
							modifier = Modifier
								.fillMaxWidth(),
							textAlign = TextAlign.Start,
							color = colors.gold.copy(alpha = titleEntry),
							maxLines = 1,
							fontSize = 9.sp,
							fontWeight = FontWeight.Black,
							letterSpacing = 2.3.sp
						)
						MatchingUniverseOrbLoop(
							orbitPoints = rightMembers,
							floatCycle = pulse,
							orbitAngle = orbitAngle,
							activeUniverseMode = activeUniverseMode,
							universe = MatchingLabAtmosphereUniverse.Explore,
							loaded = visualLoaded,
							savedMatchCount = null
						)
					}
				}
			}
		}
	}
}
