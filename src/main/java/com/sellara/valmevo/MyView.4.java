package com.sellara.valmevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This file is an excerpt of the MyView class. It covers the sorting of planets into houses,
 * the mapping of planet names to drawables, and the drawing of the sign symbols and degree labels
 * on the chart. Members used here but declared in other parts of the class:
 *
 *   public Bitmap getBitmapFromDrawable(Context context, int drawableId)
 *   private void DrawXYLineInCircle(Canvas canvas, double degree, double degree1, int firsRadius, int secondRadius, Paint paint, boolean animation, int houseLineNumber)
 */
public class MyView extends View {

    private Context context;
    private Paint paints;
    /**
     * These are halved to find the chart centre in the drawing code below.
     */
    private int cx, cy;
    private int middleRadius;
    private int innerRadius;
    private double midheaven, ic, desc, asc, ariesDegre;
    private String data;
    private ArrayList<Integer>
            firstHouseDrawble,
            secondHouseDrawble,
            thirdHouseDrawble,
            fourthHouseDrawble,
            fifthHouseDrawble,
            sixthHouseDrawble,
            sevenHouseDrawble,
            eightHouseDrawble,
            nineHouseDrawble,
            tenHouseDrawble,
            elevenHouseDrawble,
            twelveHouseDrawble;

    private double[] planetFullDegree;
    private double[] normDegree;
    private int[] signId, bitmapXPosition, bitmapYPosition;

    private String[] planetSign;
    private TextPaint degreeText;
    private Bitmap b;


