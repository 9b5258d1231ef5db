package com.sellara.valmevo.newDashBoard.fragment.inkStory

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InkStoryActivityTest {

    @Test
    fun storyOpensOnItsIntroAndASwipeUpTurnsToTheBirthChart() {
        // The story animates every frame: frames come only as the clock moves, 16 ms apart.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Ui.start(Intent(Ui.app(), InkStoryActivity::class.java))
        assertTrue(Ui.shows("Mira, this is the story of your past year, told by the planets that walked it with you."))

        // A slow swipe up over 40% of the screen, held still before lifting.
        val view = activity.window.decorView
        val x = view.width / 2f
        val down = SystemClock.uptimeMillis()
        touch(view, down, MotionEvent.ACTION_DOWN, x, view.height * 0.7f)
        for (i in 1..10) touch(view, down, MotionEvent.ACTION_MOVE, x, view.height * (0.7f - 0.04f * i))
        repeat(12) { frame() }
        touch(view, down, MotionEvent.ACTION_UP, x, view.height * 0.3f)

        Ui.waitFor { Ui.shows("You rise in Virgo, so Mercury holds the pen of your story.") }
    }

    @Test
    fun monthsTakeOnlyEventsOfTheirOwnMonthAndLeadWithTheEarliest() {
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

        assertEquals("Mercury retrograde from 9 Nov", months[0].headline)
        assertEquals(listOf("Mercury", "Mars"), months[0].planets)
        assertEquals("A quiet sky this month", months[11].headline)
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun touch(view: View, down: Long, action: Int, x: Float, y: Float) {
        frame()
        val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }
}
