/*
 * Draws a triangular aspect grid for a chart. onDraw derives the cell size from the screen width,
 * then DrawText places one sign glyph per row, DrawSybmolText parses the JSON aspect list held in
 * data and fills and labels the matching cells, and DrawRectangles outlines the grid on top. The
 * three drawing methods share the cursor fields left, top, right, bottom and rightCurrent, walking
 * them cell by cell and row by row. Each method resets them to the origin at its end, and the next
 * method needs that as its starting point. Row i holds numbers[i] = i + 1 cells, so the grid is a
 * lower triangle, and all glyphs come from the bundled ico font.
 */
package com.sellara.valmevo.NatalChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.sellara.valmevo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartView extends View {
    Paint paint = null;
    Paint paintRed = null;
    Paint paintGreen = null;
    Paint paintPurple = null;
    Paint paintOrange = null;
    TextPaint signText = null;
    TextPaint aspectText= null;
    TextPaint   aspectTextRed= null;
    TextPaint   aspectTextGreen= null;
    TextPaint  aspectTextPurple= null;
    TextPaint  aspectTextOrange= null;
    TextPaint orbText= null;
    /**
     * Cursor for the current cell's left and top edges in pixels; 50 is also the grid origin that
     * every row and every drawing pass returns to.
     */
    int left = 50;
    int top = 50;
    /**
     * Right and bottom edges of the current cell, set from division in onDraw and advanced
     * together with left and top.
     */
    int right;
    int bottom;
    /**
     * Cell side in pixels, (screen width - 60) / 11; a 1160 px wide screen gives 1100 / 11 = 100.
     */
    int division;
    /**
     * Text sizes taken from division: a quarter for orb values, a third for aspect glyphs and half
     * for sign glyphs, so 25, 33 and 50 px when division is 100.
     */
    int orbSize ;
    int aspectsSize ;
    int signSize ;
    /**
     * Cells per row: row i gets numbers[i] cells, which builds the triangle; only the first 11
     * entries are read.
     */
    private int[] numbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12};
    /**
     * Maps a planet id (the index) to its row and column in the grid, e.g. planet id 2 sits at
     * position 4; ids of 11 or more are filtered out before any lookup.
     */
    private int[] planetPosition = new int[]{0, 1, 4, 2, 5, 3, 6, 7,8,9,10};
    /**
     * One glyph string per row, drawn in the ico font by DrawText; index i labels row i.
     */
    private String[] sign = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I","O","P","Z","}"};
    private String[] aspectName = new String[]{"Conjunction", "Opposition", "Square", "Trine", "Sextile","Inconjunct","Semisquare","Sesquiquadrate","Semi Sextile"};
    private String[] aspectSymbol = new String[]{"q", "w", "r", "e", "t","o","y","u","i"};
    int minusWidth ;
    String data;
    /**
     * Aspect objects kept from data for the current draw; cleared and refilled on every pass.
     */
    List list = new ArrayList();
    /**
     * rightCurrent carries the right edge that DrawText uses to place each row's sign glyph.
     */
    int leftCurrent;
    int topCurrent;
    int rightCurrent;
    int bottomCurrent;
    Context context;
    int firstColumn = 0;

    public ChartView(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);

        paintRed = new Paint();
        paintRed.setAntiAlias(true);

        paintGreen= new Paint();
        paintGreen.setAntiAlias(true);

        paintPurple = new Paint();
        paintPurple.setAntiAlias(true);

        paintOrange= new Paint();
        paintOrange.setAntiAlias(true);

        signText = new TextPaint();
        aspectText= new TextPaint();
        orbText =  new TextPaint();

    }

    /**
     * Only this constructor stores data and context, which the drawing code reads for the aspect
     * list, fonts and aspect names.
     */
    public ChartView(Context ctx, String data) {
        super(ctx);
        paint = new Paint();
        paintRed = new Paint();
        paintGreen= new Paint();
        paintPurple = new Paint();
        paintOrange= new Paint();
        signText = new TextPaint();
        signText.setAntiAlias(true);

        aspectText= new TextPaint();
        aspectText.setAntiAlias(true);

        orbText =  new TextPaint();
        orbText.setAntiAlias(true);
        this.data = data;
        context = ctx;


    }

    /**
     * Recomputes geometry from the display width on every draw, then paints in a fixed order: sign
     * glyphs, colored aspect cells with their text, and last the grid outlines, so the outlines
     * stay on top of the fills.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        minusWidth = screenWidth - 60;


        division =  minusWidth / 11;

        // Uses left for both axes because the origin is 50 in x and in y, so the first cell spans
        // 50 to 50 + division each way.
        rightCurrent = this.left + division;
        bottom = this.left + division;

        orbSize = division / 4;
        aspectsSize = division / 3;
        signSize = division / 2;
        right = this.left + division;

        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);


        // drawPaint ignores the stroke style and covers the whole canvas; each following paint
        // repeats this in white before taking its real color, so the canvas starts white.
        canvas.drawPaint(paint);

        paint.setColor(Color.parseColor("#000000"));

        //Change background color

        paintRed.setStrokeWidth(5);
        paintRed.setStyle(Paint.Style.FILL);
        paintRed.setColor(Color.WHITE);
        canvas.drawPaint(paintRed);
        // paintRed, paintGreen and paintPurple keep these colors as the fills that DrawSybmolText
        // picks by aspect type.
        paintRed.setColor(getResources().getColor(R.color.transists_background_color));

        paintGreen.setStrokeWidth(5);
        paintGreen.setStyle(Paint.Style.FILL);
        paintGreen.setColor(Color.WHITE);
        canvas.drawPaint(paintGreen);
        paintGreen.setColor(getResources().getColor(R.color.solar_return_background_color));

        paintPurple.setStrokeWidth(5);
        paintPurple.setStyle(Paint.Style.FILL);
        paintPurple.setColor(Color.WHITE);
        canvas.drawPaint(paintPurple);
        paintPurple.setColor(getResources().getColor(R.color.synastry_background_color));

        paintOrange.setStrokeWidth(5);
        paintOrange.setStyle(Paint.Style.FILL);
        paintOrange.setColor(Color.WHITE);
        canvas.drawPaint(paintOrange);
        paintOrange.setColor(Color.parseColor("#000000"));

        DrawText(canvas);
        DrawSybmolText(canvas, data);
        DrawRectangles(canvas);

    }

    /**
     * Keeps only aspects whose two planet ids are both below 11, then for each grid cell scans all
     * kept aspects for the pair that maps to that cell. A parse failure stops adding entries, but
     * whatever was kept is still drawn.
     */
    private void DrawSybmolText(Canvas canvas, String data) {

        try{

            list.clear();
            JSONArray jsonArray = new JSONArray(data);
            for(int i = 0 ;i<jsonArray.length(); i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);
               // Ids of 11 or more would index past planetPosition, so they are dropped here.
               if(jsonObject.getInt("aspected_planet_id") < 11 && jsonObject.getInt("aspecting_planet_id") < 11)
                list.add(jsonObject);

            }
        }
        catch (JSONException e){

            e.printStackTrace();
        }

        orbText.setTextSize(orbSize);


        // Resources.getFont needs API 26 (O); older versions load the same font through
        // ResourcesCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            orbText.setTypeface(getResources().getFont(R.font.ico));
            orbText.setColor(Color.parseColor("#000000"));
            orbText.setAntiAlias(true);
        } else {
            Typeface mTypeface = ResourcesCompat.getFont(context, R.font.ico);
            orbText.setTypeface(mTypeface);
            orbText.setColor(Color.parseColor("#000000"));
            orbText.setAntiAlias(true);
        }

        aspectText.setTextSize(aspectsSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aspectText.setTypeface(getResources().getFont(R.font.ico));
        } else {
            Typeface mTypeface = ResourcesCompat.getFont(context, R.font.ico);
            aspectText.setTypeface(mTypeface);
        }

