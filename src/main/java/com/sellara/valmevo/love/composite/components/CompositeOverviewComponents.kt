package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeChartPresentation
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositeProfileDisplay
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun CompositeAdvancedHero(
  presentation: CompositeChartPresentation,
  response: CompositeResponse,
  colors: CustomThemeColors,
  infoButtonText: String,
  infoButtonBody: String,
  onInfoButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier
      .fillMaxWidth()
  ) {
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
          Text(
              text = if (presentation.type == CompositeChartType.COMPOSITE) "COMPOSITE CHART" else "NATAL CHART",
              color = compositeGold,
              fontSize = 12.sp,
              fontFamily = compositeJosefBold,
              letterSpacing = 0.8.sp
          )
          // The weighted spacer pushes the info button to the trailing edge of the row.
          Spacer(modifier = Modifier.weight(1f))
          // The 22dp box is the tap area. Clipping before clickable keeps the ripple inside the
          // rounded corners.
          Box(
            modifier = Modifier
              .size(22.dp)
              .clip(RoundedCornerShape(6.dp))
              .clickable(onClick = onInfoButtonClick),
            contentAlignment = Alignment.Center,
          ) {
              Icon(
                imageVector = Icons.Rounded.Info,
                contentDescription = infoButtonText,
                modifier = Modifier.size(18.dp),
                tint = colors.textColor
              )
          }
      }

      Spacer(modifier = Modifier.height(14.dp))
      // Only COMPOSITE reads the response theme and summary; every other type shows the
      // presentation label. This matches the header choice above.
      when (presentation.type) {
          CompositeChartType.COMPOSITE -> {
              // Null response fields become empty strings and are then skipped by the blank
              // checks.
              val title = response.relationship_theme.orEmpty()
              val summary = response.interpretation_summary.orEmpty()
              // A blank title is skipped together with its 4dp gap, so the summary sits directly
              // under the header spacing.
              if (title.isNotBlank()) {
                  Text(
                      text = title,
                      color = colors.textColor,
                      fontSize = 20.sp,
                      fontFamily = compositeJosefBold
                  )
                  Spacer(modifier = Modifier.height(4.dp))
              }
              if (summary.isNotBlank()) {
                  Text(
                      text = summary,
                      color = colors.textColorLight,
                      fontSize = 16.sp,
                      fontFamily = compositeJosefRegular,
                  )
              }
          }

          else -> {
              Text(
                text = presentation.label,
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = compositeJosefBold
              )
          }
      }

      // Shown only when a profile exists. An empty detail line still renders as blank text below
      // the 4dp gap.
      presentation.profile?.let { profile ->
          Spacer(modifier = Modifier.height(4.dp))

          val detail = detailLine(profile)

          Text(
            text = detail,
            color = colors.textColorLight,
            fontSize = 12.sp,
            fontFamily = compositeJosefRegular,
          )
      }

      Spacer(modifier = Modifier.height(8.dp))
  }
}

/**
 * Builds the date and place line, dropping any blank part so no stray separator appears. For
 * example, parts "A" and "B" give "A · B", only "B" gives "B", and none gives "".
 */
private fun detailLine(profile: CompositeProfileDisplay): String = buildList {
    profile.date?.takeIf { it.isNotBlank() }?.let { add(it) }
      profile.placeLabel.takeIf { it.isNotBlank() }?.let { add(it) }
}.joinToString(" · ")