    /**
     * Check Value Of GreaterThen 30
     *
     * @param degree
     * @return isTrue
     */
    private boolean getArray(ArrayList<Double> degree) {
        // This compares neighbours only, so the list must already be sorted for the check to mean
        // anything. With fewer than two items it returns false.
        boolean isTrue = false;
        for (int i = 0; i < degree.size() - 1; i++) {
            if ((degree.get(i + 1) - degree.get(i)) > 30) {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }


    /**
     * Sorting Array
     */
    private void getSortArray(ArrayList<Double> degree) {
        // Sort ascending first, because the gap check below compares neighbours and only gives a
        // meaningful answer on sorted input.
        Collections.sort(degree);
        // If any two neighbouring degrees are more than 30 apart, the list is re-sorted
        // descending. This order decides the order of drawables in each house list.
        if (getArray(degree)){
            Collections.sort(degree, Collections.<Double>reverseOrder());
        }


        try {
            JSONObject jsonObjectTwo = new JSONObject(data);
            JSONArray jsonArray = jsonObjectTwo.getJSONArray("planets");
            jsonObjectTwo.getJSONArray("houses");
            // For each degree in list order, every planet is scanned, so each house list gets its
            // planets in the same order as the degree list. If a degree appears twice, its planet
            // is added twice. An empty list adds nothing and also leaves the per-planet arrays
            // unfilled.
            for (int i = 0; i < degree.size(); i++) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    // These arrays are indexed by position in "planets", so each must be at least
                    // that long. They are rewritten with the same values on every outer pass.
                    planetFullDegree[j] = jsonObject.getDouble("full_degree");
                    normDegree[j] = jsonObject.getDouble("norm_degree");
                    signId[j] = jsonObject.getInt("sign_id");
                    planetSign[j] = jsonObject.getString("sign");
                    // The last entry of "planets" gets its degree, sign fields and sign stored,
                    // but it is never placed in a house list.
                    if (j != jsonArray.length() - 1) {
                        if (jsonObject.getInt("house") == 1) {
                            // This is an exact double comparison. It matches only when the list
                            // holds the same full_degree values parsed from this JSON.
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                firstHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 2) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                secondHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 3) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                thirdHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 4) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                fourthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 5) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                fifthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 6) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                sixthHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 7) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                sevenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 8) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                eightHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 9) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                nineHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 10) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                tenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 11) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                elevenHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        } else if (jsonObject.getInt("house") == 12) {
                            if (jsonObject.getDouble("full_degree") == degree.get(i)) {
                                twelveHouseDrawble.add(getDrawble(jsonObject.getString("name")));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * get Drawble as per Planet Name
     *
     * @param planetName
     * @return
     */
    private int getDrawble(String planetName) {
        // Names that are not listed here return 0, not a drawable id. Matching is exact and
        // case-sensitive.
        int image = 0;
        switch (planetName) {
            case "Sun":
                image = R.drawable.chart_sun;
                break;
            case "Moon":
                image = R.drawable.chart_moon;
                break;
            case "Mars":
                image = R.drawable.chart_mars;
                break;
            case "Mercury":
                image = R.drawable.chart_mercury;
                break;
            case "Jupiter":
                image = R.drawable.chart_jupiter;
                break;
            case "Venus":
                image = R.drawable.chart_venus;
                break;
            case "Saturn":
                image = R.drawable.chart_saturn;
                break;
            case "Uranus":
                image = R.drawable.chart_uranus;
                break;
            case "Neptune":
                image = R.drawable.chart_neptune;
                break;
            case "Pluto":
                image = R.drawable.chart_pluto;
                break;
            case "Node":
                image = R.drawable.chart_north_node;
                break;
            case "Chiron":
                image = R.drawable.chart_chiron;
                break;
        }
        return image;
    }



    private void DrawAscDescMidIcSymabol(Canvas canvas) {

        //Midheaven
        DrawXYLineInCircle(canvas, ariesDegre - midheaven, ariesDegre - midheaven, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //Asc
        DrawXYLineInCircle(canvas, ariesDegre - asc, ariesDegre - asc, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //IC
        DrawXYLineInCircle(canvas, ariesDegre - ic, ariesDegre - ic, innerRadius, innerRadius - (cx / 69), paints, false, -1);

        //Desc
        DrawXYLineInCircle(canvas, ariesDegre - desc, ariesDegre - desc, innerRadius, innerRadius - (cx / 69), paints, false, -1);

    }


    /**
     * DrawSign Symbol for Asc and Desc
     *
     * @param canvas
     * @param ariesAscDesDegre
     * @param id
     * @param imageId
     */
    private void DrawSignSymbolAscDsc(Canvas canvas, double ariesAscDesDegre, int id, int imageId, int secondImage) {

        // Angles come in as degrees. On a canvas, y grows downward, so larger angles turn
        // clockwise.
        ariesAscDesDegre = Math.toRadians(ariesAscDesDegre);

        // The centre is cx/2, cy/2. The bitmap sits cx/18 inside innerRadius, and its top-left is
        // moved back by cx/52 on both axes. For example, with cx = 1040 the radius is innerRadius
        // - 57 and the offset is 20.
        bitmapXPosition[id] = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (cx / 18)) - (cx / 52));

        bitmapYPosition[id] = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * (innerRadius - (cx / 18)) - (cx / 52));

        b = getBitmapFromDrawable(context, imageId);
        // The result also stays in the b field.
        canvas.drawBitmap(b, bitmapXPosition[id], bitmapYPosition[id], paints);

    }

    /**
     * Draw Sign Degree at Each Pie House
     *
     * @param canvas
     * @param ariesAscDesDegre
     * @param normDegre
     * @param houseID
     */
    private void DrawSignDegree(Canvas canvas, double ariesAscDesDegre, int normDegre, int houseID) {
        ariesAscDesDegre = Math.toRadians(ariesAscDesDegre);
        int xPos, yPos;
        // The label radius is innerRadius minus half the ring width (innerRadius - middleRadius),
        // minus a further fraction of that ring. The divisor per house is 11 for houses 0–2, 9 for
        // 3, 6 for 4, 4 for 5 and 10, 3 for 6–8, and 5 for 9 and 11. A smaller divisor pulls the
        // label further inward. For example, with innerRadius 400 and middleRadius 300, house 0
        // gives 400 - (50 + 9) = 341 and house 6 gives 400 - (50 + 33) = 317. All of this uses
        // integer division.
        if (houseID == 0) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 1) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 2) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 11)))));
        } else if (houseID == 3) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 9))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 9)))));
        } else if (houseID == 4) {
            Log.d("DrawSignDegree", "DrawSignDegree: " + normDegre);
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 6))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 6)))));
        } else if (houseID == 5) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)))));
        } else if (houseID == 6) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 7) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 8) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 3)))));
        } else if (houseID == 9) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)))));
        } else if (houseID == 10) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 4)))));
        } else if (houseID == 11) {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5))));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (((innerRadius - middleRadius) / 2) + ((innerRadius - middleRadius) / 5)))));
        } else {
            xPos = (int) (cx / 2 + Math.cos(ariesAscDesDegre) * (innerRadius - (cx / 10)));
            yPos = (int) (cy / 2 + Math.sin(ariesAscDesDegre) * ((innerRadius - (cx / 10))));
        }
        // yPos is the text baseline, not its top.
        canvas.drawText(normDegre + "\u00b0", xPos, yPos, degreeText);
    }


}
