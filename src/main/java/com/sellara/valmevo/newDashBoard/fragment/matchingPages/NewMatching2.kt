/*
 * Lets the user pick two saved birth profiles and sends them on to a matching screen. The fragment
 * hosts a Compose screen driven by three mutable states: two names and a heading. Tapping a card
 * opens a profile list sheet, and the sheet calls back onProfileClicked. The pick is stored as
 * JSON in synastry_prefs, and loadSelectedProfiles rebuilds the names and Bundles from that
 * storage, checked against ProfileListManager's current list. The Match button checks
 * connectivity, reloads once more and passes both Bundles as extras, while one-shot flags read in
 * onViewCreated and onResume clear or refresh the picks.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.newDashBoard.activity.MatchingAllScreenPage2
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

class NewMatching2 : Fragment(), ProfileClickListener {

    /**
     * Set only by loadSelectedProfiles, for a pick whose id is still in the profile list; null
     * means there is no usable pick, which the Match button reports with a toast.
     */
    private var firstProfileBundle: Bundle? = null
    private var secondProfileBundle: Bundle? = null
    /**
     * synastry_prefs holds the two picks as JSON under the two keys below, plus the
     * SKIP_LOGIN_MATCHING flag.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Read during composition for is_premium, so it must be assigned in onViewCreated before that
     * read; reading a lateinit property before assignment throws.
     */
    private lateinit var initSharedPreferences: SharedPreferences
    /**
     * Set to SYNASTRY in onViewCreated; handleMatchButtonClick starts the next screen only for
     * SYNASTRY or COMPOSITE.
     */
    private lateinit var fromData: String
    private val FIRST_PROFILE_KEY = "first_profile"
    private val SECOND_PROFILE_KEY = "second_profile"
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * AppPrefs carries the ERASE_SYNASTRY_DATA flag checked in onViewCreated.
     */
    private lateinit var sharedPreferenceApp: SharedPreferences
    /**
     * Records which card opened the sheet, so that saveSelectedProfile knows which key to write
     * when the sheet calls back.
     */
    private var isFirstProfileClicked = false
    private var viewModel: CommonDropDownBottomSheetViewModel? = null
    /**
     * Compose states observed by NewMatching2Screen; assigning them from the fragment recomposes
     * the cards, and null shows the default label.
     */
    private val firstProfileName = mutableStateOf<String?>(null)
    private val secondProfileName = mutableStateOf<String?>(null)
    private val headingText = mutableStateOf("Synastry")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimation()
    }

    /**
     * Sets the host activity window's enter and exit transitions, not the fragment's own: a 400 ms
     * slide from the left edge that slows toward its end.
     */
    private fun setAnimation() {
        val slide = Slide(Gravity.LEFT).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }
        requireActivity().window.exitTransition = slide
        requireActivity().window.enterTransition = slide
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, so the UI is
            // torn down with the fragment's view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ValmeVoTheme(isLightTheme = true) {
                    // Reading through these delegates makes this content recompose whenever
                    // loadSelectedProfiles writes a new name.
                    val firstProfileName by this@NewMatching2.firstProfileName
                    val secondProfileName by this@NewMatching2.secondProfileName
                    val headingText by this@NewMatching2.headingText
                    // Theme and premium flag are plain reads, not observed state, so a change in
                    // preferences shows only when something else triggers recomposition.
                    val isLightTheme = ThemePreference.isLightTheme(requireContext())
                    val isPremium = initSharedPreferences.getBoolean("is_premium", false)

                    NewMatching2Screen(
                        firstProfileName = firstProfileName,
                        secondProfileName = secondProfileName,
                        heading = headingText,
                        isLightTheme = isLightTheme,
                        isPremium = isPremium,
                        onFirstProfileClick = { handleProfileCardClick(true) },
                        onSecondProfileClick = { handleProfileCardClick(false) },
                        onMatchClick = { handleMatchButtonClick() },
                        onProfileAvatarClick = {
                            startActivity(Intent(activity, NewProfileAndSettings::class.java))
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize shared preferences
        sharedPreferences = requireActivity().getSharedPreferences("synastry_prefs", Context.MODE_PRIVATE)
        sharedPreferenceApp = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        initSharedPreferences = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // Initialize ViewModels
        viewModel = ViewModelProvider(requireActivity()).get(CommonDropDownBottomSheetViewModel::class.java)

        // Load initial profile data
        profileFlowViewModel.getUserProfile("1", requireContext())
        // Fixed here, so the SYNASTRY branch of handleMatchButtonClick is the one that runs.
        fromData = "SYNASTRY"

        // Handle profile skipping
        if (sharedPreferences.getBoolean("SKIP_LOGIN_MATCHING", false)) {
            // One-shot flag: both picks are cleared and the flag is reset in the same edit, so
            // this runs once each time the flag is set to true.
            firstProfileName.value = getString(R.string.your_profile)
            secondProfileName.value = getString(R.string.your_partner_profile)
            sharedPreferences.edit().apply {
                // Passing null to putString removes the key, so the loadSelectedProfiles call at
                // the end finds no pick.
                putString(FIRST_PROFILE_KEY, null)
                putString(SECOND_PROFILE_KEY, null)
                putBoolean("SKIP_LOGIN_MATCHING", false)
            }.apply()
        }

        // Handle data erasure
        if (sharedPreferenceApp.getBoolean("ERASE_SYNASTRY_DATA", false)) {
            // The flag is cleared first and then both picks are wiped; the later
            // loadSelectedProfiles call finds no keys and keeps the default labels.
            sharedPreferenceApp.edit().putBoolean("ERASE_SYNASTRY_DATA", false).apply()
            firstProfileName.value = getString(R.string.your_profile)
            secondProfileName.value = getString(R.string.your_partner_profile)
            sharedPreferences.edit().apply {
                putString(FIRST_PROFILE_KEY, null)
                putString(SECOND_PROFILE_KEY, null)
            }.apply()
        }

        // Load saved profiles
        loadSelectedProfiles()
    }

    /**
     * With no saved profiles, the user is sent to create one instead of getting an empty list.
     */
    private fun handleProfileCardClick(isFirst: Boolean) {
        val profiles = ProfileListManager.getUserProfiles(requireContext())

        if (profiles.isEmpty()) {
            startActivity(Intent(activity, NewAddProfile::class.java))
        } else {
            // Show profile selection dialog
            isFirstProfileClicked = isFirst
            // The flag set just above must be in place before the sheet can call back; this
            // fragment is the sheet's listener, and the sheet is shown on the parent fragment
            // manager.
            ProfileListBottomSheetFragment().apply {
                setProfileClickListener(this@NewMatching2)
                show(this@NewMatching2.parentFragmentManager, tag)
            }
        }
    }

    /**
     * Order matters: connectivity is checked first, then a fresh load makes the Bundles match the
     * current profile list, and only then are the picks validated.
     */
    private fun handleMatchButtonClick() {
        if (!Application.isConnectingToInternet(requireContext())) {
            displayInternetConnection("NEW_MATCHING")
            return
        }

        loadSelectedProfiles()

        val firstBundle = firstProfileBundle
        val secondBundle = secondProfileBundle

        when {
            // A missing pick, or one no longer in the profile list, leaves its Bundle null.
            firstBundle == null || secondBundle == null -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_profiles),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Both cards set to the same profile id, for example ID 7 on each, is refused.
            firstBundle.getInt("ID") == secondBundle.getInt("ID") -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_different_profiles),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Any other fromData value falls through with no action and no message.
            fromData == "SYNASTRY" || fromData == "COMPOSITE" -> {
                val intent = Intent(requireContext(), MatchingAllScreenPage2::class.java).apply {
                    putExtra("FIRST_PROFILE_DETAILS", firstBundle)
                    putExtra("SECOND_PROFILE_DETAILS", secondBundle)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Called by the bottom sheet. Saving comes before loading so the reload sees the new pick;
     * SharedPreferences.apply updates in-memory values at once, so the load does not wait for the
     * disk write.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        profileFlowViewModel.getUserProfile("1", requireContext())
        saveSelectedProfile(profile)
        loadSelectedProfiles()
    }

    /**
     * Stores the whole model as JSON under the key of the card that opened the sheet; the other
     * card's pick is left untouched.
     */
    private fun saveSelectedProfile(profile: NewProfileListModel) {
        sharedPreferences.edit().apply {
            val profileJson = Gson().toJson(profile)
            if (isFirstProfileClicked) {
                putString(FIRST_PROFILE_KEY, profileJson)
            } else {
                putString(SECOND_PROFILE_KEY, profileJson)
            }
        }.apply()
    }

    /**
     * Rebuilds names and Bundles from storage. Both Bundles are cleared first, so a pick that
     * fails to parse or is missing from the current list ends with a null Bundle.
     */
    private fun loadSelectedProfiles() {
        firstProfileBundle = null
        secondProfileBundle = null
        with(sharedPreferences) {
            // This editor gathers the refreshed JSON written in the loop and is applied once at
            // the end; the removals in the catch blocks use editors of their own.
            val editor = edit()
            var firstProfile: NewProfileListModel? = null
            var secondProfile: NewProfileListModel? = null

            // Load first profile
            getString(FIRST_PROFILE_KEY, null)?.let { firstProfileJson ->
                try {
                    firstProfile = Gson().fromJson(firstProfileJson, NewProfileListModel::class.java)
                } catch (e: Exception) {
                    // JSON that fails to parse is removed from storage, so the next load does not
                    // try it again.
                    edit().remove(FIRST_PROFILE_KEY).apply()
                }
            }

            // Load second profile
            getString(SECOND_PROFILE_KEY, null)?.let { secondProfileJson ->
                try {
                    secondProfile = Gson().fromJson(secondProfileJson, NewProfileListModel::class.java)
                } catch (e: Exception) {
                    edit().remove(SECOND_PROFILE_KEY).apply()
                }
            }

            // Reset names if profiles are missing
            if (firstProfile == null) {
                firstProfileName.value = getString(R.string.your_profile)
            }
            if (secondProfile == null) {
                secondProfileName.value = getString(R.string.your_partner_profile)
            }

            // Update UI with profile names
            val userProfiles = ProfileListManager.getUserProfiles(requireContext())
            if (userProfiles.isNotEmpty()) {
                for (userProfile in userProfiles) {
                    // The first pick is matched by id, like the second pick.
                    if (firstProfile != null && firstProfile?.id == userProfile.id) {
                        firstProfileName.value = userProfile.name
                        firstProfileBundle = createProfileBundle(userProfile)
                        editor.putString(FIRST_PROFILE_KEY, Gson().toJson(userProfile))
                    }
                    // One list entry can match both picks; the Match button then rejects the pair
                    // because the ids are equal.
                    if (secondProfile?.id == userProfile.id) {
                        secondProfileName.value = userProfile.name
                        secondProfileBundle = createProfileBundle(userProfile)
                        editor.putString(SECOND_PROFILE_KEY, Gson().toJson(userProfile))
                    }
                }
            } else {
                // With no profiles at all, both labels are reset even if picks are still stored.
                firstProfileName.value = getString(R.string.your_profile)
                secondProfileName.value = getString(R.string.your_partner_profile)
            }

            editor.apply()
        }
    }

    /**
     * Flattens the profile into the keys given to the matching screen. The three flags are stored
     * as the strings true or false, and the timezone is widened to a Double.
     */
    private fun createProfileBundle(profile: NewProfileListModel): Bundle {
        return Bundle().apply {
            putInt("ID", profile.id)
            putString("NAME", profile.name)
            putString("GENDER", profile.gender)
            putInt("BIRTH_DATE", profile.birthDate)
            putInt("BIRTH_MONTH", profile.birthMonth)
            putInt("BIRTH_YEAR", profile.birthYear)
            putInt("BIRTH_HOUR", profile.birthHour)
            putInt("BIRTH_MIN", profile.birthMin)
            putString("BIRTH_PLACE", profile.birthPlace)
            putString("LATITUDE", profile.birthLat)
            putString("LONGITUDE", profile.birthLon)
            putString("IS_PREMIUM", profile.isPremium.toString())
            putString("IS_PREMIUM_USED", profile.isPremiumUsed.toString())
            putString("IS_TIME_UNKNOWN", profile.isUnknownTime.toString())
            putDouble("TIMEZONE", profile.birthTimezone.toDouble())
        }
    }

    /**
     * Shows the connectivity dialog on this fragment's child manager and passes the caller's name
     * under CLASS_NAME.
     */
    private fun displayInternetConnection(className: String) {
        val bundle = Bundle().apply {
            putString("CLASS_NAME", className)
        }
        InternetLostDialog().apply {
            arguments = bundle
        }.show(childFragmentManager, "internetConnection")
    }

    override fun onResume() {
        super.onResume()
        // This local variable shadows the synastry_prefs field, because the reload flag lives in
        // AppPrefs.
        val sharedPreferences = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // One-shot flag: once set to true, the next resume refreshes the picks against the profile
        // list and then removes the flag.
        if (sharedPreferences.getBoolean("FOR_RELOAD_API", false)) {
            profileFlowViewModel.getUserProfile("1", requireContext())
            loadSelectedProfiles()
            sharedPreferences.edit().apply {
                remove("FOR_RELOAD_API")
                apply()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}

/**
 * Stateless screen: every value arrives as a parameter and every tap goes back through a callback,
 * so the fragment owns all state and logic. A fixed header sits above a scrolling body holding the
 * description, the two-circle diagram and the Match button.
 */
@Composable
fun NewMatching2Screen(
    firstProfileName: String?,
    secondProfileName: String?,
    heading: String,
    isLightTheme: Boolean,
    isPremium: Boolean,
    onFirstProfileClick: () -> Unit,
    onSecondProfileClick: () -> Unit,
    onMatchClick: () -> Unit,
    onProfileAvatarClick: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // The light theme takes its colours from resources; the dark theme uses the custom theme
    // colours and fixed values.
    val backgroundColor = if (isLightTheme) colorResource(R.color.settings_light_background) else colors.backgroundColor
    val surfaceColor = if (isLightTheme) colorResource(R.color.settings_light_surface) else Color(0x20FFFFFF)
    val textColor = if (isLightTheme) Color(0xFF212529) else Color.White
    val descriptionColor = if (isLightTheme) Color(0xFF6C757D) else colors.textColorLight
    // Premium users get a fixed ring colour on the avatar; everyone else gets a theme-dependent
    // colour at 0.9 alpha.
    val borderColor = if (isPremium) Color(0xFFD6AD5B) else Color(if (isLightTheme) 0xFFDDD3C8 else 0xFF493153).copy(alpha = 0.9f)
    val buttonColor = Color(0xFFF7D31D)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // The header keeps its natural height, and the body gets weight(1f) of the remaining space
        // and scrolls within it.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Header — stays fixed
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 45.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = heading,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
                ProfileAvatarBadge(
                    context = context,
                    borderColor = borderColor,
                    textColor = textColor,
                    onClick = onProfileAvatarClick
                )
            }

            // Only the body scrolls
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.synastry_page_desc),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp),
                    color = descriptionColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 22.sp
                )

                Spacer(modifier = Modifier.height(26.dp))

                // Diagram — fixed 300×341 Box, absolute positioning (NOT scaled)
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(341.dp)
                ) {
                    // Positions inside the 300 by 341 box: the first circle spans x 16 to 192 and
                    // y 58 to 234. The second is aligned to the end and spans x 124 to 300 and y
                    // 165 to 341, so it reaches the bottom edge exactly and the two circles
                    // overlap.
                    ProfileCircle(
                        label = if (firstProfileName == null) stringResource(R.string.your_profile) else firstProfileName,
                        cardColor = surfaceColor,
                        textColor = textColor,
                        onClick = onFirstProfileClick,
                        modifier = Modifier
                            .size(176.dp)
                            .align(Alignment.TopStart)
                            .offset(x = 16.dp, y = 58.dp)
                    )

                    // A null name shows the same default string the fragment writes when there is
                    // no pick.
                    ProfileCircle(
                        label = if (secondProfileName == null) stringResource(R.string.your_partner_profile) else secondProfileName,
                        cardColor = surfaceColor,
                        textColor = textColor,
                        onClick = onSecondProfileClick,
                        modifier = Modifier
                            .size(176.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = 0.dp, y = 165.dp)
                    )

                    // The 56 dp heart badge spans x 90 to 146 and y 195 to 251. It is declared
                    // after both circles, so it draws on top of them.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .align(Alignment.TopStart)
                            .offset(x = 90.dp, y = 195.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .background(surfaceColor)
                        )
                        // Pulsing heart scale
                        val pulseTransition = rememberInfiniteTransition(label = "heartPulse")
                        // Scales from 1.0 to 1.12 over 700 ms and then back, so one full beat
                        // takes 1400 ms and repeats for as long as the badge is composed.
                        val heartScale by pulseTransition.animateFloat(
                            initialValue = 1f,
                            targetValue = 1.12f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 700),
                                repeatMode = RepeatMode.Reverse
                            ),
                            label = "heartScale"
                        )
                        Icon(
                            painter = painterResource(R.drawable.heart_img),
                            contentDescription = "Heart",
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(10.dp)
                                .scale(heartScale),
                            tint = Color.Unspecified
                        )
                    }
                }

                Spacer(modifier = Modifier.height(50.dp))

                // Button
                Button(
                    onClick = onMatchClick,
                    modifier = Modifier
                        .width(210.dp)
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
                ) {
                    // White text on the fixed yellow button colour, for both themes.
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.match),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                }

                // Bottom spacing
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * The caller's modifier comes first, so its size, align and offset apply before clipping.
 * indication = null removes the press ripple, and remember keeps the interaction source across
 * recompositions.
 */
