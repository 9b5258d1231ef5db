/*
 * Draws a row of page dots under a horizontal RecyclerView. getItemOffsets reserves a strip of
 * indicatorHeight below every item. onDrawOver then paints one dot per adapter item, centred in
 * that strip, after the children are drawn so the dots sit on top. The highlighted dot is worked
 * out again on each draw from the layout manager's first visible position.
 */
package com.sellara.valmevo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontal RecyclerView: one dot per item, the dot of the first visible item
 * filled in the accent colour, the others in grey.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * The density comes from the system display metrics, not from the RecyclerView's own context,
     * so every size below is in device pixels for the default display.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * This is the height of the strip kept free below each item; the dots are centred vertically
     * inside it (y = parent height - indicatorHeight / 2).
     */
    private final int indicatorHeight = (int) (16 * density);
    private final float radius = 3 * density;
    private final float padding = 8 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        // The row is count dots plus count - 1 gaps. At density 1 (radius 3, padding 8) with 3
        // items: 2*3*3 + 8*2 = 34 px.
        float totalWidth = 2 * radius * count + padding * (count - 1);
        // This is the centre of the first dot. With a 100 px wide parent and a 34 px row, (100 -
        // 34) / 2 + 3 = 36, and the next dots are 14 px apart at 50 and 64.
        float startX = (parent.getWidth() - totalWidth) / 2f + radius;
        float y = parent.getHeight() - indicatorHeight / 2f;

        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, so it is clamped
            // to 0. Layout managers that are not a LinearLayoutManager always keep dot 0
            // highlighted.
            active = Math.max(0, ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        }
        for (int i = 0; i < count; i++) {
            // The active dot is opaque accent and the others are translucent grey. The one shared
            // Paint is recoloured before every circle.
            paint.setColor(i == active ? 0xFFE75274 : 0x66888888);
            c.drawCircle(startX + i * (2 * radius + padding), y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
