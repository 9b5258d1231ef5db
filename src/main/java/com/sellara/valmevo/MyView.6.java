package com.sellara.valmevo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class MyView extends View {

    private int cx;
    private int cy;

    private int iconSize;
    private double startDegree;
    //Arraylist to store the start degree of each house
    private ArrayList<Double> houseStartDegree;
    //Arraylist to store the end degree of each house
    private ArrayList<Double> houseEndtDegree;
    private double ariesDegre;
    //array to store the house wise planets based on the house index
    private ArrayList<Integer>[] planetArray;
    private  String data;
    //array to store the sign style number id
    private int[] signId;
    //array to store the degree of every planet
    private double[] normDegree;
    //array to store the number of each house
    private int[] numbers;
    //array to store the boolean for planets to retro info.
    private  boolean[] isretro;
    //array to store the house degree of every house
    private double[] houseDegree;
    //string array to store the names of the signs
    private String[] houseSignName ;
    //String array to store the house sign names
    private String[] houseSign;
    //degree of the asc
    private double asc;
    private double asNorm;
    //degree of the Mid heaven
    private double midheaven;
    private double midNorm;
    //degree of the desc
    private double desc;
    private double descNorm;
    //degree of the ic
    private double ic;
    private double icNorm;
    //Inner Radius of the spec lines
    private int innerRadius;

    //rectangle object to hold the object for the text size
    private Rect rect;
    //Text painter object to painter the house number on the board
    private TextPaint textNumber;
    //Paint object to paint the shapes
    private Paint paint;
    //Paint object to painter the graph
    private Paint paints;
    private int centerRadius;
    //accumulated angle of the houses already arranged
    private double firstHouseDiffer = 0;
    private int GESTURE_THRESHOLD_DP;
    /**
     * Draws the house numbers around the center circle: one label per span between consecutive
     * entries of houseDegree, plus the closing span from the last entry back to the first. numbers
     * must hold at least houseDegree.length - 1 entries.
     */
    private void DrawNumberOnCenter(Canvas canvas){
        double diff = 0;
        double start = houseDegree[0];
        double end = houseDegree[houseDegree.length - 1];
        int k = 0;
        for (int i = 0; i < houseDegree.length - 1; i++, k++) {

            String number = String.valueOf(numbers[k]);

            paint.getTextBounds(number, 0, number.length(), rect);

            double a = houseDegree[i];
            double b = houseDegree[i + 1];
            double m = b - a;
            // A negative span means the house crosses 0°. Subtracting 360 from its size gives the
            // wrapped span: for a=350 and b=20, |−330| − 360 = −30, so after the absolute value
            // and halving m is 15.
            if (m < 0) {
                m = Math.abs(m);
                m = m - 360;
            }
            m = Math.abs(m) / 2;


            // The label sits in the middle of house i: the ascendant-based start, minus the spans
            // of the houses already passed (diff), minus half of this one. Subtracting degrees
            // turns counterclockwise on screen because the canvas y axis grows downward.
            double radians = Math.toRadians(ariesDegre - asc - 90 - m - diff);
            // cx and cy are halved with integer division. For cx=1080 the center x is 540 and the
            // label sits 1080/52 = 20 px beyond centerRadius. Half the text width is taken off so
            // the number is centered on that point.
            int x = (int) (((cx / 2) + (Math.cos(radians) * (centerRadius + (cx / 52)))) - (rect.width() / 2));
            // Text is drawn from its baseline, so half the text height is added to center it
            // vertically.
            int y = (int) (((cy / 2) + (Math.sin(radians) * (centerRadius + (cx / 52)))) + (rect.height() / 2));

            canvas.drawText(number, x, y, textNumber);


            // diff holds the total span of the houses labelled so far. It must grow after drawing
            // so that each label only counts the earlier houses.
            diff = diff + Math.abs(m * 2);
        }

        double m;
        // The closing house runs from the last cusp back to the first. Its label is drawn after
        // the loop with the fixed text "12".
        m = start - end;
        m = Math.abs(m) / 2;
        double radians = Math.toRadians(ariesDegre - asc - 90 - m - diff);
        int x = (int) (((cx / 2) + (Math.cos(radians) * (centerRadius + (cx / 52)))) - (rect.width() / 2));
        int y = (int) (((cy / 2) + (Math.sin(radians) * (centerRadius + (cx / 52)))) + (rect.height() / 2));

        canvas.drawText("12", x, y, textNumber);

    }

    /**
     * Passes each house span to ArrangeSymbol in order, house 0 first. The order matters because
     * ArrangeSymbol adds every span to firstHouseDiffer. planetArray is read up to index 11.
     */
    private void CalculateAngle(Canvas canvas) {

        double m;
        double start = houseDegree[0];
        double end = houseDegree[houseDegree.length - 1];

        m = start - end;

        for (int i = 0; i < houseDegree.length - 1; i++) {
            double a = houseDegree[i];
            double b = houseDegree[i + 1];

            double diff = b - a;
            if (diff < 0) {
                diff = Math.abs(diff);
                diff = diff - 360;
            }
            Log.d("ARRAYDETAILS", "CalculateAngle: "+planetArray[i]);
            ArrangeSymbol(canvas, diff, planetArray[i], i);

        }
        ArrangeSymbol(canvas, m, planetArray[11], 11);
    }

    /**
     * Function to print the planet symbol on the chart
     *
     * @param m the diff angle between the two houses
     * @param planetSymbol list of the symbol ids
     */
    private void ArrangeSymbol(Canvas canvas, double m, ArrayList<Integer> planetSymbol, int house) {

        // A null list draws nothing, but its span is still added to firstHouseDiffer below, so
        // later houses keep their positions. An empty list skips the loop, so the division by zero
        // in temp is never used.
        if (planetSymbol != null) {
            // Each planet gets an equal slot of the house. halfDegree starts at the middle of the
            // first slot and moves one slot per planet: a 30° house with 3 planets gives 10° slots
            // centered at 5°, 15° and 25°.
            double temp = Math.abs(m) / planetSymbol.size();
            //divide the house to resolve the crowed in the house the on half houdegree increase as per size of thr planets.
            double halfDegree = temp / 2;
            for (int i = 0; i < planetSymbol.size(); i++) {
                // A lone planet is drawn at its own zodiac position rather than in a slot.
                if (planetSymbol.size() < 2) {
                    // Icons are 40 or 50 for one to four planets and 45 or 60 for five or more,
                    // depending on whether GESTURE_THRESHOLD_DP is below 21.
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 40;
                    }
                    else{
                        iconSize = 50;
                    }

                    // to cross check with the drwable id to ste the symbole.
                    for (int j = 0; j < normDegree.length - 1; j++) {
                        // j is the planet's index into normDegree, signId and isretro. signId is
                        // 1-based, hence the − 1.
                        if (getDrawbleNumber(planetSymbol.get(i)) == j) {
                            int l = Arrays.asList(houseSign).indexOf(houseSignName[signId[j] - 1]);

                                // The planet angle is startDegree minus its degree in the sign
                                // minus 30° per sign index l, turned by −90 like the rest of the
                                // chart. It is compared against the house start with a 5° margin,
                                // and the +2 or −4 degree shifts below nudge the icon away from
                                // the cusps.
                                if (houseStartDegree.get(house) - 90 - 5 > startDegree - normDegree[j] - ((l * 30)) - 90) {

                                    double houseEnd = houseEndtDegree.get(house) - 90 + 5;
                                    while (houseEnd >= 360) {
                                        houseEnd = houseEnd - 360;
                                    }
                                    double planetDegree = startDegree - normDegree[j] - ((l * 30)) - 90;
                                    if (planetDegree < 0) {
                                        planetDegree = 360 - planetDegree;
                                    }
                                    if (houseEnd < planetDegree) {
                                        DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                        DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getNormDegree(planetSymbol.get(i)), house);
                                        DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                    } else {
                                        if (house == 0) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);

                                        } else if (house == 1) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);


                                        } else if (house == 8) {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                        } else {
                                            DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                            DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getNormDegree(planetSymbol.get(i)), house);
                                            DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 + 2, getDrawbleBoolean(planetSymbol.get(i)), house);

                                        }
                                    }
                                } else {
                                    DrawSignSymbolAscDsc(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                                    DrawSignDegree(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                                    DrawIsRetro(canvas, startDegree - normDegree[j] - ((l * 30)) - 90 - 1, getDrawbleBoolean(planetSymbol.get(i)), house);
                                }
                        } else if(getDrawbleNumber(planetSymbol.get(i)) ==12){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - midheaven - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - midheaven - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==13){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - asc - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==14){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - desc - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - desc - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }else if (getDrawbleNumber(planetSymbol.get(i)) ==15){
                            DrawSignSymbolAscDsc(canvas, ariesDegre - ic - 90 - 4, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                            DrawSignDegree(canvas, ariesDegre - ic - 90 - 4, getNormDegree(planetSymbol.get(i)), house);
                            
                        }
                    }

                } else if (planetSymbol.size() > 1 && planetSymbol.size() < 5) {
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 40;

                    }
                    else{
                        iconSize = 50;
                    }



                    Log.d("ASCENDANT", "ArrangeSymbol: "+getDrawbleNumber(planetSymbol.get(i)));
                    // In a shared house the planet goes into its slot: the ascendant-based start,
                    // minus all earlier house spans, minus the middle of the slot.
                    DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                    DrawSignDegree(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getNormDegree(planetSymbol.get(i)), house);
                    // The retro marker is drawn 1° further on from the icon.
                    DrawIsRetro(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer-1, getDrawbleBoolean(planetSymbol.get(i)), house);

                } else {
                    if(GESTURE_THRESHOLD_DP<21) {

                        iconSize = 45;

                    }
                    else{
                        iconSize = 60;
                    }


                    DrawSignSymbolAscDsc(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getDrawbleNumber(planetSymbol.get(i)), planetSymbol.get(i), house);
                    DrawSignDegree(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer, getNormDegree(planetSymbol.get(i)), house);
                    DrawIsRetro(canvas, ariesDegre - asc - 90 - halfDegree - firstHouseDiffer-1, getDrawbleBoolean(planetSymbol.get(i)), house);

                }
                halfDegree = halfDegree + temp;
            }
        }
        // firstHouseDiffer keeps growing across calls, so it must be 0 when a pass over the houses
        // begins for the slots to line up with the cusps.
        firstHouseDiffer += Math.abs(m);
    }


    /**
     * Maps a planet drawable id to its retrograde flag. The index order (sun, moon, mars, mercury,
     * jupiter, venus, saturn, ...) must match isretro. Any other id, including the angle
     * drawables, returns false.
     */
    private boolean getDrawbleBoolean(int imageid){
        boolean isRetro = false;
        if(imageid == R.drawable.chart_sun){
            isRetro = isretro[0];

        }else if(imageid == R.drawable.chart_moon){
            isRetro = isretro[1];

        }else if(imageid == R.drawable.chart_mars){
            isRetro = isretro[2];

        }else if(imageid==R.drawable.chart_mercury){
            isRetro = isretro[3];

        }else if(imageid==R.drawable.chart_jupiter){
            isRetro = isretro[4];

        }else if(imageid==R.drawable.chart_venus){
            isRetro = isretro[5];

        }else if(imageid==R.drawable.chart_saturn){
            isRetro = isretro[6];


        }else if(imageid==R.drawable.chart_uranus){
            isRetro = isretro[7];

        }else if(imageid==R.drawable.chart_neptune){
            isRetro = isretro[8];
        }else if(imageid==R.drawable.chart_pluto){
            isRetro = isretro[9];

        }else if(imageid==R.drawable.chart_north_node){
            isRetro = isretro[10];

        }else if(imageid==R.drawable.chart_chiron){
            isRetro = isretro[11];
        }
        return isRetro;
    }


    /**
     * Uses the same index order for the degree within the sign, and adds the four angle points.
     * The int cast drops the fraction, so 17.9 becomes 17. An unknown id throws
     * IllegalStateException.
     */
    private  int getNormDegree(int degree){
        double value;
        if (degree == R.drawable.chart_sun) {
            value = normDegree[0];
        } else if (degree == R.drawable.chart_moon) {
            value = normDegree[1];
        } else if (degree == R.drawable.chart_mars) {
            value = normDegree[2];
        } else if (degree == R.drawable.chart_mercury) {
            value = normDegree[3];
        } else if (degree == R.drawable.chart_jupiter) {
            value = normDegree[4];
        } else if (degree == R.drawable.chart_venus) {
            value = normDegree[5];
        } else if (degree == R.drawable.chart_saturn) {
            value = normDegree[6];
        } else if (degree == R.drawable.chart_uranus) {
            value = normDegree[7];
        } else if (degree == R.drawable.chart_neptune) {
            value = normDegree[8];
        } else if (degree == R.drawable.chart_pluto) {
            value = normDegree[9];
        } else if (degree == R.drawable.chart_north_node) {
            value = normDegree[10];
        } else if (degree == R.drawable.chart_chiron) {
            value = normDegree[11];
        } else if (degree == R.drawable.chart_mc) {
            value = midNorm;
        } else if (degree == R.drawable.chart_ascendant) {
            value = asNorm;
        } else if (degree == R.drawable.chart_dc) {
            value = descNorm;
        } else if (degree == R.drawable.chart_ic) {
            value = icNorm;
        } else {
            throw new IllegalStateException("Unexpected value: " + degree);
        }
        return (int) value;

    }




    /**
     * Draws a short radial tick at each planet's zodiac position, from innerRadius inward by
     * cx/52. The last entry of normDegree gets no tick.
     */
    private void DrawSignSymbol(Canvas canvas) {

        for (int i = 0; i < normDegree.length - 1; i++) {
            // l is the sign's index in houseSign, so l*30 is the start of that sign in degrees. If
            // the name is not found, indexOf gives −1 and the tick moves 30° the other way.
            int l = Arrays.asList(houseSign).indexOf(houseSignName[signId[i] - 1]);

            DrawXYLineInCircle(canvas, startDegree - normDegree[i] - ((l * 30)), startDegree - normDegree[i] - ((l * 30)), innerRadius, innerRadius - ((cx / 52)), paints, false, -1);
        }
    }
    private void DrawTextOnPath(Canvas canvas,String text, Path path,int x, int y,TextPaint textPaint )
    {
        canvas.drawTextOnPath(text, path, x, y, textPaint);
    }

}