@Composable
private fun ProfileCircle(
    label: String,
    cardColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(cardColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(14.dp),
            color = textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
            lineHeight = 26.sp
        )
    }
}

@Composable
private fun ProfileAvatarBadge(
    context: android.content.Context,
    borderColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // The outer 44 dp box loses 2 dp at the end, is clipped and given a thin border, and then the
    // inner 4.5 dp padding keeps the content clear of that border.
    Box(
        modifier = Modifier
            .size(44.dp)
            .padding(end = 2.dp)
            .clip(CircleShape)
            .border(0.6.dp, borderColor, CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(4.5.dp),
        contentAlignment = Alignment.Center
    ) {
        when {
            // For an OTP login, shows the uppercased first letter of the stored user name; an
            // empty or missing name shows a dot.
            CommonFuctions.isUserOTPLogin() -> {
                val userName = CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "")
                Text(
                    text = userName?.firstOrNull()?.uppercaseChar()?.toString() ?: ".",
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
            else -> {
                val account = CommonFuctions.getLoginProfileDetails()
                // Otherwise, the account photo is loaded when its URL is not null, with a
                // placeholder shown while it loads.
                if (account?.photoUrl != null) {
                    AsyncImage(
                        model = account.photoUrl,
                        contentDescription = "Profile",
                        modifier = Modifier
                            .fillMaxSize()
                            .size(36.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.new_profile_icon),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Without a photo, the display name's initial is shown only when
                    // CheckUserLoginOrNot is true and an account exists; every other case shows a
                    // dot.
                    Text(
                        text = when {
                            CommonFuctions.CheckUserLoginOrNot() && account != null ->
                                account.displayName?.firstOrNull()?.uppercaseChar()?.toString() ?: "."
                            else -> "."
                        },
                        color = textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }
            }
        }
    }
}
