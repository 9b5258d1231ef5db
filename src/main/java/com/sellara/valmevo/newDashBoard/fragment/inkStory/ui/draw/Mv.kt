package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

/**
 * One frame's geometry for an element: opacity [a], offset ([dx], [dy]) and scale [k].
 */
class Mv(val a: Float, val dx: Float, val dy: Float, val k: Float) {
    companion object {
        /**
         * Hidden differs from Full only in opacity, with no offset and a scale of 1.
         */
        val Hidden = Mv(0f, 0f, 0f, 1f)
        val Full = Mv(1f, 0f, 0f, 1f)
    }
}
