/*
 * Composes one entry of a lazy list of saved cards: a spacer, the card itself, and an unsave
 * confirmation dialog when the entry's card equals the one held in cardToUnsave. The item index
 * picks a Cards object out of items, and the open and unsave callbacks are remembered for each
 * card before they are handed to SavedPulseCard. cardToUnsave is shared by every item. It goes to
 * the unsave request and to the dialog pieces, and it also drives the comparison that decides
 * which item shows the dialog. The body is skipped when the change flags show that nothing
 * relevant has changed.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AndroidAlertDialog_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.sellara.valmevo.astropulse.models.Cards
import com.sellara.valmevo.theme.CustomThemeColors

import io.noties.markwon.Markwon

/** Renders one saved card of the list and, while a card is pending removal, the unsave dialog. */
class SavedMainContentItemContent(
    private val items: List<Any?>,
    private val dynamicColors: CustomThemeColors,
    private val onCardClick: (Any?) -> Any?,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val markwon: Markwon,
    private val cardToUnsave: MutableState<Any?>,
    private val savedAstroPulse: SavedAstroPulse,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Called once per list position, so index must be inside the bounds of items.
     */
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        ComposerKt.sourceInformation(
            composer,
            "CN(it)178@8834L22:LazyDsl.kt#428nma",
        )
        // Compose change flags for the scope and the index
        var dirty: Int = changed
        val scopeBits = changed and 6
        // When the caller has not already reported the scope's state, the scope is compared here:
        // 4 marks it as changed and 2 marks it as the same.
        if (scopeBits == 0) {
            dirty = if (composer.changed(lazyItemScope)) {
                4
            } else {
                2
            } or changed
        }
        // The index gets the same treatment in the next bit pair, with 32 for changed and 16 for
        // same.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked bits equal 146: scope unchanged (2), index
        // unchanged (16), bit 128 set and bit 1 clear. For example, changed = 0 with both
        // unchanged gives dirty = 18, and 18 and 147 is 18, so the body still runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws if the element at this index is not a Cards.
            val cards = items[index] as Cards
            // This group is closed by the last endReplaceGroup, after the inner dialog-or-empty
            // group has been closed.
            composer.startReplaceGroup(-764064369)
            ComposerKt.sourceInformation(
                composer,
                "CN(card)*336@15162L41,340@15398L21,341@15467L91,337@15232L569:SavedAstroPulse.kt#4h9axj",
            )
            Spacer(
                modifier = Modifier.height(15.dp),
                composer,
                6,
            )
            val colors = dynamicColors
            ComposerKt.sourceInformationMarkerStart(composer, 1915018004, "CC(remember):SavedAstroPulse.kt#9igjgp")
            // The open handler is rebuilt when the click callback changes by equality or the card
            // changes by reference, so it never holds a stale card or callback.
            val openInvalid = composer.changed(onCardClick) or
                composer.changedInstance(cards)
            var rememberedOpen: Any? = composer.rememberedValue()
            if (openInvalid || rememberedOpen === Composer.Empty) {
                rememberedOpen = SavedCardOpen(onCardClick, cards)
                composer.updateRememberedValue(rememberedOpen)
            }
            val onCardOpen = rememberedOpen as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 1915020282, "CC(remember):SavedAstroPulse.kt#9igjgp")
            val cardsChanged = composer.changedInstance(cards)
            var rememberedUnsave: Any? = composer.rememberedValue()
            // Keyed only on the card instance, so a new unsave request is made only when a
            // different Cards object lands in this slot.
            if (cardsChanged || rememberedUnsave === Composer.Empty) {
                rememberedUnsave = SavedCardUnsaveRequest(
                    cards,
                    cardToUnsave,
                )
                composer.updateRememberedValue(rememberedUnsave)
            }
            val onUnsaveRequest = rememberedUnsave as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            SavedPulseCard(
                cards,
                colors,
                onCardOpen,
                onUnsaveRequest,
                sharedTransitionScope,
                animatedVisibilityScope,
                markwon,
                composer,
                Cards.`$stable`,
            )
            // The dialog is composed only in the item of the card pending removal, and it goes
            // away once that state is cleared.
            if (SavedAstroPulse.cardToUnsaveOf(cardToUnsave) == cards) {
                // The dialog branch uses a different group key from the else branch, which keeps
                // the dialog's remembered values apart from the no-dialog case.
                composer.startReplaceGroup(-763308063)
                ComposerKt.sourceInformation(
                    composer,
                    "352@16060L99,374@17468L1373,395@18895L940,357@16360L470,365@16875L539,351@15983L4130",
                )
                val backgroundColor =
                    dynamicColors.getBackgroundColor_0d7_KjU()
                val shape = RoundedCornerShape(12.dp)
                // With both flags false, back presses and taps outside the dialog do not trigger
                // onDismissRequest.
                val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                ComposerKt.sourceInformationMarkerStart(composer, 1915039266, "CC(remember):SavedAstroPulse.kt#9igjgp")
                var rememberedDismiss: Any? = composer.rememberedValue()
                // Remembered with no keys, so one dismiss handler is made when the dialog group
                // first appears and is then reused.
                if (rememberedDismiss === Composer.Empty) {
                    rememberedDismiss = SavedCardDialogDismiss(cardToUnsave)
                    composer.updateRememberedValue(rememberedDismiss)
                }
                val onDismissRequest = rememberedDismiss as Function0<*>
                ComposerKt.sourceInformationMarkerEnd(composer)
                // In the mask 7700, the bits for modifier, icon, the three content colors and
                // tonal elevation are set, so those null and zero arguments take the dialog's own
                // defaults.
                AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(
                    onDismissRequest,
                    ComposableLambdaKt.rememberComposableLambda(
                        1806028908,
                        true,
                        SavedCardDialogConfirm(
                            savedAstroPulse,
                            dynamicColors,
                            cardToUnsave,
                        ),
                        composer,
                        54,
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -1729379474,
                        true,
                        SavedCardDialogDismissButton(dynamicColors, cardToUnsave),
                        composer,
                        54,
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -969820560,
                        true,
                        SavedCardDialogTitle(dynamicColors),
                        composer,
                        54,
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                        1557442545,
                        true,
                        SavedCardDialogText(dynamicColors),
                        composer,
                        54,
                    ),
                    shape,
                    backgroundColor,
                    0L,
                    0L,
                    0L,
                    0.0f,
                    properties,
                    composer,
                    1772598,
                    3072,
                    7700,
                )
            } else {
                // An empty group with its own key keeps the two closing calls below balanced when
                // no dialog is shown.
                composer.startReplaceGroup(-779260477)
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            return
        }
        // When skipping, the output from the previous composition of this item is kept as it was.
        composer.skipToGroupEnd()
    }
}