// Walks rows 0 to 10 and, within row i, its i + 1 columns, moving the cell cursor right after each
// column.
for(int i = 0; (i < 11);i++) {
    for (int j = 0; (j < this.numbers[i]); j++) {

        for (int k = 0; k < list.size(); k++){

            try {
                // Each stored entry is rebuilt as a JSONObject from its string form.
                JSONObject jsonObject = new JSONObject(String.valueOf(list.get(k)));
                // Matches the pair in either order: aspected id 2 and aspecting id 1 map to
                // positions 4 and 1, so the aspect lands in row 4, column 1.
                if ((i == planetPosition[jsonObject.getInt("aspected_planet_id")] &&
                        j == planetPosition[jsonObject.getInt("aspecting_planet_id")]) ||
                        (j == planetPosition[jsonObject.getInt("aspected_planet_id")] && i == planetPosition[jsonObject.getInt("aspecting_planet_id")])) {

                    // Picks the fill and glyph color by type: conjunction purple, opposition or
                    // square red, sextile or trine green, anything else black text with no fill.
                    // The rectangle spans top - division to bottom - division, one row above the
                    // cursor row, the same upward shift DrawText uses.
                    if(jsonObject.getString("type").equalsIgnoreCase("Conjunction") || jsonObject.getString("type").equalsIgnoreCase(context.getResources().getString(R.string.conjunction))) {
                        aspectText.setColor(getResources().getColor(R.color.synastry_text_color));
                        canvas.drawRect((float) this.left, this.top - division, (float) right, bottom - division, paintPurple);
                    }
                    else if(jsonObject.getString("type").equalsIgnoreCase(context.getResources().getString(R.string.opposition)) || jsonObject.getString("type").equalsIgnoreCase(context.getResources().getString(R.string.square))) {
                        aspectText.setColor(getResources().getColor(R.color.transists_text_color));
                        canvas.drawRect((float) this.left, this.top - division, (float) right, bottom - division, paintRed);
                    }
                    else if(jsonObject.getString("type").equalsIgnoreCase(context.getResources().getString(R.string.sextile)) || jsonObject.getString("type").equalsIgnoreCase(context.getResources().getString(R.string.trine))) {
                        aspectText.setColor(getResources().getColor(R.color.solar_text_color));
                        canvas.drawRect((float) this.left, this.top - division, (float) right, bottom - division, paintGreen);
                    }
                    else {
                        aspectText.setColor(Color.parseColor("#000000"));
                    }

                    // With division 100, the aspect glyph goes at (left + 25, top - 11), near the
                    // bottom of the shifted cell, and the orb value at (left + 33, top - 50).
                    canvas.drawText(Aspects(jsonObject.getString("type")), this.left + orbSize, this.top - (division / 9), aspectText);
                    canvas.drawText(jsonObject.getString("orb"), this.left + aspectsSize, this.top - signSize, orbText);
                }

            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }

        this.left = this.right;
        this.right = this.right + division;
    }
    // End of row: return to x = 50 and move down one row.
    this.rightCurrent = this.right;
    this.left = 50;
    this.right = 50 + division;
    this.top = this.bottom;
    this.bottom = this.top + division;
    this.bottomCurrent = bottom;

}
// Restores the origin so DrawRectangles starts at the first cell; bottom can use left because left
// is 50 again here.
this.top = 50;
this.bottom = this.left + division;
this.rightCurrent = this.left + division;
}

    /**
     * Steps through each row's cells only to keep the cursor in step with the grid, then draws
     * sign[i] near that row's last cell. For row i, rightCurrent is 50 + (i + 1) * division. With
     * division 100 and minusWidth 1100, row 0's glyph goes at x = 150 - 61 = 89, y = 150 - 110 =
     * 40.
     */
    private void DrawText(Canvas canvas) {

        for(int i = 0; (i < 11); i +=1) {
            for (int j = 0; (j <  this.numbers[i]); j += 1) {
                this.left = this.right;
                this.right = this.right + division;
            }

            // Draw sign symbol for the row
            signText.setTextSize(signSize);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                signText.setTypeface(getResources().getFont(R.font.ico));
            } else {
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.ico);
                signText.setTypeface(mTypeface);
            }

            canvas.drawText(sign[i], rightCurrent - (minusWidth / 18), bottom- (minusWidth / 10), signText);
            // Carries this row's right edge into the next row's sign position.
            this.rightCurrent = this.right;
            this.left = 50;
            this.right = 50 + division ;
            this.top = this.bottom;
            this.bottom = this.top + division;
            this.bottomCurrent = bottom;
        }

        this.top = 50;
        this.bottom = this.left + division;
        this.rightCurrent = this.left + division;
    }

    /**
     * Outlines rows 0 to 9 at the cursor's unshifted position, so outline row k frames aspect row
     * k + 1 from DrawSybmolText. Each aspect row's last cell, where DrawText puts the sign glyph,
     * is left unframed.
     */
    private void DrawRectangles(Canvas canvas) {

        for (int i = 0; (i < 10); i += 1) {
            for (int j = 0; (j < this.numbers[i]); j += 1) {
                canvas.drawRect((float) this.left, this.top , (float) right, bottom , paint);
                this.left = this.right;
                this.right = this.right + division;
            }
            this.rightCurrent = this.right;
            this.left = 50;
            this.right = 50 + division;
            this.top = this.bottom;
            this.bottom = this.top + division;
            this.bottomCurrent = bottom;
        }
        this.top = 50;
        this.bottom = this.left + division;
        this.rightCurrent = this.left + division;
    }

    /**
     * Maps an aspect name to its one-letter glyph in the ico font. The comparison is
     * case-sensitive, unlike the type match in DrawSybmolText, and Inconjunct and Semi Square are
     * compared against fixed English text. An unmatched name returns "", which draws nothing.
     */
    public String Aspects(String aspect){
        String symbolicAspect = "";

        if(context.getResources().getString(R.string.conjunction).equals(aspect)){
            symbolicAspect = "q";
        }
        else if(context.getResources().getString(R.string.opposition).equals(aspect)){
            symbolicAspect = "w";
        }
        else if(context.getResources().getString(R.string.square).equals(aspect)){
            symbolicAspect = "r";
        }
        else if(context.getResources().getString(R.string.trine).equals(aspect)){
            symbolicAspect = "e";
        }
        else if(context.getResources().getString(R.string.sextile).equals(aspect)){
            symbolicAspect = "t";
        }
        else if("Inconjunct".equals(aspect)){
            symbolicAspect = "o";
        }
        else if("Semi Square".equals(aspect)){
            symbolicAspect = "y";
        }
        else if(context.getResources().getString(R.string.sesquiquadrate).equals(aspect)){
            symbolicAspect = "u";
        }
        else if(context.getResources().getString(R.string.semisextile).equals(aspect)){
            symbolicAspect = "i";
        }

        return symbolicAspect;
    }
}
