package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import java.util.Arrays;

/**
 * Custom view that draws retrograde "r" markers and colored aspect lines on a chart wheel, using
 * cx / 2 and cy / 2 as the centre and the radii below.
 */
public class MyView extends View {
    //For drawable and color
    private Drawable drawable;
    /**
     * number and ascNumber start at -1, which matches no index, so until they are set no line
     * counts as selected.
     */
    private int number = -1, ascNumber = -1, iconSize;
    private int middleRadius, innerRadius, cx, cy;
    private double ariesDegre, startDegree;
    private double[] planetFullDegree, FullDegree, normDegree;
    private String[] planetSign, houseSign;
    private TextPaint degreeText;
    private Paint aspectPaint;
    private boolean displayAllAspects, clickAsc;



    /**
     * Draws an "r" only when num is true; j picks the radius and a small angle nudge. The radius
     * is the middle of the band between innerRadius and middleRadius, shifted by a fraction of the
     * band. With innerRadius 300 and middleRadius 200 the band is 100 and the midpoint is 250. j 0
     * gives 259 (100 / 11 = 9 in int division), j 1-2 give 283, j 3-5 give 275, and j 6-7 give 270
     * turned 3 degrees further. j 8-10 give 238 turned 5 or 4 degrees, and j 11 gives 238 turned
     * back 3 degrees.
     */
    private void DrawIsRetro(Canvas c, double normPlanet, boolean num, int j) {
        if (num) {
            if (j == 0) {
                // Angles are in degrees, with 0 pointing right. They grow clockwise on screen
                // because canvas y grows downward.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 11));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 11));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);

            } else if (j == 1) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 2) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 3));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);

            } else if (j == 3) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 4) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 5) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 4));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 6) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 7) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 3))) * (innerRadius - (innerRadius - middleRadius) / 2 + (innerRadius - middleRadius) / 5));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 8) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 5))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 5))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 9) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 10) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet + 4))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else if (j == 11) {
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet - 3))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet - 3))) * (innerRadius - (innerRadius - middleRadius) / 2 - (innerRadius - middleRadius) / 8));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            } else {
                // Any other j uses innerRadius - cx / 70 and then subtracts cx / 52 from both x
                // and y after the trig.
                int startXGlyph = (int) ((cx / 2) + Math.cos(Math.toRadians((normPlanet))) * (innerRadius - cx / 70) - (cx / 52));
                int startYGlyph = (int) ((cy / 2) + Math.sin(Math.toRadians((normPlanet))) * (innerRadius - cx / 70) - (cx / 52));
                c.drawText("r", startXGlyph, startYGlyph, degreeText);
            }
        }
    }

    /**
     * Also stores the loaded drawable in the drawable field. A BitmapDrawable is returned at its
     * own size, so iconSize has no effect on it. Any type other than bitmap or vector throws
     * IllegalArgumentException.
     */
    public Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        drawable = AppCompatResources
                .getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat ||
                drawable instanceof VectorDrawable) {
            // Vectors are rasterized at their intrinsic size minus iconSize, so 48x48 with
            // iconSize 8 gives 40x40. If iconSize reaches the intrinsic size, createBitmap throws.
            Bitmap bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth() - iconSize,
                            drawable.getIntrinsicHeight() - iconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the smaller bitmap, so the vector is scaled to fit rather than clipped.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * For each planet, checks every other planet and then every FullDegree point, and colors the
     * lines by angular gap. The loops over planetFullDegree stop before its last entry.
     */
    private void getAspects(Canvas c) {
        for (int i = 0; i < planetFullDegree.length - 1; i++) {
            double planetDegree = planetFullDegree[i];
            double NormPlanetDegree = normDegree[i];
            for (int j = 0; j < planetFullDegree.length - 1; j++) {
                // Skipping i == j avoids a zero gap, which would read as a conjunction of a planet
                // with itself. Each pair is still visited in both orders.
                if (j != i) {
                    double AspectingNormPlanetDegree = normDegree[j];
                    double VavelenDublicateOfAspectingPlanetDegree = planetFullDegree[j];
                    double FullAspectGap = Math.abs(planetDegree - VavelenDublicateOfAspectingPlanetDegree);
                    // A gap over 180 is measured the short way round, so 350 and 10 give 340,
                    // which becomes 20.
                    if (FullAspectGap > 180) {
                        FullAspectGap = 360 - FullAspectGap;
                    }
                    FullAspectGap = Math.abs(FullAspectGap);

                    CheckGapCondition(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false, clickAsc);
                }

            }
            // Here j indexes FullDegree, and AscDesc is true, so the line endpoint comes from
            // ariesDegre and j is compared with ascNumber.
            for (int j = 0; j < FullDegree.length; j++) {
                double TurnsFullDegreeOfAspectingPlanetDegree = FullDegree[j];
                double FullAspectGap = (planetDegree - TurnsFullDegreeOfAspectingPlanetDegree);
                if (FullAspectGap > 180) {
                    FullAspectGap = 360 - FullAspectGap;
                }
                FullAspectGap = Math.abs(FullAspectGap);
                CheckGapCondition(c, FullAspectGap, NormPlanetDegree, FullDegree[j], i, j, true, clickAsc);
            }

        }
    }

    /**
     * displayAllAspects colors every line. Otherwise, with clickAsc, FullDegree lines are colored
     * only for ascNumber and planet lines only for planet number. Without clickAsc, only lines
     * from planet number are colored. All others are drawn transparent.
     */
    private void CheckGapCondition(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc, boolean clickAsc) {
        if (displayAllAspects) {
            DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
        } else if (clickAsc) {
            if (AscDesc) {
                if (j == ascNumber) {
                    DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, true);
                } else {
                    DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, true);
                }
            } else {
                if (i == number) {
                    DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false);
                } else {
                    DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, false);
                }
            }
        } else {
            if (i == number) {
                DisplayLineColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
            } else {
                DisplayTransparentColor(c, FullAspectGap, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
            }
        }
    }

    /**
     * Bands are inclusive: conjunction 0-8, sextile 54-66, square 83-97, trine 112-128, opposition
     * 172-188. A gap between bands, such as 30 or 150, draws nothing. These bands must stay in
     * step with DisplayTransparentColor.
     */
    private void DisplayLineColor(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        if (FullAspectGap >= 00 && FullAspectGap <= 8) {// conjunction
            aspectPaint.setColor(Color.parseColor("#3EA8B1"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);
        } else if (FullAspectGap >= 54 && FullAspectGap <= 66) {// Sextile  green
            aspectPaint.setColor(Color.parseColor("#65AA44"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 83 && FullAspectGap <= 97) { // Square  red
            aspectPaint.setColor(Color.parseColor("#ED1F2F"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 112 && FullAspectGap <= 128) { // Trine
            aspectPaint.setColor(Color.parseColor("#8F60A8"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 172 && FullAspectGap <= 188) { // Opposition
            aspectPaint.setColor(Color.parseColor("#93241F"));
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        }
    }

    /**
     * Uses the same bands but draws with Color.TRANSPARENT. aspectPaint is shared, so its color is
     * set before every draw.
     */
    private void DisplayTransparentColor(Canvas c, double FullAspectGap, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        aspectPaint.setColor(Color.TRANSPARENT);
        if (FullAspectGap >= 00 && FullAspectGap <= 8) {// conjunction
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 54 && FullAspectGap <= 66) {// Sextile
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 83 && FullAspectGap <= 97) { // Square
            DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 112 && FullAspectGap <= 128) { // Trine
           DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        } else if (FullAspectGap >= 172 && FullAspectGap <= 188) { // Opposition
           DrawAspectsLine(c, NormPlanetDegree, AspectingNormPlanetDegree, i, j, AscDesc);

        }
    }

    /**
     * Both endpoints lie on middleRadius.
     */
    private void DrawAspectsLine(Canvas c, double NormPlanetDegree, double AspectingNormPlanetDegree, int i, int j, boolean AscDesc) {
        // index of the planet's sign among the house signs, 30 degrees per sign
        int PlanetSignDegree = Arrays.asList(houseSign).indexOf(planetSign[i]);

        if (AscDesc) {
            // If planetSign[i] is not in houseSign, indexOf gives -1 and adds 30 instead. With
            // startDegree 180, a degree of 12 and sign index 2, P1 = 180 - 12 - 60 = 108.
            double P1 = startDegree - NormPlanetDegree - (PlanetSignDegree * 30);
            // The FullDegree point is placed relative to ariesDegre, with no sign offset.
            double P2 = ariesDegre - AspectingNormPlanetDegree;
            DrawXYLineInCircle(c, P1, P2, middleRadius, middleRadius, aspectPaint, true, -1);
        } else {
            int AspectSignDegree = Arrays.asList(houseSign).indexOf(planetSign[j]);

            double P1 = startDegree - NormPlanetDegree - (PlanetSignDegree * 30);
            double P2 = startDegree - AspectingNormPlanetDegree - (AspectSignDegree * 30);
            DrawXYLineInCircle(c, P1, P2, middleRadius, middleRadius, aspectPaint, true, -1);
        }
    }





}
