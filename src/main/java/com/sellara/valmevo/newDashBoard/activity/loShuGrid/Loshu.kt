/*
 * Shows a profile's Lo Shu grid report in Compose. The activity builds its view model, watches the
 * profile list and asks for a new report whenever the selected profile changes. The screen then
 * renders the report's Resource state as a loader, an error, an empty message, or an animated 3x3
 * grid with lists of strength and weakness arrows. Four modal sheets (profile choice, tapped cell,
 * arrow detail and grid info) each stay composed while their Boolean MutableState is true. Taps
 * pass through small launch and select wrappers that start a coroutine, and closing a sheet hides
 * it before clearing its flag.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import android.app.Activity
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.astropulse.viewmodel.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import android.util.Log
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.Divider
import androidx.compose.ui.layout.ContentScale
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.atan2


/**
 * Gets the report through LoshuViewModel and the profile list through ProfileFlowViewModel. As a
 * ProfileClickListener it also takes a picked profile through onProfileClicked, which refetches
 * without the change check that the list observer applies.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
class Loshu  : BaseActivity(),ProfileClickListener {
    // LoShu status data
    val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    /**
     * Id chosen by ProfileListManager.getOrSetDefaultProfileId on each list emission, and -1 until
     * the first one. It is only used to look the matching profile up in the fresh list.
     */
    private var selectedProfileId = -1


    /**
     * Scoped to the activity through viewModels(), so the same instance survives a configuration
     * change. onResume asks it for the profile list, and the observer registered in onCreate
     * reacts to its userProfileData.
     */
    val profileFlowViewModel: ProfileFlowViewModel by viewModels()



    /**
     * Built by AstroDetailViewModelFactory on first access. The screen only hands it on to the
     * profile selection sheet in ProfileSheetSlot.
     */
    private val viewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    // Animation State
    private val firstAnimation = mutableStateOf(false)
    /**
     * Runs on every return to the screen, so the list observer gets a fresh emission each time.
     * The report is refetched only if the selected profile then differs from the one already
     * shown.
     */
    override fun onResume() {
        super.onResume()
        profileFlowViewModel.getUserProfile("1",this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The service, repository and factory exist only to create loshuViewModel. After a
        // configuration change ViewModelProvider returns the existing view model without calling
        // the factory, so the repository built here is then never used.
        val apiService = RetroApiClient.createNewVedicrishiService(RetrofitApiInterface::class.java)
        val repository = LoShuRepository(apiService)
        val viewModelFactory = LoshuViewModelFactory(repository)
        // Must be assigned before setContent, because LushoCompose reads the lateinit
        // loshuViewModel during its first composition and would throw otherwise.
        loshuViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LoshuViewModel::class.java]

        // Lets the content draw behind the system bars; the Scaffold's innerPadding, applied in
        // LushoCompose's modifier, keeps the content clear of them.
        enableEdgeToEdge()
        setContent {

            // Runs once each time this content enters composition. It sets firstAnimation to true
            // when a last active profile exists; GridAnimationCell also sets the same flag after
            // five seconds.
            LaunchedEffect(Unit) {
                // Get the last active profile
                val lastActiveProfile = ProfileListManager.getActiveProfileModelForFortune(this@Loshu)

                if (lastActiveProfile != null) {
                    firstAnimation.value = true
                }
            }

            // The observer is registered from inside the setContent lambda, with the activity as
            // lifecycle owner. Each emission replaces userProfileList, resolves the selected id
            // and may start a report fetch.
            profileFlowViewModel.userProfileData.observe(this) { result ->
                userProfileList = result

                // The id comes from ProfileListManager, given the fresh list; only profiles of
                // this list can match it in the lookup below.
                selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(
                    this@Loshu,
                    userProfileList
                )

                // With an empty list nothing changes: selectedProfile keeps its value and no fetch
                // starts, so a screen that has no report yet stays on the null-state loader.
                if (userProfileList.isNotEmpty()) {
                    // The lookup gives null when no profile carries the id. Since selectedProfile
                    // starts as null, that case starts no fetch on first load. After a real
                    // profile was shown, the null replaces it and the fetch runs with zeros and an
                    // empty name.
                    val profile = userProfileList.firstOrNull { it.id == selectedProfileId }

                    // Only refetch when the selected profile actually changed
                    if(selectedProfile.value!=profile) {
                        // Set before fetchData, so that a later emission carrying the same profile
                        // compares equal and does not refetch. The comparison uses the equals of
                        // NewProfileListModel.
                        selectedProfile.value = profile
                        // The result arrives in loshuViewModel.data, which LushoCompose observes
                        // as state and renders by its Resource type.
                        loshuViewModel.fetchData(
                            NumeroReportRequest(
                                profile?.birthDate ?: 0,
                                profile?.birthDate?:0,
                                profile?.birthMonth?:0,
                                profile?.birthYear?:0,
                                profile?.name?:"",
                                )
                        )

                    }
                }
            }


            // dynamicColor is on only when the stored theme preference is not light.
            ValmeVoTheme(
                dynamicColor = !ThemePreference.isLightTheme(this)
            ) {
                // Read inside ValmeVoTheme, so the colours are the ones this theme provides, not
                // an outer default.
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)

                // SideEffect runs after every successful composition of this block, so the bar
                // colours follow the theme background whenever it recomposes. Dark icons are used
                // only for the light theme.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // The Scaffold only supplies innerPadding here; the whole screen is LushoCompose
                // painted with the theme background.
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    LushoCompose(
                        modifier = Modifier
                            .background(color = customColors.backgroundColor)
                            .padding(
                                innerPadding
                            ))

                }
            }
        }
    }


    /**
     * lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var loshuViewModel: LoshuViewModel


    /**
     * The main screen. It keeps the sheet flags and the tapped-cell state as remembered locals, so
     * they reset when the activity is recreated, while the report itself lives in loshuViewModel.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LushoCompose(modifier: Modifier = Modifier) {
        // view.context is cast to Activity, so this composable must be hosted directly in an
        // activity's window or the cast throws.
        val view = LocalView.current
        val window = (view.context as Activity).window
        val insetsController = WindowCompat.getInsetsController(window, view)
        val colors = LocalCustomThemeColors.current

        // Tied to LushoCompose's composition and cancelled when it leaves. Despite its name it
        // runs the open and close coroutines of all four sheets, not only the profile sheet.
        val profileSheetScope = rememberCoroutineScope()
        // This state and the other three sheet states skip the half-expanded stop, so each sheet
        // is either hidden or at full height.
        val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // True while the profile ModalBottomSheet is in composition. It is set through openSheet,
        // and cleared on dismissal or after the hide coroutine ends.
        val isProfileSheetVisible = remember { mutableStateOf(false) }
        
        // Second BottomSheet for the clicked grid cell
        val secondSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Flag of the cell sheet. It is set when a grid cell is tapped, and cleared by
        // onSecondSheetDismiss or by the sheet's own exit action.
        val isSecondSheetVisible = remember { mutableStateOf(false) }

        // Third BottomSheet opened from the arrows section
        val thirdSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Flag of the arrow sheet, set from the arrow lists shown by ArrowsSlot.
        val isThirdSheetVisible = remember { mutableStateOf(false) }

        // Scope used to expand the second, third and fourth sheets once shown
        val sheetEffectScope = rememberCoroutineScope()

        // Fourth BottomSheet for info icon about loshu grid
        val fourthSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Flag of the grid info sheet, set from the info icon beside the grid heading.
        val isFourthSheetVisible = remember { mutableStateOf(false) }

        // Observe report data
        val data = loshuViewModel.data.observeAsState()
        
        // State for selected cell data
        val selectedGridValue = remember { mutableIntStateOf(0) }
        // Together with selectedGridValue and selectedGridEmpty, it is written by gridCell on each
        // tap and read by cellSheetContent. The label is the position digit from lableOfGrid; the
        // value is the raw grid number, which is 0 for an empty cell.
        val selectedGridLabel = remember { mutableIntStateOf(0) }
        val selectedGridEmpty = remember { mutableStateOf(true) }
        // Label of the highlighted cell, or null when none. A cell is drawn tilted while its label
        // equals this value, and closing the cell sheet sets it back to null.
        val clickedCellGridValue = remember { mutableStateOf<Int?>(null) }

        // This local shadows the selectedProfile property and holds only the profile's name, or an
        // empty string before any profile is chosen.
        val selectedProfile = ( selectedProfile.value?.name ?: "" )
        // remember keeps one lambda instance across recompositions while profileSheetScope stays
        // the same, so ProfileComponent is not handed a new callback on every pass.
        val openProfileSheet = remember(profileSheetScope) {
            { openProfileSheet(profileSheetScope, isProfileSheetVisible) }
        }
        // If other activities lie below this one in the task, it just finishes. If it is the task
        // root, MainDashBoard is started first, so finishing does not leave the task empty.
        val onBackClick = remember(this) {
            {
                if (!isTaskRoot) {
                    finish()
                } else {
                    startActivity(Intent(this, MainDashBoard::class.java))
                    finish()
                }
                Unit
            }
        }

        // Set up the main content
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Main Content
            ProfileComponent(
                userName = selectedProfile,
                onProfileSelectCLick = openProfileSheet,
                onClick = onBackClick,
                premium = false
            )
            
            // Only this inner column scrolls; the profile header above it stays fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            // data.value is null until the LiveData first emits, and that case shows the same
            // loader as Loading.
            when (val resource = data.value) {
                is Resource.Loading -> {
                    // Show loader in center of the page on the theme background
                    Box(
                        modifier = Modifier.fillMaxSize().background(colors.backgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp).align(Alignment.Center),
                            color = colors.buttonBackgroundColor
                        )
                    }
                }

                is Resource.Success -> {
                    // let returns the block's last expression, which is the Unit of
                    // AnimatedVisibility and never null. The run branch below is therefore reached
                    // only when resource.data itself is null.
                    resource.data?.let { data ->
                        
                        // Grid data
                        val gridData = data.loshu_grid?.grid?.flatten()
                        // These are remembered without keys, so while this branch stays composed a
                        // later report reuses startAnimation and cellVisibilityList, and cells
                        // already revealed stay shown.
                        val startAnimation = remember { mutableStateOf(false) }
                        // One visibility flag per flattened cell, all false at first. It is null
                        // when the report has no grid, and then every cell counts as hidden.
                        val cellVisibilityList = remember { gridData?.map { mutableStateOf(false) } }
                        // Keyed on the flattened list, so it restarts when a different grid
                        // arrives. It first lets the arrows appear, then reveals the cells in
                        // reading order, one every 50 ms; a 3x3 grid shows its last cell 450 ms
                        // after the start.
                        LaunchedEffect(gridData) {
                            startAnimation.value = true
                            if (gridData != null && cellVisibilityList != null) {
                                for (i in cellVisibilityList.indices) {
                                    delay(50)
                                    cellVisibilityList[i].value = true
                                }
                            }
                        }

                        // Define the grid structure with colors and labels
                        val lableOfGrid = listOf(
                            listOf(3, 6, 9),
                            listOf(2, 5, 8),
                            listOf(1, 4, 7)
                        )
                        
                        // Text colours of present numbers, indexed [row][column] like lableOfGrid.
                        // The grid must therefore have at most 3 rows and 3 columns, or these
                        // lookups throw IndexOutOfBoundsException.
                        val lableOfGridColor = listOf(
                            listOf(Color(0xFFCB2222), Color(0xFF576A84),  Color(0xFF4D4F59)), // 3,6,9 (row 1)
                            listOf(Color(0xFF454C52), Color(0xFF767608),  Color(0xFF6A3FA8)), // 2,5,8 (row 2)
                            listOf(Color(0xFF267221), Color(0xFFCF5951),  Color(0xFF0D59AB))  // 1,4,7 (row 3)
                        )

                        // Background colours of present numbers, with the same indexing. Empty
                        // cells use faded theme colours instead of these tables.
                        val lableOfGridBackgroundColor = listOf(
                            listOf(Color(0xFFFFB3B3), Color(0xFFD6E5FA),  Color(0xFFC7C8CC)), // 3,6,9 (row 1)
                            listOf(Color(0xFFDCDCDD), Color(0xFFFDFDBD),  Color(0xFFDFCCFB)), // 2,5,8 (row 2)
                            listOf(Color(0xFFC3EDC0), Color(0xFFFFE3E1),  Color(0xFFD4E3F4))  // 1,4,7 (row 3)
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        
                        // Heading row: the weighted Spacer pushes the info icon to the far end.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.your_lo_shu_grid),
                                color = colors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The click lambda is remembered per profileSheetScope. It opens the
                            // grid info sheet through openGridInfoSheet, which sets
                            // isFourthSheetVisible inside a coroutine.
                            Box(modifier = Modifier.padding(4.dp).clickable(onClick = remember(profileSheetScope) {
                                { openGridInfoSheet(profileSheetScope, isFourthSheetVisible) }
                            }),
                                contentAlignment = Alignment.Center){
                                AsyncImage(
                                    model = R.drawable.info_icon,
                                    contentDescription = "Profile Picture",
                                    modifier = Modifier.size(24.dp),
                                    placeholder = painterResource(R.drawable.new_profile_icon),
                                    error = painterResource(R.drawable.new_profile_icon),
                                    colorFilter = ColorFilter.tint(colors.textColor)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))

                        // Create the 3x3 grid
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This gridData shadows the flattened list above and holds the rows.
                            // An absent grid draws no rows, while the arrow lists below can still
                            // show.
                            val gridData = data.loshu_grid?.grid ?: emptyList()
                            
                            gridData.forEachIndexed { rowIndex, row ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    row.forEachIndexed { columnIndex, number ->
                                        val isEmpty = number == 0
                                        // Use label for empty cells
                                        val label = if (isEmpty) lableOfGrid[rowIndex][columnIndex] else number
                                        // An empty cell (value 0) shows its position label on a
                                        // faded theme background; a present cell shows its value
                                        // on its position's colour. Example: an empty cell at row
                                        // 0, column 1 shows a faded 6, while a cell holding 6
                                        // there shows 6 on the second colour of the first row.
                                        val backgroundColor = if (isEmpty) colors.borderColor.copy(alpha = 0.18f) else lableOfGridBackgroundColor[rowIndex][columnIndex]
                                        val textColor = if (isEmpty) colors.textColorLight.copy(alpha = 0.45f) else lableOfGridColor[rowIndex][columnIndex]
                                        // Row-major index into the flattened visibility list.
                                        // Example: row 2, column 1 gives 7, the eighth cell to be
                                        // revealed.
                                        val cellIndex = rowIndex * 3 + columnIndex
                                        // Before the reveal effect flips this cell's flag, or when
                                        // there is no visibility list, the cell stays hidden.
                                        val isVisible = cellVisibilityList?.get(cellIndex)?.value ?: false
                                        // Cells match by label, not by position, so any two cells
                                        // showing the same label are highlighted together.
                                        val isClicked = clickedCellGridValue.value == label
                                        
                                        // Each cell enters with the default enter transition of
                                        // AnimatedVisibility once its flag turns true.
                                        AnimatedVisibility(
                                            visible = isVisible
                                        ) {
                                            // gridCell gets both the label and the raw value. The
                                            // label drives display and highlighting; the raw value
                                            // goes to the cell sheet.
                                            gridCell(
                                                isEmpty = isEmpty,
                                                number = label,
                                                textColor = textColor,
                                                backgroundColor = backgroundColor,
                                                isClicked = isClicked,
                                                scope = profileSheetScope,
                                                rowIndex = rowIndex,
                                                columnIndex = columnIndex,
                                                gridValue = number,
                                                colors = colors,
                                                cellBackgroundColor = clickedCellGridValue,
                                                cellSheetGridValue = selectedGridValue,
                                                cellSheetGridLabel = selectedGridLabel,
                                                cellSheetGridEmpty = selectedGridEmpty,
                                                cellSheetVisible = isSecondSheetVisible,
                                                lableOfGrid = lableOfGrid
                                            )
                                        }
                                    }
                                }
                            }
                        }


                        // Update Strength Arrows
                        val strengthArrows = data.loshu_grid?.strength_arrow?.filterNotNull() ?: emptyList()
                        // Update Weakness Arrows
                        val weaknessArrows = data.loshu_grid?.weakness_arrow?.filterNotNull() ?: emptyList()
                        // Display arrows once the grid animation has started
                        AnimatedVisibility(
                            visible = startAnimation.value,
                        ) {
                            // The arrow lists appear once startAnimation turns true, when the cell
                            // reveal begins. Null entries were filtered out above, and empty lists
                            // are still passed on.
                            arrowsContent(
                                strengthArrows = strengthArrows,
                                scope = profileSheetScope,
                                activity = this@Loshu,
                                weaknessArrows = weaknessArrows,
                                visible = isThirdSheetVisible
                            )
                        }
                    } ?: run {
                        // Show "No data found" when data is null
                        Box(
                            modifier = Modifier.fillMaxSize().background(colors.backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            androidx.compose.material.Text(
                                text = stringResource(R.string.no_data_found),
                                modifier = Modifier.padding(top = 16.dp),
                                style = TextStyle(
                                    color = colors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular))
                                )
                            )
                        }
                    }
                }

                is Resource.Error -> {
                    // Show "Something Went Wrong. Please Try Again" for errors
                    Box(
                        modifier = Modifier.fillMaxSize().background(colors.backgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.something_went_wrong_please_try_again),
                            modifier = Modifier.padding(top = 16.dp),
                            style = TextStyle(
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        )
                    }
                }

                null -> {
                    // No result yet: show the loader
                    Box(
                        modifier = Modifier.fillMaxSize().background(colors.backgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp).align(Alignment.Center),
                            color = colors.buttonBackgroundColor
                        )
                    }
                }
            }
            }
        }

        // Each sheet below is composed only while its flag is true. Removing a sheet from
        // composition removes its window, so clearing the flag closes the sheet even if no hide
        // animation has run.
        if (isProfileSheetVisible.value) {
            // onDismissRequest clears the flag directly. The lambda is created once and always
            // writes the same remembered flag.
            ModalBottomSheet(
                onDismissRequest = remember { { isProfileSheetVisible.value = false } },
                sheetState = profileSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                // The content comes from ProfileSheetSlot, which lists userProfileList as it
                // stands at this composition.
                profileSheetContent(
                    sheetState = profileSheetState,
                    scope = profileSheetScope,
                    colors = colors,
                    activity = this@Loshu,
                    isProfileSheetVisible
                )
            }
        }

        if (isSecondSheetVisible.value) {
            // Dismissal clears both the highlighted cell and the flag, so no cell stays tilted
            // after the sheet closes.
            val secondSheetDismissAction = remember {
                {
                    onSecondSheetDismiss(
                        clickedCellGridValue
                        , isSecondSheetVisible
                    )
                }
            }

            ModalBottomSheet(
                onDismissRequest = secondSheetDismissAction,
                sheetState = secondSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                // The sheet gets the state objects, not their values, so it reads the latest
                // tapped cell and can clear the highlight when it exits through its own button.
                cellSheetContent(
                    colors = colors,
                    scope = profileSheetScope,
                    sheetState = secondSheetState,
                    cellNumber = selectedGridValue,
                    cellLabel = selectedGridLabel,
                    isEmpty = selectedGridEmpty,
                    cellBackgroundColor = clickedCellGridValue,
                    bottomSheetVisible = isSecondSheetVisible
                )
            }

            // Trigger expand after first composition to encourage immediate full height
            LaunchedEffect(Unit) {
                // The effect runs each time the sheet enters composition, because this if block
                // leaves composition when the flag clears. The expand runs in sheetEffectScope,
                // which outlives the effect, so leaving composition does not cancel it.
                sheetEffectScope.launch { secondSheetState.expand() }
            }
        }

        if (isThirdSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = remember { { isThirdSheetVisible.value = false } },
                sheetState = thirdSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                // The arrow sheet reads strengthWeaknessData and isStrength from the activity at
                // composition, not from parameters of this call.
                strengthWeaknessSheetContent(
                    activity = this@Loshu,
                    colors = colors,
                    scope = profileSheetScope,
                    sheetState = thirdSheetState,
                    visible = isThirdSheetVisible
                )
            }
            LaunchedEffect(Unit) {
                // The same expand-on-entry step as the cell sheet, for the arrow sheet.
                sheetEffectScope.launch { thirdSheetState.expand() }
            }
        }

        if (isFourthSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = remember { { isFourthSheetVisible.value = false } },
                sheetState = fourthSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                // The grid info sheet shows fixed text; its Okay action hides the sheet and then
                // clears isFourthSheetVisible.
                gridInfoSheetContent(
                    activity = this@Loshu,
                    colors = colors,
                    scope = profileSheetScope,
                    sheetState = fourthSheetState,
                    visible = isFourthSheetVisible
                )
            }
            LaunchedEffect(Unit) {
                sheetEffectScope.launch { fourthSheetState.expand() }
            }
        }
    }



    /**
     * Empty until the profile list observer first emits, so ProfileSheetSlot can read it at any
     * time.
     */
    private var userProfileList: List<NewProfileListModel> = emptyList()

    // ─────────────────────────────────────────────────────────────────────────────
    // Slot composables
    // ─────────────────────────────────────────────────────────────────────────────

    // Animated content of a single grid cell: a 3D box that launches the cell task on click.
    @Composable
    private fun AnimatedVisibilityScope.GridCellSlot(
        isSelected: Boolean,
        index: Int,
        topColor: Color,
        sideColor: Color,
        isHighlighted: Boolean,
        scope: CoroutineScope,
        row: Int,
        col: Int,
        num: Int,
        colors: CustomThemeColors,
        visible: MutableState<Boolean>,
        selectedCellIndex: MutableIntState,
        strengths: List<Arrow>,
        dialogState: MutableState<Boolean>,
        gridNumbers: MutableIntState,
        shouldNavigate: MutableState<Boolean>
    ) {
        // The lambda is rebuilt only when scope, index, row, col or num changes; the other
        // arguments are captured when it is built. The MutableState arguments are holder objects,
        // so writes through them still reach the current state.
        val onClick = remember(scope, index, row, col, num) {
            {
                // This runs selectTappedCell in a coroutine on scope. It stores index and num, and
                // sets dialogState to whether num is non-zero, before the sheet opens.
                launchSelectTappedCell(scope, visible, index, selectedCellIndex, strengths, row, col, dialogState, num, gridNumbers, shouldNavigate)
            }
        }
        // Arguments are positional: isSelected lands on Box3DItem's isMissing and isHighlighted on
        // its isSelected. So a selected slot blinks like a missing cell and a highlighted slot
        // tilts, while topColor becomes the text colour and sideColor the background.
        Box3DItem(isSelected, index, topColor, sideColor, isHighlighted, onClick, dynamicColors = colors)
    }

    // Animated content listing the arrows of strength and of weakness.
    @Composable
    private fun AnimatedVisibilityScope.ArrowsSlot(
        strengths: List<Arrow>,
        scope: CoroutineScope,
        weaknesses: List<Arrow>,
        visible: MutableState<Boolean>
    ) {
        Column {
            Spacer(Modifier.height(16.dp))
            // Each strength tap launches selectStrength with this activity, the arrow and the
            // arrow sheet flag. The lambda stays the same while the scope and the activity stay
            // the same.
            ArrowsOfStrength(
                strengths,
                remember(scope, this@Loshu) { { arrow: Arrow? -> launchSelectStrength(scope, this@Loshu, visible, arrow) } }
            )
            // Weakness taps take the same path, through selectWeakness.
            ArrowsOfWeakness(
                weaknesses,
                remember(scope, this@Loshu) { { arrow: Arrow? -> launchSelectWeakness(scope, this@Loshu, visible, arrow) } }
            )
        }
    }

    // Content of the profile selection bottom sheet.
    @Composable
    private fun ColumnScope.ProfileSheetSlot(
        sheetState: SheetState,
        scope: CoroutineScope,
        colors: CustomThemeColors,
        showSheet: MutableState<Boolean>
    ) {
        // userProfileList is a plain property, not Compose state, so a new list reaches this sheet
        // only when something else recomposes it. Dismiss hides the sheet and then clears
        // showSheet; a pick goes through selectProfile.
        ComposeProfileSelectionBottomSheet(
            sheetState,
            scope,
            colors,
            userProfileList,
            viewModel,
            remember(scope, sheetState) { { dismissSheet(scope, sheetState, showSheet) } },
            remember(scope, this@Loshu, sheetState) {
                { profile: NewProfileListModel -> selectProfile(scope, this@Loshu, sheetState, showSheet, profile) }
            }
        )
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchProfileSheetOpen
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchProfileSheetOpen(scope: CoroutineScope, visible: MutableState<Boolean>) {
        // openSheet suspends, hence the launch; the flag changes inside the coroutine, not at the
        // moment of the tap.
        scope.launch { showProfileSheet(visible) }
    }
    /**
     * Plain accessors of one sheet flag. writeProfileSheetFlag is called from the profile sheet's
     * completion handlers, and writeStrengthSheetFlag from clearSelection.
     */
    private fun readProfileSheetFlag(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeProfileSheetFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readStrengthSheetFlag(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeStrengthSheetFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readFlag3(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag3(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readFlag4(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag4(state: MutableState<Boolean>, value: Boolean) { state.value = value }


    // ─────────────────────────────────────────────────────────────────────────────
    // launchGridInfoSheetOpen
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchGridInfoSheetOpen(scope: CoroutineScope, visible: MutableState<Boolean>) {
        // The same pattern as launchProfileSheetOpen, applied to the grid info flag.
        scope.launch { showGridInfoSheet(visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchSelectTappedCell
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchSelectTappedCell(
        scope: CoroutineScope,
        visible: MutableState<Boolean>,
        index: Int,
        selectedCellIndex: MutableIntState,
        strengths: List<Arrow>,
        row: Int,
        col: Int,
        dialogState: MutableState<Boolean>,
        num: Int,
        gridNumbers: MutableIntState,
        shouldNavigate: MutableState<Boolean>
    ) {
        // Launched rather than called directly, because selectTappedCell suspends in openSheet.
        scope.launch {
            selectTappedCell(visible, index, selectedCellIndex, strengths, row, col, dialogState, num, gridNumbers, shouldNavigate)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchSelectStrength
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchSelectStrength(scope: CoroutineScope, loshu: Loshu, visible: MutableState<Boolean>, arrow: Arrow?) {
        // Strength taps go through selectStrengthArrow to selectStrength, with the activity passed
        // explicitly.
        scope.launch { selectStrengthArrow(loshu, arrow, visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchSelectWeakness
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchSelectWeakness(scope: CoroutineScope, loshu: Loshu, visible: MutableState<Boolean>, arrow: Arrow?) {
        // Weakness taps mirror strength taps, through selectWeaknessArrow to selectWeakness.
        scope.launch { selectWeaknessArrow(loshu, arrow, visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Profile bottom sheet
    // ─────────────────────────────────────────────────────────────────────────────
    private fun dismissSheet(scope: CoroutineScope, sheetState: SheetState, showSheet: MutableState<Boolean>) {
        // invokeOnCompletion fires whether hideSheet finishes, throws or is cancelled, so the flag
        // is cleared and the sheet leaves composition in every case. Clearing the flag before the
        // hide ends would remove the sheet mid-animation.
        scope.launch { hideProfileSheet(sheetState) }.invokeOnCompletion { writeProfileSheetFlag(showSheet, false) }
    }

    /**
     * The pick callback of the profile sheet. The profile goes to fetchLoshuReportAndHideSheet on
     * the given activity, and the flag is cleared only after that call ends.
     */
    private fun selectProfile(
        scope: CoroutineScope,
        loshu: Loshu,
        sheetState: SheetState,
        showSheet: MutableState<Boolean>,
        profile: NewProfileListModel
    ) {
        // Same as dismissSheet: the sheet flag is cleared once fetchReportAndHideProfileSheet ends,
        // whether it completes, fails or is cancelled.
        scope.launch { fetchReportAndHideProfileSheet(loshu, profile, sheetState) }
            .invokeOnCompletion { writeProfileSheetFlag(showSheet, false) }
    }

    /**
     * Closes the arrow sheet and drops the arrow it showed.
     */
    private fun clearSelection(selected: MutableState<Arrow?>, visible: MutableState<Boolean>) {
        writeStrengthSheetFlag(visible, false)
        selected.value = null
    }

    /**
     * The arrow shown in the arrow sheet. When it is null, that sheet shows the not-present text
     * chosen by isStrength.
     */
    internal val strengthWeaknessData: MutableState<Arrow?> = mutableStateOf(null)
    /**
     * With no arrow set, true selects the strength not-present text; false and null both select
     * the weakness text.
     */
    internal val isStrength: MutableState<Boolean?> = mutableStateOf(null)

    // Content of the info bottom sheet; closing it hides the sheet, then clears the visibility flag.
    @Composable
    private fun infoBottomSheetContent(
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        x: MutableIntState,
        y: MutableIntState,
        infoBS: MutableState<Boolean>,
        strengthBS: MutableState<Boolean>,
        loShuBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        // The positional arguments after onBottomSheetExit map, in order, to the selected index
        // (x), the selected label (y) and whether the number is present (infoBS), matching the
        // names cellSheetContent uses. Exit hides the sheet through hideInfoSheet and then clears
        // loShuBS.
        ComposeInfoBottomSheet(
            dynamicColors = dynamicColors,
            onBottomSheetExit = {
                coroutineScope
                    .launch { hideInfoSheet(strengthBS, sheetState) }
                    .invokeOnCompletion { setLoShuSheetFlag(loShuBS, false) }
            },
            x.intValue,
            y.intValue,
            infoBS.value
        )
    }

    /**
     * Body of the arrow sheet. It passes the activity's current arrow and isStrength, read at
     * composition, plus an exit action that hides the sheet through hideStrengthWeaknessSheet and
     * then clears strengthBS.
     */
    @Composable
    private fun strengthBottomSheetContent(
        compose: Loshu,
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        strengthBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        compose.ComposeStrengthWeaknessBottomSheet(
            dynamicColors,
            {
                coroutineScope
                    .launch { hideStrengthSheet(sheetState) }
                    .invokeOnCompletion { setStrengthSheetFlag(strengthBS, false) }
            },
            compose.strengthWeaknessData.value,
            compose.isStrength.value
        )
    }

    /**
     * Body of the grid info sheet. Its exit action hides the sheet through hideSheet and then
     * clears infoBS, even if the hide is cancelled.
     */
    @Composable
    private fun loshuInfoSheetContent(
        compose: Loshu,
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        infoBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        compose.ComposeLoshuInfoBottomSheet(
            dynamicColors = dynamicColors,
            onBottomSheetExit = {
                coroutineScope
                    .launch { hideGridInfoSheet(sheetState) }
                    .invokeOnCompletion { setGridInfoSheetFlag(infoBS, false) }
            }
        )
    }



    /**
     * Draws a single Lo Shu grid cell with a blinking background, a selection
     * animation and a tilt effect.
     */
    @Composable
    fun Box3DItem(
        isMissing: Boolean,
        index: Int,
        textColor: Color,
        backgroundColor: Color,
        isSelected: Boolean,
        onClick: () -> Unit,
        explicitBoxSize: Dp? = null,
        dynamicColors: CustomThemeColors
    ) {
        // The colour the blink swings toward: the theme text colour at alpha 0.18.
        val mutedBg = dynamicColors.textColor.copy(alpha = 0.18f)
        // Its initial value comes from isMissing at first composition. The effect below is keyed
        // on Unit, so a later change of isMissing for the same cell neither resets this value nor
        // restarts the toggling.
        var visible by remember { mutableStateOf(!isMissing) }
        val infiniteTransition = rememberInfiniteTransition(label = "blink")
        // Runs for every cell, present or missing, swinging between backgroundColor and mutedBg
        // over 500 ms each way, forever.
        val blinkColor = infiniteTransition.animateColor(
            initialValue = backgroundColor,
            targetValue = mutedBg,
            animationSpec = infiniteRepeatable(
                animation = tween(500),
                repeatMode = RepeatMode.Reverse
            ),
            label = "blinkColor"
        )
        // Toggles the blinking background while the number is missing
        LaunchedEffect(Unit) {
            // Present cells keep visible true, so their background is always the blinking colour.
            // Missing cells switch every 500 ms between the blinking colour and the plain
            // backgroundColor.
            if (!isMissing) {
                visible = true; return@LaunchedEffect
            }
            // The loop ends only when the effect is cancelled, that is, when the cell leaves
            // composition.
            while (true) {
                visible = true
                kotlinx.coroutines.delay(500)
                visible = false
                kotlinx.coroutines.delay(500)
            }
        }
        // A selected cell tips 12 degrees around the X axis and grows to 112 percent, each over
        // 220 ms. tiltY always animates to 0.
        val tiltXAnim by animateFloatAsState(
            targetValue = if (isSelected) 12f else 0f,
            animationSpec = tween(220)
        )
        val tiltYAnim by animateFloatAsState(
            targetValue = 0f,
            animationSpec = tween(220)
        )
        val scaleAnim by animateFloatAsState(
            targetValue = if (isSelected) 1.12f else 1f,
            animationSpec = tween(220)
        )
        val depthAnim by animateFloatAsState(
            targetValue = if (isSelected) 24f else 0f,
            animationSpec = tween(220)
        )
        // The default side is a third of the screen width less 9 dp; on a 360 dp wide screen that
        // is 120 - 9 = 111 dp. explicitBoxSize overrides it when given.
        val screenW = LocalConfiguration.current.screenWidthDp.dp
        val defaultBoxSize = (screenW / 3) - 9.dp
        val baseSize = explicitBoxSize ?: defaultBoxSize
        val effectiveSize = baseSize

        // The outer box is clipped to 16 dp corners and takes the click. The inner box is inset by
        // 6 dp and carries the tilt, the scale and the colour.
        val baseModifier = Modifier
            .size(effectiveSize)
            .clip(RoundedCornerShape(16.dp))

        Box(
            modifier = baseModifier.clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .fillMaxSize()
                    .graphicsLayer {
                        // Tilt and scale pivot on the centre of the inner box.
                        transformOrigin = TransformOrigin.Center
                        rotationX = tiltXAnim
                        rotationY = tiltYAnim
                        scaleX = scaleAnim
                        scaleY = scaleAnim
                        // cameraDistance is in pixels, so multiplying by density keeps the
                        // perspective of the tilt alike across screen densities.
                        cameraDistance = 12f * density
                        // The shape, together with clip = true, clips the transformed layer itself
                        // to 12 dp corners.
                        shape = RoundedCornerShape(12.dp)
                        clip = true
                    }
                    .then(
                        if (isSelected) Modifier.border(2.dp, textColor, RoundedCornerShape(12.dp))
                        else Modifier
                    )
                    .background(if (visible) {
                        blinkColor.value
                    } else backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // index is the number shown: the position label for an empty cell, otherwise
                    // the grid value.
                    Text(
                        text = index.toString(),
                        color = textColor,
                        fontSize = 28.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                    // Missing cells add the missing caption, in the text colour at alpha 0.20.
                    if (isMissing) {
                        Text(
                            stringResource(id = R.string.missing),
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor.copy(alpha = 0.20f),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )
                    }
                }
            }
        }
    }


    /**
     * Picks a profile directly through the listener. It sets selectedProfile and always refetches,
     * even when the same profile is picked again.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        Log.d("sdvcsd", "onProfileClicked: ")
        // Set before the request, so the header shows the new name while the report loads.
        selectedProfile.value = profile

        loshuViewModel.fetchData(
            NumeroReportRequest(
                selectedProfile.value?.birthDate ?: 0,
                selectedProfile.value?.birthDate ?: 0,
                selectedProfile.value?.birthMonth ?: 0,
                selectedProfile.value?.birthYear ?: 0,
                selectedProfile.value?.name ?: "",
            )
        )
    }


    /**
     * One square of the arrow sheet's grid. color fills it, and darkColor draws the number and,
     * when isCrossed is false, a 1 dp border; alignment places the number inside the square.
     */
    @Composable
    fun GridAnimationCell(
        count: Int,
        number: Int,
        color: Color,
        darkColor: Color,
        isCrossed: Boolean,
        alignment: Alignment, modifier: Modifier = Modifier
    ) {

        // Mark the first animation as done after a delay
        LaunchedEffect(Unit) {
            // Each cell starts its own five-second timer. The first one to finish sets
            // firstAnimation, and the later ones write the same true.
            delay(5000L)
            firstAnimation.value = true
        }

        Box(
            modifier = modifier
                .background(color, shape = RoundedCornerShape(8.dp))
                .then(
                    if (!isCrossed) {
                        Modifier.border(1.dp, darkColor, RoundedCornerShape(8.dp))
                    } else Modifier
                ),

            ) {

            // Number Display
            Box(Modifier.align(alignment)) {
                // A zero leaves the cell blank; the arrow sheet passes 0 for numbers outside the
                // arrow.
                Text(
                    text = if (number == 0) "" else number.toString(),
                    modifier = Modifier.padding(start = 6.dp),
                    color = darkColor,
                    fontSize = 32.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                ) // Empty text for zero
            }
        }

    }



    /**
     * Direction of a matched line in the arrow sheet: rows, columns, the diagonal 1 5 9 from
     * bottom-left to top-right, and 7 5 3 from bottom-right to top-left. It picks the number
     * alignment in each cell and the geometry in AnimatingWinningLine.
     */
    enum class LineType {
        HORIZONTAL,
        VERTICAL,
        DIAGONAL_BL_TR,
        DIAGONAL_BR_TL
    }

    /**
     * Body of the arrow sheet. It shows a header with a badge naming the arrow, then either a
     * not-present message or the grid with the arrow's line drawn across it, followed by a
     * description and the report paragraphs.
     */
    @Composable
    fun ComposeStrengthWeaknessBottomSheet(
        dynamicColors: CustomThemeColors,
        onBottomSheetExit: () -> Unit,
        data: Arrow?,
        isStrength: Boolean?,
    ) {
        // Lo Shu Grid Layout (from top-left)
        // 3 6 9
        // 2 5 8
        // 1 4 7
        val loShuGrid = listOf(3, 6, 9, 2, 5, 8, 1, 4, 7)

        // Define possible winning lines
        val winningLines = listOf(
            Triple(listOf(3, 6, 9), LineType.HORIZONTAL, 0),
            Triple(listOf(2, 5, 8), LineType.HORIZONTAL, 1),
            Triple(listOf(1, 4, 7), LineType.HORIZONTAL, 2),
            Triple(listOf(1, 2, 3), LineType.VERTICAL, 0),
            Triple(listOf(4, 5, 6), LineType.VERTICAL, 1),
            Triple(listOf(7, 8, 9), LineType.VERTICAL, 2),
            Triple(listOf(7, 5, 3), LineType.DIAGONAL_BR_TL, 0),
            Triple(listOf(1, 5, 9), LineType.DIAGONAL_BL_TR, 0),
        )
        // The numbers of the arrow, or an empty list when no arrow is set; with an empty list no
        // line can match.
        val strongNumbers = data?.numbers ?: emptyList()
        // Takes the first line in list order whose three numbers all appear in strongNumbers;
        // extra numbers are ignored. Example: 1 5 9 fails every row, every column and 7 5 3, then
        // matches as DIAGONAL_BL_TR. The set 1 2 3 4 7 matches row 1 4 7 (HORIZONTAL, index 2)
        // before column 1 2 3 is tried.
        val winningLine = winningLines.find { it.first.all { arr -> arr in strongNumbers } }

        // Cell background colours, row by row
        val colorGrid = listOf(
            listOf(Color(0xFFCB2222), Color(0xFF576A84), Color(0xFF4D4F59)),
            listOf(Color(0xFF454C52), Color(0xFF767608), Color(0xFF6A3FA8)),
            listOf(Color(0xFF267221), Color(0xFFCF5951), Color(0xFF0D59AB)),
        )

        // Colours of the placed numbers, row by row
        val placedNumberGridColors = listOf(
            listOf(Color(0xFFFFB3B3), Color(0xFFD6E5FA), Color(0xFFC7C8CC)),
            listOf(Color(0xFFDCDCDD), Color(0xFFFDFDBD), Color(0xFFDFCCFB)),
            listOf(Color(0xFFC3EDC0), Color(0xFFFFE3E1), Color(0xFFD4E3F4))
        )

        Box(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, bottom = 20.dp, end = 20.dp),
            ) {
                // Header

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The title column takes the remaining width, so the close button keeps its
                    // size at the end of the row.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.analysis_of_loshu_grid),
                            color = dynamicColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                        )
                        data?.let { arrow ->
                            Column(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(
                                        if (arrow.strength != null) {
                                            // The badge colour depends only on whether strength is
                                            // set: one colour for a strength arrow, the other for
                                            // any arrow without one.
                                            Color(0xFF5DAFD7)
                                        } else {
                                            Color(0xFFD6AD5B)
                                        }
                                    )
                                    .padding(horizontal = 10.dp, vertical = 6.dp),
                            ) {
                                // Shows strength when present, otherwise weakness, otherwise an
                                // empty string; the template turns either value into text whatever
                                // its type.
                                val text =
                                    arrow.strength?.let { "$it" } ?: arrow.weakness?.let { "$it" }
                                    ?: ""
                                Text(
                                    text = text,
                                    color = dynamicColors.textColor,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                )
                            }

                        }

                    }
                    // A dedicated interaction source with indication = null makes the close button
                    // react to taps without a ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) { onBottomSheetExit() }
                            .padding(8.dp)
                        ,
                    ) {
                        AsyncImage(
                            model = R.drawable.ic_close,
                            contentDescription = "Selected Tarot Card",
                            modifier = Modifier
                                .size(16.dp),
                            placeholder = painterResource(id = R.drawable.taro_card_img),
                            error = painterResource(id = R.drawable.taro_card_img),
                            colorFilter = ColorFilter.tint(dynamicColors.textColor),   // Tint
                            contentScale = ContentScale.Fit
                        )
                    }

                }

                Spacer(modifier = Modifier.height(16.dp))
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(dynamicColors.cardBackgroundColor),
                )

                // Only this part scrolls; the header and the divider stay in place.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // With no arrow, isStrength decides which absence text shows, and a null
                    // isStrength falls to the weakness text.
                    if (data == null) {
                        val text = if (isStrength == true) {
                            stringResource(id = R.string.arrow_of_strength_not_present_text)
                        } else {
                            stringResource(id = R.string.arrow_of_weakness_not_present_text)
                        }
                        Text(
                            text = text,
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )

                    }

                    // Everything below needs an arrow. The grid and the line share one Box, so the
                    // Canvas of AnimatingWinningLine is drawn over the cells.
                    data?.let { arrow ->

                        Box(
                        ) {
                            Column {
                                // chunked(3) turns the nine labels back into rows 3 6 9, 2 5 8 and
                                // 1 4 7, matching the [row][column] order of the colour tables.
                                loShuGrid.chunked(3).forEachIndexed { rowIndex, row ->

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 8.dp),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                                    )

                                    {

                                        row.forEachIndexed { colIndex, number ->

                                            val showArrow =
                                                strongNumbers.contains(number)
                                            // Row-major position counted from 0; GridAnimationCell
                                            // receives it plus one as count.
                                            val itemIndex = rowIndex * 3 + colIndex
                                            // Cells are drawn only when a line matched. If the
                                            // arrow's numbers form none of the eight lines, the
                                            // grid area stays empty and only the description and
                                            // report follow.
                                            if (winningLine != null) {
                                                // Numbers outside the arrow are drawn as empty cells
                                                var cellNumber = number
                                                // Numbers outside the arrow are passed as 0, which
                                                // GridAnimationCell shows as blank.
                                                if (!showArrow) {
                                                    cellNumber = 0
                                                }

                                                val placedNumberColor: Color
                                                val baseGridColor: Color = colorGrid[rowIndex][colIndex]

                                                // Inside the arrow both colours keep full strength;
                                                // outside it they drop to alpha 0.5.
                                                // placedNumberColor becomes the cell fill, and
                                                // gridColor the number and border colour.
                                                placedNumberColor = if (showArrow) {
                                                    placedNumberGridColors[rowIndex][colIndex]

                                                } else {
                                                    placedNumberGridColors[rowIndex][colIndex]
                                                        .copy(alpha = 0.5f)

                                                }



                                                val gridColor = baseGridColor.let {
                                                    if (showArrow) {
                                                        it
                                                    } else {
                                                        it.copy(alpha = 0.5f)
                                                    }
                                                }
                                                // True for numbers outside the arrow. Passed as
                                                // isCrossed, it removes the border, so only the
                                                // arrow's own cells get one.
                                                val shouldShowArrow = showArrow != true
                                                // Every cell uses one alignment chosen by the line
                                                // type alone; the line's row or column index does
                                                // not affect it.
                                                val alignmentType = when (winningLine.second) {
                                                    LineType.HORIZONTAL -> Alignment.TopCenter
                                                    LineType.VERTICAL -> Alignment.CenterStart
                                                    LineType.DIAGONAL_BR_TL -> Alignment.BottomStart
                                                    LineType.DIAGONAL_BL_TR -> Alignment.TopStart
                                                }
                                                // The arguments line up as count, number, color
                                                // (fill), darkColor (text and border), isCrossed and
                                                // alignment.
                                                GridAnimationCell(
                                                    itemIndex + 1,
                                                    cellNumber,
                                                    placedNumberColor,
                                                    gridColor,
                                                    shouldShowArrow,
                                                    alignmentType,
                                                    modifier = Modifier
                                                        .weight(1f)
                                                        .aspectRatio(1f)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            // Drawn after the grid in the same Box, so the line lies on top. Its
                            // colour depends on whether strength is set, as for the badge.
                            winningLine?.let {
                                AnimatingWinningLine(
                                    it.second,
                                    it.third,
                                    if (arrow.strength != null) Color(0xFF267221) else Color(
                                        0xFFCB2222
                                    )
                                )
                            }
                        }

                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp, bottom = 6.dp)
                                .fillMaxWidth()
                                .background(
                                    color = dynamicColors.cardBackgroundColor,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .border(
                                    width = 1.dp,
                                    color = dynamicColors.borderColor,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(20.dp)
                            ,
                        ) {
                            // The description string is formatted with the strength or weakness
                            // value turned into text.
                            val text = if (arrow.strength != null) {
                                stringResource(id = R.string.arrow_of_strength_description, "" + arrow.strength)
                            } else {
                                stringResource(id = R.string.arrow_of_weakness_description, "" + arrow.weakness)
                            }
                            Text(
                                text = text,
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                ,
                                color = dynamicColors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                lineHeight = 28.sp
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            // Each report paragraph is its own Text, 20 dp apart; a null report
                            // shows nothing.
                            arrow.report?.forEach {
                                Text(
                                    text = it,
                                    color = dynamicColors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    lineHeight = 28.sp
                                )
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Draws a line that grows along a grid row, column or diagonal, with an arrowhead at its moving tip.
     */
    @Composable
    fun AnimatingWinningLine(
        lineType: LineType,
        matchingIndex: Int,
        color: Color
    ) {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current

        // All coordinates are in pixels derived from the full screen width, not from the size of
        // the Canvas.
        val screenWidth = with(density) {
            configuration.screenWidthDp.dp.toPx()
        }
        // Half of a third of the screen, the distance from a column's edge to its centre when the
        // width is split into three. Example: 1080 px gives 180 px.
        val gridItemSize = screenWidth / 3 / 2
        // Define line coordinates based on the line type
        val count = when (lineType) {
            // count is the number of half-cells from the edge to the centre of the matched row or
            // column. Index 0, 1 and 2 give 1, 3 and 5, which is 180, 540 and 900 px on a 1080 px
            // screen. Diagonals always use 5.
            LineType.HORIZONTAL -> when (matchingIndex) {
                0 -> 1
                1 -> 3
                2 -> 5
                else -> 1
            }
            LineType.VERTICAL -> when (matchingIndex) {
                0 -> 1
                1 -> 3
                2 -> 5
                else -> 1
            }
            LineType.DIAGONAL_BR_TL, LineType.DIAGONAL_BL_TR -> 5
        }
        // A pixel shift taken off the coordinates: 8 for the middle line, 16 for the far line and
        // for diagonals, 0 for the first line.
        val paddingMultiplier = when (count) {
            3 -> 8
            5 -> 16
            else -> 0
        }
        // Calculate the line start and end points based on the line type
        val lineStartEnd = remember(lineType, count, screenWidth, paddingMultiplier) {
            // Remembered per line type, count, width and shift, so a new screen width recomputes
            // the points.
            when (lineType) {
                LineType.HORIZONTAL -> {
                    // Example on a 1080 px screen, middle row (count 3, shift 8): y = 540 - 8 =
                    // 532, and x runs from 180 - 8 = 172 to 1080 - 32 - 180 - 8 = 860.
                    val y = gridItemSize * count - paddingMultiplier.toFloat()
                    Pair(Offset(gridItemSize - paddingMultiplier.toFloat(), y),
                        Offset(screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat(), y))
                }
                LineType.VERTICAL -> {
                    // Columns are drawn from bottom to top. Example on a 1080 px screen, third
                    // column (count 5, shift 16): x = 900 - 16 - 16 = 868, and y runs from 1080 -
                    // 32 - 180 - 16 = 852 up to 180 - 16 = 164.
                    val x = gridItemSize * count - paddingMultiplier.toFloat() - 16
                    Pair(Offset(x, screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat()),
                        Offset(x, gridItemSize - paddingMultiplier.toFloat()))
                }
                // Runs from the bottom-right corner toward the top-left. Example on a 1080 px
                // screen: from (900 - 16 - 32, 852) = (852, 852) to (164, 164).
                LineType.DIAGONAL_BR_TL -> {
                    val start = Offset(gridItemSize * count - paddingMultiplier.toFloat() - 32, screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat())
                    val end = Offset(gridItemSize - paddingMultiplier.toFloat(), gridItemSize - paddingMultiplier.toFloat())
                    Pair(start, end)
                }
                // Runs from the bottom-left corner toward the top-right. Example on a 1080 px
                // screen: from (164, 852) to (852, 164).
                LineType.DIAGONAL_BL_TR -> {
                    val start = Offset(gridItemSize - paddingMultiplier.toFloat(), screenWidth - 32 - gridItemSize - paddingMultiplier.toFloat())
                    val end = Offset(gridItemSize * count - paddingMultiplier.toFloat() - 32, gridItemSize - paddingMultiplier.toFloat())
                    Pair(start, end)
                }
            }
        }
        val (arrowStart, arrowEnd) = lineStartEnd

        // Calculate the rotation angle from the line start and end points, together with
        // a fixed arrowhead path pointing right. The path is drawn at the tip of the animated line.
        val (arrowRotationAngle, arrowPath) = remember(arrowStart, arrowEnd) {
            // dy is negative for upward lines, because screen y grows downward.
            val dx = arrowEnd.x - arrowStart.x
            val dy = arrowEnd.y - arrowStart.y
            // Angle of the whole line in degrees: 0 for a row drawn left to right, -90 for a
            // column drawn upward, -45 for 1 5 9 and -135 for 7 5 3. The line is straight, so one
            // angle serves every frame of the animation.
            val rotation = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
            // The path is built around the origin with both arms reaching back along -x, so it
            // points along +x; rotating it by the line's angle makes it point the way the line
            // grows.
            val path = Path().apply {
                val arrowLength = 40f // How long the arrow arms are
                val arrowWidth = 30f  // How wide the arrow opening is
                moveTo(0f, 0f) // Tip of the arrow (this will be placed at the end of the animated line)
                lineTo(-arrowLength, -arrowWidth) // Top arm
                moveTo(0f, 0f) // Move back to tip
                lineTo(-arrowLength, arrowWidth) // Bottom arm
            }
            Pair(rotation, path)
        }

        // Starts false, so the first frame has the tip at the start point; flipping it gives
        // animateValueAsState its real target.
        var isAnimationStarted by remember {
            mutableStateOf(false)
        }

        val endPoint = if (isAnimationStarted) arrowEnd else arrowStart

        // Animates the tip as an Offset over 2000 ms, moving x and y together, so the line grows
        // straight toward arrowEnd.
        val animatedEndPoint by
        animateValueAsState(
            targetValue = endPoint,
            typeConverter = Offset.VectorConverter,
            animationSpec = tween(durationMillis = 2000),
            label = "lineEndPointAnimation"
        )

        // Waits 200 ms after entering composition before the growth starts. Because it is keyed on
        // Unit, a later change of line keeps the flag set, and the tip animates from wherever it
        // is to the new end.
        LaunchedEffect(Unit) {
            delay(200)
            isAnimationStarted = true
        }

        // fillMaxSize inside the grid's Box, so the Canvas takes the Box's bounds and draws over
        // the cells.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Draw the animated line first
            drawLine(
                color = color,
                start = arrowStart, // The line's true starting point
                end = animatedEndPoint, // The animated current ending point of the line
                strokeWidth = 12f,
                cap = StrokeCap.Round
            )

            // Now, draw the arrow at the animated end point
            val canvas = drawContext.canvas
            val canvasSize = drawContext.size // Save current size before transforming

            // save and restore bracket the translate and rotate so they apply only to the
            // arrowhead; try/finally restores the canvas even if drawing throws.
            canvas.save()
            try {
                // Translate and rotate the canvas so the drawing commands of 'arrowPath'
                // are transformed relative to the 'animatedEndPoint' on the main line.
                drawContext.transform.translate(animatedEndPoint.x, animatedEndPoint.y)
                drawContext.transform.rotate(arrowRotationAngle, Offset.Zero) // Rotate around the new origin (0,0)

                // Draw the pre-defined arrow path
                // It's drawn at (0,0) in the transformed coordinate system.
                drawPath(
                    path = arrowPath,
                    color = color,
                    style = Stroke(
                        width = 12f,
                        cap = StrokeCap.Round
                    )
                )
            } finally {
                canvas.restore() // Restore the canvas transform to its original state
                // The saved size is put back together with the canvas state.
                drawContext.size = canvasSize
            }
        }
    }




    // ─────────────────────────────────────────────────────────────────────────────
    // Steps the screen and its sheets run: opening and closing the sheets, a cell or arrow tap
    // ─────────────────────────────────────────────────────────────────────────────
    private fun openProfileSheet(scope: CoroutineScope, visible: MutableState<Boolean>) = launchProfileSheetOpen(scope, visible)

    /**
     * openProfileSheet and openGridInfoSheet are the entry points the composables use. Each ends
     * in openSheet on its flag, inside a coroutine of the given scope.
     */
    private fun openGridInfoSheet(scope: CoroutineScope, visible: MutableState<Boolean>) = launchGridInfoSheetOpen(scope, visible)

    /**
     * showProfileSheet and showGridInfoSheet both hand the flag to openSheet; they differ only in
     * name.
     */
    private suspend fun showProfileSheet(visible: MutableState<Boolean>) = openSheet(visible)

    private suspend fun showGridInfoSheet(visible: MutableState<Boolean>) = openSheet(visible)

    // A cell tap records the cell and its number, and opens the cell sheet.
    private suspend fun selectTappedCell(
        visible: MutableState<Boolean>,
        index: Int,
        selectedCellIndex: MutableIntState,
        strengths: List<Arrow>,
        row: Int,
        col: Int,
        dialogState: MutableState<Boolean>,
        num: Int,
        gridNumbers: MutableIntState,
        shouldNavigate: MutableState<Boolean>
    ) {
        // Stores the cell index and number before opening, so the sheet reads them on its first
        // composition.
        selectedCellIndex.intValue = index
        gridNumbers.intValue = num
        // dialogState is true only for a non-zero number, that is, for a cell whose number is
        // present.
        dialogState.value = num != 0
        openSheet(visible)
    }

    // An arrow tap hands the arrow to the strength/weakness sheet and opens it.
    private suspend fun selectStrengthArrow(loshu: Loshu, arrow: Arrow?, visible: MutableState<Boolean>) =
        selectStrength(loshu, arrow, visible)

    /**
     * Weakness taps go to selectWeakness with the same arguments that strength taps use.
     */
    private suspend fun selectWeaknessArrow(loshu: Loshu, arrow: Arrow?, visible: MutableState<Boolean>) =
        selectWeakness(loshu, arrow, visible)

    private suspend fun hideProfileSheet(sheetState: SheetState) = hideSheet(sheetState)

    /**
     * The activity passed in performs the fetch and the hide; the caller clears the flag after
     * this ends.
     */
    private suspend fun fetchReportAndHideProfileSheet(loshu: Loshu, profile: NewProfileListModel, sheetState: SheetState) =
        loshu.fetchLoshuReportAndHideSheet(profile, sheetState)

    private suspend fun hideInfoSheet(strengthBS: MutableState<Boolean>, sheetState: SheetState) = hideSheet(sheetState)

    private suspend fun hideStrengthSheet(sheetState: SheetState) = hideStrengthWeaknessSheet(sheetState)

    private suspend fun hideGridInfoSheet(sheetState: SheetState) = hideSheet(sheetState)

    /**
     * These setters write whatever flag they are handed; the name only says which caller uses
     * them.
     */
    private fun setLoShuSheetFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    private fun setStrengthSheetFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    private fun setGridInfoSheetFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    // Closing the cell sheet clears the highlighted cell as well.
    private fun onSecondSheetDismiss(clickedCellGridValue: MutableState<Int?>, visible: MutableState<Boolean>) {
        // Clearing the highlighted label makes isClicked false for every cell, so the tilted cell
        // eases back over 220 ms.
        clickedCellGridValue.value = null
        visible.value = false
    }

    // One grid cell: tapping it records its number, label and emptiness and opens the cell sheet.
    @Composable
    private fun AnimatedVisibilityScope.gridCell(
        isEmpty: Boolean,
        number: Int,
        textColor: Color,
        backgroundColor: Color,
        isClicked: Boolean,
        scope: CoroutineScope,
        rowIndex: Int,
        columnIndex: Int,
        gridValue: Int,
        colors: CustomThemeColors,
        cellBackgroundColor: MutableState<Int?>,
        cellSheetGridValue: MutableIntState,
        cellSheetGridLabel: MutableIntState,
        cellSheetGridEmpty: MutableState<Boolean>,
        cellSheetVisible: MutableState<Boolean>,
        lableOfGrid: List<List<Int>>
    ) {
        // The state writes run synchronously: the highlighted label, the raw value, the position
        // label from lableOfGrid and the empty flag are all set before the sheet opens in a
        // coroutine. number is the displayed label, while gridValue is 0 for an empty cell.
        Box3DItem(
            isMissing = isEmpty,
            index = number,
            textColor = textColor,
            backgroundColor = backgroundColor,
            isSelected = isClicked,
            onClick = {
                cellBackgroundColor.value = number
                cellSheetGridValue.intValue = gridValue
                cellSheetGridLabel.intValue = lableOfGrid[rowIndex][columnIndex]
                cellSheetGridEmpty.value = isEmpty
                scope.launch { openSheet(cellSheetVisible) }
            },
            dynamicColors = colors
        )
    }

    /**
     * arrowsContent, profileSheetContent, strengthWeaknessSheetContent and gridInfoSheetContent
     * only forward to the slot and sheet composables.
     */
    @Composable
    private fun AnimatedVisibilityScope.arrowsContent(
        strengthArrows: List<Arrow>,
        scope: CoroutineScope,
        activity: Loshu,
        weaknessArrows: List<Arrow>,
        visible: MutableState<Boolean>
    ) = ArrowsSlot(strengthArrows, scope, weaknessArrows, visible)

    @Composable
    private fun ColumnScope.profileSheetContent(
        sheetState: SheetState,
        scope: CoroutineScope,
        colors: CustomThemeColors,
        activity: Loshu,
        visible: MutableState<Boolean>
    ) = ProfileSheetSlot(sheetState, scope, colors, visible)

    // The cell sheet: what the tapped number means and whether the grid holds it.
    @Composable
    private fun cellSheetContent(
        colors: CustomThemeColors,
        scope: CoroutineScope,
        sheetState: SheetState,
        cellNumber: MutableIntState,
        cellLabel: MutableIntState,
        isEmpty: MutableState<Boolean>,
        cellBackgroundColor: MutableState<Int?>,
        bottomSheetVisible: MutableState<Boolean>
    ) {
        // Exit runs hideInfoSheetAndClearSelection with the highlight state and the sheet state,
        // then clears the flag whether that call ends normally or not. isPresent is the inverse of
        // the empty flag stored on the tap.
        ComposeInfoBottomSheet(
            dynamicColors = colors,
            onBottomSheetExit = {
                scope.launch { hideInfoSheetAndClearSelection(cellBackgroundColor, sheetState) }
                    .invokeOnCompletion { bottomSheetVisible.value = false }
            },
            loShuNumbersSelectedIndex = cellNumber.intValue,
            loShuNumbersSelected = cellLabel.intValue,
            isPresent = !isEmpty.value
        )
    }

    /**
     * The ColumnScope receiver is passed on as a plain argument.
     */
    @Composable
    private fun ColumnScope.strengthWeaknessSheetContent(
        activity: Loshu,
        colors: CustomThemeColors,
        scope: CoroutineScope,
        sheetState: SheetState,
        visible: MutableState<Boolean>
    ) = strengthBottomSheetContent(activity, colors, scope, sheetState, visible, this)

    @Composable
    private fun ColumnScope.gridInfoSheetContent(
        activity: Loshu,
        colors: CustomThemeColors,
        scope: CoroutineScope,
        sheetState: SheetState,
        visible: MutableState<Boolean>
    ) = loshuInfoSheetContent(activity, colors, scope, sheetState, visible, this)

    // The grid info sheet: what the Lo Shu grid is and how to read it.
    @Composable
    fun ComposeLoshuInfoBottomSheet(dynamicColors: CustomThemeColors, onBottomSheetExit: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(
                text = stringResource(R.string.loshu_grid_info_title),
                color = dynamicColors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.loshu_grid_info_description),
                color = dynamicColors.textColorLight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The Okay text is the only close control inside this sheet, and its click is
            // onBottomSheetExit itself.
            Text(
                text = stringResource(R.string.okay),
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.clickable(onClick = onBottomSheetExit).padding(vertical = 8.dp)
            )
        }
    }

}
