package com.sellara.valmevo.chartTab.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {

    // Draws the birth chart image loaded from the given source, aligned to the top end of a box
    @Composable
    fun ShimmerImage(
        modifier: Modifier = Modifier,
        id: String
    ) {
        Box(
            modifier = modifier,
        ) {
            // The caller's modifier is applied to both the box and the image, so any size or
            // padding in it counts twice. Crop fills the image bounds and cuts off whatever
            // overflows, keeping the top-end corner.
            AsyncImage(
                model = id,
                contentDescription = "Birth Chart Image",
                modifier = modifier.align(Alignment.TopEnd),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
