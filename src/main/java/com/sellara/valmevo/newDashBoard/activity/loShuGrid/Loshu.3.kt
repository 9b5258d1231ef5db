package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activity screen that shows the Lo Shu grid for the selected profile, with four bottom sheets:
 * profile picker, cell details, arrows and grid info.
 */
class Loshu : BaseActivity(), ProfileClickListener {
    /**
     * Must be assigned before LushoCompose first runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loshuViewModel: LoshuViewModel

    /**
     * Kept as Compose state at activity level so that changing the profile recomposes the header.
     * Null means no profile is chosen.
     */
    val selectedProfile = mutableStateOf<NewProfileListModel?>(null)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LushoCompose(modifier: Modifier = Modifier) {
        val view = LocalView.current
        // The hard cast requires the view's context to be the Activity itself; a wrapped context
        // would throw ClassCastException.
        val window = (view.context as Activity).window
        val insetsController = WindowCompat.getInsetsController(window, view)
        val colors = LocalCustomThemeColors.current

        val profileSheetScope = rememberCoroutineScope()
        val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isProfileSheetVisible = remember { mutableStateOf(false) }
        
        // Second BottomSheet for the clicked grid cell
        val secondSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isSecondSheetVisible = remember { mutableStateOf(false) }

        // Third BottomSheet opened from the arrows section
        val thirdSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isThirdSheetVisible = remember { mutableStateOf(false) }

        // Scope used to expand the second, third and fourth sheets once shown
        val sheetEffectScope = rememberCoroutineScope()

        // Fourth BottomSheet for info icon about loshu grid
        val fourthSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isFourthSheetVisible = remember { mutableStateOf(false) }

        // Observe report data
        val data = loshuViewModel.data.observeAsState()
        
        // State for selected cell data
        val selectedGridValue = remember { mutableIntStateOf(0) }
        val selectedGridLabel = remember { mutableIntStateOf(0) }
        val selectedGridEmpty = remember { mutableStateOf(true) }
        val clickedCellGridValue = remember { mutableStateOf<Int?>(null) }

        // Shadows the property above with a plain name string. It falls back to an empty string
        // when no profile is selected.
        val selectedProfile = ( selectedProfile.value?.name ?: "" )
        val openProfileSheet = remember(profileSheetScope) {
            { openProfileSheet(profileSheetScope, isProfileSheetVisible) }
        }
        // Keyed on the activity so the lambda is rebuilt only if the activity instance changes.
        val onBackClick = remember(this) {
            {
                // When other activities sit below this one, finishing returns to them. As task
                // root, finishing alone would close the task, so the dashboard is started first.
                if (!isTaskRoot) {
                    finish()
                } else {
                    startActivity(Intent(this, MainDashBoard::class.java))
                    finish()
                }
                // Makes the lambda's result Unit, so it fits the onBackClick parameter.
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
                selectedProfile = selectedProfile,
                openProfileSheet = openProfileSheet,
                onBackClick = onBackClick,
                showProfileText = false
            )
            
            // Scrolls the whole result area vertically, below the fixed profile header.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            // The LiveData value is null until the first post, so null gets its own branch (see
            // below).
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
                    // A Success that carries null data falls through to the "no data" branch.
                    resource.data?.let { data ->
                        
                        // Grid data
                        val gridData = data.loshu_grid?.grid?.flatten()
                        val startAnimation = remember { mutableStateOf(false) }
                        // Holds one visibility flag per flattened cell, in row-major order. It is
                        // remembered without a key, so the list keeps the size of the first grid
                        // seen. If that grid was null, the list stays null and no cells ever show.
                        val cellVisibilityList = remember { gridData?.map { mutableStateOf(false) } }
                        // Restarts only when the flattened grid's contents change. The new list
                        // built on each recomposition compares equal by content.
                        LaunchedEffect(gridData) {
                            // Set before the cell loop, so the arrows section starts appearing
                            // together with the first cell.
                            startAnimation.value = true
                            if (gridData != null && cellVisibilityList != null) {
                                for (i in cellVisibilityList.indices) {
                                    // Reveals one cell every 50 ms. A 3x3 grid has 9 cells, which
                                    // takes about 450 ms to show in full.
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
                        
                        // Indexed [rowIndex][columnIndex] like lableOfGrid, so both tables must
                        // stay 3x3 and in the same order. They are used only for non-empty cells.
                        val lableOfGridColor = listOf(
                            listOf(Color(0xFFCB2222), Color(0xFF576A84),  Color(0xFF4D4F59)), // 3,6,9 (row 1)
                            listOf(Color(0xFF454C52), Color(0xFF767608),  Color(0xFF6A3FA8)), // 2,5,8 (row 2)
                            listOf(Color(0xFF267221), Color(0xFFCF5951),  Color(0xFF0D59AB))  // 1,4,7 (row 3)
                        )

                        // Same 3x3 indexing as lableOfGridColor. Empty cells use the faded theme
                        // border colour instead.
                        val lableOfGridBackgroundColor = listOf(
                            listOf(Color(0xFFFFB3B3), Color(0xFFD6E5FA),  Color(0xFFC7C8CC)), // 3,6,9 (row 1)
                            listOf(Color(0xFFDCDCDD), Color(0xFFFDFDBD),  Color(0xFFDFCCFB)), // 2,5,8 (row 2)
                            listOf(Color(0xFFC3EDC0), Color(0xFFFFE3E1),  Color(0xFFD4E3F4))  // 1,4,7 (row 3)
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        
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
                            // The info icon opens the fourth sheet, which explains the grid.
                            Box(modifier = Modifier.padding(4.dp).clickable(onClick = remember(profileSheetScope) {
                                { openCellSheet(profileSheetScope, isFourthSheetVisible) }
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
                            // Shadows the flattened list above with the nested rows. A missing
                            // grid renders no rows.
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
                                        // Empty cells get theme colours at reduced alpha, so they
                                        // stay readable as placeholders.
                                        val backgroundColor = if (isEmpty) colors.borderColor.copy(alpha = 0.18f) else lableOfGridBackgroundColor[rowIndex][columnIndex]
                                        val textColor = if (isEmpty) colors.textColorLight.copy(alpha = 0.45f) else lableOfGridColor[rowIndex][columnIndex]
                                        // Row-major index into cellVisibilityList. For example,
                                        // row 1, column 2 gives 1 * 3 + 2 = 5. This assumes three
                                        // cells per row and at most nine cells; a larger index
                                        // makes get throw.
                                        val cellIndex = rowIndex * 3 + columnIndex
                                        // Cells stay hidden while no visibility list exists.
                                        val isVisible = cellVisibilityList?.get(cellIndex)?.value ?: false
                                        // The highlight matches on the displayed digit, not on
                                        // position. For empty cells that is the positional label.
                                        val isClicked = clickedCellGridValue.value == label
                                        
                                        AnimatedVisibility(
                                            visible = isVisible
                                        ) {
                                            // The cell receives the shared state holders. A click
                                            // there can record the value, label and emptiness and
                                            // toggle the second sheet.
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
                                                thirdSheetGridValue = selectedGridValue,
                                                thirdSheetGridLabel = selectedGridLabel,
                                                thirdSheetGridEmpty = selectedGridEmpty,
                                                thirdSheetVisible = isSecondSheetVisible,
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
                            // Passing isThirdSheetVisible lets a tap in the arrows section open
                            // the third sheet.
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

                // Shows the same loader as Loading, so the screen never sits blank before the
                // first result arrives.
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

        // Each sheet exists in composition only while its flag is true. Dismissing clears the
        // flag, which removes the sheet.
        if (isProfileSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = remember { { isProfileSheetVisible.value = false } },
                sheetState = profileSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                sheetContent1(
                    sheetState = profileSheetState,
                    scope = profileSheetScope,
                    colors = colors,
                    activity = this@Loshu,
                    isProfileSheetVisible
                )
            }
        }

        if (isSecondSheetVisible.value) {
            // Remembered so the sheet keeps the same dismiss callback across recompositions.
            val secondSheetDismissAction = remember {
                {
                    // Receives both the highlight state and the visibility flag, so closing the
                    // sheet can affect the selected cell as well as hide the sheet.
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
                sheetContent2(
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
                // Runs once each time the sheet enters composition. The expand is launched in the
                // outer scope, so it is not cancelled if this effect leaves composition
                // mid-animation.
                sheetEffectScope.launch { secondSheetState.expand() }
            }
        }

        if (isThirdSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = remember { { isThirdSheetVisible.value = false } },
                sheetState = thirdSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                sheetContent3(
                    activity = this@Loshu,
                    colors = colors,
                    scope = profileSheetScope,
                    sheetState = thirdSheetState,
                    visible = isThirdSheetVisible
                )
            }
            // Same pattern as the second sheet: expand once on entry, in the outer scope.
            LaunchedEffect(Unit) {
                sheetEffectScope.launch { thirdSheetState.expand() }
            }
        }

        if (isFourthSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = remember { { isFourthSheetVisible.value = false } },
                sheetState = fourthSheetState,
                containerColor = colors.bottomSheetBackgroundColor,
            ) {
                sheetContent4(
                    activity = this@Loshu,
                    colors = colors,
                    scope = profileSheetScope,
                    sheetState = fourthSheetState,
                    visible = isFourthSheetVisible
                )
            }
            // Same pattern as the second sheet: expand once on entry, in the outer scope.
            LaunchedEffect(Unit) {
                sheetEffectScope.launch { fourthSheetState.expand() }
            }
        }
    }

}
