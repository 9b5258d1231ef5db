/*
 * Top-level getters re-read ClimbFrame's column edges on each access, so they follow its latest
 * update.
 */
@file:JvmName("ClimbFrameKt")

package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

internal val edgeL: Float get() = ClimbFrame.left
internal val edgeR: Float get() = ClimbFrame.right
internal val edgeW: Float get() = ClimbFrame.right - ClimbFrame.left
