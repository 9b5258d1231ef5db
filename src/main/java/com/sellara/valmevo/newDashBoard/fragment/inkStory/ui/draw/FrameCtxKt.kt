/*
 * Design-space constants and DrawScope helpers that scene frames call to draw a header, a caption
 * and a ground line. Each helper takes its alpha and offset from a FrameCtx pose, fade or reveal
 * value, so what it draws follows the frame's animation phase.
 */
@file:JvmName("FrameCtxKt")

package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight

const val DESIGN_H = 844f
const val DESIGN_W = 390f
/**
 * FrameCtx gives the frame at index FRAME_COUNT - 1 no exit fade, so the last scene stays on
 * screen.
 */
const val FRAME_COUNT = 26
private const val HEADER_MAX_WIDTH = 262f

// ─── Header ────────────────────────────────────────────────────────
/** Scene title and optional subtitle; the title shrinks to fit the header width. */
internal fun DrawScope.header(f: FrameCtx, title: String, sub: String?) {
    val pose = f.head()
    withMv(pose) {
        val titleSize = 15f
        val titleWidth = f.text.layout(title, titleSize, weight = FontWeight.Medium).size.width.toFloat()
        // A title wider than 262 gets a proportionally smaller size: a title 393 wide at size 15
        // is drawn at 15 * 262 / 393 = 10.
        val titleScale = if (titleWidth > HEADER_MAX_WIDTH) titleSize * HEADER_MAX_WIDTH / titleWidth else titleSize
        f.text.draw(this, title, x = 22f, y = 38f, size = titleScale,
            color = InkColors.text, alpha = pose.a, weight = FontWeight.Medium, lineHeight = 20f)
        // The subtitle is skipped when null or empty, and it shares the title's pose alpha.
        if (!sub.isNullOrEmpty()) f.text.draw(
            this,
            sub,
            x = 22f,
            y = 58f,
            size = 13f,
            color = InkColors.textSoft,
            alpha = pose.a,
            maxWidth = 250f,
            lineHeight = 18f
        )
    }
}

internal fun DrawScope.caption(f: FrameCtx, text: String) {
    f.text.caption(this, text, reveal = f.reveal(), alpha = f.fade)
}
// ─── Background world ──────────────────────────────────────────────
internal fun DrawScope.ground(x1: Float, x2: Float, y: Float, mv: Mv) {
    withMv(mv) { inkLine(x1, y, x2, y, width = 1.2f, alpha = mv.a) }
}
