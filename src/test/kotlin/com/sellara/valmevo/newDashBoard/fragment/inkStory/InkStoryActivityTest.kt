package com.sellara.valmevo.newDashBoard.fragment.inkStory

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.sellara.valmevo.newDashBoard.fragment.inkStory.data.InkStoryRepository
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkRetrograde
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContentBuilder
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkTransit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InkStoryActivityTest {

    @Test
    fun storyOpensOnItsIntroAndASwipeUpTurnsToTheBirthChart() {
        ShadowChoreographer.setPaused(true) // frames come only as the test moves the clock
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(InkStoryActivity::class.java).setup().get()
        idle(500)
        val root = findRoot(activity.window.decorView)!!
        assertEquals(
            "Mira, this is the story of your past year, told by the planets that walked it with you.",
            pageText(root),
        )

        // A slow swipe up, about half the screen, held still before lifting.
        val view = root as View
        val x = view.width / 2f
        val down = SystemClock.uptimeMillis()
        touch(view, down, MotionEvent.ACTION_DOWN, x, view.height * 0.7f)
        for (i in 1..10) touch(view, down, MotionEvent.ACTION_MOVE, x, view.height * (0.7f - 0.04f * i))
        idle(200)
        touch(view, down, MotionEvent.ACTION_MOVE, x, view.height * 0.3f)
        touch(view, down, MotionEvent.ACTION_UP, x, view.height * 0.3f)
        idle(1500)

        assertEquals("You rise in Virgo, so Mercury holds the pen of your story.", pageText(root))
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

    /** Runs [ms] of frames, one per 16 ms step. */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    private fun touch(view: View, down: Long, action: Int, x: Float, y: Float) {
        idle(16)
        val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }

    private fun findRoot(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    private fun pageText(root: RootForTest): String = root.semanticsOwner.getAllSemanticsNodes(false)
        .firstNotNullOf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
}
