/*
 * Draws the release at a given position of a lazy list by forwarding it to ReleaseTimelineItem,
 * together with the captured installed version, colors and action callback. The boxed invoke
 * unwraps its arguments and hands them to the int overload. That overload records in dirty whether
 * scope and index changed since the last composition, so the composer can skip the body. When the
 * body runs, it looks up the note in items and marks it installed when its version equals
 * installedVersion. It marks the entry last when the index is the last index of releases.
 */
package com.sellara.valmevo.whatsnew;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.sellara.valmevo.theme.CustomThemeColors;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

// Renders one entry of the release timeline list.
public final class ReleaseTimelineItemContent
        implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    /**
     * List the index is looked up in to find the note to draw.
     */
    final List<ReleaseNote> items;
    final String installedVersion;
    /**
     * Only its last index is read, to decide whether this entry ends the timeline.
     */
    final List<ReleaseNote> releases;
    final CustomThemeColors colors;
    /**
     * Passed through unchanged to ReleaseTimelineItem.
     */
    final Function1<ReleaseAction, Unit> onAction;

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma");
        int dirty;
        // When the caller's flags don't already say whether scope changed, the composer is asked,
        // and dirty records 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same check for index, recorded as 32 for changed or 16 for unchanged.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless the flags in dirty report the inputs as unchanged; a skipped call
        // keeps its earlier output through skipToGroupEnd.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            ReleaseNote release = items.get(index);
            composer.startReplaceGroup(1988766695);
            ComposerKt.sourceInformation(composer, "CN(index,release)*246@9163L260:WhatsNewActivity.kt#o448mo");
            // areEqual compares the versions with null-safe equality, and the trailing 0 passes no
            // change flags, so the callee checks its own parameters.
            WhatsNewActivityKt.ReleaseTimelineItem(release,
                    Intrinsics.areEqual(release.getVersion(), installedVersion),
                    index == CollectionsKt.getLastIndex(releases), colors, onAction, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ReleaseTimelineItemContent(List<ReleaseNote> items, String installedVersion,
            List<ReleaseNote> releases, CustomThemeColors colors, Function1<ReleaseAction, Unit> onAction) {
        this.items = items;
        this.installedVersion = installedVersion;
        this.releases = releases;
        this.colors = colors;
        this.onAction = onAction;
    }
}
