/*
 * Robolectric tests of the ink story. One opens InkStoryActivity on its intro and swipes up to the
 * birth chart page. The other gives InkStoryContentBuilder a repository snapshot with replaced
 * transits, eclipses and retrogrades, to check how events are grouped into months.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory

import android.content.Intent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.data.InkStoryRepository
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkRetrograde
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContentBuilder
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkTransit
import com.sellara.valmevo.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InkStoryActivityTest {

    @Test
    fun storyOpensOnItsIntroAndASwipeUpTurnsToTheBirthChart() {
        Ui.start(Intent(Ui.app(), InkStoryActivity::class.java))
        assertTrue(Ui.shows("Mira, this is the story of your past year, told by the planets that walked it with you."))

        Ui.swipe("up")

        Ui.waitFor { Ui.shows("You rise in Virgo, so Mercury holds the pen of your story.") }
    }

    @Test
    fun monthsTakeOnlyEventsOfTheirOwnMonthAndLeadWithTheEarliest() {
        // copy keeps the rest of the loaded data and places the events at the edges of the story's
        // year: Mars inside it, Jupiter a day before it and Saturn a day after it.
        val data = InkStoryRepository.load().copy(
            transits = listOf(
                InkTransit("Mars", "Enters Leo", "2025-11-20", house = 12),
                InkTransit("Jupiter", "Turns direct", "2025-10-31", house = 3), // a day before the year
                InkTransit("Saturn", "Turns direct", "2026-11-01", house = 7), // a day after it
            ),
            eclipses = emptyList(),
            retrogrades = listOf(InkRetrograde("Mercury", "2025-11-09", "2025-11-29")),
        )
        val months = InkStoryContentBuilder.build(data).months

        // The retrograde that starts on 9 Nov comes before Mars's 20 Nov event, so it leads month
        // 0. Jupiter's 31 Oct event must stay out of month 0.
        assertEquals("Mercury retrograde from 9 Nov", months[0].headline)
        assertEquals(listOf("Mercury", "Mars"), months[0].planets)
        // Month 11 expects no events, so Saturn's 1 Nov 2026 event, a day past the year, must be
        // dropped rather than put into the last month.
        assertEquals("A quiet sky this month", months[11].headline)
    }
}
