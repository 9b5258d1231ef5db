/*
 * Draws the North Indian diamond chart onto a square canvas of the given side. The constructor
 * fixes the side, the rashi numbers and the planet text, and sets up the paints. onDraw draws the
 * outer square, both diagonals and the inner diamond, then labels each of the twelve house
 * centres. Index i of rashiArr and planetStr belongs to house i + 1. Missing or short arrays leave
 * the affected houses unlabelled.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The North Indian (diamond) vedic chart: twelve houses, the first at the top centre, running
 * counter-clockwise. Each house shows its rashi number and the planets in it.
 */
public class ChartViewForVedic extends View {
    /** Centres of the twelve houses as fractions of the square side, house 1 first. */
    private static final float[][] HOUSE_CENTRES = {
            {0.50f, 0.25f}, {0.25f, 0.10f}, {0.10f, 0.25f}, {0.25f, 0.50f},
            {0.10f, 0.75f}, {0.25f, 0.90f}, {0.50f, 0.75f}, {0.75f, 0.90f},
            {0.90f, 0.75f}, {0.75f, 0.50f}, {0.90f, 0.25f}, {0.75f, 0.10f}
    };

    /**
     * Used for all geometry and text size; it is not taken from measure or layout, so the view's
     * size is set by its parent.
     */
    private final int side;
    private final int[] rashiArr;
    private final String[] planetStr;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartViewForVedic(Context context, int side, int[] rashiArr, String[] planetStr) {
        super(context);
        this.side = side;
        this.rashiArr = rashiArr;
        this.planetStr = planetStr;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.parseColor("#E2B15F"));
        textPaint.setColor(Color.parseColor("#E2B15F"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text scales with the chart; a side of 420 gives 15px text.
        textPaint.setTextSize(side / 28f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An inset of 2px on each side keeps the 3px stroke of the outer lines inside the canvas.
        float s = side - 4f;
        float o = 2f;
        canvas.drawRect(o, o, o + s, o + s, linePaint);
        // The two diagonals cross the square corner to corner.
        canvas.drawLine(o, o, o + s, o + s, linePaint);
        canvas.drawLine(o + s, o, o, o + s, linePaint);
        // These four lines join the midpoints of the sides into the inner diamond; together with
        // the diagonals they make the twelve houses.
        canvas.drawLine(o + s / 2, o, o + s, o + s / 2, linePaint);
        canvas.drawLine(o + s, o + s / 2, o + s / 2, o + s, linePaint);
        canvas.drawLine(o + s / 2, o + s, o, o + s / 2, linePaint);
        canvas.drawLine(o, o + s / 2, o + s / 2, o, linePaint);
        for (int i = 0; i < HOUSE_CENTRES.length; i++) {
            // Fractions are scaled to the inset square; with side 404, s is 400, and house 1 sits
            // at (202, 102).
            float x = o + HOUSE_CENTRES[i][0] * s;
            float y = o + HOUSE_CENTRES[i][1] * s;
            if (rashiArr != null && i < rashiArr.length) {
                // The rashi number is drawn one text height above the centre.
                canvas.drawText(String.valueOf(rashiArr[i]), x, y - textPaint.getTextSize(), textPaint);
            }
            if (planetStr != null && i < planetStr.length && planetStr[i] != null) {
                // The planet text is drawn half a text height below the centre; a null entry
                // leaves that house empty.
                canvas.drawText(planetStr[i], x, y + textPaint.getTextSize() / 2, textPaint);
            }
        }
    }
}
