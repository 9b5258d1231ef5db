/*
 * Runs a paged intro walkthrough in Compose. It reads a saved language code, builds the page list
 * from IntroContent for that language and keeps the shown page as a saveable index. The system
 * back key moves that index down, and the call-to-action button moves it up. At the first page,
 * back hands control to onBackClick, and at the last page, the button hands it to onCompleteClick.
 * The active page supplies the scene, title, description and button label that the layout draws.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.utils.CommonFuctions

@Composable
fun IntroScreenV2(
    onBackClick: () -> Unit,
    onCompleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The saved language is read once for each context, with "en" as the default for a missing
    // key; the result is nullable, so the fallback is applied again where the pages are built.
    val languageType = remember(context) {
        CommonFuctions.getDefaultSharePreference().getString("language_type", "en")
    }
    // The page list is rebuilt only when the language code changes, not on every recomposition.
    val pages = remember(languageType) { IntroContent.pages(languageType ?: "en") }
    // rememberSaveable keeps the page index across configuration changes, so rotating the screen
    // does not restart the walkthrough.
    var currentPage by rememberSaveable { mutableIntStateOf(0) }
    val activePage = pages[currentPage]

    // Back is always intercepted; with three pages, back on index 2 shows index 1, and only on
    // index 0 does it leave through onBackClick.
    BackHandler(enabled = true) {
        if (currentPage > 0) {
            currentPage -= 1
        } else {
            onBackClick()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .padding(horizontal = 24.dp)
    ) {
        // weight(1f) gives this box whatever height is left after the text and button, so the
        // scene area shrinks on short screens.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The indicator takes a one-based page number, so index 0 of three pages is passed as
            // 1 of 3.
            IntroProgressIndicator(
                currentPage = currentPage + 1,
                totalPages = pages.size,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp)
            )
            IntroScene(
                page = activePage,
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth()
                    .height(430.dp)
            )
        }
        IntroText(
            page = activePage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 54.dp)
        )
        // With three pages, clicks move the index from 0 to 1 to 2, and the next click on the last
        // index calls onCompleteClick instead of advancing.
        IntroCta(
            text = stringResource(activePage.ctaTextRes),
            onClick = {
                if (currentPage < pages.lastIndex) {
                    currentPage += 1
                } else {
                    onCompleteClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        )
    }
}

/**
 * Draws the page title in bold above its grey description, both centred and read from the page's
 * string resources.
 */
@Composable
private fun IntroText(page: IntroPage, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(page.titleRes),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            ),
            color = Color.Black,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(page.descriptionRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            ),
            color = Color(0xFF868487),
            textAlign = TextAlign.Center
        )
    }
}
